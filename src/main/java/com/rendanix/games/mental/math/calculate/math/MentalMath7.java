/*
 * Runs a timed game in which each round shows an equation with one extra operator-and-number pair
 * inserted, and the player must tap the number that has to be removed for the equation to hold.
 * onCreate calls init, which wires the views and preferences. It then calls refresh, which picks a
 * random difficulty, generates the real operands through noNegative, lays out the tiles and starts
 * the countdown. A right tap adds 10 points and schedules the next refresh; a wrong tap or the
 * clock reaching zero leads to gameOver, which stores the best score in SharedPreferences under
 * the Category extra and opens GameScoreActivity. The remaining time lives in one field that every
 * new CountDownTimer resumes from, so rounds, pauses and the quit dialog all share one clock. The
 * flags flag, IsDialogOpen, isGameEnding and refreshPending decide whether a lifecycle event or a
 * dialog button resumes the timer, builds the next round or does nothing.
 */
package com.rendanix.games.mental.math.calculate.math;

import android.app.Activity;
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
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.rendanix.games.mental.math.calculate.Ads_BannerAndNativeBanner;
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

public class MentalMath7 extends AppCompatActivity
{

    /**
     * One tile per equation slot, rebuilt by each refresh; correct and wrong walk this array to
     * lock every tile after a tap.
     */
    private TextView[] textViews;
    private Bundle bundle;
    /**
     * Displayed slots: numbers at even indices, operators at odd ones, then "=" at length-2 and
     * the answer at length-1.
     */
    private String[] equation;
    /**
     * Operands come from nextInt(numRange-1)+1, so they fall in 1..numRange-1, e.g. 1..9 when
     * numRange is 10.
     */
    private int numRange=0;
    /**
     * Real operands only; operators[i] sits between numbers[i] and numbers[i+1], so operators is
     * one shorter.
     */
    private int[] numbers;
    private String[] operators;
    private int totalnumbers=0;
    /**
     * Index in equation of the inserted extra number; a tap counts as correct only when the tile's
     * tag equals this index.
     */
    private int remove_position=0;
    Random random;
    TextView countdownText;
    TextView description;
    /**
     * Cleared by the first tap so each round accepts exactly one answer; refresh sets it back to
     * true.
     */
    private boolean isclickable=true;
    /**
     * Left-to-right result of the real operands only, shown in the last slot; noNegative keeps it
     * at zero or above.
     */
    private int ans=0;

    private LinearLayout linear1;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    /**
     * Remaining game time, rewritten on every tick and left untouched by cancel, so the next
     * startTimer continues from it; init replaces this initial value with 121000.
     */
    private long timeLeftInMillisceonds=61000;
    private long timeCounter=61000;
    private TextView txtScore;
    private  int Score=0;

    private CountDownTimer countDownTimer;
    boolean timerRunning;
    /**
     * Set when the clock runs out so the game-over dialog gets the time_up title.
     */
    private boolean timeUp=false;

    /**
     * Set by gameOver; the delayed time-up runnable and the quit dialog's cancel button check it
     * so they do not restart play after the game has ended.
     */
    private boolean flag = false;
    /**
     * While true, onResume and correct's delayed runnable neither restart the timer nor build a
     * round; set when the quit dialog shows and at game over.
     */
    private boolean IsDialogOpen = false;
    /**
     * Once true, onBackPressed ignores back; set by a wrong tap and during the last second of the
     * clock.
     */
    private boolean isGameEnding=false;
    /**
     * Set by correct until the next round is built; whichever of the delayed runnable, onResume or
     * the dialog's cancel button runs first clears it and calls refresh, so the round is built
     * only once.
     */
    private boolean refreshPending = false;

    private MediaPlayer level_unlocked_music, gameover_music,timeup_music;

    public int height;
    public int width;
    /**
     * Starts as the level extra, but refresh overwrites it every round with a random difficulty.
     */
    private String mode="";
    /**
     * Category extra parsed as an int; gameOver uses it to index the mediumlocks array.
     */
    private int position;
    private final String pref = "MyPref";

    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mental_math7);

        // The extras must carry "level" and "Category", the latter a decimal integer string, or
        // parseInt throws.
        this.bundle=this.getIntent().getExtras();
        mode=bundle.getString("level");
        position=Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(R.drawable.math_toplayout_bg7);

        // Screen width drives the tile sizes in refresh and GridAdapter, so it must be read before
        // refresh runs.
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        flag = false;
        IsDialogOpen = false;
        description=(TextView)this.findViewById(R.id.description);
        random = new Random();

        // init must come first: refresh uses linear1 and countdownText, and Req_Admob reads
        // sharedPreferences, all of which init sets.
        init();
        refresh();
        // Fonts are applied after refresh so the freshly created tiles are covered too.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        Req_Admob(1);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // Created last; onResume, onPause and onDestroy all call into this object.
        ads_bannerAndNativeBanner=new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this,adsLayout,fl_adplaceholder);
    }

    /**
     * Builds one round: picks a difficulty, recreates the warning sound, starts the countdown from
     * the remaining time, generates operands, inserts the extra term and replaces the tiles in
     * linear1.
     */
    private void refresh() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("easy");
        list.add("medium");
        list.add("hard");
        Collections.shuffle(list);

        // Shuffling three entries and taking index 1 yields a random difficulty each round,
        // ignoring the level extra stored by onCreate.
        mode = list.get(1);
        Log.e("mode is - ", "" + mode);
        // easy uses 2 operands in 1..9, medium 3 in 1..14, and hard 4 in 1..19.
        if(mode.equals("easy"))
        {
            totalnumbers=2;
            numRange=10;
        }
        else if(mode.equals("medium"))
        {
            totalnumbers=3;
            numRange=15;
        }
        else if(mode.equals("hard"))
        {
            totalnumbers=4;
            numRange=20;
        }

        // The previous round's player is released before a new one is created, so only one is held
        // at a time.
        if (timeup_music != null)
            timeup_music.release();
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);
        // The timer starts from timeLeftInMillisceonds, which correct left at the value stopTimer
        // froze, so time is not reset between rounds.
        startTimer();
        isclickable=true;
        numbers=new int[totalnumbers];
        operators=new String[totalnumbers-1];
        noNegative();
        // Four slots beyond the real terms: the extra operator, the extra number, "=" and the
        // answer; easy gives 2+1+4 = 7 slots.
        equation = new String[numbers.length + operators.length +4];

        // Extra number inserted into the equation, distinct from the real operands
        int randomNumber=(random.nextInt(numRange-1)+1);
        // Redraws until the value equals no real operand, so the extra number's value always
        // differs from every real operand; with at most 4 operands and at least 9 candidate
        // values, a free value always exists.
        boolean flag = true;
        while (flag) {
            flag = false;
            for (int i = 0; i < numbers.length; i++)
            {
                if (randomNumber == numbers[i]) {
                    flag = true;
                }
            }
            if (flag) {
                randomNumber = (random.nextInt(numRange - 1) + 1);
            }
        }


        String operator="";
        // The extra term's operator is random and plays no part in ans.
        int randomoperator=random.nextInt(2);
        if(randomoperator==0){
            operator="+";
        }
        else if(randomoperator==1){
            operator="-";
        }
        // Odd operator slot where the extra term is placed
        int randomPos = random.nextInt(equation.length-2 );
        // Worked for easy (7 slots): nextInt(5) gives 0..4; 4 equals length-3 and becomes 3, while
        // 0 and 2 become 1 and 3, so the slot is always 1 or 3 and the extra number lands on 2 or
        // 4, never on "=" or the answer.
        if (randomPos==equation.length-2-1 )
            randomPos--;
        else if (randomPos % 2 == 0 )
        {
            randomPos++;
        }
        // Slot 0 always holds the first real operand, so remove_position is never 0.
        equation[0]=numbers[0]+"";
        Log.e("pos 0", equation[0]);
        // j walks operators and k walks numbers from 1, since numbers[0] is already placed; each
        // pass fills one operator slot and the number after it.
        int j=0,k=1,i;
        // The loop stops before length-2, leaving the "=" and answer slots to be set afterwards.
        for (i = 1; i < equation.length-2;) {

            // On the extra pair, j and k do not advance, so the real terms shift one pair right;
            // exactly one pass takes this branch, so j and k end exactly at their array lengths.
            // With easy and randomPos 1 this gives [n0, extraOp, extra, op0, n1, =, ans].
            if(i==randomPos)
            {
                equation[i] =operator;
                Log.e("pos "+i, equation[i]);
                i++;
                equation[i]=randomNumber+"";
                Log.e("pos "+i, equation[i]+" remove");
                remove_position=i;
            }
            else
            {
                equation[i]=operators[j];
                Log.e("pos "+i, equation[i]);
                j++;
                i++;
                equation[i] = numbers[k]+"";
                k++;
                Log.e("pos "+i, equation[i]);
            }

            // Together with the inner i++, this moves i two steps to the next odd operator slot.
            i++;
        }
        equation[equation.length-1] =ans+"";
        equation[equation.length-2] ="=";

        int width = this.width;
        // Each slot gets an equal share of the width; e.g. 1080 px over 7 slots gives x = 154, so
        // number tiles are 205 px square and operator tiles 77 px wide, and 4×205 + 3×77 = 1051
        // fits.
        int x = width / equation.length;

        int txtsize = 20;
        // Text size depends on screen size and mode: xlarge gives 70/45/40, large gives 50/45/35,
        // and the middle test is "not large", so every remaining size gets 30/25/20.
        if((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            if(mode.equalsIgnoreCase("easy")){
                txtsize=70;
            }
            else if(mode.equalsIgnoreCase("medium")){
                txtsize=45;
            }
            else{
                txtsize=40;
            }
        }
        else if((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            if(mode.equalsIgnoreCase("easy")){
                txtsize=30;
            }
            else if(mode.equalsIgnoreCase("medium")){
                txtsize=25;
            }
            else{
                txtsize=20;
            }
        }
        else {
            if(mode.equalsIgnoreCase("easy")){
                txtsize=50;
            }
            else if(mode.equalsIgnoreCase("medium")){
                txtsize=45;
            }
            else{
                txtsize=35;
            }
        }
        // Removes the previous round's tiles before the new ones are added.
        linear1.removeAllViews();
        textViews = new TextView[equation.length];
        // parms gives square number tiles; countdown gives the narrower half-width boxes used for
        // operators and "=".
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(x+x/3, x+x/3);
        parms.gravity=Gravity.CENTER;
        LinearLayout.LayoutParams countdown = new LinearLayout.LayoutParams(x / 2, x+x/3);
        countdown.gravity=Gravity.CENTER;

        for (i = 0;i < equation.length;i++)
        {
            textViews[i] = new TextView(this);
            textViews[i].setId(i);
            textViews[i].setTextSize(txtsize);
            textViews[i].setTextColor(Color.BLACK);
            textViews[i].setGravity(Gravity.CENTER);
            // Even indices are numbers; all of them except the final answer accept taps.
            if (i % 2 == 0)
            {
                if (i != equation.length - 1) {
                    textViews[i].setBackgroundResource(R.drawable.textview_border);
                    textViews[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A view's findViewById with its own id returns the view itself, so tv
                            // is the tapped tile.
                            TextView tv = (TextView) v.findViewById(v.getId());

                            if (isclickable) {

                                // The tag is set below, after the listener is attached, but it is
                                // only read at tap time, when it already holds the slot index.
                                if (remove_position == ((Integer) tv.getTag())) {
                                    tv.setBackgroundResource(R.drawable.correct_border);
                                    correct();
                                } else {
                                    tv.setBackgroundResource(R.drawable.wrong_border);
                                    wrong();
                                }

                                // Locks out further taps until refresh builds the next round.
                                isclickable = false;
                            }
                        }
                    });
                }
                else {
                    textViews[i].setClickable(false);
                }
                textViews[i].setLayoutParams(parms);
                linear1.addView(textViews[i], parms);
            }
            else {
                textViews[i].setClickable(false);
                textViews[i].setBackgroundResource(R.drawable.textview_noborder);

                textViews[i].setLayoutParams(countdown);
                linear1.addView(textViews[i], countdown);
            }

            textViews[i].setText(equation[i]);
            // The id and tag both equal the slot index; the tag is what the tap handler compares
            // with remove_position.
            textViews[i].setTag(i);
        }
        // Reapplies the font so the tiles created in this round get it.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
    }

    /**
     * Renders the same equation slots as buttons inflated from grid_mentalmath7, with the same tap
     * rule as refresh's tiles but its own size rules.
     */
    public class GridAdapter extends BaseAdapter {

        LayoutInflater inflter;
        private String [] equations;
        private Activity activity;
        private Context context;

        public GridAdapter(Context context,String[] equation,Activity activity) {
            this.equations=equation;
            this.context=context;
            this.activity=activity;
            inflter = (LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            // One cell per equation slot, including "=" and the answer.
            return equations.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh view on every call instead of reusing the recycled view argument.
            view = inflter.inflate(R.layout.grid_mentalmath7, null);

            final Button tv = (Button) view.findViewById(R.id.btn);
            RelativeLayout mainLayout = (RelativeLayout) viewGroup.findViewById(R.id.Rel1);
            int txtsize = 20;

            // Even indices except the last one are number cells that accept taps; everything else
            // is shown without a border.
            if(i%2==0 && i!=(equations.length - 1))
            {

                tv.setBackgroundResource(R.drawable.textview_border);
                // Height is width/slots and width is (width + slots×100)/slots; e.g. 1080 px and 7
                // slots give 154 px by 254 px.
                tv.getLayoutParams().height = width/equations.length;
                tv.getLayoutParams().width = (width+(equations.length*100))/equations.length;
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Button tv = (Button) v.findViewById(R.id.btn);

                        if (isclickable) {

                            // Same rule as the tiles: the tap is correct only on the extra
                            // number's slot, and either way it ends the round's input.
                            if (remove_position == ((Integer) tv.getTag())) {
                                tv.setBackgroundResource(R.drawable.correct_border);
                                correct();
                            } else {
                                tv.setBackgroundResource(R.drawable.wrong_border);
                                wrong();
                            }

                            isclickable = false;

                        }
                    }
                });

                if (i == (equations.length - 1)) {
                    tv.setClickable(false);
                }
            }
            else{
                tv.setClickable(false);
                tv.getLayoutParams().height = width/equations.length;
                tv.getLayoutParams().width = (width+(equations.length*100))/equations.length;
                tv.setBackgroundResource(R.drawable.textview_noborder);

            }
            tv.setText(equations[i]);
            // The tag holds the slot index that the click handler compares with remove_position.
            tv.setTag(i);
            //Text size
            if((getApplicationContext().getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            {
                if(mode.equals("easy")){
                    txtsize=40;
                }
                else if(mode.equals("medium")){
                    txtsize=35;
                }
                else if(mode.equals("hard")){
                    txtsize=30;
                }
                tv.setTextSize(txtsize);

            }
            else if((getApplicationContext().getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
            {
                if(mode.equals("easy")){
                    txtsize=30;
                }
                else if(mode.equals("medium")){
                    txtsize=25;
                }
                else if(mode.equals("hard")){
                    txtsize=20;
                }
                tv.setTextSize(txtsize);

            }
            else {
                if(mode.equals("easy")){
                    txtsize=20;
                }
                else if(mode.equals("medium")){
                    txtsize=15;
                }
                else if(mode.equals("hard")){
                    txtsize=8;
                }
                tv.setTextSize(txtsize);

            }

            // Reapplies the font across the whole activity content for each cell built.
            FontChangeCrawler fontChanger = new FontChangeCrawler(context.getAssets(),context.getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)activity.findViewById(android.R.id.content));

            return view;
        }

    }
    /**
     * Adds 10 points, stops the clock so the pause between rounds costs no time, locks the tiles
     * and schedules the next round after 500 ms.
     */
    private void correct() {

        Score=Score+10;

        txtScore.setText(Score+"");
        stopTimer();

        for(TextView textView:textViews){
            textView.setClickable(false);
        }

        // Marks a round as owed so that onResume or the quit dialog's cancel button can build it
        // if the delayed runnable cannot.
        refreshPending = true;
        Handler handler=new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // Refreshes only while the activity is resumed and no dialog is open; otherwise
                // refreshPending stays set for the other two paths to pick up.
                if (refreshPending && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) && !IsDialogOpen) {
                    refreshPending = false;
                    refresh();
                }

            }
        };

        handler.postDelayed(r, 500);
    }

    /**
     * Ends play on a wrong tap: stops the clock, locks the tiles and calls gameOver after 500 ms,
     * leaving the wrong border on screen for that delay.
     */
    private void wrong() {
        // The game is decided, so back no longer opens the quit dialog.
        isGameEnding = true;
        stopTimer();
        for(TextView textView:textViews){
            textView.setClickable(false);
        }

        Handler handler=new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // Unlike correct's runnable, this one runs gameOver regardless of lifecycle state
                // or open dialog.
                gameOver();

            }
        };

        handler.postDelayed(r, 500);
        Log.e("Wrong"," ###");
    }


    /**
     * Fills numbers and operators at random, evaluates them left to right into ans, and starts
     * over through a recursive call whenever the result is negative. For easy, 3 - 7 gives -4 and
     * everything is redrawn, while 7 - 3 gives 4 and is kept.
     */
    private void noNegative() {
        int j=0;
        for(int i=0;i<totalnumbers;i++)
        {
            numbers[i]=(random.nextInt(numRange-1)+1);
            // Only the first totalnumbers-1 positions get an operator, one for each gap between
            // operands.
            if(i<totalnumbers-1)
            {
                int randomoperator=random.nextInt(2);
                if(randomoperator==0){
                    operators[i]="+";
                }
                else if(randomoperator==1){
                    operators[i]="-";
                }
            }

        }
        // Plain left-to-right evaluation is exact here because only + and - occur.
        ans=numbers[0];
        for(int i=1;i<totalnumbers;i++)
        {
            if(operators[j].equals("+"))
            {
                ans += numbers[i];
            }
            else if(operators[j].equals("-"))
            {
                ans -= numbers[i];
            }
            Log.e("ans temp  "," "+ans);

            j++;
        }
        Log.e("ans  "," "+ans);
        // Each retry redraws every operand and operator; the recursive call leaves the final valid
        // values in the fields.
        if(ans < 0)
        {
            noNegative();
        }
    }

    /**
     * Looks up the views and preferences used later, sets the game length, and enlarges texts and
     * the back icon for large and xlarge screens; other sizes keep the layout's values.
     */
    private void init() {
        countdownText = (TextView)findViewById(R.id.txtTimer);

        txtScore=(TextView)findViewById(R.id.txtScore);

        // The same preferences file holds the best score per Category and the ads consent flag
        // read by Req_Admob.
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        editor=sharedPreferences.edit();

        linear1 = (LinearLayout) this.findViewById(R.id.linear1);
        // 121000 ms is 2 min 1 s; updateTimer truncates, so a value a few ms below this shows as
        // 2:00.
        timeLeftInMillisceonds = 121000;
        /********** Layout Managing **********/
        if((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {

            TextView txtTimer = (TextView) this.findViewById(R.id.txtTimer);
            txtTimer.setTextSize(39);

            TextView lblLives = (TextView) this.findViewById(R.id.lblLives);
            lblLives.setTextSize(26);

            TextView txtLives = (TextView) this.findViewById(R.id.txtLives);
            txtLives.setTextSize(36);

            TextView lblScore = (TextView) this.findViewById(R.id.lblScore);
            lblScore.setTextSize(26);

            TextView txtScore = (TextView) this.findViewById(R.id.txtScore);
            txtScore.setTextSize(36);

            //MARGIN
            ImageView imgBack = (ImageView) this.findViewById(R.id.imgBack);
            int heightInDp = 55;
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());
            int widthInDp = 55;
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 60);
            // The ad container R.id.adds is pinned to the bottom at 160 dp tall on xlarge screens
            // and 115 dp on large ones.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160 , getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.findViewById(R.id.adds).setLayoutParams(params2);

        }
        else if((getApplicationContext().getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            TextView txtTimer = (TextView) this.findViewById(R.id.txtTimer);
            txtTimer.setTextSize(31);

            TextView lblLives = (TextView) this.findViewById(R.id.lblLives);
            lblLives.setTextSize(21);

            TextView txtLives = (TextView) this.findViewById(R.id.txtLives);
            txtLives.setTextSize(30);

            TextView lblScore = (TextView) this.findViewById(R.id.lblScore);
            lblScore.setTextSize(21);

            TextView txtScore = (TextView) this.findViewById(R.id.txtScore);
            txtScore.setTextSize(30);

            //MARGIN
            ImageView imgBack = (ImageView) this.findViewById(R.id.imgBack);
            int heightInDp = 45;
            imgBack.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());
            int widthInDp = 45;
            imgBack.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp, getResources().getDisplayMetrics());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 45);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115 , getResources().getDisplayMetrics()));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.findViewById(R.id.adds).setLayoutParams(params2);
        }

        // The back icon goes through onBackPressed, so the same quit-dialog rules apply to it.
        this.findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MentalMath7.this.onBackPressed();
            }
        });
    }

    /**
     * Starts a CountDownTimer from the remaining time, ticking every 500 ms; stopTimer cancels
     * countDownTimer, so this must have run at least once before, which refresh in onCreate
     * ensures.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Storing the remaining time on every tick lets a later startTimer resume from
                // this point.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // In the last second, back stops opening the quit dialog.
                if(!isGameEnding && timeLeftInMillisceonds<=1000)
                {

                    isGameEnding=true;
                }
                // "0:00" covers anything under 1000 ms and can match on more than one tick; each
                // posted runnable checks flag, so it skips once gameOver has run.
                if(countdownText.getText().toString().equals("0:00"))
                {
                    timeUp=true;
                    Handler handler=new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            if(!flag)
                                gameOver();
                        }
                    };
                    handler.postDelayed(r, 500);
                }
                // Plays the warning sound at 0:03 on easy and at 0:05 on medium or hard, using the
                // current round's mode.
                if(mode.equals("easy"))
                {
                    if(countdownText.getText().toString().equals("0:03"))
                    {

                        timeup_music.start();
                    }
                }
                else if(mode.equals("medium") || mode.equals("hard") )
                {

                    if(countdownText.getText().toString().equals("0:05"))
                    {

                        timeup_music.start();
                    }
                }
            }

            @Override
            public void onFinish() {
                timeUp=true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();


        // onResume and onPause read this flag to decide whether to restart or stop the clock.
        timerRunning = true;
    }

    /**
     * Splits the remaining milliseconds into m:ss; e.g. 65400 gives minutes 1 and seconds 5, and
     * the seconds are padded, giving "1:05".
     */
    private void updateTimer() {
        int minutes = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText;
        timeLeftText = "" + minutes;
        timeLeftText += ":";
        if (seconds < 10)
            timeLeftText += "0";
        timeLeftText += seconds;

        countdownText.setText(timeLeftText);

    }

    /**
     * Cancelling keeps the value stored at the last tick, so a restart resumes from there, up to
     * 500 ms above the true remaining time.
     */
    private void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    /**
     * A pending round takes priority over resuming the clock. On the first resume after onCreate
     * neither branch runs, because refresh already set timerRunning.
     */
    @Override
    protected void onResume() {

        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();

        if (refreshPending && !IsDialogOpen) {
            refreshPending = false;
            refresh();
        } else if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
    }

    /**
     * Stops the clock so no game time passes while paused, and pauses the warning sound;
     * timeup_music exists because refresh created it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning)
            stopTimer();

        if(timeup_music.isPlaying())
            timeup_music.pause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (timeup_music != null)
            timeup_music.release();
        if (gameover_music != null)
            gameover_music.release();
    }

    /**
     * Does nothing once isGameEnding is set and never calls super, so back never closes the screen
     * directly. Otherwise it stops the clock, saves the score if it beats the stored best, and
     * shows a quit dialog that cannot be dismissed by back or by touching outside it.
     */
    @Override
    public void onBackPressed() {
        if (!isGameEnding) {
            stopTimer();
            // The best score is keyed by the Category extra string, the same key gameOver uses.
            if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
                editor.putInt(bundle.getString("Category"), Score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(MentalMath7.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(R.drawable.main_list_item_bg7);
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(R.drawable.main_list_item_bg7);

            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quitting returns to GameTutorial and logs an "incompleted" event with the
                    // CategorySelected extra.
                    dialog.cancel();
                    finish();
                    Intent intent = new Intent(MentalMath7.this, GameTutorial.class);
                    // Pass the same extras back so the Game Tutorial screen can be rebuilt
                    intent.putExtras(MentalMath7.this.getIntent().getExtras());
                    startActivity(intent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);
                }
            });
            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // If the game ended while the dialog was open, nothing restarts.
                    if (!flag) {
                        // refresh starts its own timer, so a pending round is built instead of
                        // calling startTimer; calling both would leave two timers running.
                        if (refreshPending) {
                            refreshPending = false;
                            refresh();
                        } else {
                            startTimer();
                        }
                        IsDialogOpen = false;
                        // Resumes the warning sound only if it had been paused partway through.
                        if(timeup_music.getCurrentPosition()!=0 && !timeup_music.isPlaying())
                        {
                            timeup_music.start();
                        }
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // IsDialogOpen is set only when the dialog is actually shown.
            if (!isFinishing()) {
                dialog.show();
                IsDialogOpen = true;
            }
            if (timeup_music.isPlaying()) {
                timeup_music.pause();
            }
        }
    }

    /**
     * Ends the game: sets flag so delayed runnables and the quit dialog stop restarting play,
     * saves a new best score, prepares the result dialog with an emoji and sound chosen by score
     * tier, plays the sound, and opens GameScoreActivity with the current and best scores.
     */
    private void gameOver() {
        flag = true;

        stopTimer();
        if (timeup_music.isPlaying()) {
            timeup_music.stop();
        }

        //Level Locks
        TypedArray mTypedArray = getResources().obtainTypedArray(R.array.easylocks);
        int length = mTypedArray.length();
        Integer[] easylevelLocks = new Integer[length];
        for (int i = 0; i < length; ++i) {
            easylevelLocks[i] = mTypedArray.getInteger(i, 0);
        }
        mTypedArray.recycle();

        for(int i = 0; i < easylevelLocks.length; ++i){
            Log.v("%%%%", "EasyLock id " + i + " is " + easylevelLocks[i]);
        }

        // mediumlocks is indexed by position, so it needs an entry for every Category value that
        // can reach this screen.
        TypedArray mTypedArrayToo = getResources().obtainTypedArray(R.array.mediumlocks);
        int lengthToo = mTypedArrayToo.length();
        Integer[] mediumlevelLocks = new Integer[lengthToo];
        for (int i = 0; i < lengthToo; ++i) {
            mediumlevelLocks[i] = mTypedArrayToo.getInteger(i, 0);
        }
        mTypedArrayToo.recycle();

        for(int i = 0; i < mediumlevelLocks.length; ++i){
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumlevelLocks[i]);
        }

        sharedPreferences.getInt(bundle.getString("Category"), 0);

        // Writes only a higher score; the high-score texts and extras below read the value back
        // after this write.
        if (sharedPreferences.getInt(bundle.getString("Category"), 0) < Score) {
            editor.putInt(bundle.getString("Category"), Score);
            editor.commit();
        }

        final Dialog dialog = new Dialog(MentalMath7.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String langu = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", langu);
        // Any default language code containing "en" gets custom_dialog_gameover; all others get
        // custom_dialog_gameover22.
        if (langu.contains("en"))
        {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        }
        else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);

        }



        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + Score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));

        dialog.findViewById(R.id.btnHome).setBackgroundResource(R.drawable.main_list_item_bg7);
        dialog.findViewById(R.id.btnBack).setBackgroundResource(R.drawable.main_list_item_bg7);
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(R.drawable.main_list_item_bg7);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup)dialog.findViewById(android.R.id.content));

        // Randomising emoticon
        int emoji_id = 0;
        // The time_up title replaces the layout's default only when the clock ran out.
        if (timeUp) {
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));
        }

        // Tiers are integer percentages of mediumlevelLocks[position]: with an entry of 200 and a
        // poor value of 40, scores under 80 are poor. The good and better cutoffs work the same
        // way, and anything at or above the better cutoff is best. Each tier picks a random emoji
        // from its own array; good and better share medium_gameover.
        if (Score < mediumlevelLocks[position] * getResources().getInteger(R.integer.poor) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.poor_emoji);
            Integer[] poorEmojis = new Integer[imgs.length()];
            for (int l = 0; l < poorEmojis.length; l++)
                poorEmojis[l] = imgs.getResourceId(l, 0);

            imgs.recycle();
            emoji_id = poorEmojis[new Random().nextInt(poorEmojis.length)];

            gameover_music = MediaPlayer.create(this,R.raw.poor_gameover);
            gameover_music.setVolume(100,100);
        } else if (Score < mediumlevelLocks[position] * getResources().getInteger(R.integer.good) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.good_emoji);
            Integer[] poorEmojis = new Integer[imgs.length()];
            for (int l = 0; l < poorEmojis.length; l++)
                poorEmojis[l] = imgs.getResourceId(l, 0);

            imgs.recycle();
            emoji_id = poorEmojis[new Random().nextInt(poorEmojis.length)];

            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        } else if (Score < mediumlevelLocks[position] * getResources().getInteger(R.integer.better) / 100) {
            TypedArray imgs = getResources().obtainTypedArray(R.array.better_emoji);
            Integer[] poorEmojis = new Integer[imgs.length()];
            for (int l = 0; l < poorEmojis.length; l++)
                poorEmojis[l] = imgs.getResourceId(l, 0);

            imgs.recycle();
            emoji_id = poorEmojis[new Random().nextInt(poorEmojis.length)];

            gameover_music = MediaPlayer.create(this,R.raw.medium_gameover);
            gameover_music.setVolume(100,100);
        } else {
            TypedArray imgs = getResources().obtainTypedArray(R.array.best_emoji);
            Integer[] poorEmojis = new Integer[imgs.length()];
            for (int l = 0; l < poorEmojis.length; l++)
                poorEmojis[l] = imgs.getResourceId(l, 0);

            imgs.recycle();
            emoji_id = poorEmojis[new Random().nextInt(poorEmojis.length)];

            gameover_music = MediaPlayer.create(this,R.raw.good_gameover);
            gameover_music.setVolume(100,100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emoji_id);

        // Home only closes this screen.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }
        });

        // Goes back to GameTutorial with the same extras this screen received.
        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath7.this, GameTutorial.class);
                intent.putExtras(MentalMath7.this.getIntent().getExtras());
                startActivity(intent);
            }
        });

        // Play again starts a new instance of this activity with the same extras, so every field
        // starts fresh.
        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
                Intent intent = new Intent(MentalMath7.this, MentalMath7.class);
                intent.putExtras(MentalMath7.this.getIntent().getExtras());
                startActivity(intent);
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Every tier branch assigns gameover_music, so it is set by the time it starts here.
        gameover_music.start();

        // The high score passed on is read after the possible write above, so it is the larger of
        // the stored best and this score.
        Intent intent = new Intent(MentalMath7.this, GameScoreActivity.class);
        Log.e("Mental Activity 7","Score "+Score);
        intent.putExtra("currentscore", Score);
        intent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));

        startActivity(intent);

        // Keeps onResume and correct's runnable from building another round when the user returns
        // to this screen.
        IsDialogOpen = true;
    }

    //check network
    private boolean isNetworkAvailable() {
        // True only when an active network exists and reports being connected; false when there is
        // no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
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

    //To check google ads consent obtained or not
    AdRequest adRequest;
    /**
     * Builds adRequest from the stored consent flag: without "googleads_consent_np" it is a plain
     * request, and with it the AdMob extras carry npa=1, which asks for non-personalized ads. It
     * reads sharedPreferences, so init must run first.
     */
    void Req_Admob(int AdMobAPI) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder()
                    .build();

            Log.e("AAAAAAAA", "ADS********************_P");

        } else {


            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");

            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        // Only an argument of 1 goes on to Req_AdmobNative.
        if (AdMobAPI == 1)
            Req_AdmobNative();
    }

    void Req_AdmobNative(){


    }
}
