/*
 * Runs one timed round of a word game. onCreate reads the level and category from the intent
 * extras, loads that level's words through Word8DatabaseHelper, pads the first word with random
 * capital letters and hands it to a Word8Adapter on the grid for that level. A CountDownTimer
 * ticking every 500 ms stores the remaining time in a static field and shows it as m:ss; when the
 * label reaches 0:00 the correct word is shown and gameOver runs half a second later. gameOver
 * stores a new high score in SharedPreferences under the category key, picks an emoji and sound by
 * comparing the score with thresholds from the medium lock array, and opens GameScoreActivity.
 * Much state is static, so onCreate resets score, lives, word list and time for each round, and
 * the static isDailogShown flag stops onResume from restarting the timer while a dialog or the
 * score screen is up.
 */
package com.rendanix.games.mental.math.calculate.word;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class Word8Activity extends Activity {
	/**
	 * onCreate replaces this default with 121000 before any timer starts. Each tick writes the
	 * remaining time back here, so a timer restarted after a pause or a cancelled back dialog
	 * continues from the last tick instead of from the full time.
	 */
	public static long timeLeftInMillisceonds = 61000;
	/**
	 * Set by startTimer and cleared by stopTimer; onPause and onResume check it so a timer is
	 * neither cancelled twice nor started twice.
	 */
	static boolean timerRunning;
	public static TextView countdownText;
	public static CountDownTimer countDownTimer;
	/**
	 * Score and lives are static and outlive an activity instance, so onCreate sets them back to 0
	 * and 3 for every round.
	 */
	public static int Score;
	public static int lives = 3;
	String mode;
	/**
	 * Holds the unpadded word; when time runs out it is written into phrase so the player sees the
	 * answer.
	 */
	public static String currentCorrect;
	public static TextView scoretext;
	public static TextView livestext;
	public static TextView phrase;
	public static RelativeLayout relativeLayout;
	HorizontalScrollView scrollView;
	GridView gridView;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private final String pref = "MyPref";
	int position;
	/**
	 * True while the back confirmation dialog is up or after gameOver has opened the score screen;
	 * onResume checks it so neither the timer nor the time-up sound restarts behind them.
	 */
	public static boolean isDailogShown;
	/**
	 * Static list filled in onCreate with column 0 of each database row in cursor order; only the
	 * first entry is used to build the puzzle.
	 */
	public static ArrayList<String> words = new ArrayList<String>();
	/**
	 * word is the padded string shown on the grid, while correctword keeps the original letters;
	 * both are handed to the adapter.
	 */
	public StringBuilder word;
	public StringBuilder correctword;
	private Bundle bundle;
	private MediaPlayer timeup_music, gameover_music, level_unlocked_music;
	/**
	 * Set on the first tick that shows 0:00 so gameOver is scheduled only once, and read by
	 * gameOver to swap the dialog title for the time-up text.
	 */
	private boolean timeUp = false;
	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
	/**
	 * Becomes true once one second or less remains; from then on onBackPressed does nothing, so no
	 * confirmation dialog can open while the round is ending.
	 */
	private boolean isGameEnding = false;
	private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-xxxxxxxxxxxxxxxx/xxxxxxxxxx";
	AdRequest adRequest;
	private static final String AD_UNIT_ID = "ca-app-pub-xxxxxxxxxxxxxxxx/xxxxxxxxxx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reset because the flag is static and an earlier round's gameOver leaves it true.
		isDailogShown = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word8);
		bundle = getIntent().getExtras();
		// The level extra must be easy, medium or hard in lower case for a time-up sound to be
		// created below; any other value leaves timeup_music null. The Category extra is a string
		// parsed to the index used for backgrounds and the medium lock thresholds.
		mode = bundle.getString("level");
		position = Integer.parseInt(getIntent().getStringExtra("Category"));
		findViewById(R.id.topLayout).setBackgroundResource(
				CommonData.getTopBackground(position));
		// 121000 ms makes the first label 2:01: 121000 / 60000 gives 2 minutes and the 1000 ms
		// remainder gives 1 second.
		timeLeftInMillisceonds = 121000;

		init();
		Log.e("level", mode.toUpperCase());
		// Hard uses a five-second clip and the other levels a three-second clip; onTick starts the
		// clip when the label first shows 0:05.
		if (mode.equals("easy")) {
			timeup_music = MediaPlayer.create(this, R.raw.timeup3sec);
			timeup_music.setVolume(100, 100);
		} else if (mode.equals("medium")) {
			timeup_music = MediaPlayer.create(this, R.raw.timeup3sec);
			timeup_music.setVolume(100, 100);
		} else if (mode.equals("hard")) {
			timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
			timeup_music.setVolume(100, 100);
		}
		Word8DatabaseHelper db = new Word8DatabaseHelper(this);
		try {
			// The database is prepared before the query; an IOException is only logged, and the
			// query still runs.
			db.createDatabse();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Cursor c = db.getWords(mode.toUpperCase());
		c.moveToFirst();
		// The static list may still hold an earlier game's words, so it is cleared before every
		// row is appended. The branches below read words.get(0), so the query must return at least
		// one row for the mode.
		words.clear();
		// Reads column 0 of each row; moveToNext after each read keeps the cursor in step with i.
		for (int i = 0; i <= c.getCount() - 1; i++) {
			Log.e("word", String.valueOf(c.getString(0)));
			words.add((String.valueOf(c.getString(0))));
			c.moveToNext();
		}
		c.close();

		relativeLayout = (RelativeLayout) findViewById(R.id.relative);

		countdownText = (TextView) findViewById(R.id.txtTimer);
		sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		Score = 0;
		lives = 3;
		scoretext = (TextView) findViewById(R.id.txtScore);
		scoretext.setText(String.valueOf(Score));
		phrase = (TextView) findViewById(R.id.phrase);
		if (mode.toUpperCase().equals("EASY")) {
			word = new StringBuilder(words.get(0));// current word to display to
													// user
			correctword = new StringBuilder(word);

			currentCorrect = String.valueOf(correctword);// current correct word
															// to match through
															// user answers

			while (word.length() <= 6) {// pad the word with random letters
				int j = new Random().nextInt(word.length());// index 0-before 1st
															// letter
				char rc = (char) (new Random().nextInt(26) + 'A');
				word.insert(j, rc);// inserted rc at index j in word
			}

			gridView = (GridView) findViewById(R.id.gridviewE);// grid layout
			gridView.setVisibility(View.VISIBLE);

			// In this branch scrollView has not been assigned yet, so the adapter receives null
			// for it; only the MEDIUM branch assigns it.
			gridView.setAdapter(new Word8Adapter(this.getApplicationContext(),
					Word8Activity.this, gridView, word, correctword, mode,
					scrollView, position));
		}
		if (mode.toUpperCase().equals("MEDIUM")) {
			word = new StringBuilder(words.get(0));
			correctword = new StringBuilder(word);// correct word
			currentCorrect = String.valueOf(correctword);// current correct word
															// to match through
															// answers.

			while (word.length() <= 8) {// pad the word with random letters
				int j = new Random().nextInt(word.length());
				char rc = (char) (new Random().nextInt(26) + 'A');
				word.insert(j, rc);// inserted rc at index j in word
			}
			// Index 4 is always valid here because the padding loop guarantees at least 9
			// characters.
			word.insert(4, "-");// Hyphen added to seperate 2 words

			// For MEDIUM the horizontal scroll view is made visible and passed to the adapter
			// together with the medium grid.
			scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
			scrollView.setVisibility(View.VISIBLE);

			gridView = (GridView) findViewById(R.id.gridviewM);

			gridView.setAdapter(new Word8Adapter(this.getApplicationContext(),
					Word8Activity.this, gridView, word, correctword, mode,
					scrollView, position));
		}
		if (mode.toUpperCase().equals("HARD")) {
			word = new StringBuilder(words.get(0));// current word to display
			correctword = new StringBuilder(word);// correct word
			currentCorrect = String.valueOf(correctword);// current correct word
															// to match through
															// answers.

			while (word.length() <= 12) {// pad the word with random letters
				int j = new Random().nextInt(word.length());
				char rc = (char) (new Random().nextInt(26) + 'A');
				word.insert(j, rc);// inserted rc at index j in word
			}
			word.insert(6, "-");// Hyphen added to seperate 2 words

			gridView = (GridView) findViewById(R.id.gridviewH);// grid layout

			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(new Word8Adapter(this.getApplicationContext(),
					Word8Activity.this, gridView, word, correctword, mode,
					scrollView, position));
			// Only HARD starts its timer here. EASY and MEDIUM get theirs from onResume, which
			// starts one when timerRunning is false and no dialog is flagged; for HARD onResume
			// finds it already running.
			startTimer();
		}
		// Runs after all views are configured so the custom font reaches every text view under the
		// content root.
		new FontChangeCrawler(getAssets(), getResources()
				.getString(R.string.font_style))
				.replaceFonts((ViewGroup) findViewById(android.R.id.content));

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(
					InitializationStatus initializationStatus) {
			}
		});

		// The same Ads_BannerAndNativeBanner object later receives onResume, onPause and
		// onDestroy, so it must be created here before those callbacks run.
		LinearLayout native_Ad_layout = (LinearLayout) findViewById(R.id.adsLayout);
		FrameLayout native_Ad_frame = (FrameLayout) findViewById(R.id.fl_adplaceholder);
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
		ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, native_Ad_layout, native_Ad_frame);

	}

	/**
	 * Enlarges text and the back icon on large and extra-large screens, while other sizes keep the
	 * layout's values. It also routes the back icon to onBackPressed so both back paths show the
	 * same confirmation dialog.
	 */
	private void init() {

		if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			TextView lblTimer = (TextView) findViewById(R.id.txtTimer);
			lblTimer.setTextSize(39);

			TextView lblTitle = (TextView) findViewById(R.id.lblLives);
			lblTitle.setTextSize(26);

			TextView lblTitle1 = (TextView) findViewById(R.id.txtLives);
			lblTitle1.setTextSize(36);

			TextView lblLevels = (TextView) findViewById(R.id.lblScore);
			lblLevels.setTextSize(26);

			TextView lblLevels1 = (TextView) findViewById(R.id.txtScore);
			lblLevels1.setTextSize(36);

			ImageView backbtn = (ImageView) findViewById(R.id.imgBack);
			// Converts dp to pixels with the display metrics; for example 55 dp at density 2.0
			// becomes 110 pixels.
			backbtn.getLayoutParams().height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
							.getDisplayMetrics());
			backbtn.getLayoutParams().width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
							.getDisplayMetrics());

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 60);

			RelativeLayout.LayoutParams nativeAdParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) TypedValue
							.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,
									getResources().getDisplayMetrics()));

			nativeAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Gives the ad container a fixed height pinned to the bottom of the parent: 160 dp on
			// extra-large screens and 115 dp on large ones.
			findViewById(R.id.adds).setLayoutParams(nativeAdParams);

		}

		else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			TextView lblTimer = (TextView) findViewById(R.id.txtTimer);
			lblTimer.setTextSize(31);

			TextView lblTitle = (TextView) findViewById(R.id.lblLives);
			lblTitle.setTextSize(21);

			TextView lbltTimer1 = (TextView) findViewById(R.id.txtLives);
			lbltTimer1.setTextSize(30);

			TextView lblLevels = (TextView) findViewById(R.id.lblScore);
			lblLevels.setTextSize(21);

			TextView lblLevels1 = (TextView) findViewById(R.id.txtScore);
			lblLevels1.setTextSize(30);

			ImageView backbtn = (ImageView) findViewById(R.id.imgBack);
			backbtn.getLayoutParams().height = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
							.getDisplayMetrics());
			backbtn.getLayoutParams().width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, getResources()
							.getDisplayMetrics());

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 45);

			RelativeLayout.LayoutParams nativeAdParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) TypedValue
							.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115,
									getResources().getDisplayMetrics()));

			nativeAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			findViewById(R.id.adds).setLayoutParams(nativeAdParams);

		}

		findViewById(R.id.imgBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}

	private void startTimer() {
		// Builds a new timer from the current remaining time each call; for example a round paused
		// with 47300 ms left resumes from 47300 ms. The 500 ms interval refreshes the label about
		// twice a second.
		countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {

			@Override
			public void onTick(long millisUntilFinished) {
				timeLeftInMillisceonds = millisUntilFinished;
				updateTimer();
				if (!isGameEnding && timeLeftInMillisceonds <= 1000) {
					isGameEnding = true;
				}
				// The label reads 0:00 whenever less than a second remains. timeUp makes this run
				// once; the correct word is shown and the 500 ms delay leaves it visible before
				// gameOver.
				if (!timeUp && countdownText.getText().toString().equals("0:00")) {
					timeUp=true;
					countdownText.setText("0:00");
					phrase.setText("");
					phrase.setText(currentCorrect);
					phrase.setTextColor(getResources().getColor(
							R.color.correct_text));

					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							gameOver();
						}
					}, 500);

				}
				// Any tick with 5000 to 5999 ms left shows 0:05, so this is the point where the
				// time-up clip begins.
				if (countdownText.getText().toString().equals("0:05")) {
					timeup_music.start();
				}
			}

			// The end of the round is handled by the 0:00 check in onTick, so nothing is needed
			// when the timer finishes.
			@Override
			public void onFinish() {
			}
		}.start();
		timerRunning = true;
	}

	private void stopTimer() {
		// countDownTimer must already exist, meaning startTimer has run at least once.
		countDownTimer.cancel();
		timerRunning = false;
	}

	private void updateTimer() {
		// For example 75400 ms gives 1 minute and 15400 % ... / 1000 = 15 seconds, shown as
		// "1:15"; 9999 ms gives "0:09" because seconds under 10 get a leading zero.
		int minutes = (int) timeLeftInMillisceonds / 60000;
		int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;
		String timeLeftText = "";
		timeLeftText = "" + minutes;
		timeLeftText += ":";
		if (seconds < 10)
			timeLeftText += "0";
		timeLeftText += seconds;
		countdownText.setText(timeLeftText);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ads_bannerAndNativeBanner.adsOnResume();
		if (!timerRunning && !isDailogShown) {
			startTimer();
		}
		// A non-zero position with no playback means the clip was paused partway, so it resumes
		// instead of starting over.
		if (timeup_music.getCurrentPosition() != 0
				&& !timeup_music.isPlaying() && !isDailogShown) {
			timeup_music.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ads_bannerAndNativeBanner.adsOnPause();
		// Cancelling keeps the last remaining time in the static field, so onResume can continue
		// from it.
		if (timerRunning) {
			stopTimer();
		}
		if (timeup_music.isPlaying()) {
			timeup_music.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ads_bannerAndNativeBanner.adsOnDestroy();
		// gameover_music is created only inside gameOver, so it can still be null here.
		if (timeup_music != null) {
			timeup_music.release();
		}
		if (gameover_music != null) {
			gameover_music.release();
		}
	}

	private void gameOver() {
		stopTimer();
		// The easy lock values are read and only logged; the thresholds below use the medium
		// array.
		TypedArray levels = this.getResources().obtainTypedArray(
				R.array.easylocks);
		Integer[] EasyLocks = new Integer[levels.length()];
		for (int i = 0; i < EasyLocks.length; i++) {
			int resid = levels.getInteger(i, 0);
			EasyLocks[i] = resid;
		}
		levels.recycle();
		for (int i = 0; i < EasyLocks.length; i++) {
			String out = "";
			out = "EasyLock id " + i + " is " + EasyLocks[i];
			Log.v("%%%%", out);
		}

		// MediumLocks is indexed with position, so the category index must be less than this
		// array's length.
		TypedArray mediumlevels = this.getResources().obtainTypedArray(
				R.array.mediumlocks);
		Integer[] MediumLocks = new Integer[mediumlevels.length()];
		for (int i = 0; i < MediumLocks.length; i++) {
			int resid = mediumlevels.getInteger(i, 0);
			MediumLocks[i] = resid;
		}
		mediumlevels.recycle();
		for (int i = 0; i < MediumLocks.length; i++) {
			String out = "";
			out = "MediumLock id " + i + " is " + MediumLocks[i];
			Log.v("%%%%", out);
		}

		sharedPreferences.getInt(bundle.getString("Category"), 0);
		// The stored value is raised, never lowered, and is keyed by the raw Category string, the
		// same extra that was parsed into position.
		if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
			editor.putInt(bundle.getString("Category"), Score);
			editor.commit();
		}
		final Dialog dialog = new Dialog(Word8Activity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Any language code containing "en" gets the first game-over layout and every other
		// language gets the second.
		String language = Locale.getDefault().getLanguage().toString();
		Log.e("Lang", language);
		if (language.contains("en")) {
			dialog.setContentView(R.layout.custom_dialog_gameover);
		} else {
			dialog.setContentView(R.layout.custom_dialog_gameover22);
		}
		TextView txtScore = (TextView) dialog.findViewById(R.id.txtScore);
		txtScore.setText("Your Score: " + Score);

		TextView txtHighScore = (TextView) dialog.findViewById(R.id.txtHighScore);
		txtHighScore.setText("Your High Score: "
				+ (sharedPreferences.getInt(bundle.getString("Category"), 0)));
		dialog.findViewById(R.id.btnHome).setBackgroundResource(
				CommonData.getBackground(position));
		dialog.findViewById(R.id.btnBack).setBackgroundResource(
				CommonData.getBackground(position));
		dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(
				CommonData.getBackground(position));
		new FontChangeCrawler(getAssets(), getResources().getString(
				R.string.font_style)).replaceFonts((ViewGroup) dialog
				.findViewById(android.R.id.content));
		if (timeUp) {
			TextView lblGameOver = (TextView) dialog.findViewById(R.id.lblGameOver);
			lblGameOver.setText(getResources().getString(R.string.time_up));
		}
		Integer emotions = null;
		// setting threshold rules
		if (Score < (MediumLocks[position] * getResources().getInteger(
				R.integer.poor) / 100)) {
			TypedArray emotionTypes = this.getResources().obtainTypedArray(
					R.array.poor_emoji);
			Integer[] mThumbIds = new Integer[emotionTypes.length()];
			for (int i = 0; i < mThumbIds.length; i++) {
				int resid = emotionTypes.getResourceId(i, 0);
				mThumbIds[i] = resid;
			}
			emotionTypes.recycle();
			// Picks a random emoji resource from the tier's array, which must not be empty.
			emotions = mThumbIds[new Random().nextInt(mThumbIds.length)];

			gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
			gameover_music.setVolume(100, 100);

		} else if (Score < (MediumLocks[position] * getResources().getInteger(
				R.integer.good) / 100)) {
			TypedArray emotionTypes = this.getResources().obtainTypedArray(
					R.array.good_emoji);
			Integer[] mThumbIds = new Integer[emotionTypes.length()];
			for (int i = 0; i < mThumbIds.length; i++) {
				int resid = emotionTypes.getResourceId(i, 0);
				mThumbIds[i] = resid;
			}
			emotionTypes.recycle();
			emotions = mThumbIds[new Random().nextInt(mThumbIds.length)];

			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);
		} else if (Score < (MediumLocks[position] * getResources().getInteger(
				R.integer.better) / 100)) {
			TypedArray emotionTypes = this.getResources().obtainTypedArray(
					R.array.better_emoji);
			Integer[] mThumbIds = new Integer[emotionTypes.length()];
			for (int i = 0; i < mThumbIds.length; i++) {
				int resid = emotionTypes.getResourceId(i, 0);
				mThumbIds[i] = resid;
			}
			emotionTypes.recycle();
			emotions = mThumbIds[new Random().nextInt(mThumbIds.length)];
			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);
		} else {
			TypedArray emotionTypes = this.getResources().obtainTypedArray(
					R.array.best_emoji);
			Integer[] mThumbIds = new Integer[emotionTypes.length()];
			for (int i = 0; i < mThumbIds.length; i++) {
				int resid = emotionTypes.getResourceId(i, 0);
				mThumbIds[i] = resid;
			}
			emotionTypes.recycle();
			emotions = mThumbIds[new Random().nextInt(mThumbIds.length)];
			gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
			gameover_music.setVolume(100, 100);
		}
		ImageView img = (ImageView) dialog.findViewById(R.id.imgEmoji);
		img.setImageResource(emotions);

		dialog.findViewById(R.id.btnHome).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Home clears the shared word list and closes this screen without opening
						// another.
						dialog.cancel();
						words.clear();
						finish();

					}
				});
		dialog.findViewById(R.id.btnBack).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						words.clear();
						finish();
						// Reopens the tutorial with the same extras so the level and category
						// carry over.
						Intent intent = new Intent(Word8Activity.this, GameTutorial.class);
						intent.putExtras(getIntent().getExtras());
						startActivity(intent);
					}
				});
		dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
						finish();
						words.clear();
						// Starts a fresh instance with the same extras so the same level and
						// category are replayed.
						Intent intent = new Intent(Word8Activity.this, Word8Activity.class);
						intent.putExtras(getIntent().getExtras());
						Log.e("level", mode);
						startActivity(intent);
					}
				});
		// The dialog can only be closed through its buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		gameover_music.start();
		Intent intent = new Intent(Word8Activity.this,GameScoreActivity.class);
		Log.e("GameScore", "" + Score);
		intent.putExtra("currentscore", Score);
		// The high score is read after the commit above, so it already includes a record set in
		// this round.
		intent.putExtra("highscore",(sharedPreferences.getInt(bundle.getString("Category"), 0)));
		startActivity(intent);

		// Set last so that returning from the score screen does not restart the timer or the
		// time-up sound.
		isDailogShown = true;
	}

	@Override
	public void onBackPressed() {
		// Ignored once the round is ending, so gameOver cannot race a confirmation dialog.
		if (!isGameEnding) {

			stopTimer();

			// The best score is saved before asking, so a record survives even if the player then
			// quits.
			if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
				editor.putInt(bundle.getString("Category"), Score);
				editor.commit();
			}
			final Dialog dialog = new Dialog((Word8Activity.this));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			dialog.setContentView(R.layout.custom_alert_dialog);

			dialog.findViewById(R.id.btnYes).setBackgroundResource(
					CommonData.getBackground(position));
			dialog.findViewById(R.id.btnCancel).setBackgroundResource(
					CommonData.getBackground(position));

			new FontChangeCrawler(getAssets(), getResources().getString(
					R.string.font_style)).replaceFonts((ViewGroup) dialog
					.findViewById(android.R.id.content));

			dialog.findViewById(R.id.btnYes).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							words.clear();
							timeup_music.stop();
							finish();
							Intent intent = new Intent(Word8Activity.this, GameTutorial.class);
							intent.putExtras(getIntent().getExtras());
							startActivity(intent);
							// Records an incomplete game using the CategorySelected extra.
							MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
						}
					});
			dialog.findViewById(R.id.btnCancel).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							// Resumes from the remaining time that stopTimer left in the static
							// field.
							startTimer();
							words.clear();
							isDailogShown = false;
							if (timeup_music.getCurrentPosition() != 0
									&& !timeup_music.isPlaying()) {
								timeup_music.start();
							}
						}
					});
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			// The dialog is shown, and the flag set, only while the activity is not finishing.
			if (!isFinishing()) {
				dialog.show();
				isDailogShown = true;
			}
			if (timeup_music.isPlaying()) {
				timeup_music.pause();
			}
		}
	}

	void Req_Admob(int nativeorInt) {

		// When the stored consent flag is true, the request carries AdMob's "npa" = "1" network
		// extra, which asks for non-personalised ads; otherwise a plain request is built.
		if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
			adRequest = new AdRequest.Builder().build();
			Log.e("AAAAAAAA", "ADS********************_P");
		} else {
			//Show Non Personalised ads

			Bundle extras = new Bundle();
			extras.putString("npa", "1");

			Log.e("AAAAAAAA", "ADS********************NON_P");
			adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();

		}
		// Only the value 1 goes on to the native request step.
		if (nativeorInt == 1) {
			Req_AdmobNative();
		}

	}

	void Req_AdmobNative() {

	}

	private void refresh() {
	}


	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Returns true only when an active network exists and reports itself connected; with no
		// active network the result is false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
