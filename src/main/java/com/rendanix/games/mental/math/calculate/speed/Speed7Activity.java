/*
 * Runs a stop-the-counter timing game. A Handler ticks a progress value up or down every timeDelay
 * milliseconds, and the player must press Stop exactly when the value equals a randomly drawn
 * target. start() picks a direction, and progress() or inverseProgress() calls checkRandom() to
 * draw the range, start point and target for the current difficulty. Each tick reposts itself
 * until it is paused, stopped or the count reaches an end. A hit in stop() scores 10 and re-draws
 * the difficulty, while a miss or an end reached leads to gameOver2(). Pausing, the back dialog
 * and the lifecycle callbacks work through shared static flags instead of cancelling the posted
 * tick.
 */
package com.rendanix.games.mental.math.calculate.speed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

import static java.lang.Math.abs;

public class Speed7Activity extends AppCompatActivity {
	TextView progressText,stopAtText;
	Context context;
	ProgressBar progressBar;
	private final String pref="MyPref";
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	Button start,stop;
	int highScore;
	TextView highScoreText;
	RelativeLayout topLayout;
	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
	private MediaPlayer gameover_music, level_unlocked_music;
	FrameLayout frameLayout;
	String level;
	int position;
	/**
	 * Pause latch, set by focus loss, onPause and stop(). The first of onResume or focus regain
	 * that finds it set, with a round running and no dialog open, clears it and restarts ticking,
	 * so the two callbacks never both resume.
	 */
	static  boolean pf;
	/**
	 * Set when the count is one step from its end (max-1 going up, 1 going down). While it is set,
	 * onBackPressed pauses but shows no dialog. gameOver2 and every downward step clear it.
	 */
	boolean doubleDialog;
	TextView score;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	TextView livesTextView;
	int lives=3;
	/**
	 * Running score, raised by 10 for each exact stop. init() displays it but does not reset it.
	 */
	int add;
	/**
	 * These are static, so they outlive this activity instance. Exactly one of them is set by
	 * onCreate or after a hit in stop(). They choose the ranges in checkRandom and, for medium and
	 * hard, let str decide the direction.
	 */
	static boolean easy,medium,hard;
	/**
	 * Base value drawn in the difficulty's [min, max] range. The start point and the target are
	 * placed around it.
	 */
	static int n;
	/**
	 * stopNo is the target when counting up and stopNo1 the target when counting down. stop()
	 * accepts a match with either one.
	 */
	static int stopNo,stopNo1;
	/**
	 * When progressFlag1 or progressFlag2 is true, the pending forward or backward tick does
	 * nothing and does not repost, which pauses that ticker without removing it from the Handler.
	 * stopFlag is true whenever no round is running, and it blocks every automatic resume.
	 */
	static boolean progressFlag1,progressFlag2,stopFlag;
	AdRequest adRequest; private final static String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";
	Handler handler1 =new Handler(),handler2=new Handler();
	/**
	 * A new Runnable object replaces these on every step, so removeCallbacks removes only the
	 * posts of the latest one.
	 */
	Runnable runnable1,runnable2;
	/**
	 * Current count shown on the bar. The checkRandom helpers set it, and each tick moves it by
	 * one.
	 */
	int ps=0;
	static int max,min;
	/**
	 * Milliseconds between ticks: 300 on easy, 250 on medium, 100 on hard.
	 */
	int timeDelay;
	/**
	 * Direction table indexed by strNo. start() draws strNo from 1 to 5, so for medium and hard
	 * three of the five picks are inverse and two are forward. Easy ignores it.
	 */
	String str[]={"forward","inverse","forward","inverse","forward","inverse"};
	/**
	 * True once the current upward (flag) or downward (flag2) round has its range drawn.
	 * progress() and inverseProgress() call checkRandom only while it is false, so the
	 * self-reposting ticks keep the same target. stop() clears both so the next start() draws
	 * again.
	 */
	static boolean flag=false,flag2=false;
	int strNo;
	static boolean isDialogOpen;

	/**
	 * Returns true only when an active network exists and reports connected. No active network
	 * gives false.
	 */
	private static boolean isNetworkAvailable(Context context){
		ConnectivityManager conMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speed7);
		final Bundle bundle = getIntent().getExtras();
		// Both extras are read without checks. Category must hold an integer string, or parseInt
		// throws NumberFormatException. position selects backgrounds and the lock value used in
		// gameOver2.
		level = bundle.getString("level");
		position = Integer.parseInt(bundle.getString("Category"));
		findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

		sharedPreferences = getSharedPreferences(pref, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		progressText=(TextView)findViewById(R.id.progressText);
		stopAtText=(TextView)findViewById(R.id.stopAtText);
		topLayout=(RelativeLayout) findViewById(R.id.topLayout);
		highScoreText=(TextView)findViewById(R.id.highScoreText);
		frameLayout = findViewById(R.id.fl_adplaceholder);
		livesTextView = (TextView)findViewById(R.id.txtLives);
		score = (TextView)findViewById(R.id.txtScore);
		start=(Button)findViewById(R.id.start);
		stop=(Button)findViewById(R.id.stop);
		context=this;

		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// If level matches none of the three, init() is not run and the static difficulty flags
		// keep their earlier values. stopFlag stays set until start(), so a resume before the
		// first Start press starts no ticker.
		if(level.equalsIgnoreCase("easy")) {
			easy=true; hard=false; medium=false;
			stopFlag=true;
			init();
		}
		else if(level.equalsIgnoreCase("medium")) {
			easy=false; hard=false; medium=true;
			stopFlag=true;
			init();
		}
		else if(level.equalsIgnoreCase("hard")) {
			easy=false; hard=true; medium=false;
			stopFlag=true;
			init();
		}

		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start();
			}
		});

		stop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stop();
			}
		});

		// Large and extra-large screens get bigger timer, lives and score text and a bigger back
		// button. Other screen sizes keep the layout's values.
		if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			((TextView)findViewById(R.id.txtTimer)).setTextSize(39);
			((TextView)findViewById(R.id.lblLives)).setTextSize(26);
			((TextView)findViewById(R.id.txtLives)).setTextSize(36);
			((TextView)findViewById(R.id.lblScore)).setTextSize(26);
			((TextView)findViewById(R.id.txtScore)).setTextSize(36);
			((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)55, getResources().getDisplayMetrics());
			((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)55, getResources().getDisplayMetrics());
		} else if ((getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			((TextView)findViewById(R.id.txtTimer)).setTextSize(33);
			((TextView)findViewById(R.id.lblLives)).setTextSize(21);
			((TextView)findViewById(R.id.txtLives)).setTextSize(30);
			((TextView)findViewById(R.id.lblScore)).setTextSize(21);
			((TextView)findViewById(R.id.txtScore)).setTextSize(30);
			((ImageView)findViewById(R.id.imgBack)).getLayoutParams().height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)38, getResources().getDisplayMetrics());
			((ImageView)findViewById(R.id.imgBack)).getLayoutParams().width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)38, getResources().getDisplayMetrics());
		}

		// Replaces fonts on every view under the content root, so it must run after the layout is
		// inflated.
		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup)findViewById(android.R.id.content));

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

			}
		});
		LinearLayout paymentsLayout = findViewById(R.id.adsLayout);
		FrameLayout ad_layout = findViewById(R.id.fl_adplaceholder);
		ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
		ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, paymentsLayout,ad_layout);


	}

	/**
	 * Returns the screen to its pre-round state: Start enabled, Stop disabled, bar at zero and
	 * pause gates cleared. It draws no range and leaves ps, flag and flag2 alone, because start()
	 * and checkRandom handle those. Lives are reset while the lives view stays hidden.
	 */
	public void init(){
		progressText.setText("Progress: ");
		stopAtText.setText("Stop At: ");
		lives=3;
		livesTextView.setText(""+lives);
		score.setText(""+add);
		progressBar.setProgress(0);
		progressFlag1=false;
		progressFlag2=false;
		isDialogOpen=false;
		pf=false;

		start.setVisibility(View.VISIBLE);
		stop.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		score.setVisibility(View.VISIBLE);
		start.setEnabled(true);
		livesTextView.setVisibility(View.INVISIBLE);
		start.setAlpha(1.0f);
		stop.setEnabled(false);
	}

	/**
	 * Forward ticker. Each call posts one Runnable after timeDelay, and that Runnable calls
	 * progress() again after stepping, so the loop runs by reposting. The first call of a round
	 * (flag false) draws the range through checkRandom. Later calls skip the draw because the tick
	 * sets flag before calling back.
	 */
	public void progress(){
		if(flag==false)
			checkRandom();
		runnable1=new Runnable() {
			@Override
			public void run() {
				// Steps only while below max and not paused. A paused tick falls through without
				// reposting, which ends the chain until a resume calls progress() or reposts
				// runnable1.
				if(ps<max && progressFlag1==false){
					ps++;
					progressBar.setProgress(ps);
					progressText.setText("Progress: "+ps);
					flag=true;
					progress();
				}
				if(ps==max-1){
					doubleDialog=true;
				}
				// Reaching max ends the round as a loss. flag is cleared so the extra tick already
				// posted above finds it false and schedules no second game over. Example with max
				// 250: the step from 249 to 250 posts one more tick and schedules gameOver2 in 500
				// ms. That tick sees 250 with flag false and does nothing.
				if(ps==max && flag==true){
					flag=false;
					stop.setEnabled(false);
					start.setEnabled(false);
					start.setAlpha(0.5f);
					stop.setAlpha(0.5f);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							gameOver2();
						}
					}, 500);
				}
			}
		};
		handler1.postDelayed(runnable1,timeDelay);
	}

	/**
	 * Mirror of progress() that counts down to 0 using flag2, progressFlag2 and handler2. Each
	 * downward step clears doubleDialog, so it stays set only at the value 1.
	 */
	public void inverseProgress(){
		if(flag2==false)
			checkRandom();
		runnable2=new Runnable() {
			@Override
			public void run() {
				if(ps>0 && progressFlag2==false){
					ps--;
					doubleDialog=false;
					progressBar.setProgress(ps);
					progressText.setText("Progress: "+ps);
					flag2=true;
					inverseProgress();
				}if(ps==1){
					doubleDialog=true;
				}
				if(ps==0 && flag2==true){
					flag2=false;
					stop.setEnabled(false);
					start.setEnabled(false);
					start.setAlpha(0.5f);
					stop.setAlpha(0.5f);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							gameOver2();
						}
					}, 500);
				}
			}
		};
		handler2.postDelayed(runnable2,timeDelay);

	}

	/**
	 * Focus loss pauses the ticker for the current direction (easy always counts up) and sets pf.
	 * Focus regain resumes only if a round is running and no dialog is open. Before ticking
	 * restarts, the count moves two steps back toward its start. Pausing does not clear flag or
	 * flag2, so the existing target is kept. Example: paused at 140 going up, the count resumes
	 * from 138 and the next tick shows 139.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!hasFocus) {
			Log.e("AAAA  ","hasFocus "+hasFocus);
			if(easy){
				progressFlag1=true;
			}
			if(hard || medium){
				if(str[strNo].equalsIgnoreCase("forward")) {
					progressFlag1=true;
				}
				else if(str[strNo].equalsIgnoreCase("inverse")){
					progressFlag2=true;
				}
			}
			pf=true;

		}else if (pf  && stopFlag==false && !isDialogOpen) {
			pf = false;
			if(easy){
				progressFlag1=false;
				ps-=2;
				progress();
			}
			else  if(hard || medium){

				if(str[strNo].equalsIgnoreCase("forward")) {
					progressFlag1=false;
					ps-=2;
					progress();
				}
				else if(str[strNo].equalsIgnoreCase("inverse")){
					progressFlag2=false;
					ps+=2;
					inverseProgress();
				}
			}
		}
	}

	/**
	 * Same resume path as focus regain. pf makes it run once, whichever of the two callbacks comes
	 * first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ads_bannerAndNativeBanner.adsOnResume();
		if(pf==true  && stopFlag==false && isDialogOpen==false){
			pf=false;
			if(easy){
				progressFlag1=false;
				ps-=2;
				progress();
			}
			else  if(hard || medium){

				if(str[strNo].equalsIgnoreCase("forward")) {
					progressFlag1=false;
					ps-=2;
					progress();
				}
				else if(str[strNo].equalsIgnoreCase("inverse")){
					progressFlag2=false;
					ps+=2;
					inverseProgress();
				}
			}
		}
	}

	/**
	 * Stops the level-up sound if it is playing. It then pauses the active ticker and sets pf
	 * exactly as a focus loss does.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ads_bannerAndNativeBanner.adsOnPause();
		if(level_unlocked_music!=null){
			if(level_unlocked_music.isPlaying()){
				level_unlocked_music.stop();
			}
		}
		if(easy){
			progressFlag1=true;
		}
		if(hard || medium){
			if(str[strNo].equalsIgnoreCase("forward")) {
				progressFlag1=true;
			}
			else if(str[strNo].equalsIgnoreCase("inverse")){
				progressFlag2=true;
			}
		}
		pf=true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ads_bannerAndNativeBanner.adsOnDestroy();
		// Removes the latest posted tick of each ticker.
		handler1.removeCallbacks(runnable1);
		handler2.removeCallbacks(runnable2);
		Log.e("onDestroy*****","*********");

	}

	/**
	 * Pauses the active ticker and asks for confirmation. Yes stores add as the category's high
	 * score when it beats the stored value, logs the round as incomplete and reopens GameTutorial
	 * with the same extras. No reposts the existing Runnable, so play continues from the same
	 * count and target without the two-step rewind used on resume.
	 */
	@Override
	public void onBackPressed() {
		isDialogOpen=true;
		final Bundle bundle = getIntent().getExtras();

		if(easy){
			progressFlag1=true;
		}
		if(hard || medium){
			if(str[strNo].equalsIgnoreCase("forward")) {
				progressFlag1=true;
			}
			else if(str[strNo].equalsIgnoreCase("inverse")){
				progressFlag2=true;
			}
		}
		// With flag cleared, a progress() call made before any tick would redraw the range. The No
		// path posts runnable1 directly, and that tick sets flag again before it calls progress().
		flag=false;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.custom_alert_dialog);
		TextView yes = (TextView) dialog.findViewById(R.id.btnYes);
		TextView no = (TextView) dialog.findViewById(R.id.btnCancel);
		dialog.findViewById(R.id.relYes).setBackgroundResource(CommonData.getBackground(position));
		dialog.findViewById(R.id.relCancel).setBackgroundResource(CommonData.getBackground(position));

		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// High scores are stored under the Category string and default to 0 when none is
				// saved.
				if(sharedPreferences.getInt(bundle.getString("Category"), 0) <add) {

					editor.putInt(bundle.getString("Category"), add);
					editor.commit();
					highScore=add;
				}
				else {
					highScore=sharedPreferences.getInt(bundle.getString("Category"), 0);
				}
				finish();
				Intent intent = new Intent(Speed7Activity.this,GameTutorial.class) ;
				intent.putExtras(getIntent().getExtras());
				startActivity(intent);
				dialog.cancel();

				MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
			}
		}) ;

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isDialogOpen=false;
				pf=false;
				// Ticking resumes only if a round was running. If Back was pressed before Start or
				// after Stop, nothing is reposted.
				if(easy && stopFlag==false){
					progressFlag1=false;
					handler1.post(runnable1);
				}
				else if((hard || medium) && stopFlag==false){
					if(str[strNo].equalsIgnoreCase("forward")) {
						progressFlag1=false;
						handler1.post(runnable1);
					}
					else if(str[strNo].equalsIgnoreCase("inverse")){
						progressFlag2=false;
						handler2.post(runnable2);
					}
				}
				dialog.cancel();}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		// When doubleDialog is set, no dialog is shown, while the pause flags and isDialogOpen set
		// above stay in effect.
		if(!doubleDialog) {
			dialog.show();
		}
	}
	/**
	 * Dispatches to the range drawer for the current difficulty. With no difficulty flag set
	 * nothing is drawn, and ps, max and the targets keep their old values.
	 */
	public void checkRandom(){
		if(easy)
			getRandomNumberEasy();
		else if(medium)
			getRandomNumberMedium();
		else if(hard)
			getRandomNumberHard();
	}

	public void start(){
		stopFlag=false;
		pf=false;
		ScaleAnimation anim =  new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(100);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setFillAfter(true);
		start.startAnimation(anim);

		Random rand = new Random();
		 // nextInt(5) + 1 gives 1 to 5, so index 0 is never picked: 2 and 4 count up, and 1, 3 and
		 // 5 count down.
		 strNo=rand.nextInt(str.length - 1) + 1;

		if(hard || medium) {
			if(str[strNo].equalsIgnoreCase("forward")) {
				progressFlag1=false;
				progress();
				// The Stop At text is set after progress() because the target is drawn inside it,
				// through checkRandom.
				stopAtText.setText("Stop At: "+stopNo);
			}
			else if(str[strNo].equalsIgnoreCase("inverse")){
				progressFlag2=false;
				inverseProgress();
				stopAtText.setText("Stop At: "+stopNo1);
			}
		}
		else{
			progressFlag1=false;
			progress();
			stopAtText.setText("Stop At: "+stopNo);
		}
		stop.setEnabled(true);
		start.setEnabled(false);
		start.setAlpha(0.5f);
		stop.setAlpha(1.0f);
	}

	/**
	 * Ends the round by cancelling both tickers, raising both pause gates and clearing flag and
	 * flag2, so the next start() draws a new range. An exact match scores and re-draws the
	 * difficulty. Anything else schedules gameOver2 after 500 ms.
	 */
	public void stop(){
		stopFlag=true;
		// pf is set, but with stopFlag true neither resume path acts on it.
		pf=true;
		ScaleAnimation anim =  new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(100);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setFillAfter(true);
		stop.startAnimation(anim);
		handler1.removeCallbacks(runnable1);
		handler2.removeCallbacks(runnable2);
		progressFlag1=true;
		progressFlag2=true;
		flag=false;flag2=false;
		stop.setEnabled(false);
		start.setEnabled(true);
		stop.setAlpha(0.5f);
		start.setAlpha(1.0f);
		if(ps==stopNo || ps==stopNo1) {
			add+=10;
			score.setText(""+add);
			ArrayList<String> a=new ArrayList<String>();
			a.add("easy");
			a.add("medium");
			a.add("hard");
			// Shuffling the three names and taking index 1 picks a level uniformly, regardless of
			// the current one, so a level can repeat.
			Collections.shuffle(a);
			// The flags checkRandom reads follow the re-drawn level.
			level=a.get(1);
			easy=level.equals("easy"); medium=level.equals("medium"); hard=level.equals("hard");
			Log.e("mode is - ",level+"");
		}
		else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gameOver2();
				}
			}, 500);
		}
	}

	/**
	 * Medium uses the range 250 to 500 with a step every 250 ms. Counting up starts 10 below n,
	 * with a target 9 to 29 steps above the start. Counting down starts 10 above n, with a target
	 * from n-50 to n that is never below min.
	 */
	private void getRandomNumberMedium() {
		max=500;
		min=250;
		timeDelay=250;
		if(str[strNo].equalsIgnoreCase("forward")) {
			n=abs(new Random().nextInt((max-min)+1)+min);
			ps=abs(n-10);
			progressBar.setMax(max);
			// start the search from the current progress so a stop point below max always exists
			int temp=ps;
			// This local hides the static stopNo1, so the forward branch sets only stopNo and the
			// static stopNo1 keeps its last value.
			int stopNo1;
			// Draws from [temp, max] and retries until the value lies 10 to 30 above temp.
			// Example: n = 300 gives ps = 290, so draws come from 290..500. A draw such as 312 is
			// kept, and stopNo becomes 311.
			while(true){
				stopNo1=new Random().nextInt(abs(max-temp+1))+temp;
				if(stopNo1>=temp+10 && stopNo1<=temp+30){
					break;
				}
			}
			stopNo=stopNo1-1;

		}
		else if(str[strNo].equalsIgnoreCase("inverse")) {
			n=abs(new Random().nextInt((max-min)+1)+min);
			// The start can reach 510, above the bar's max of 500. The text shows the real count
			// while the bar stays full until the count drops below max.
			ps=abs(n+10);
			progressBar.setMax(max);
			// Draws from min to n+49 and keeps values from n-50 to n. Example: n = 260 gives ps =
			// 270, with draws from 250..309 and only 250..260 kept, at least 10 steps down. No one
			// is subtracted in this direction.
			while(true){
				stopNo1=new Random().nextInt(abs(n+50-min))+min;
				if(stopNo1<=n && stopNo1>=n-50){
					break;
				}
			}
		}
	}

	/**
	 * Hard uses the range 500 to 1000 with a step every 100 ms. Counting up gives a target 9 to 99
	 * steps above a start 10 below n. Counting down starts 10 above n and targets n-80 to n, never
	 * below 500.
	 */
	private void getRandomNumberHard( ) {
		max=1000;
		min=500;
		timeDelay=100;
		if(str[strNo].equalsIgnoreCase("forward")) {
			n=abs(new Random().nextInt((max-min)+1)+min);
			ps=abs(n-10);
			progressBar.setMax(max);
			// Example: n = 700 gives ps = 690. Draws come from 690..1000, one in 700..790 is kept,
			// and it is then lowered by one.
			while(true){
				stopNo=new Random().nextInt(abs(max-ps+1))+ps;
				if(stopNo>=ps+10 && stopNo<=ps+100){
					break;
				}
			}
			stopNo=stopNo-1;
		}
		else if(str[strNo].equalsIgnoreCase("inverse")) {
			n=abs(new Random().nextInt((max-min)+1)+min);
			ps=abs(n+10);
			progressBar.setMax(max);
			while(true){
				// Draws from 500 to n+19 and keeps values from n-80 to n. Example: n = 520 gives
				// ps = 530, and only draws in 500..520 are kept.
				stopNo1=new Random().nextInt(abs(n+20-min))+min;
				if(stopNo1<=n && stopNo1>=n-80){
					break;
				}
			}
		}
	}

	/**
	 * Easy uses the range 100 to 250 with a step every 300 ms and always counts up, without
	 * reading str. Example: n = 150 gives ps = 140. A kept draw of 160 makes stopNo 159, which
	 * arrives 19 ticks, about 5.7 s, after Start.
	 */
	private void getRandomNumberEasy() {
		max=250;
		min=100;
		n=abs(new Random().nextInt((max-min)+1)+min);
		ps=abs(n-10);

		timeDelay=300;
		progressBar.setMax(max);
		while(true){
			stopNo=new Random().nextInt(abs(max-ps+1))+ps;
			if(stopNo>=ps+10 && stopNo<=ps+30){
				break;
			}
		}
		stopNo=stopNo-1;

	}

	/**
	 * Ends a round. It marks a dialog as open so no resume path restarts ticking, cancels both
	 * tickers, and stores add as the category's high score if add is higher. It then builds the
	 * results dialog and launches GameScoreActivity with the current score and the stored high
	 * score.
	 */
	public void gameOver2(){
		doubleDialog=false;
		isDialogOpen=true;

		handler1.removeCallbacks(runnable1);
		handler2.removeCallbacks(runnable2);
		start.setEnabled(false);
		stop.setEnabled(false);
		final Bundle bundle = getIntent().getExtras();

		final TypedArray easyDrawableResArray = getResources().obtainTypedArray(R.array.easylocks);
		Integer[] easyResIds = new Integer[easyDrawableResArray.length()];
		for ( int i = 0; i < easyResIds.length; i++ ) {
			easyResIds[ i ] = easyDrawableResArray.getInteger( i, 0 );
		}
		easyDrawableResArray.recycle();
		for ( int i = 0; i < easyResIds.length; i++ ) {
			Log.v( "%%%%", "EasyLock id " + i + " is " + easyResIds [ i ] );
		}

		// The lock tables are read as plain integers. mediumResIds[position] is the reference for
		// the emoji tiers below, so position must be a valid index into mediumlocks.
		final TypedArray mediumDrawableResArray = getResources().obtainTypedArray(R.array.mediumlocks);
		Integer[] mediumResIds = new Integer[mediumDrawableResArray.length()];
		for ( int i = 0; i < mediumResIds.length; i++ ) {
			mediumResIds[ i ] = mediumDrawableResArray.getInteger( i, 0 );
		}
		mediumDrawableResArray.recycle();
		for ( int i = 0; i < mediumResIds.length; i++ ) {
			Log.v( "%%%%", "MediumLock id " + i + " is " + mediumResIds [ i ] );
		}

		sharedPreferences.getInt(bundle.getString("Category"), 0);
		if(sharedPreferences.getInt(bundle.getString("Category"), 0) <add) {

			editor.putInt(bundle.getString("Category"), add);
			editor.commit();
			highScore=add;
		}
		else {
			highScore=sharedPreferences.getInt(bundle.getString("Category"), 0);
		}
		flag=false;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		String checkLang = Locale.getDefault().getLanguage().toString();
		Log.e("Lang",checkLang);
		// Any default language code that contains "en" gets the first layout. All others get the
		// alternative one.
		if(checkLang.contains("en")){
			dialog.setContentView(R.layout.custom_dialog_gameover);
		}else{
			dialog.setContentView(R.layout.custom_dialog_gameover22);
		}
		TextView score = (TextView) dialog.findViewById(R.id.txtScore);
		TextView highScore = (TextView) dialog.findViewById(R.id.txtHighScore);
		TextView home = (TextView) dialog.findViewById(R.id.btnHome);
		TextView back = (TextView) dialog.findViewById(R.id.btnBack);
		TextView playAgain = (TextView) dialog.findViewById(R.id.btnPlayAgain);

		FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
		fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));
		dialog.findViewById(R.id.relHome).setBackgroundResource(CommonData.getBackground(position));
		dialog.findViewById(R.id.relBack).setBackgroundResource(CommonData.getBackground(position));
		dialog.findViewById(R.id.relPlayAgain).setBackgroundResource(CommonData.getBackground(position));
		if(lives<=0) {
			score.setText(getResources().getString(R.string.score_dialog)+add);
			highScore.setText(getResources().getString(R.string.highScoretext)+ this.highScore);

		}
		else{
			score.setText(getResources().getString(R.string.score_dialog)+ add);
			highScore.setText(getResources().getString(R.string.highScoretext)+ this.highScore);
		}
		Integer imgId;

		// Tiers compare add with percentages of mediumResIds[position] using integer division. If
		// that value were 200 and the poor percentage 30, scores below 60 would count as poor.
		// Each tier picks a random emoji from its own array and prepares its own sound.
		if (add < mediumResIds[position ] * getResources().getInteger(R.integer.poor) / 100) {
			TypedArray imgIdArray = getResources().obtainTypedArray(R.array.poor_emoji);
			Integer[] imgIdArr = new Integer[imgIdArray.length()];
			for ( int i = 0; i < imgIdArr.length; i++ ) {
				imgIdArr[ i ] = imgIdArray.getResourceId( i, 0 );
			}
			imgIdArray.recycle();
			imgId = imgIdArr[ new Random().nextInt( imgIdArr.length ) ];
			gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
			gameover_music.setVolume(100, 100);
		} else if (add < mediumResIds[position ] * getResources().getInteger(R.integer.good) / 100) {
			TypedArray imgIdArray = getResources().obtainTypedArray(R.array.good_emoji);
			Integer[] imgIdArr = new Integer[imgIdArray.length()];
			for ( int i = 0; i < imgIdArr.length; i++ ) {
				imgIdArr[ i ] = imgIdArray.getResourceId( i, 0 );
			}
			imgIdArray.recycle();
			imgId = imgIdArr[ new Random().nextInt( imgIdArr.length ) ];
			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);
		} else if (add < mediumResIds[position ] * getResources().getInteger(R.integer.better) / 100) {
			TypedArray imgIdArray = getResources().obtainTypedArray(R.array.better_emoji);
			Integer[] imgIdArr = new Integer[imgIdArray.length()];
			for ( int i = 0; i < imgIdArr.length; i++ ) {
				imgIdArr[ i ] = imgIdArray.getResourceId( i, 0 );
			}
			imgIdArray.recycle();
			imgId = imgIdArr[ new Random().nextInt( imgIdArr.length ) ];
			gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
			gameover_music.setVolume(100, 100);
		} else {
			TypedArray imgIdArray = getResources().obtainTypedArray(R.array.best_emoji);
			Integer[] imgIdArr = new Integer[imgIdArray.length()];
			for ( int i = 0; i < imgIdArr.length; i++ ) {
				imgIdArr[ i ] = imgIdArray.getResourceId( i, 0 );
			}
			imgIdArray.recycle();
			imgId = imgIdArr[ new Random().nextInt( imgIdArr.length ) ];
			gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
			gameover_music.setVolume(100, 100);
		}
		((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgId);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(Speed7Activity.this,GameTutorial.class) ;
				intent.putExtras(getIntent().getExtras());
				startActivity(intent);
				dialog.cancel();
			}
		}) ;
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();
			}
		});
		playAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the screen with stopFlag set, so nothing ticks until Start is pressed.
				// add is kept because init() does not clear it.
				stopFlag=true;
				init();
				dialog.cancel();
			}
		}) ;

		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		gameover_music.start();
		Intent in = new Intent(this,GameScoreActivity.class);
		Log.e("GameScore","Score "+add);
		in.putExtra("currentscore",add);
		// This read happens after the commit above, so it already holds any new high score.
		in.putExtra("highscore",sharedPreferences.getInt(bundle.getString("Category"), 0));
		startActivity(in);
	}
	/**
	 * Builds a personalized request unless the googleads_consent_np preference is true. In that
	 * case the npa extra is attached through the AdMob adapter. A check of 1 goes on to
	 * Req_AdmobNative.
	 */
	void Req_Admob(int check){
		if(sharedPreferences.getBoolean("googleads_consent_np", false) == false) {
			adRequest = new  AdRequest.Builder().build();
			Log.e("AAAAAAAA","ADS********************_P");
		}else{
			// user asked for non-personalized ads
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			Log.e("AAAAAAAA","ADS********************NON_P");
			adRequest = new  AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras)
					.build();
		}

		if(check==1) {
			Req_AdmobNative();
		}
	}
	void Req_AdmobNative(){
	}



}
