/*
 * Runs a timed rotation quiz: each round shows a picture, a prompt such as "30 clockwise twice",
 * and three rotated copies of the picture, and the player must tap the copy turned by the angle
 * times the multiplier. onCreate sizes the views and calls init for timing and screen-size layout.
 * It then calls setQuestion, which draws a random difficulty, builds the options and restarts one
 * long CountDownTimer. onClick adds 10 points and queues the next round after a correct tap, or
 * ends the game after a wrong one; timer ticks end the game once a round runs longer than
 * timeForNumberDisplay. gameOver stores the best score per Category in SharedPreferences, grades
 * the score for emoji and sound, and, unless the activity is finishing, opens GameScoreActivity.
 * The flags timerRunning, IsDialogOpen, doubleDialog, flag and isclickable are shared by these
 * paths and the lifecycle callbacks so the timer and the dialogs do not clash.
 */
package com.rendanix.games.mental.math.calculate.analysis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
import com.rendanix.games.mental.math.calculate.CommonData;
import com.rendanix.games.mental.math.calculate.FontChangeCrawler;
import com.rendanix.games.mental.math.calculate.GameScoreActivity;
import com.rendanix.games.mental.math.calculate.GameTutorial;
import com.rendanix.games.mental.math.calculate.MyApplication;
import com.rendanix.games.mental.math.calculate.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class Analysis6Activity extends Activity implements View.OnClickListener {
	private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	ImageView dynamicimageView;
	ImageView img;
	Random random;
	TextView t1, t2, t3, que;
	LinearLayout opions;
	int height, width;
	DisplayMetrics displayMetrics;
	boolean timerRunning;
	/**
	 * isclickable lets only the first tap of a round count: onClick and progress_end clear it, and
	 * setQuestion sets it again. flag is set by gameOver so the delayed call in progress_end does
	 * not run gameOver a second time.
	 */
	Boolean isclickable = true, isshowing = false, flag = false;
	private ProgressBar progressBar;
	/**
	 * Base angles for the prompt. setQuestion multiplies one of them by 2 to 6, so a correct
	 * answer is never below 40 (20 × 2) and never above 1080 (180 × 6).
	 */
	Integer[] degrees = { 20, 30, 40, 60, 90, 180 };
	/**
	 * Offsets used as wrong options. All lie between -25 and 25, so none can equal a correct
	 * answer, which is at least 40; exactly one option per round therefore matches rightans.
	 */
	Integer[] degrees_option = { 15, 25, -15, 10, -10, -25 };
	/**
	 * Multiplier words per difficulty. setQuestion compares the chosen word literally to pick the
	 * factor, so any changed string here must match those comparisons. clock picks the direction
	 * shown in the prompt, which also sets the sign of the correct rotation.
	 */
	String[] easytimes = { "twice", "thrice" }, mediumtimes = { "4 times", "5 times" },
			hardtimes = { "6 times" }, clock = { "clockwise", "anticlockwise" };
	/**
	 * Per-round state written by setQuestion. deg, tym and cl are array indexes, degop is the
	 * latest drawn distractor index and imgtoratate the picture index. rightans is the correct
	 * angle in degrees, and rightpos is its slot (0 to 2) after shuffling.
	 */
	int deg, cl, degop, imgtoratate, tym, rightans, rightpos;
	String clo;
	Integer[] images = { R.drawable.analysis_rot11, R.drawable.analysis_rot2,
			R.drawable.analysis_rot3, R.drawable.analysis_rot4,
			R.drawable.analysis_rot5, R.drawable.analysis_rot66, R.drawable.analysis_b2,
			R.drawable.analysis_b3, R.drawable.analysis_b4, R.drawable.analysis_b6,
			R.drawable.analysis_b7, R.drawable.analysis_b8, R.drawable.analysis_b10,
			R.drawable.analysis_b11, R.drawable.analysis_b14, R.drawable.analysis_b15,
			R.drawable.analysis_b16, R.drawable.analysis_b17, R.drawable.analysis_b18,
			R.drawable.analysis_b19, R.drawable.analysis_b20 };
	/**
	 * The three option angles of the current round. The correct one is added first, then the
	 * distractors, and the list is shuffled before the views are built. It is cleared at the start
	 * of each round.
	 */
	ArrayList<Integer> angles = new ArrayList<>();
	/**
	 * Remaining time of the running CountDownTimer, updated on each tick so a restarted timer
	 * resumes where the cancelled one stopped; the start value of about 16.7 hours makes the
	 * overall countdown effectively open-ended. timeCounter holds the remaining time at the start
	 * of the current round, so timeCounter minus timeLeftInMillisceonds is the time spent on this
	 * round.
	 */
	private long timeLeftInMillisceonds = 60001000, timeCounter = 60001000;
	/**
	 * Per-round limit in milliseconds. init replaces the 3000 default with 25000 before the first
	 * round, and the progress bar maximum is this value in seconds.
	 */
	private int timeForNumberDisplay = 3000;
	/**
	 * IsDialogOpen stops the lifecycle and focus handlers from restarting the timer while a dialog
	 * is up or the game is over. timeUp switches the game-over heading to the time-up text.
	 * doubleDialog is set during a round's last second and after a time-out, and it makes
	 * onBackPressed do nothing.
	 */
	private boolean IsDialogOpen = false, timeUp = false, doubleDialog = false;
	private MediaPlayer level_unlocked_music, gameover_music;
	private CountDownTimer countDownTimer;
	int position;
	TextView countdownText;
	private Bundle bundle;
	private String level = "";
	private int score = 0;
	TextView scorecount;
	View rightansview;
	AdRequest adRequest;
	private SharedPreferences sharedPreferences;
	private final String pref = "MyPref";
	private SharedPreferences.Editor editor;
	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_analysis6);

		bundle = getIntent().getExtras();
		level = bundle.getString("level");
		position = Integer.parseInt(bundle.getString("Category"));

		findViewById(R.id.topLayout).setBackgroundResource(
				CommonData.getTopBackground(position));

		img = (ImageView) findViewById(R.id.img);
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		opions = (LinearLayout) findViewById(R.id.options);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		height = displayMetrics.heightPixels;
		width = displayMetrics.widthPixels;

		que = (TextView) findViewById(R.id.que);

		scorecount = (TextView) findViewById(R.id.txtScore);
		scorecount.setText(String.valueOf(score));

		// The reference picture is a square a quarter of the screen width, for example 270 px on a
		// 1080 px-wide screen. setQuestion repeats this sizing each round.
		img.getLayoutParams().height = (int) (width * 0.25);
		img.getLayoutParams().width = (int) (width * 0.25);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The bar height is 2% of the screen height.
		progressBar.getLayoutParams().height = (int) (height * 0.02);

		// init must run before setQuestion so the first round already uses the 25-second limit and
		// progress bar maximum instead of the 3000 ms default.
		init();
		setQuestion();

		// Fonts are replaced over the whole content tree once all views exist.
		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

		// Initializes the Mobile Ads SDK with an empty completion listener; the ad loading below
		// is not tied to that callback.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});

		LinearLayout parentNative = findViewById(R.id.adsLayout);
		FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
		// The helper loads native and banner ads into the two containers. onResume, onPause and
		// onDestroy forward lifecycle events to it.
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
		ads_bannerAndNativeBanner.LoadNativeANDBannerAds(Analysis6Activity.this, parentNative, fl_adplaceholder);

	}

	/**
	 * True only when an active network exists and reports itself connected; with no active network
	 * the NetworkInfo is null and the result is false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public void onClick(View view) {
		if (isclickable) {
			stopTimer();
			if (view.getTag().toString()
					.equals("right")) {
				// score is raised before it is displayed, so the first correct tap shows 10.
				scorecount.setText(String.valueOf(score += 10));

				// Green marks the TextView at the correct slot's index: t1 for slot 0 through t3
				// for slot 2.
				if (rightpos == 0) {
					t1.setBackgroundColor(getResources().getColor(R.color.green));
				} else if (rightpos == 1) {
					t2.setBackgroundColor(getResources().getColor(R.color.green));
				} else if (rightpos == 2) {
					t3.setBackgroundColor(getResources().getColor(R.color.green));
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						setQuestion();
					}
				}, 500);
			}
			else {
				// Wrong tags are "wrong" plus the slot index, so the digit picks which TextView
				// turns red. The correct slot is then marked green as well.
				if (view.getTag().toString().contains("0")) {
					t1.setBackgroundColor(getResources().getColor(R.color.red));
				} else if (view.getTag().toString().contains("1")) {
					t2.setBackgroundColor(getResources().getColor(R.color.red));
				} else if (view.getTag().toString().contains("2")) {
					t3.setBackgroundColor(getResources().getColor(R.color.red));
				}
				if (rightpos == 0) {
					t1.setBackgroundColor(getResources().getColor(R.color.green));
				} else if (rightpos == 1) {
					t2.setBackgroundColor(getResources().getColor(R.color.green));
				} else if (rightpos == 2) {
					t3.setBackgroundColor(getResources().getColor(R.color.green));
				}
				// The 500 ms delay keeps the colours visible before gameOver runs.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						gameOver();
					}
				}, 500);
			}
			isclickable = false;
		}
	}

	/**
	 * Starts a new round. It redraws the difficulty, restarts the timer, resets the colours, picks
	 * the angle, direction and multiplier, fills three distinct options and rebuilds the option
	 * views. The level passed in the intent is overwritten here each round.
	 */
	public void setQuestion() {

		ArrayList<String> mode = new ArrayList<>();
		mode.add("easy");
		mode.add("medium");
		mode.add("hard");

		// After shuffling, index 1 holds one of the three difficulties at random, each with equal
		// chance.
		Collections.shuffle(mode);

		level = mode.get(1);

		Log.e("mode is - ", "" + level);

		// A running timer is cancelled before a new one starts, so only one CountDownTimer ticks
		// at a time.
		if (timerRunning) {
			stopTimer();
		}
		startTimer();
		isclickable = true;

		t1.setBackgroundColor(getResources().getColor(R.color.white));
		t2.setBackgroundColor(getResources().getColor(R.color.white));
		t3.setBackgroundColor(getResources().getColor(R.color.white));

		isshowing = false;

		angles.clear();

		random = new Random();
		deg = random.nextInt(degrees.length);
		cl = random.nextInt(clock.length);
		clo = clock[cl];
		// The round's clock starts from whatever total time is left, so the round limit is
		// measured from this moment.
		timeCounter = timeLeftInMillisceonds;
		progressBar.setMax(timeForNumberDisplay / 1000);
		// Worked example: degrees[deg] of 30 with "thrice" and clockwise gives the prompt "30
		// clockwise thrice" and a rightans of 90. Medium multiplies by 4 or 5, and hard always by
		// 6.
		if (level.equals("easy")) {

			tym = random.nextInt(easytimes.length);
			que.setText(degrees[deg] + " " + clo + " " + easytimes[tym]);
			if (easytimes[tym].equals("twice")) {
				angles.add(degrees[deg] * 2);
				rightans = degrees[deg] * 2;
			} else if (easytimes[tym].equals("thrice")) {
				angles.add(degrees[deg] * 3);
				rightans = degrees[deg] * 3;
			}
		} else if (level.equals("medium")) {

			tym = random.nextInt(mediumtimes.length);
			que.setText(degrees[deg] + " " + clo + " " + mediumtimes[tym]);
			if (mediumtimes[tym].equals("4 times")) {
				angles.add(degrees[deg] * 4);
				rightans = degrees[deg] * 4;
			} else if (mediumtimes[tym].equals("5 times")) {
				angles.add(degrees[deg] * 5);
				rightans = degrees[deg] * 5;
			}

		} else if (level.equals("hard")) {

			tym = random.nextInt(hardtimes.length);
			que.setText(degrees[deg] + " " + clo + " " + hardtimes[tym]);
			// Only one hard multiplier exists, so tym is always 0 and the factor is fixed at 6.
			angles.add(degrees[deg] * 6);
			rightans = degrees[deg] * 6;
		}

		// Fill up with distinct wrong angles until there are three options
		do {
			// The loop ends because six distinct offsets exist and only two are needed; a
			// duplicate draw just runs the loop again.
			degop = random.nextInt(degrees_option.length);
			if (!angles.contains(degrees_option[degop])) {
				angles.add(degrees_option[degop]);
			}
		} while (angles.size() != 3);

		Log.e("angles in option", "))" + angles);

		// The same picture is used for the reference image and for all three options.
		imgtoratate = random.nextInt(images.length);

		img.setImageResource(images[imgtoratate]);
		img.getLayoutParams().height = (int) (width * 0.25);
		img.getLayoutParams().width = (int) (width * 0.25);
		// One LayoutParams instance, a quarter-width square with weight 1 and 10 px margins, is
		// shared by all three option views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (width * 0.25), (int) (width * 0.25), 1f);
		params.setMargins(10, 10, 10, 10);
		// Old options are removed before the new ones are added. The shuffle here decides which
		// slot holds the correct angle.
		opions.removeAllViews();
		Collections.shuffle(angles);
		for (int i = 0; i < angles.size(); i++) {
			dynamicimageView = new ImageView(this);
			opions.addView(dynamicimageView);

			dynamicimageView.setImageResource(images[imgtoratate]);
			dynamicimageView.setLayoutParams(params);

			dynamicimageView.setOnClickListener(this);

			// The Integer is unboxed for the comparison with rightans. Since distractors never
			// equal the correct angle, rightpos is set exactly once per round.
			if (angles.get(i) == rightans) {
				rightpos = i;
				// View rotation turns clockwise for positive degrees, so an anticlockwise prompt
				// negates the angle: "60 anticlockwise twice" turns the correct copy by -120.
				if (clo.equals("anticlockwise")) {
					dynamicimageView.setRotation(dynamicimageView.getRotation()
							+ (-angles.get(i)));
				} else {
					dynamicimageView.setRotation(dynamicimageView.getRotation()
							+ (angles.get(i)));
				}
				dynamicimageView.setTag("right");
				Log.e("set tag", "))" + angles.get(i) + "right");
				rightansview = dynamicimageView;
			} else {
				// Distractors turn by their raw offset, for example -15 or 25, whatever direction
				// the prompt names.
				dynamicimageView.setTag("wrong" + i);
				dynamicimageView.setRotation(dynamicimageView.getRotation()
						+ (angles.get(i)));
			}
			dynamicimageView.setPadding(10, 10, 10, 10);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			if (timerRunning) {
				stopTimer();
			}
		} else {
			if (!timerRunning && !IsDialogOpen) {
				startTimer();
			}
		}
	}

	/**
	 * Opens the preferences and editor used for high scores and sets the 25-second round limit. It
	 * then scales the texts, back button and ad area for xlarge and large screens; small and other
	 * screens only set the prompt text size to 28.
	 */
	private void init() {
		sharedPreferences = getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		timeForNumberDisplay = 25000;

		countdownText = (TextView) findViewById(R.id.txtTimer);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(timeForNumberDisplay / 1000);

		Configuration configuration = getApplicationContext().getResources()
				.getConfiguration();
		if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
			((TextView) findViewById(R.id.lblLives)).setTextSize(26);
			((TextView) findViewById(R.id.txtLives)).setTextSize(36);
			((TextView) findViewById(R.id.lblScore)).setTextSize(25);
			((TextView) findViewById(R.id.txtScore)).setTextSize(42);
			// 55 dp is converted to pixels for the current screen density before sizing the back
			// button.
			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
							.getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = height;
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
							.getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = width;

			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.setMargins(0, 0, 0, 60);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
							getResources().getDisplayMetrics()));
			// The ad container is pinned to the bottom with a fixed height of 160 dp here and 115
			// dp on large screens.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			findViewById(R.id.adds).setLayoutParams(params);

			que.setTextSize(40);


		} else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
			((TextView) findViewById(R.id.lblLives)).setTextSize(21);
			((TextView) findViewById(R.id.txtLives)).setTextSize(30);
			((TextView) findViewById(R.id.lblScore)).setTextSize(22);
			((TextView) findViewById(R.id.txtScore)).setTextSize(38);
			int height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
							.getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = height;
			int width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
							.getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = width;

			RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.setMargins(0, 0, 0, 45);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115,
							getResources().getDisplayMetrics()));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			findViewById(R.id.adds).setLayoutParams(params);

			que.setTextSize(35);

		} else if ((configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			que.setTextSize(28);

		} else {
			que.setTextSize(28);

		}

		// The on-screen back image goes through onBackPressed, so it gets the same confirm dialog
		// and the same last-second block.
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	/**
	 * Ends a round that ran out of time. It stops the timer, blocks taps and marks the correct
	 * slot green. After one second it calls gameOver, unless gameOver has already set flag.
	 */
	private void progress_end() {

		stopTimer();
		timeUp = true;
		isclickable = false;

		if (rightpos == 0) {
			t1.setBackgroundColor(getResources().getColor(R.color.green));
		} else if (rightpos == 1) {
			t2.setBackgroundColor(getResources().getColor(R.color.green));
		} else if (rightpos == 2) {
			t3.setBackgroundColor(getResources().getColor(R.color.green));
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				if (!flag) {
					gameOver();
				}
			}
		}, 1000);
	}

	/**
	 * Creates and starts a new CountDownTimer for the remaining total time, ticking every 500 ms.
	 * Callers cancel any earlier timer first, and stopTimer relies on countDownTimer being set
	 * here.
	 */
	private void startTimer() {
		countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {

			@Override
			public void onTick(long l) {

				// Stored on every tick so a cancelled timer can restart from the same point.
				timeLeftInMillisceonds = l;

				// The round is over once more than timeForNumberDisplay has passed since
				// timeCounter. With timeCounter at 60001000 and a limit of 25000, a tick with
				// 59975500 left means 25500 ms have elapsed, so the round ends.
				if (timeLeftInMillisceonds < (timeCounter - timeForNumberDisplay)) {
					progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds) / 1000));

					doubleDialog = true;
					progress_end();
				} else if (progressBar.getProgress() == (timeForNumberDisplay / 1000 - 1)) {
					doubleDialog = true;
					progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds) / 1000));
				} else {
					doubleDialog = false;
					progressBar.setProgress(((int) (timeCounter - timeLeftInMillisceonds) / 1000));
				}
			}

			@Override
			public void onFinish() {

				gameOver();

			}
		}.start();
		timerRunning = true;
	}

	/**
	 * Stops the timer, saves a new best score and prepares the game-over dialog with the score, a
	 * grade emoji and the buttons. It then plays a grade sound and opens GameScoreActivity with
	 * the current and best scores. Setting flag first keeps the delayed call in progress_end from
	 * running this method again.
	 */
	private void gameOver() {

		doubleDialog = false;

		flag = true;
		stopTimer();

		// To get array of Easy Locks
		TypedArray easyLocks = getResources().obtainTypedArray(
				R.array.easylocks);
		final int easyLocksLength = easyLocks.length();
		Integer[] easyLocks_Integer = new Integer[easyLocksLength];
		for (int i = 0; i < easyLocksLength; i++) {
			easyLocks_Integer[i] = easyLocks.getInteger(i, 0);
		}
		easyLocks.recycle();

		for (int i = 0; i < easyLocksLength; i++) {
			Log.v("%%%%", "EasyLock id " + i + " is " + easyLocks_Integer[i]);
		}

		// To get array of Medium Locks
		TypedArray mediumLocks = getResources().obtainTypedArray(
				R.array.mediumlocks);
		// The medium lock values, indexed by position, set the score cutoffs used for grading
		// below.
		final int mediumLocksLength = mediumLocks.length();
		Integer[] mediumLocks_Integer = new Integer[mediumLocksLength];
		for (int i = 0; i < mediumLocksLength; i++) {
			mediumLocks_Integer[i] = mediumLocks.getInteger(i, 0);
		}
		mediumLocks.recycle();

		for (int i = 0; i < mediumLocksLength; i++) {
			Log.v("%%%%", "MediumLock id " + i + " is " + mediumLocks_Integer[i]);
		}

		// To save the score if it's higher than previous
		int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);

		// The best score is stored under the Category string and is replaced only when this score
		// is strictly higher. commit writes it synchronously.
		if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
			editor.putInt(bundle.getString("Category"), score);
			editor.commit();
		}

		// To create GameOver Dialog
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// A default language code containing "en" picks one dialog layout, and any other language
		// picks the second.
		String lang = Locale.getDefault().getLanguage().toString();
		
		Log.e("Lang",lang);
		
		if(lang.contains("en"))
		dialog.setContentView(R.layout.custom_dialog_gameover);
		else
		dialog.setContentView(R.layout.custom_dialog_gameover22);
			((TextView) dialog.findViewById(R.id.txtScore)).setText("Your score: "+ score);
			((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High score: "+sharedPreferences.getInt(bundle.getString("Category"), 0));
		dialog.findViewById(R.id.btnHome).setBackgroundResource(
				CommonData.getBackground(position));
		dialog.findViewById(R.id.btnBack).setBackgroundResource(
				CommonData.getBackground(position));
		dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(
				CommonData.getBackground(position));

		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

		// Only a timed-out round changes the heading to the time-up text.
		if (timeUp) {
			((TextView) dialog.findViewById(R.id.lblGameOver))
					.setText(getResources().getString(R.string.time_up));
		}

		int temp_emoji;

		// Grades compare score with percentages of the medium lock value for this category,
		// multiplying before the integer division: with a lock value of 200 and a percentage of
		// 30, the cutoff is 200 × 30 / 100 = 60. A score below the poor cutoff picks a poor emoji
		// and sound, then come good and better, and anything at or above the better cutoff picks
		// best.
		if (score < (((int) mediumLocks_Integer[position]
				* getResources().getInteger(R.integer.poor) / 100))) {

			TypedArray poorImages = getResources().obtainTypedArray(
					R.array.poor_emoji);
			int poorImagesLength = poorImages.length();
			Integer[] poorImages_Integer = new Integer[poorImagesLength];
			for (int i = 0; i < poorImagesLength; i++) {
				poorImages_Integer[i] = poorImages.getResourceId(i, 0);
			}
			poorImages.recycle();

			Random r = new Random();
			// A random resource id is drawn from the grade's emoji array. The array must not be
			// empty, because nextInt needs a positive bound.
			temp_emoji = poorImages_Integer[r.nextInt((poorImagesLength))];

			gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
			gameover_music.setVolume(100, 100);

		} else if (score < (((int) mediumLocks_Integer[position]
				* getResources().getInteger(R.integer.good) / 100))) {

			TypedArray poorImages = getResources().obtainTypedArray(
					R.array.good_emoji);
			int poorImagesLength = poorImages.length();
			Integer[] poorImages_Integer = new Integer[poorImagesLength];
			for (int i = 0; i < poorImagesLength; i++) {
				poorImages_Integer[i] = poorImages.getResourceId(i, 0);
			}
			poorImages.recycle();

			Random r = new Random();
			temp_emoji = poorImages_Integer[r.nextInt(poorImagesLength)];

			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);

		} else if (score < (((int) mediumLocks_Integer[position]
				* getResources().getInteger(R.integer.better) / 100))) {

			TypedArray poorImages = getResources().obtainTypedArray(
					R.array.better_emoji);
			int poorImagesLength = poorImages.length();
			Integer[] poorImages_Integer = new Integer[poorImagesLength];
			for (int i = 0; i < poorImagesLength; i++) {
				poorImages_Integer[i] = poorImages.getResourceId(i, 0);
			}
			poorImages.recycle();

			Random r = new Random();
			temp_emoji = poorImages_Integer[r.nextInt((poorImagesLength))];

			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);

		} else {

			TypedArray poorImages = getResources().obtainTypedArray(
					R.array.best_emoji);
			int poorImagesLength = poorImages.length();
			Integer[] poorImages_Integer = new Integer[poorImagesLength];
			for (int i = 0; i < poorImagesLength; i++) {
				poorImages_Integer[i] = poorImages.getResourceId(i, 0);
			}
			poorImages.recycle();

			Random r = new Random();
			temp_emoji = poorImages_Integer[r.nextInt(poorImagesLength)];

			gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
			gameover_music.setVolume(100, 100);

		}

		ImageView imgEmoji = (ImageView) dialog.findViewById(R.id.imgEmoji);
		imgEmoji.setImageResource(temp_emoji);

		// Home just closes the activity.
		dialog.findViewById(R.id.btnHome).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
						finish();
					}
				});
		// Back returns to GameTutorial with the same intent extras.
		dialog.findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
						finish();

						Intent i = new Intent(Analysis6Activity.this,
								GameTutorial.class);
						i.putExtras(getIntent().getExtras());
						startActivity(i);

					}
				});
		// Play again starts a fresh instance of this activity with the original extras, including
		// Category and level.
		dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.cancel();
						finish();

						Intent i = new Intent(Analysis6Activity.this,
								Analysis6Activity.class);
						i.putExtras(getIntent().getExtras());
						Log.e("level", level);

						startActivity(i);

					}
				});

		// The dialog can only be left through its buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		gameover_music.start();

		// To open GameScoreActivity

		if (!isFinishing()) {
			// Unless the activity is finishing, the timer text is set to 0:00. GameScoreActivity
			// then receives the score and the best score, read back from preferences after any
			// update.
			stopTimer();
			countdownText.setText("0:00");

			Intent i = new Intent(Analysis6Activity.this,
					GameScoreActivity.class);
			i.putExtra("currentscore", score);
			i.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
			startActivity(i);
		}

		// Keeps onResume and focus changes from restarting the timer after the game ends.
		IsDialogOpen = true;
	}

	private void stopTimer() {
		// Assumes startTimer has run at least once; the setQuestion call in onCreate guarantees
		// this.
		countDownTimer.cancel();
		timerRunning = false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		ads_bannerAndNativeBanner.adsOnResume();

		if (!timerRunning && !IsDialogOpen) {
			startTimer();
		}

	}


	@Override
	protected void onPause() {
		super.onPause();

		ads_bannerAndNativeBanner.adsOnPause();

		if (timerRunning) {
			stopTimer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ads_bannerAndNativeBanner.adsOnDestroy();

		if (gameover_music != null) {
			gameover_music.release();
			gameover_music = null;
		}
	}

	@Override
	public void onBackPressed() {
		if (!doubleDialog) {
			stopTimer();

			// To save the score if it's higher than previous
			if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
				editor.putInt(bundle.getString("Category"), score);
				editor.commit();
			}

			// To show alert for the exit
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setContentView(R.layout.custom_alert_dialog);
			dialog.findViewById(R.id.btnYes).setBackgroundResource(
					CommonData.getBackground(position));
			dialog.findViewById(R.id.btnCancel).setBackgroundResource(
					CommonData.getBackground(position));

			FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
			fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

			dialog.findViewById(R.id.btnYes).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.cancel();
							finish();
							Intent i = new Intent(Analysis6Activity.this,
									GameTutorial.class);
							i.putExtras(getIntent().getExtras());
							startActivity(i);
							// Leaving mid-game is reported to analytics as "incompleted" under the
							// CategorySelected extra.
							MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted",
									bundle.getString("CategorySelected"), false, false);
						}
					});
			dialog.findViewById(R.id.btnCancel).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.cancel();
							// Cancel resumes the countdown from the stored remaining time, so the
							// round's elapsed time keeps counting from where it stopped.
							startTimer();
							IsDialogOpen = false;
						}
					});

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			IsDialogOpen = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	void Req_Admob(int pos)
	{
		if(   !sharedPreferences.getBoolean("googleads_consent_np",false) ){
			adRequest = new AdRequest.Builder().build();
			Log.e("AAAAAAAA","ADS********************_P");

		}else{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			Log.e("AAAAAAAA","ADS********************NON_P");

			adRequest =  new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}

		if(pos==1)
			Req_AdmobNative();
	}

	void Req_AdmobNative()
	{
	}


}
