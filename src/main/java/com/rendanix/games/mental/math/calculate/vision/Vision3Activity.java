/*
 * Runs one timed round of a grid game in which the player looks for one cell whose colour differs
 * from the rest. onCreate reads the "level" and "Category" extras, picks a row of the static
 * noOfSquare and differences tables, and passes the cell count, a random odd-cell index, the
 * colour range and the difference to Vision3Adapter. A CountDownTimer drives the on-screen clock;
 * onResume, onPause and onWindowFocusChanged start and stop it, guarded by the static timerRunning
 * and IsDialogOpen flags. When time runs out, gameOver saves a new high score under the Category
 * key, builds a result dialog and starts GameScoreActivity. Most game state is static and outlives
 * the activity, so every exit path resets it before finishing.
 */
package com.rendanix.games.mental.math.calculate.vision;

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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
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

import java.util.Locale;
import java.util.Random;

public class Vision3Activity extends Activity {
private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
/**
 * Name of the private SharedPreferences file; per-category high scores are stored in it under the
 * string value of the "Category" extra.
 */
private final String pref = "MyPref";




public String level;
/**
 * l picks the row of noOfSquare and differences (0 for easy, 1 for medium, 2 for hard) and s picks
 * the column; onCreate sets s to 0, and every exit path resets l, s and d to 0.
 */
public static int l=0;
public static int s=0;
public static int d=0;
/**
 * Static, so it outlives the activity instance; onCreate and each dialog button reset it to 0, and
 * gameOver and onBackPressed compare it with the stored high score.
 */
public static int score=0;
/**
 * Extras of the launching intent, kept so gameOver and onBackPressed can read the "Category" key
 * used as the high-score preference name.
 */
public static Bundle bundle;
/**
 * Rows are difficulty and columns are stage; each value is a square number of cells, so column 0
 * gives 16, 36 and 64, which match the 4, 6 and 8 grid columns set in onCreate.
 */
public static int[][] noOfSquare=new int[3][3];
/**
 * Colour difference per difficulty and stage; values shrink along each row, and onCreate reads
 * only column 0 (30, 20 or 15).
 */
public static int[][] differences=new int[3][6];
/**
 * Set to 255 minus difference, for example 255 - 30 = 225 on easy, and handed to the adapter
 * together with difference.
 */
public int range;
public static int itemCount;
public int difference;
public GridView gridView;
public static TextView countdownText;
public static TextView ScoreText;
public ImageView backbtn;
Activity activity;
public static int stage =0;
public static boolean isDailogShown = false;
private SharedPreferences sharedPreferences;
private SharedPreferences.Editor editor1;
/**
 * Remaining clock time in milliseconds; each tick overwrites it, so a timer recreated after a
 * pause resumes from what is left, and onCreate puts it back to 11000 for a new round.
 */
public static long timeLeftInMillisceonds = 11000; 
public static CountDownTimer countDownTimer;
/**
 * Set by startTimer and cleared by stopTimer; the lifecycle callbacks check it so that two timers
 * never run at once.
 */
static boolean timerRunning;
/**
 * Set when the clock runs out; gameOver then replaces the dialog heading with the time_up string.
 */
public static boolean timeUp=false;
/**
 * True while a game-over result or the quit dialog is active; onResume and onWindowFocusChanged
 * will not restart the timer while it is set.
 */
public static boolean IsDialogOpen=false;
/**
 * onBackPressed opens its quit dialog only while this is false; gameOver clears it.
 */
public static boolean doubleDialog=false;
private MediaPlayer gameover_music,timeup_music,level_unlocked_music;
/**
 * Index of the odd cell, drawn in onCreate from 0 to itemCount - 1.
 */
int Location;
/**
 * Numeric form of the "Category" extra; it indexes the mediumlocks array in gameOver and selects
 * the dialog button backgrounds.
 */
private int position;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // These statics keep their values from any earlier instance, so they are cleared before a
        // new round starts.
        isDailogShown = false;
        timeUp=false;
        // A window feature must be requested before content is added, which is why this comes
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vision3);
        
        ScoreText=(TextView) findViewById(R.id.txtScore);
        ScoreText.setText("0");
        countdownText = (TextView) findViewById(R.id.txtTimer);
        sharedPreferences = this.getSharedPreferences(pref,Context.MODE_PRIVATE);
        editor1 = sharedPreferences.edit();
        activity = this; 
        score=0;
        IsDialogOpen=false;
        // Stored statically because the dialog button listeners and gameOver read it later.
        bundle = getIntent().getExtras();
        backbtn  = (ImageView) findViewById(R.id.imgBack);
        backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
       
        // Both tables are refilled on every create; only the [l][0] entries are read below.
        noOfSquare[0][0]=16;
        noOfSquare[0][1]=25;
        noOfSquare[0][2]=36;
        noOfSquare[1][0]=36;
        noOfSquare[1][1]=49;
        noOfSquare[1][2]=64;
        noOfSquare[2][0]=64;
        noOfSquare[2][1]=81;
        noOfSquare[2][2]=100;
        
        
        differences[0][0]=30;
        differences[0][1]=25;
        differences[0][2]=20;
        differences[0][3]=15;
        differences[0][4]=13;
        differences[0][5]=10;
        
        differences[1][0]=20;
        differences[1][1]=18;
        differences[1][2]=15;
        differences[1][3]=13;
        differences[1][4]=11;
        differences[1][5]=9;
        
        differences[2][0]=15;
        differences[2][1]=13;
        differences[2][2]=10;
        differences[2][3]=9;
        differences[2][4]=8;
        differences[2][5]=7;
        
        
       
        // level must be "easy", "medium" or "hard"; any other non-null value skips all three
        // branches, so l keeps its old static value and range and difference stay 0.
        level = getIntent().getStringExtra("level");
        // The "Category" extra must hold a decimal integer string; otherwise parseInt throws
        // NumberFormatException and the activity fails to start.
        position = Integer.parseInt(getIntent().getStringExtra("Category"));
        Log.e("Level", level);
        // Only the extra-large and large screen buckets get bigger text, back button and ad area;
        // other sizes keep the layout file's values.
        int screensize = getApplicationContext().getResources()
				.getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screensize) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			((TextView) findViewById(R.id.txtTimer)).setTextSize(45);
			((TextView) findViewById(R.id.lblScore)).setTextSize(30);
			((TextView) findViewById(R.id.txtScore)).setTextSize(40);
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, this.getResources()
							.getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, this.getResources()
							.getDisplayMetrics());
			RelativeLayout.LayoutParams MarginLayOutParameters = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			MarginLayOutParameters.setMargins(0, 0, 0, 60);
			RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							160, getResources().getDisplayMetrics()));
			// The ad area is pinned to the bottom of the screen, 160dp high on extra-large screens
			// and 115dp on large ones.
			rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			findViewById(R.id.adds).setLayoutParams(rlParams);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			((TextView) findViewById(R.id.txtTimer)).setTextSize(35);
			((TextView) findViewById(R.id.lblScore)).setTextSize(25);
			((TextView) findViewById(R.id.txtScore)).setTextSize(35);
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources()
							.getDisplayMetrics());
			((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, this.getResources()
							.getDisplayMetrics());
			RelativeLayout.LayoutParams MarginLayOutParameters1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			MarginLayOutParameters1.setMargins(0, 0, 0, 45);
			RelativeLayout.LayoutParams rlParams1 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
							115, getResources().getDisplayMetrics()));
			rlParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			findViewById(R.id.adds).setLayoutParams(rlParams1);

			break;
		}
        
        gridView = (GridView)findViewById(R.id.gridview);
        // Restores the full 11-second round even if an earlier instance left a partly used value
        // in this static.
        timeLeftInMillisceonds = 11000;
        if(level.equals("easy"))
        {
        	l=0;
        	s=0;
        	d=0;
        	
        	// Easy example: differences[0][0] is 30, so difference is 30, range is 225, and the
        	// grid gets 4 columns.
        	range=255-differences[l][s];
        	difference=differences[l][s];
        	gridView.setNumColumns(4);
        	Log.e("range and difference",range+" "+difference);
        	Log.e("Number of row column",String.valueOf(gridView.getNumColumns()));
        }
        if(level.equals("medium"))
        {
        	l=1;
        	s=0;
        	d=0;
        	range=255-differences[l][s];
        	difference=differences[l][s];
        	gridView.setNumColumns(6);
        	Log.e("range and difference",range+" "+difference);
        	Log.e("Number of row column",String.valueOf(gridView.getNumColumns()));
        }
        if(level.equals("hard"))
        {
        	l=2;
        	s=0;
        	d=0;
        	range=255-differences[l][s];
        	difference=differences[l][s];
        	gridView.setNumColumns(8);
        	Log.e("range and difference",range+" "+difference);
        	Log.e("Number of row column",String.valueOf(gridView.getNumColumns()));
        }
        // With s at 0 this yields 16, 36 or 64 cells, which with 4, 6 or 8 columns fills a 4x4,
        // 6x6 or 8x8 grid.
        itemCount=noOfSquare[l][s];
        Log.e("itemcount",String.valueOf(itemCount));
        // nextInt is exclusive of its bound, so for easy Location falls between 0 and 15.
        Location=new Random().nextInt(itemCount);
        Log.e("Location",String.valueOf(Location));
       
  
            gridView.setAdapter(new Vision3Adapter(this,getApplicationContext(),gridView,Location,level,range,difference,position));
       
       
        // Fonts are swapped by walking the content view, so it has to run after setContentView and
        // after the adapter is set.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        
        
        // The completion callback is empty, and the banner and native ads are requested right away
        // without waiting for it.
        MobileAds.initialize(Vision3Activity.this, new OnInitializationCompleteListener() {
	  	      @Override
	  	      public void onInitializationComplete(InitializationStatus initializationStatus) {
	  	      }
	  	    });
        LinearLayout adcontainer = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adcontainer,
                fl_adplaceholder);
    }

	private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
   

	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
    /**
     * Builds a fresh CountDownTimer from the stored remaining time with a 500 ms tick, so each
     * tick saves the new remaining time and redraws the clock.
     */
    private void startTimer() {   
	      countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {   
	    	  @Override
	    	  public void onTick(long millisUntilFinished) {
	    	       
	    	        timeLeftInMillisceonds = millisUntilFinished;
	    	        updateTimer();
	    	        // A tick with under one second left is formatted as "0:00", so gameOver can
	    	        // run from here before onFinish fires.
	    	        if(countdownText.getText().toString().equals("0:00"))
	    	        {
	    	        	timeUp=true;
	    	        	gameOver();
	    	        }
	    	   }  
	    	  
	    	   @Override
	    	   public void onFinish() {   
	    		   // The last tick may have shown a non-zero value, so onFinish writes "0:00"
	    		   // itself before ending the game.
	    		   timeUp=true;
	    		   countdownText.setText("0:00");
	    		   gameOver();
	    	   }
	      }.start();   
        timerRunning = true;   
	    }   
   
	    /**
	     * startTimer must have run at least once before this is called, because countDownTimer is
	     * only assigned there.
	     */
	    public void stopTimer() {  
	      countDownTimer.cancel();  
	      timerRunning = false;  
	    }  
   
    
	    /**
	     * Formats the remaining time as minutes:seconds; for example q = 7400 gives 0 minutes and
	     * 7400 % 60000 / 1000 = 7 seconds, shown as "0:07".
	     */
	    private void updateTimer() {   
	      long q = timeLeftInMillisceonds;   
	      int minutes = (int) q / 60000;   
	      int seconds = (int) q % 60000 / 1000;   
	      // in the last second the grid no longer accepts taps
	      if(q<=1001)
	      {
	    	  	boolean en=gridView.isEnabled();
	    	  	gridView.setEnabled(false);
	    	  	gridView.setClickable(false);
	    	  	gridView.setOnItemClickListener(null);
	      }
	      
	      String timeLeftText;   
	      timeLeftText = "" + minutes;   
	      timeLeftText += ":";   
	 
	      // Pads single-digit seconds so that 7 becomes "07" and the text matches the "0:00" check
	      // in onTick.
	      if (seconds < 10) {
	    	  
	    	  timeLeftText += "0";   
	      }
	      timeLeftText += seconds;   
	      countdownText.setText("" + timeLeftText); 
	    }   
	    
		    /**
		     * Together with onPause this pauses the clock while the activity is hidden and resumes
		     * it from the remaining time, unless a dialog is open.
		     */
		    @Override
	    protected void onResume()
	    {
	            super.onResume();
	            ads_bannerAndNativeBanner.adsOnResume();
	            if(!timerRunning && !IsDialogOpen)
	        	startTimer();	      	
	    }

	    @Override
	    protected void onPause()
	    {
	            super.onPause();
	            ads_bannerAndNativeBanner.adsOnPause();
	            if(timerRunning)
	            {
	            	stopTimer();   
	            }
	    }
	    
	    @Override
	    protected void onDestroy()
	    {	
		 // The game-over player exists only after gameOver has run, hence the null check before
		 // release.
		 super.onDestroy();
		 ads_bannerAndNativeBanner.adsOnDestroy();
		 if (gameover_music != null) {
			 gameover_music.release();
			 gameover_music = null;
		 }
	    	
		       
	    }
	    
	    /**
	     * The steps run in this order: stop the clock, read the lock threshold arrays, store a
	     * higher score, build the result dialog, choose an emoji and sound by score tier, wire the
	     * buttons, play the sound, open GameScoreActivity, and finally mark a dialog as open so
	     * nothing restarts the timer.
	     */
	    public void gameOver() {
	    	
	    	  doubleDialog=false;
	          stopTimer();
	          
	          Integer[] easy;
	          TypedArray arr;
	          arr = getResources().obtainTypedArray(R.array.easylocks);
	          int lenn = arr.length();
	          easy = new Integer[lenn];
	          for(int i = 0; i < lenn; i++)
	             easy[i] = arr.getInteger(i, 0);
	          arr.recycle();
	          for(int i = 0; i < lenn; i++)
	             Log.v("%%%%", "EasyLock id " + i + " is " + easy[i]);
	          
	          Integer[] medium;
	          TypedArray medarr;
	          // Integer thresholds indexed by position; position must be smaller than this array's
	          // length, or the tier checks below throw.
	          medarr = getResources().obtainTypedArray(R.array.mediumlocks);
	          int lennn = medarr.length();
	          medium = new Integer[lennn];
	          for(int i = 0; i < lennn; i++)
	             medium[i] = medarr.getInteger(i, 0);
	          medarr.recycle();
	          for(int i = 0; i < lennn; i++)
	             Log.v("%%%%", "MediumLock id " + i + " is " + medium[i]);
	          
	          
	          sharedPreferences.getInt(bundle.getString("Category"), 0);
	          // The stored value is replaced only when the score is strictly higher; an equal
	          // score is not rewritten.
	          if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
	              editor1.putInt(bundle.getString("Category"), score);
	              editor1.commit();
	          }
	          final Dialog dialog = new Dialog(this);
	          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	          dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	          String Lang=Locale.getDefault().getLanguage().toString();
	          Log.e("Lang",Lang);
	          // Any default language code containing "en" gets the first layout; all others get
	          // the alternate layout.
	          if (Lang.contains("en")) {
	        	  dialog.setContentView(R.layout.custom_dialog_gameover);
	          } else {
	        	  dialog.setContentView(R.layout.custom_dialog_gameover22);
	          }
	          ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
	          ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
	          Log.e("txtScore text",((TextView)dialog.findViewById(R.id.txtScore)).getText().toString());
	          dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
	          dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
	          dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));
	          FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
	          fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

	          if(timeUp)      
	          {
	          ((TextView)dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
	          }
	           Integer imgResId=null;
	           
	         
	              // Tiers are checked from lowest to highest with integer percentages of
	              // medium[position]; if that entry were 40 and the poor value 25, the cut-off
	              // would be 40 * 25 / 100 = 10, so a score of 9 lands in the poor tier.
	              if (score < (medium[position] * getResources().getInteger(R.integer.poor)) / 100) {
	                  TypedArray poor;
	                  poor = (TypedArray) getResources().obtainTypedArray(R.array.poor_emoji);
	                  int len1 = poor.length();
	                  Integer[] checker1 = new Integer[len1];
	                  for (int i = 0; i < len1; i++)
	                      checker1[i] = poor.getResourceId(i, 0);
	                  poor.recycle();
	                  // One emoji is picked at random from the tier's array; nextInt throws if
	                  // that array is empty.
	                  int idx1 = new Random().nextInt(checker1.length);

	                  imgResId = checker1[idx1];

	                  gameover_music = MediaPlayer.create(Vision3Activity.this, R.raw.poor_gameover);
		   	              gameover_music.setVolume(100, 100);
	              } 
	             
	              
	              else if (score < (medium[position] * getResources().getInteger(R.integer.good)) / 100) {
	                  TypedArray good;
	                  good = (TypedArray) getResources().obtainTypedArray(R.array.good_emoji);
	                  int len2 = good.length();
	                  Integer[] checker2 = new Integer[len2];
	                  for (int i = 0; i < len2; i++)
	                      checker2[i] = good.getResourceId(i, 0);
	                  good.recycle();
	                  int idx1 = new Random().nextInt(checker2.length);

	                  imgResId = checker2[idx1];

	                  gameover_music = MediaPlayer.create(Vision3Activity.this, R.raw.medium_gameover);
		   	              gameover_music.setVolume(100, 100);
	              } 
	              
	              else if (score < (medium[position] * getResources().getInteger(R.integer.better)) / 100) {
	                  TypedArray better;
	                  better = (TypedArray) getResources().obtainTypedArray(R.array.better_emoji);
	                  int len2 = better.length();
	                  Integer[] checker2 = new Integer[len2];
	                  for (int i = 0; i < len2; i++)
	                      checker2[i] = better.getResourceId(i, 0);
	                  better.recycle();
	                  int idx1 = new Random().nextInt(checker2.length);

	                  imgResId = checker2[idx1];

	                  gameover_music = MediaPlayer.create(Vision3Activity.this, R.raw.medium_gameover);
		   	              gameover_music.setVolume(100, 100);
	              } 
	              
	              else {
	                  TypedArray best;
	                  best = (TypedArray) getResources().obtainTypedArray(R.array.best_emoji);
	                  int len3 = best.length();
	                  Integer[] checker3 = new Integer[len3];
	                  for (int i = 0; i < len3; i++)
	                      checker3[i] = best.getResourceId(i, 0);
	                  best.recycle();
	                  int idx1 = new Random().nextInt(checker3.length);
	                  imgResId = checker3[idx1];
		              
	                  gameover_music = MediaPlayer.create(Vision3Activity.this, R.raw.good_gameover);
		   	              gameover_music.setVolume(100, 100);
	              }
	       
		    		   		    	   
	      ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(imgResId);
	      // Home clears all static round state and just closes this activity.
	      dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	          	 dialog.cancel();
	          	 itemCount=0;
	          	 l=0;
	             s=0;
	             stage = 0;
	             score=0;
	             d=0;
	               Vision3Activity.this.finish();
	 
	           }
	       });

	      // Back clears the same state, then opens GameTutorial with the original extras.
	      dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	          	 dialog.cancel();
	          	 itemCount=0;
	          	 l=0;
	             s=0;
	             stage = 0;
	             score=0;
	             d=0;
	               Vision3Activity.this.finish();
	               Intent i = new Intent(Vision3Activity.this, GameTutorial.class);
	               i.putExtras(getIntent().getExtras());
	               startActivity(i);
	           }
	       });

	      // Play again relaunches this activity with the same extras, so the same level and
	      // Category are used again.
	      dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View view) {
	             
	               dialog.cancel();
	          	 itemCount=0;
	          	 l=0;
	             s=0;
	             stage = 0;
	             score=0;
	             d=0;
	               Vision3Activity.this.finish();
	               Intent i = new Intent(Vision3Activity.this, Vision3Activity.class);
	               i.putExtras(getIntent().getExtras());
	               Log.e("level",level);
	               startActivity(i);
	           }
	       });
	        // The dialog cannot be dismissed by back or an outside tap; only its three buttons
	        // close it.
	        dialog.setCancelable(false);
	       dialog.setCanceledOnTouchOutside(false);
	      
	    // Every tier branch above creates gameover_music, so it is set by this point.
	    gameover_music.start();
	       // The high score passed here is read after the save above, so it already includes this
	       // round's score if it was higher.
	       Intent in=new Intent(Vision3Activity.this,GameScoreActivity.class);
	       Log.e("GameScore",String.valueOf(score));
			in.putExtra("currentscore", score);
			in.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
			startActivity(in);
	     // Set last so that focus or resume events after the result screen do not start the timer
	     // again.
	     IsDialogOpen=true;
	     	      

	    }
	    
	    /**
	     * Losing focus, for example to another window, stops the clock; regaining it restarts the
	     * clock only when no timer is running and no dialog is open.
	     */
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
          
            if (!hasFocus)
            {
            	if(timerRunning) {
                    stopTimer();
            	}
            }
            else
            {
            	
	       	  if(!timerRunning)
	         	  {
	       		 if(!IsDialogOpen)
	       			startTimer();
	         	  }
            }
            
	     }
	    
	    /**
	     * Saves a higher score first, so quitting through this dialog still keeps the best result;
	     * stopTimer here needs a timer to have been created by startTimer earlier.
	     */
	    @Override
	    public void onBackPressed() {
			 if(!doubleDialog){
				 	// IsDialogOpen is already set here only when a game over has run.
				 	final boolean ended = IsDialogOpen;
				 	stopTimer();
		          if (sharedPreferences.getInt(bundle.getString("Category"), 0) < score) {
		              editor1.putInt(bundle.getString("Category"), score);
		              editor1.commit();
		          }

		          
		           

	            final Dialog dialog = new Dialog(this);
	            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	            dialog.setContentView(R.layout.custom_alert_dialog);
	            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
	            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));
	            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), this.getString(R.string.font_style));
	            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

	            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
	                 @Override
	                 public void onClick(View view) {
	                   
	                     dialog.cancel();
	                     
	                     itemCount=0;
		                 l=0;
		                 s=0;
		                 d=0;
	                     stage = 0;
	                     score=0;
	                     Vision3Activity.this.finish();
	                     Intent i = new Intent(Vision3Activity.this, GameTutorial.class);
	                     i.putExtras(getIntent().getExtras());
	                     startActivity(i);
	                     // Logs the round as incomplete, using the "CategorySelected" extra as the
	                     // label.
	                     MyApplication.eventAnalytics.trackEvent("Game_Status","incompleted",Vision3Activity.bundle.getString("CategorySelected"),false,false);
	                    
	                 }
	             });

	            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
	                 @Override
	                 public void onClick(View view) {
	                	 dialog.cancel();
	                	 // This resumes from the remaining time stored by the last tick.
	                	 // IsDialogOpen is cleared right after, so later focus or resume events do
	                	 // not try to start a second timer.
	                	 // After the game has ended, the timer stays stopped.
	                	 if (!ended) {
	                	 startTimer();
	                	 IsDialogOpen=false;
	                	 }
	                 }
	             });
	    
	        dialog.setCancelable(false);
	        dialog.setCanceledOnTouchOutside(false);
	        // The dialog is skipped if the activity is already finishing, since it could not be
	        // attached to a window.
	        if(!isFinishing())
	        	{
	        dialog.show();
	        	}
	        // Set even when the dialog was not shown, which keeps the lifecycle callbacks from
	        // restarting the clock.
	        IsDialogOpen=true;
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
		  
		  /**
		   * Builds an AdRequest into the adRequest field; a stored true for "googleads_consent_np"
		   * makes it non-personalized, and placement 1 also calls Req_AdmobNative.
		   */
		  void Req_Admob(int placement)
		  {
			  
			  if(sharedPreferences.getBoolean("googleads_consent_np", false)==false)
				{
					Log.e("AAAAAAAA", "ADS********************_P");
					adRequest = new AdRequest.Builder().build();
				}
				else
				{
					// non-personalized ads when consent was refused
					Bundle extras = new Bundle();
					extras.putString("npa", "1");
					Log.e("AAAAAAAA", "ADS********************NON_P");
					adRequest = new AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter.class, extras)
							.build();
				}
			  
			  if(placement==1)
				  Req_AdmobNative();
		  }private void refresh() {
				 
			  }
		/**
		 * Holds the most recent request built by Req_Admob.
		 */
		AdRequest adRequest;
		
		void Req_AdmobNative()
		{

			
		}
}
