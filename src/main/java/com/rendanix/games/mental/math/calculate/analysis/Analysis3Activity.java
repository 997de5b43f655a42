/*
 * Runs a timed pairing game: each round fills a grid with outer shapes that each hold a distinct
 * inner shape, loose copies of those inner shapes, and extra unpaired inner shapes, and the player
 * taps an outer shape and its loose inner shape to match them. onCreate sets up the layout and
 * calls showquestion, which builds the round's shuffled cell list and hands it to
 * MatchPairGridAdapter. The adapter's click handler scores a round once every pair is matched and
 * calls showquestion again, while a wrong pair or an expired CountDownTimer leads to gameOver.
 * Shared fields such as count, score, imageIndex, noofimages and the timer state tie the adapter
 * to the activity, and the focus, pause, resume and back handlers stop and restart the timer from
 * the time left. gameOver and the back dialog store the best score per category in
 * SharedPreferences.
 */
package com.rendanix.games.mental.math.calculate.analysis;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Analysis3Activity extends Activity {

    TextView countdownText;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Time left on the round clock in milliseconds. Each tick stores the remaining time here, so
     * startTimer, which builds a fresh CountDownTimer from this value, resumes where the last one
     * stopped. onCreate replaces the 61000 start value with 121000 before the first timer starts.
     */
    long timeLeftInMillisceonds = 61000;
    CountDownTimer countDownTimer;
    /**
     * True from startTimer until stopTimer. The focus, resume and pause handlers read it so they
     * neither start a second timer nor cancel one that isn't running.
     */
    Boolean timerRunning = false;

    private Bundle bundle;
    String level;
    public static String match = "", tag = "";
    /**
     * v2 holds the first cell tapped in the current selection, so the second tap can recolour or
     * hide both cells together.
     */
    public static View v1, v2;
    TextView scorecount;
    LinearLayout options;
    int position;

    GridView grid1;
    ArrayList<Integer> imgs = new ArrayList<>();
    ArrayList<Integer> imgs1 = new ArrayList<Integer>();
    /**
     * Number of unpaired inner shapes added to the grid this round; showquestion picks it from
     * noofimages so the cells fill whole rows.
     */
    int extraimgs = 0;
    int img1, img2;
    /**
     * Pairs matched in the current round; the click handler compares it with noofimages to detect
     * a finished round, and showquestion resets it.
     */
    public int count = 0;
    /**
     * Running total for the game: each fully matched round adds 10. gameOver and the back dialog
     * compare it against the stored high score.
     */
    public int score = 0;
    Random random;
    int min, max;
    ArrayList<Integer> ar;
    /**
     * Outer shape drawables. With 11 entries, the loop in showquestion that draws up to 8 distinct
     * ones can always finish.
     */
    Integer outer[] = {R.drawable.circle, R.drawable.analysis_diamond, R.drawable.analysis_heart, R.drawable.analysis_hexagon, R.drawable.analysis_roundededges, R.drawable.analysis_shield, R.drawable.analysis_shield2, R.drawable.analysis_squareround, R.drawable.analysis_star, R.drawable.analysis_ud_triangle, R.drawable.analysis_up};
    /**
     * Inner shape drawables, used both inside outer shapes and as loose cells. The 28 entries
     * cover the at most 11 distinct inner shapes a round draws (5 pairs plus 6 extras).
     */
    Integer inner[] = {R.drawable.analysis_arrow, R.drawable.analysis_blast, R.drawable.analysis_blast2, R.drawable.analysis_ultatriangle, R.drawable.analysis_sign, R.drawable.analysis_roundedsquare, R.drawable.analysis_circleholow, R.drawable.analysis_hexagonholow, R.drawable.analysis_triangle, R.drawable.analysis_diamondholow, R.drawable.analysis_spade, R.drawable.analysis_five, R.drawable.analysis_pointed, R.drawable.analysis_club, R.drawable.analysis_round, R.drawable.analysis_puzzle1, R.drawable.analysis_puzzle2, R.drawable.analysis_puzzle3, R.drawable.analysis_puzzle4, R.drawable.analysis_moon, R.drawable.analysis_starholow, R.drawable.analysis_drop, R.drawable.analysis_wildpaw, R.drawable.analysis_blob, R.drawable.analysis_bolt, R.drawable.analysis_paw, R.drawable.analysis_heartholow, R.drawable.analysis_spark};

    /**
     * Set while the game-over or back confirmation is up; the focus and resume handlers then leave
     * the timer stopped and the warning sound paused.
     */
    private boolean IsDialogOpen = false;
    /**
     * Set only by the timer's onFinish, so gameOver can title its dialog with the time-up text
     * instead of the default label.
     */
    private boolean timeUp = false;
    private final String pref = "MyPref";
    /**
     * Checked at the start of onBackPressed: the back confirmation is built only while it is
     * false, and gameOver sets it false.
     */
    private boolean doubleDialog = false;
    private MediaPlayer gameover_music, level_unlocked_music, timeup_music;

    String gamenumber;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;

    DisplayMetrics displayMetrics;
    int width, height;

    /**
     * Set once gameOver runs; the back dialog's Cancel button restarts play only while it is still
     * false.
     */
    Boolean flag = false;
    /**
     * Resource ids of the round's shapes under keys isouter0.. and isinner0... Keys are
     * overwritten each round, so entries from an earlier round with more pairs stay for indexes
     * the current round doesn't reach.
     */
    Map<String, Integer> allimages = new HashMap<String, Integer>();

    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
    AdRequest adRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis3);
        // The launching intent must carry a level and a numeric Category string, since parseInt
        // throws on anything else. position then indexes the lock array in gameOver and chooses
        // the backgrounds.
        bundle = getIntent().getExtras();
        level = bundle.getString("level");
        position = Integer.parseInt(bundle.getString("Category"));
        findViewById(R.id.topLayout).setBackgroundResource(CommonData.getTopBackground(position));

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        Log.e("width","****"+width);

        options = (LinearLayout) findViewById(R.id.options);

        countdownText = (TextView) findViewById(R.id.txtTimer);
        scorecount = (TextView) findViewById(R.id.txtScore);

        scorecount.setText(String.valueOf(score));
        IsDialogOpen = false;
        // 121000 ms is 2 minutes 1 second, shown by updateTimer as 2:01. It must be set before
        // showquestion, because its startTimer call reads this value.
        timeLeftInMillisceonds = 121000;


        // init must run first because it creates sharedPreferences and editor. showquestion then
        // builds the first round and starts the clock.
        init();
        showquestion();


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) findViewById(android.R.id.content));

        // The ads SDK is started with an empty completion callback, so nothing here waits for it
        // before loading the banner and native ads below.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        LinearLayout adView = (LinearLayout) findViewById(R.id.adsLayout);
        FrameLayout facebooknative = (FrameLayout) findViewById(R.id.fl_adplaceholder);
         ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adView,facebooknative);

    }

    /**
     * Losing window focus, for example when a dialog or another screen comes up, pauses the clock.
     * Regaining focus restarts it from the saved time unless a dialog is marked open.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            if (timerRunning)
                stopTimer();
        } else {
            if (!timerRunning && !IsDialogOpen) {
                startTimer();
            }
        }
    }


    /**
     * Opens the score store and its editor, enlarges the header text, back icon and ad area on
     * large and extra-large screens, and wires the back icon. Normal and smaller screens keep the
     * layout's own sizes.
     */
    private void init() {

        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Masking the configuration's screenLayout leaves only the size class, which is compared
        // with the large and extra-large constants below.
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;


        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {


            ((TextView) findViewById(R.id.txtTimer)).setTextSize(42);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(26);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(36);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(25);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(42);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 0, 0, 60);

            // The ad area is pinned to the bottom at 160 dp on extra-large screens; the
            // large-screen branch uses 115 dp.
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(mParams);
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            ((TextView) findViewById(R.id.txtTimer)).setTextSize(38);
            ((TextView) findViewById(R.id.lblLives)).setTextSize(21);
            ((TextView) findViewById(R.id.txtLives)).setTextSize(30);
            ((TextView) findViewById(R.id.lblScore)).setTextSize(22);
            ((TextView) findViewById(R.id.txtScore)).setTextSize(38);

            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
            ((ImageView) findViewById(R.id.imgBack)).getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, 0, 0, 45);

            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 115, getResources().getDisplayMetrics()));
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            findViewById(R.id.adds).setLayoutParams(mParams);
        }

        // Routes the on-screen back icon through onBackPressed, so both paths stop the clock, save
        // the score and ask for confirmation.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets the view's background to the given colour; the click handler uses it on a matched cell.
     */
    public static void setcolor(View v, int color) {
        v.setBackgroundColor(color);
    }


    public static void hideFirstView() {
        v1.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the round's cells and judges taps. Each outer cell is tagged with the resource id of
     * the inner shape drawn inside it, and each loose cell with its own id, so two tapped cells
     * match exactly when their tags are equal.
     */
    public class MatchPairGridAdapter extends BaseAdapter {
        Context context;

        int pos1, pos2;
        ArrayList<Integer> imgs, imgs1;
        Boolean setclicklistener = true;
        /**
         * The cells in grid order, passed in from showquestion: every outer shape, every paired
         * inner shape and the extra inner shapes, shuffled together.
         */
        ArrayList<Integer> ar = new ArrayList<Integer>();
        /**
         * Outer shapes in the order they were first drawn. The outer shape at index k is paired
         * with imgs1 at index k, which keeps a cell's pairing fixed when it is drawn again.
         */
        ArrayList<Integer> newar = new ArrayList<Integer>();
        /**
         * Tags of the first and second tapped cells; an empty firsttag means no cell is selected.
         */
        String
                firsttag = "", secondtag = "";
        /**
         * Set when the mismatch scan finds the partner of the first or second tapped cell; both
         * are cleared after the game-over delay.
         */
        Boolean gotanswer = false, gotanswer2 = false;

        public MatchPairGridAdapter(Context context, ArrayList<Integer> imgs, ArrayList<Integer> imgs1, ArrayList<Integer> ar) {
            this.context = context;
            this.imgs = imgs;
            this.imgs1 = imgs1;
            this.ar = ar;
            Log.e("777777imgs" + "  " + imgs, "  ar " + ar + " innerimg" + imgs1);

        }

        @Override
        public int getCount() {
            // One cell per entry, which is twice the pair count plus the extras; with 5 pairs and
            // 6 extras that is 16 cells.
            return ar.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Shared holder for whichever cell is being drawn; it is reassigned on every getView call.
         */
        ViewHolder viewholder;

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new cell is inflated and its holder is stored under the rel id tag; a recycled
            // cell reuses the stored holder.
            if (view == null) {
                viewholder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.matchpairgriditem, null);
                viewholder.img1 = (ImageView) view.findViewById(R.id.img1);
                viewholder.img2 = (ImageView) view.findViewById(R.id.img2);
                viewholder.rel = (RelativeLayout) view.findViewById(R.id.rel);
                view.setTag(R.id.rel, viewholder);
            } else {
                viewholder = (ViewHolder) view.getTag(R.id.rel);
            }

            // An outer shape gets the next inner shape drawn inside it; the cell's tag is that inner shape
            if (imgs.contains(ar.get(position))) {
                // First time this outer shape is drawn: it takes the inner shape at imageIndex in
                // imgs1 and records itself in newar at that same index.
                if (!newar.contains(ar.get(position))) {
                    viewholder.img1.setImageResource(ar.get(position));
                    newar.add(ar.get(position));
                    Log.e("wwwwww", "**outerimgset**" + String.valueOf(ar.get(position)));

                    // imageIndex is the activity field that showquestion resets; the guard keeps
                    // it from reading past the end of imgs1.
                    if (imageIndex != imgs1.size()) {
                        viewholder.rel.setTag(imgs1.get(imageIndex));
                        viewholder.img2.setImageResource(imgs1.get(imageIndex));
                        Log.e("wwwwww", "**outer_innerimgset**" + String.valueOf(imgs1.get(imageIndex)));
                    }


                    if (imageIndex <= imgs1.size() - 1)
                        imageIndex = imageIndex + 1;

                } else {
                    // Drawn before, so the pairing is looked up by the outer shape's position in
                    // newar. For example, the second outer shape drawn (k = 1) always shows, and
                    // is tagged with, imgs1.get(1).
                    int k = newar.indexOf(ar.get(position));
                    viewholder.img1.setImageResource(ar.get(position));
                    viewholder.rel.setTag(imgs1.get(k));
                    viewholder.img2.setImageResource(imgs1.get(k));
                }
            } else if (imgs1.contains(ar.get(position))) {
                // A loose paired inner shape: its tag is its own id, which equals the tag of the
                // outer cell holding the same shape.
                viewholder.img1.setImageResource(ar.get(position));
                viewholder.rel.setTag(ar.get(position));
                viewholder.img1.setColorFilter(getResources().getColor(R.color.black));
            } else {
                // An extra inner shape: it is tagged with its own id like a paired one, but no
                // outer cell carries that tag, so it can never be matched.
                viewholder.img1.setImageResource(ar.get(position));
                viewholder.rel.setTag(ar.get(position));
                viewholder.img1.setColorFilter(getResources().getColor(R.color.black));
            }

            viewholder.img2.setColorFilter(getResources().getColor(R.color.black));


            // Shape sizes are fractions of the screen width and shrink as the grid grows. With a
            // 1080-pixel width and 2 pairs, the outer shape is 302 pixels and the inner 237; 3 to
            // 5 pairs use 22% and 12%, and 6 to 8 pairs use 20% and 10%.
            if (noofimages == 2) {
                viewholder.img1.getLayoutParams().height = (int) (width * .28);
                viewholder.img1.getLayoutParams().width = (int) (width * .28);

                viewholder.img2.getLayoutParams().height = (int) (width * .22);
                viewholder.img2.getLayoutParams().width = (int) (width * .22);


                Log.e("width * 0.22","****"+(int) (width * .22));
            }
            else if (noofimages>2 && noofimages<6){

                viewholder.img1.getLayoutParams().height = (int) (width * .22);
                viewholder.img1.getLayoutParams().width = (int) (width * .22);

                viewholder.img2.getLayoutParams().height = (int) (width * .12);
                viewholder.img2.getLayoutParams().width = (int) (width * .12);

                Log.e("width * 0.12","****"+(int) (width * .12));
            }
            else if (noofimages>5 && noofimages<9){
                viewholder.img1.getLayoutParams().height = (int) (width * .2);
                viewholder.img1.getLayoutParams().width = (int) (width * .2);

                viewholder.img2.getLayoutParams().height = (int) (width * .1);
                viewholder.img2.getLayoutParams().width = (int) (width * .1);

                Log.e("width * 0.10","****"+(int) (width * .1));
            }



            viewholder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setclicklistener is cleared on the second tap and set again only after the
                    // 500 ms delay, so taps during the colour feedback are ignored.
                    if (setclicklistener) {
                        // No selection yet: this cell becomes the first pick, is shaded, and its
                        // grid position is kept for the mismatch scan.
                        if (firsttag.equals("")) {
                            firsttag = view.getTag().toString();
                            v2 = view;
                            view.setBackgroundColor(getResources().getColor(R.color.blackopacity));
                            pos1 = position;
                            Log.e("888888", "fisrttag" + view.getTag().toString());

                        } else if (view != v2) {
                            setclicklistener = false;
                            secondtag = view.getTag().toString();
                            pos2 = position;
                            Log.e("888888", "secondtag" + view.getTag().toString());
                            // Equal tags mean an outer cell and the loose copy of its inner shape.
                            // The clock is paused during the 500 ms green flash, after which both
                            // cells are hidden and the clock restarts.
                            if (firsttag.equals(secondtag)) {
                                stopTimer();
                                view.setBackgroundColor(getResources().getColor(R.color.green));
                                v2.setBackgroundColor(getResources().getColor(R.color.green));
                                count = count + 1;

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setVisibility(View.INVISIBLE);
                                        v2.setVisibility(View.INVISIBLE);
                                        startTimer();
                                        setclicklistener = true;
                                    }
                                }, 500);
                                Log.e("888888pppppscore", "count" + count);
                                setcolor(view, getResources().getColor(R.color.green));
                                // When count reaches the pair count the round is complete: 10
                                // points are added, the score label is updated, and a new round is
                                // built after 500 ms.
                                if (count == noofimages) {
                                    count = 0;
                                    score += 10;
                                    Log.e("888888pppppscore", "score" + score);
                                    scorecount.setText(String.valueOf(score));
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showquestion();
                                            setclicklistener = true;
                                        }
                                    }, 500);
                                }
                            } else {
                                // Wrong pair: first look among the grid's children for the first
                                // cell's true partner, meaning any other cell with the same tag.
                                // That partner is marked green and the two picked cells red.
                                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                    if (viewGroup.getChildAt(i).getTag().toString().equals(firsttag) && i != pos1) {
                                        Log.e("888888ppppp", "condition1");
                                        view.setBackgroundColor(getResources().getColor(R.color.red));
                                        v2.setBackgroundColor(getResources().getColor(R.color.red));
                                        viewGroup.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.green));
                                        gotanswer = true;
                                    }

                                }
                                // If the first cell had no partner, as happens with an extra inner
                                // shape, look for the second cell's partner instead.
                                if (!gotanswer) {
                                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                        if (viewGroup.getChildAt(i).getTag().toString().equals(secondtag) && i != pos2) {
                                            viewGroup.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.green));
                                            view.setBackgroundColor(getResources().getColor(R.color.red));
                                            v2.setBackgroundColor(getResources().getColor(R.color.red));
                                            gotanswer2 = true;
                                            Log.e("888888ppppp", "condition2");

                                        }
                                    }
                                    // Neither picked cell has a partner, for instance two extra
                                    // shapes, so only the two picks are marked red.
                                    if (!gotanswer && !gotanswer2) {
                                        view.setBackgroundColor(getResources().getColor(R.color.red));
                                        v2.setBackgroundColor(getResources().getColor(R.color.red));
                                        Log.e("888888ppppp", "condition3");
                                    }
                                }


                                // Any wrong pair ends the game after a 500 ms pause that leaves
                                // the colours visible; the flags are reset in the same step.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gameOver();
                                        gotanswer = gotanswer2 = false;
                                        setclicklistener = true;
                                    }
                                }, 500);
                            }
                            // The selection is cleared right away after both a match and a miss,
                            // so the next tap starts a new pair once taps are allowed again.
                            firsttag = secondtag = "";
                        } else {
                            // Tapping the selected cell again removes its shading and cancels the
                            // selection.
                            view.setBackgroundColor(Color.TRANSPARENT);
                            firsttag = "";
                        }
                    }
                }
            });
            return view;
        }

        public class ViewHolder {
            ImageView img1, img2;
            RelativeLayout rel;
        }
    }

    /**
     * Round state shared with the adapter: noofimages is the pair count, imageIndex is the next
     * inner shape to assign to an outer cell, and extraAdded counts the extras added so far.
     */
    int noofimages = 0, ran = 0, imageIndex = 0, extraAdded = 0;
    /**
     * Possible pair counts per difficulty; showquestion picks one at random from the chosen
     * level's array.
     */
    Integer easysize[] = {2, 3, 4};
    Integer medsize[] = {5, 6};
    Integer hardsize[] = {7, 8};
    MatchPairGridAdapter gridadap;

    /**
     * Builds a new round. It restarts the clock and the warning sound, picks a pair count, draws
     * distinct outer and inner shapes plus extras into one shuffled list, sizes the grid and
     * installs a fresh adapter. It runs from onCreate and after every fully matched round.
     */
    public void showquestion() {

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("easy");
        arrayList.add("medium");
        arrayList.add("hard");

        // The level for each round is drawn by shuffling the three names and taking the middle
        // one, so it replaces the value read from the intent.
        Collections.shuffle(arrayList);
        level = arrayList.get(1);

        Log.e("mode is - ", "" + level);

        // The previous warning player is released before a new one is made, so only one exists at
        // a time.
        if (timeup_music != null)
            timeup_music.release();
        timeup_music = MediaPlayer.create(this, R.raw.timeup5sec);
        timeup_music.setVolume(100, 100);

        // startTimer cancels any running timer and continues from the time left, so the clock
        // carries over between rounds rather than restarting.
        startTimer();
        System.gc();
        count = 0;
        isshowing = false;
        imageIndex = 0;
        random = new Random();
        ar = new ArrayList<>();
        // Example: a medium round draws index 0 or 1 from medsize, giving 5 or 6 pairs.
        if (level.equals("easy")) {
            ran = random.nextInt(easysize.length);
            noofimages = easysize[ran];
        } else if (level.equals("medium")) {
            ran = random.nextInt(medsize.length);
            noofimages = medsize[ran];
        } else if (level.equals("hard")) {
            ran = random.nextInt(hardsize.length);
            noofimages = hardsize[ran];
        }
        Log.e("888888", "noofimages" + noofimages);

        min = 0;
        max = outer.length - 1;
        imgs.clear();
        // Random outer shapes are drawn until noofimages distinct ones are kept, and each kept
        // shape is also added to the cell list.
        do {
            img1 = random.nextInt(max - min + 1) + min;
            if (!imgs.contains(outer[img1])) {
                imgs.add(outer[img1]);
                ar.add(outer[img1]);
            }
        } while (imgs.size() != noofimages);
        Log.e("888888", "outerimage" + imgs.size());

        // Shuffling the outer list leaves pairings unchanged, because the adapter fixes them by
        // drawing order.
        Collections.shuffle(imgs);
        for (int i = 0; i < imgs.size(); i++)
            allimages.put("isouter" + i, imgs.get(i));

        min = 0;
        max = inner.length - 1;
        imgs1.clear();
        // The same sampling for inner shapes: each kept shape becomes a loose cell and is later
        // assigned to one outer shape by the adapter.
        do {
            img2 = random.nextInt(max - min + 1) + min;
            if (!imgs1.contains(inner[img2])) {
                imgs1.add(inner[img2]);
                ar.add(inner[img2]);
                Log.e("inner", "innerimage" + img2);
            }
        } while (imgs1.size() != noofimages);
        Log.e("888888", "innerimage" + imgs1.size());

        // Shuffling imgs1 varies which inner shape ends up inside which outer shape.
        Collections.shuffle(imgs1);
        Collections.shuffle(ar);

        for (int i = 0; i < imgs1.size(); i++)
            allimages.put("isinner" + i, imgs1.get(i));
        Log.e("888888", "allimages" + allimages.size());

        grid1 = (GridView) findViewById(R.id.grid1);

        // Two pairs fit a 3-column grid; every larger round uses 4 columns.
        if (noofimages == 2)
            grid1.setNumColumns(3);
        else
            grid1.setNumColumns(4);

        // Number of unmatched inner shapes added as distractors to fill the grid
        if (noofimages == 2 || noofimages == 3 || noofimages == 7)
            extraimgs = 2;
        else if (noofimages == 4 || noofimages == 6)
            extraimgs = 4;
        else if (noofimages == 5)
            extraimgs = 6;
        else if (noofimages == 8)
            extraimgs = 0;

        // Extras are inner shapes not yet in the list, so they never duplicate a paired shape. The
        // counts fill whole rows: 2 pairs give 4 + 2 = 6 cells (two rows of 3), 5 pairs give 10 +
        // 6 = 16, and 8 pairs give 16 with no extras (four rows of 4).
        if (extraimgs != 0) {
            do {
                ran = random.nextInt(inner.length);
                Log.e("cause of error", "*****extra***" + extraimgs);
                Log.e("cause of error", "********" + ran);
                if (!ar.contains(inner[ran])) {
                    ar.add(inner[ran]);
                    extraAdded = extraAdded + 1;
                }
            } while (extraAdded != extraimgs);
        }

        // The final shuffle mixes the extras in with the paired cells before the new adapter,
        // whose newar starts empty, takes the list.
        Collections.shuffle(ar);
        gridadap = new MatchPairGridAdapter(this, imgs, imgs1, ar);
        grid1.setAdapter(gridadap);

        // extraAdded is zeroed after use so the next round's loop counts from zero.
        extraAdded = 0;
    }

    /**
     * Coming back to the screen restarts the clock unless a dialog is open. The warning sound
     * resumes only if it had started and was stopped partway (a nonzero position).
     */
    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
        if (!timerRunning && !IsDialogOpen) {
            startTimer();
        }
        if (timeup_music.getCurrentPosition() != 0) {
            if (!timeup_music.isPlaying() && !IsDialogOpen)
                timeup_music.start();
        }
    }

    /**
     * Stops the clock and pauses the warning sound while the screen is in the background; onResume
     * undoes both.
     */
    @Override
    protected void onPause() {

        super.onPause();

        ads_bannerAndNativeBanner.adsOnPause();
        if (timerRunning)
            stopTimer();
        if (timeup_music.isPlaying())
            timeup_music.pause();
    }

    /**
     * Replaces any existing timer with a new one that runs over timeLeftInMillisceonds and ticks
     * every 500 ms.
     */
    private void startTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(timeLeftInMillisceonds, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remaining time on each tick lets a later startTimer resume from it,
                // so up to one tick interval may be replayed after a stop.
                timeLeftInMillisceonds = millisUntilFinished;
                updateTimer();
                // The warning sound starts when the display reads 0:05, which is while 5000 to
                // 5999 ms remain.
                if (countdownText.getText().toString().equals("0:05"))
                    timeup_music.start();
            }

            // Time has run out: timeUp records the reason before gameOver runs.
            @Override
            public void onFinish() {
                timeUp = true;
                countdownText.setText("0:00");
                gameOver();
            }
        }.start();
        timerRunning = true;
    }

    /**
     * Needs countDownTimer to exist, since it is cancelled directly. showquestion in onCreate
     * starts it before any other caller can reach here.
     */
    public void stopTimer() {
        countDownTimer.cancel();
        timerRunning = false;
    }

    private void updateTimer() {
        // Splits the remaining time into minutes and seconds with integer division. 121000 ms
        // gives 2 minutes with 1000 ms left over, shown as 2:01, and a single-digit second count
        // is zero-padded, as in 0:05.
        int minute = (int) timeLeftInMillisceonds / 60000;
        int seconds = (int) timeLeftInMillisceonds % 60000 / 1000;

        String timeLeftText = "" + minute;
        timeLeftText += ":";
        if (seconds < 10)
            timeLeftText += "0";
        timeLeftText += seconds;
        countdownText.setText("" + timeLeftText);
    }

    /**
     * Ends the game: it stops the clock, saves a new per-category high score, and prepares a
     * result dialog with a rating picture and sound chosen by score. It then plays that sound and
     * opens GameScoreActivity with the current and best scores.
     */
    private void gameOver() {

        doubleDialog = false;
        flag = true;
        stopTimer();


        // Both lock arrays are read as integers; the medium one, indexed by the category position,
        // sets the rating thresholds below.
        final TypedArray easylocks = getResources().obtainTypedArray(R.array.easylocks);
        final int easylocksicons = easylocks.length();
        final Integer easylicons[] = new Integer[easylocksicons];
        for (int i = 0; i < easylocksicons; i++)
            easylicons[i] = easylocks.getInteger(i, 0);
        easylocks.recycle();

        for (int i = 0; i < easylocksicons; i++)
            Log.v("%%%%", "EasyLock id " + i + " is " + easylicons[i]);

        final TypedArray mediumcks = getResources().obtainTypedArray(R.array.mediumlocks);
        final int mediumlocksicons = mediumcks.length();
        final Integer mediumcksicon[] = new Integer[mediumlocksicons];
        for (int i = 0; i < mediumlocksicons; i++)
            mediumcksicon[i] = mediumcks.getInteger(i, 0);
        mediumcks.recycle();

        for (int i = 0; i < mediumlocksicons; i++)
            Log.v("%%%%", "MediumLock id " + i + " is " + mediumcksicon[i]);


        // High scores are kept per category, keyed by the raw Category string, and are written
        // here only when the new score is higher.
        int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);


        if (highscore < score) {
            editor.putInt(bundle.getString("Category"), score);
            editor.commit();
        }


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String lang = Locale.getDefault().getLanguage().toString();
        Log.e("Lang", lang);
        // Languages whose code contains en get the English layout; all others get the alternate
        // layout.
        if (lang.contains("en")) {
            dialog.setContentView(R.layout.custom_dialog_gameover);
        } else {
            dialog.setContentView(R.layout.custom_dialog_gameover22);
        }


        Integer emojiImage;
        ((TextView) dialog.findViewById(R.id.txtScore)).setText("Your Score: " + score);
        ((TextView) dialog.findViewById(R.id.txtHighScore)).setText("Your High Score: " + sharedPreferences.getInt(bundle.getString("Category"), 0));
        Log.e("txtScore text", ((TextView) dialog.findViewById(R.id.txtScore)).getText().toString());
        dialog.findViewById(R.id.btnHome).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnBack).setBackgroundResource(CommonData.getBackground(position));
        dialog.findViewById(R.id.btnPlayAgain).setBackgroundResource(CommonData.getBackground(position));


        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
        fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

        // Only an expired clock replaces the title; a wrong pair keeps the layout's default label.
        if (timeUp)
            ((TextView) dialog.findViewById(R.id.lblGameOver)).setText(getResources().getString(R.string.time_up));


        // Ratings compare the score with percentages of the category's lock value, computed as
        // value times percent, then divided by 100 with integer truncation. For instance, a lock
        // value of 200 and a poor percentage of 25 would give a cutoff of 50, so a score of 40
        // gets a random poor picture and the poor sound.
        if (score < mediumcksicon[position] * getResources().getInteger(R.integer.poor) / 100) {
            final TypedArray poor_emoji = getResources().obtainTypedArray(R.array.poor_emoji);
            final int poor_emojiicons = poor_emoji.length();
            final Integer poor_emojiicon[] = new Integer[poor_emojiicons];
            for (int i = 0; i < poor_emojiicons; i++)
                poor_emojiicon[i] = poor_emoji.getResourceId(i, 0);
            poor_emoji.recycle();


            Random random = new Random();
            emojiImage = poor_emojiicon[random.nextInt(poor_emojiicons)];

            gameover_music = MediaPlayer.create(this, R.raw.poor_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumcksicon[position] * getResources().getInteger(R.integer.good) / 100) {

            // Scores in the next band up get a random good picture; the good and better bands
            // share the medium sound.
            final TypedArray good_emoji = getResources().obtainTypedArray(R.array.good_emoji);
            final int good_emojiicons = good_emoji.length();
            final Integer good_emojiicon[] = new Integer[good_emojiicons];
            for (int i = 0; i < good_emojiicons; i++)
                good_emojiicon[i] = good_emoji.getResourceId(i, 0);
            good_emoji.recycle();


            Random random = new Random();
            emojiImage = good_emojiicon[random.nextInt(good_emojiicons)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else if (score < mediumcksicon[position] * getResources().getInteger(R.integer.better) / 100) {

            final TypedArray better_emoji = getResources().obtainTypedArray(R.array.better_emoji);
            final int better_emojiicons = better_emoji.length();
            final Integer better_emojiicon[] = new Integer[better_emojiicons];
            for (int i = 0; i < better_emojiicons; i++)
                better_emojiicon[i] = better_emoji.getResourceId(i, 0);
            better_emoji.recycle();


            Random random = new Random();
            emojiImage = better_emojiicon[random.nextInt(better_emojiicons)];

            gameover_music = MediaPlayer.create(this, R.raw.medium_gameover);
            gameover_music.setVolume(100, 100);
        } else {
            // Scores at or above the better cutoff get a best picture and the good sound.
            final TypedArray best_emoji = getResources().obtainTypedArray(R.array.best_emoji);
            final int best_emojiicons = best_emoji.length();
            final Integer best_emojiicon[] = new Integer[best_emojiicons];
            for (int i = 0; i < best_emojiicons; i++)
                best_emojiicon[i] = best_emoji.getResourceId(i, 0);
            best_emoji.recycle();


            Random random = new Random();
            emojiImage = best_emojiicon[random.nextInt(best_emojiicons)];

            gameover_music = MediaPlayer.create(this, R.raw.good_gameover);
            gameover_music.setVolume(100, 100);
        }
        ((ImageView) dialog.findViewById(R.id.imgEmoji)).setImageResource(emojiImage);

        // Home closes this screen; Back and Play Again also close it, then start the tutorial or a
        // new game with the same extras.
        dialog.findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();
            }

        });

        dialog.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

                Intent mIntent = new Intent(Analysis3Activity.this, GameTutorial.class);
                mIntent.putExtras(getIntent().getExtras());
                startActivity(mIntent);


            }

        });

        dialog.findViewById(R.id.btnPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                finish();

                Intent mIntent = new Intent(Analysis3Activity.this, Analysis3Activity.class);
                mIntent.putExtras(getIntent().getExtras());
                Log.e("level", level);
                startActivity(mIntent);


            }

        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        // gameover_music is assigned in each of the four branches above, so it exists here.
        gameover_music.start();

        // While the activity isn't already finishing, the clock is stopped again and shown as
        // zero, and the score screen opens with the current and saved best scores.
        if (!isFinishing()) {
            stopTimer();
            countdownText.setText("0:00");
            Intent mIntent = new Intent(Analysis3Activity.this, GameScoreActivity.class);
            mIntent.putExtra("currentscore", score);
            mIntent.putExtra("highscore", sharedPreferences.getInt(bundle.getString("Category"), 0));
            startActivity(mIntent);
        }
        // Marks a dialog open so the focus and resume handlers don't restart the clock when the
        // score screen returns here.
        IsDialogOpen = true;
    }

    /**
     * True only when there is an active network that reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }

    /**
     * Back stops the clock, saves a higher score and asks for confirmation; the clock stays
     * stopped until Cancel is chosen.
     */
    @Override
    public void onBackPressed() {
        if (!doubleDialog) {
            stopTimer();

            int highscore = sharedPreferences.getInt(bundle.getString("Category"), 0);
            if (highscore < score) {
                editor.putInt(bundle.getString("Category"), score);
                editor.commit();
            }

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.custom_alert_dialog);

            dialog.findViewById(R.id.btnYes).setBackgroundResource(CommonData.getBackground(position));
            dialog.findViewById(R.id.btnCancel).setBackgroundResource(CommonData.getBackground(position));


            FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), getResources().getString(R.string.font_style));
            fontChanger.replaceFonts((ViewGroup) dialog.findViewById(android.R.id.content));

            // Yes leaves the game for the tutorial screen with the original extras and logs the
            // game as incomplete in analytics.
            dialog.findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();

                    Intent mIntent = new Intent(Analysis3Activity.this, GameTutorial.class);
                    mIntent.putExtras(getIntent().getExtras());
                    startActivity(mIntent);
                    MyApplication.eventAnalytics.trackEvent("Game_Status", "incompleted", bundle.getString("CategorySelected"), false, false);


                }
            });

            dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    // Cancel resumes play unless the game has ended. The timer restarts from the
                    // remaining time, and IsDialogOpen is cleared so the focus and resume handlers
                    // may restart it again.
                    if (!flag) {
                        startTimer();
                        IsDialogOpen = false;
                        if (timeup_music.getCurrentPosition() != 0) {
                            if (!timeup_music.isPlaying())
                                timeup_music.start();
                        }
                    }
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // The dialog is shown only while the activity is not finishing. IsDialogOpen is set
            // either way, so neither the focus handler nor onResume restarts the clock behind it.
            if (!isFinishing())
                dialog.show();
            IsDialogOpen = true;
            if (timeup_music.isPlaying())
                timeup_music.pause();
        }

    }

    Boolean isshowing = false;

    /**
     * Releases both media players and lets the ad helper clean up. Each player is checked for null
     * because gameover_music exists only after gameOver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
        if (gameover_music != null)
            gameover_music.release();
        if (timeup_music != null)
            timeup_music.release();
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
     * Builds the ad request. If the stored googleads_consent_np flag is unset or false, it is a
     * default request; if true, it adds the npa extra set to 1, which asks AdMob for
     * non-personalized ads. A value of 1 then goes on to the native request step.
     */
    void Req_Admob(int value) {
        if (!sharedPreferences.getBoolean("googleads_consent_np", false)) {
            adRequest = new AdRequest.Builder().build();
            Log.e("AAAAAAAA", "ADS********************_P");
        } else {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            Log.e("AAAAAAAA", "ADS********************NON_P");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        if (value == 1)
            Req_AdmobNative();
    }

    void Req_AdmobNative() {
    }
}
