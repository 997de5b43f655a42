/*
 * Shows an exit confirmation screen with a banner ad, a native ad and a strip of up to six
 * promoted-app icons. The No button closes the screen through the gated onBackPressed, and Yes
 * restarts CategoryActivity in a cleared task with an EXIT extra. Ads start loading in onCreate: a
 * loaded native ad replaces the banner area, and a native failure requests the banner again. The
 * promoted-app list is fetched from onResume through startRunnable and polled by changeAdBool
 * every 200 ms. MoreAppsMethod then copies the list, and MoreAppsDisplayMethod shows it only when
 * every icon file decodes.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moreappslibrary.MoreappsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ExitActivity extends AppCompatActivity {

    Button exitYesButton, exitNoButton;
    /**
     * Static, so a newer instance can overwrite it before an older one is destroyed, which is why
     * onDestroy compares its context with this activity.
     */
    public static AdView adView;
    FrameLayout frameLayout;
    /**
     * Holds the most recently loaded native ad; the previous one is destroyed before being
     * replaced, and the current one in onDestroy.
     */
    private NativeAd nativeAd;
    AdLoader adLoader;
    AdRequest adRequest;

    /**
     * Created during field initialization, so it posts to the looper of the thread that constructs
     * the activity; changeAdBool uses it to reschedule polls.
     */
    private android.os.Handler mHandler = new android.os.Handler();

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * parser and showIconAds are static, so their values carry over into later instances; onResume
     * reads showIconAds to choose between redisplaying and fetching again.
     */
    private static MoreappsData parser;
    private static boolean showIconAds;
    /**
     * True while polling is active; it keeps startRunnable from creating a second parser and
     * stopRunnable from removing callbacks when nothing is posted.
     */
    private boolean startbool = false;

    TextView moreappstxt;
    Typeface typeface2;
    LinearLayout moreappsLayout;
    /**
     * Holds indices into the parallel app_name, icon_name, app_link and campaign_name lists;
     * shuffling it reorders the displayed apps without touching those lists.
     */
    ArrayList<Integer> moreapps;
    RecyclerView moreappsRecycler;
    MoreappsAdapter moreappsAdapter;
    private ArrayList<String> app_name = new ArrayList<String>();
    private ArrayList<String> icon_name = new ArrayList<String>();
    private ArrayList<String> app_link = new ArrayList<String>();
    private ArrayList<String> campaign_name = new ArrayList<String>();
    /**
     * source and mediumicon become the utm_source and utm_medium values of every promoted-app link
     * the adapter builds.
     */
    private String source = "Poems_narrator";
    private String mediumicon = "Moreapps_AppIcons";
    FirebaseAnalytics mFirebaseAnalytics;
    private final String pref = "MyPref";
   /**
    * Gate for onBackPressed: it is only set by the No button and is reset in onResume, so the
    * system back key alone does not close this screen.
    */
   boolean exitNoBoolean=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The completion callback is empty, so the ad requests below are sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        exitNoButton = (Button) findViewById(R.id.exit_no_button);
        exitYesButton = (Button) findViewById(R.id.exit_yes_button);
        exitNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before the call so that onBackPressed reaches super and
                // finishes the activity.
                exitNoBoolean=true;
                onBackPressed();
                CommonData.exitbool = false;
            }
        });

        exitYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonData.exitbool = false;
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, before CategoryActivity starts; the EXIT extra is left for that
                // activity to read.
                Intent myIntent = new Intent(ExitActivity.this, CategoryActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                myIntent.putExtra("EXIT", true);
                startActivity(myIntent);
            }
        });

        frameLayout = findViewById(R.id.fl_adplaceholder);
        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_AdaptiveBANNER_Dialog);

        final LinearLayout layout = (LinearLayout) findViewById(R.id.adsLayout);
        // The banner is attached only when a network is reported, but the layout is still made
        // visible and the request below is still sent.
        if (MyApplication.isNetworkAvailable(this))
            layout.addView(adView);
        layout.setVisibility(View.VISIBLE);
        layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);

        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // On failure the container is hidden and collapsed to zero height so it takes no space; on
        // open it is restored to full width and wrapped height.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                layout.setVisibility(View.INVISIBLE);
                layout.getLayoutParams().height = 0;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setVisibility(View.VISIBLE);
                layout.setLayoutParams(params);
            }
        });


        AdLoader.Builder builder = new AdLoader.Builder(this, MyApplication.AD_UNIT_ID_NATIVEBANNER_Dialog);
        frameLayout.setVisibility(View.VISIBLE);
        // Each loaded native ad is bound into a freshly inflated view that replaces the
        // placeholder's contents, and the banner layout becomes GONE so only the native ad shows.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd1) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = nativeAd1;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install_custom, null);
                ExitActivity.this.populateAppInstallAdView(nativeAd, adView);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                layout.setVisibility(View.GONE);
                Log.e("TAG", "NativeBanner - loaded");
            }
        });

        // Inside this listener adView is the static banner field and adRequest the local request
        // above, so a native failure re-sends the banner request.
        adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.loadAd(adRequest);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // Req_Admob assigns the adRequest field and, for argument 1, sends another native load
        // with it.
        Req_Admob(1);

        moreapps = new ArrayList<Integer>();
        // app_name is still empty here, so moreapps starts empty and is filled later by
        // MoreAppsMethod.
        for (int i = 0; i < app_name.size(); i++) {
            moreapps.add(i);
        }
        moreappsLayout = (LinearLayout)findViewById(R.id.moreappsview);
        moreappsLayout.setVisibility(View.GONE);
        moreappsRecycler = (RecyclerView)findViewById(R.id.moreapps_recycler);
        // Reset so that onResume starts a fetch unless a completed fetch sets it back to true.
        showIconAds=false;
    }

    /**
     * Reads the adRequest field, so Req_Admob must assign it first.
     */
    void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }


    void Req_Admob(int i) {

        adRequest = new AdRequest.Builder().build();
        Log.e("AAAAAAAA", "ADS********************_P");
        if (i == 1) {
            Req_AdmobNative();
        }
    }
    /**
     * Binds the headline, body, call-to-action and icon into the inflated view, hiding the icon
     * when the ad has none and the body when it is null.
     */
    private void populateAppInstallAdView(NativeAd pnativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(pnativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(pnativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(pnativeAd.getCallToAction());

        NativeAd.Image icon = pnativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else if (adView.getIconView() != null) {

            ((ImageView) adView.getIconView()).setImageDrawable(
                    pnativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        pnativeAd.getImages();

        if (pnativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(pnativeAd.getBody());
        }
        // Registering the ad comes after every asset view has been assigned and filled.
        adView.setNativeAd(pnativeAd);
    }


    /**
     * Copies the parser's lists, then appends one index per app to moreapps, so three apps add 0,
     * 1 and 2. An exception while copying is only logged, and display is still tried when moreapps
     * is non-empty.
     */
    private void MoreAppsMethod()
    {
        try {
            app_name = parser.getAppName();
            icon_name = parser.getIcon();
            app_link = parser.getAppLink();
            campaign_name = parser.getCampaignName();
            Log.e("AAAAAA", "" + icon_name);
            Log.e("AAAAAA", "app name = " + app_name);
            for (int i = 0; i < app_name.size(); i++) {
                moreapps.add(i);
            }
            Log.e("AAAAAA", "app name = " + app_name.size() + "     moreapps = " + moreapps.size() );

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (moreapps.size() > 0)
                MoreAppsDisplayMethod();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Counts decodable icons in c1 and missing files in c2. For example, five apps with four
     * decodable icons and one missing give c1 = 4 and c2 = 1, which asks for a new icon download
     * and leaves the strip hidden. Only when c1 equals the app count is the list shuffled and
     * shown. A file that exists but does not decode counts in neither, and an icon list shorter
     * than the name list ends the method with no action.
     */
    private void MoreAppsDisplayMethod() {
        int c1 = 0, c2 = 0;
        for (int i = 0; i < app_name.size(); i++) {
            try {
                Bitmap bitmap;
                File myDir = iconFile(icon_name.get(i));
                try (FileInputStream freader = new FileInputStream(myDir)) {
                    bitmap = BitmapFactory.decodeStream(freader);
                }
                if (bitmap != null) c1 += 1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                c2 += 1;
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if ((c2 <= app_name.size()) && (c2 > 0)) {
            parser.DownloadImageAgain("icon");
            Log.e("AAAAA", "download image again");
        }
        if (c1 == app_name.size()) {
            try {
                Collections.shuffle(moreapps);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("AAAAAAAA","moreapps "+moreapps);
            moreappsAdapter = new MoreappsAdapter(app_name, icon_name);
            // Horizontal scrolling; the adapter sets each item to a third of the screen width.
            LinearLayoutManager mHorizontalLayoutManager = new LinearLayoutManager(getApplicationContext());
            mHorizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            moreappsRecycler.setLayoutManager(mHorizontalLayoutManager);
            moreappsRecycler.setAdapter(moreappsAdapter);
            moreappsLayout.setVisibility(View.VISIBLE);
        }
        else{
            Log.e("AAAAA","Data incomplete");
        }
    }
    /**
     * Resolves name inside the app's files directory. A name whose canonical path lies outside it,
     * such as one starting with "../", raises FileNotFoundException, and so does a failure to
     * canonicalize, so callers handle one exception type.
     */
    private File iconFile(String name) throws FileNotFoundException {
        File base = getApplicationContext().getFilesDir();
        File file = new File(base.getAbsolutePath(), name);
        try {
            // Appending the separator stops a sibling directory whose name only shares the prefix
            // from passing the check.
            String basePath = base.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new FileNotFoundException(name);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(name);
        }
        return file;
    }
    /**
     * Removes any pending poll and clears the flag; onDestroy calls it so that no poll runs after
     * the activity is gone.
     */
    private void stopRunnable () {
        if (startbool)
        {
            Log.e("AAAAA","Moreapps getData  stoprunnable   SA");
            mHandler.removeCallbacks(changeAdBool);
            startbool = false;
        }
    }
    /**
     * Relaxes the current thread's StrictMode policy to permit everything before the parser
     * requests the XML, then runs the first poll at once instead of after 200 ms.
     */
    private void startRunnable () {
        if (!startbool)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startbool = true;
            parser = new MoreappsData(this);
            parser.getXMLString(this, "https://moreapps.example/android/icon_xml/apps.xml", "icon", 1, 0,0,0);
            changeAdBool.run();
            Log.e("AAAAA","Moreapps getData startrunnable   SA");

        }
    }
    // Polls every 200 ms until the more-apps data has been loaded
    private Runnable changeAdBool = new Runnable() {
        public void run() {
            // Until the parser reports its data ready, the runnable reposts itself and keeps
            // showIconAds false. Once ready, polling stops before MoreAppsMethod runs, so the list
            // is built once per fetch.
            if (!parser.getVAlBool())
            {
                mHandler.postDelayed(changeAdBool, 200);
                showIconAds = false;
            }
            else
            {
                stopRunnable();
                MoreAppsMethod();
                showIconAds = true;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        exitNoBoolean=false;
        // Redisplays when a fetch has already succeeded and indices exist, and otherwise fetches
        // only when no links are loaded; a state with links but no indices does neither.
        if(showIconAds && moreapps.size() > 0) {
            MoreAppsDisplayMethod();
        }else if(app_link.size()<=0){
            startRunnable();
        }
    }

    @Override
    protected void onDestroy() {
        stopRunnable();
        // The context check destroys only the banner this instance created, not one a newer
        // instance stored in the static field.
        if (adView != null && adView.getContext() == this) {
            adView.destroy();
            adView = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back presses are ignored unless the No button set the flag.
        if(exitNoBoolean) {
            super.onBackPressed();
        }
    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner; for example, 1080 px at density 2.75 gives about 392.
     */
    private AdSize getAdSize(Activity mActivity) {
        DisplayMetrics display = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(display);
        float outWidthPixels = display.widthPixels;
        float widthPixels = (float) (outWidthPixels / display.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, (int) widthPixels);
    }
    /**
     * Shows promoted apps in the order of the shuffled moreapps indices, reading the activity's
     * parallel lists and icon files.
     */
    public class MoreappsAdapter extends RecyclerView.Adapter<MoreappsAdapter.Holder> {

        private ArrayList<String> appname;
        private ArrayList<String> iconname;
        private int screenHeight,screenWidth;

        /**
         * Keeps references to the given lists and reads the screen size once, for the item widths.
         */
        public MoreappsAdapter(ArrayList<String> app_name, ArrayList<String> icon_name) {
            iconname = icon_name;
            appname = app_name;
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.moreapp_item, viewGroup, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {

            // A missing icon file only logs and leaves the image unset, but any other failure
            // returns before the text and click handler are bound.
            try {
                Bitmap bitmap;
                File myDir = iconFile(iconname.get(moreapps.get(position)));
                try (FileInputStream fin = new FileInputStream(myDir)) {
                    bitmap = BitmapFactory.decodeStream(fin);
                }
                Glide.with(getApplicationContext()).load(bitmap).into(holder.moreappsImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            holder.moreappsText.setText(appname.get(moreapps.get(position)));
            holder.moreappsText.setTypeface(typeface2);

            // Builds the store link with a referrer whose parameters are percent-encoded (%3D is
            // =, %26 is &); for campaign "Spring", utm_content and utm_campaign both become
            // Spring_Icon.
            final String link = app_link.get(moreapps.get(position)) + "&referrer=utm_source%3D" + source + "%26utm_medium%3D" + mediumicon + "%26utm_content%3D" + campaign_name.get(moreapps.get(position)) + "_Icon" + "%26utm_campaign%3D" + campaign_name.get(moreapps.get(position)) + "_Icon";
            // A third of the screen width per item, so three icons fit across.
            holder.moreappslinear.getLayoutParams().width = screenWidth/3;

            // A tap logs the app name through analytics and opens the link with ACTION_VIEW.
            holder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.eventAnalytics.trackEvent("MoreApps", "icon", app_name.get(moreapps.get(position)), false, false);
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Caps the strip at six items even when more apps are loaded.
            return Math.min(6, moreapps.size());
        }


        public class Holder extends RecyclerView.ViewHolder {
            TextView moreappsText;
            ImageView moreappsImage;
            LinearLayout moreappslinear;
            public Holder(View itemView) {
                super(itemView);
                moreappsText = (TextView) itemView.findViewById(R.id.text1);
                moreappsImage = (ImageView)itemView.findViewById(R.id.img1);
                moreappslinear = (LinearLayout)itemView.findViewById(R.id.moreapps_linear);
            }
        }

    }
}
