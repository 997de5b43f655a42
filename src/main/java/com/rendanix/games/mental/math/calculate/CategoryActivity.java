/*
 * Runs the app's main screen: a four-page ViewPager kept in step with a bottom navigation bar,
 * plus banner, native and interstitial ad hooks. onCreate opens the "MyPref" preferences into
 * static fields, counts the launch, creates the game database, then wires the pager adapter and
 * two listeners: tapping a navigation item moves the pager, and every page change, tapped or
 * swiped, updates which item is checked. The navigation handler and onResume share
 * CommonData.isGameListfragment, so the games page is reselected on return. Back presses and
 * CommonData.exitbool send the user to ExitActivity instead of closing the activity directly.
 */
package com.rendanix.games.mental.math.calculate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;

public class CategoryActivity extends AppCompatActivity {
    GameListDatabaseHelper gameListDatabaseHelper;
    public boolean searchResult;
    private BottomNavigationView mBottomNavigation;
    private ViewPagerAdapter mViewPagerAdapter;
    private ViewPager viewPager;
    /**
     * Menu item checked by the last page change; it stays null until the first change.
     */
    private MenuItem prevMenuItem;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    /**
     * Static, so each onCreate replaces them; onBackPressed and interstitialAppLaunch read them
     * and depend on onCreate having set them first.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    private final String pref = "MyPref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // These must be set before interstitialAppLaunch below, which reads and writes through
        // them.
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The callback is empty, so nothing here waits for ad initialization before the rest of
        // onCreate runs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        interstitialAppLaunch();

        mBottomNavigation = findViewById(R.id.bottom_navigation_view);

        //Create data base if not created yet
        gameListDatabaseHelper = new GameListDatabaseHelper(this);
        try {
            // A failure to create the database is only printed, so the screen is still built.
            gameListDatabaseHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Native Banner ads
        LinearLayout nativeAdContainer = findViewById(R.id.adsLayout);
        FrameLayout adContainerView1 = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, nativeAdContainer, adContainerView1);

        // ViewPager
        viewPager = findViewById(R.id.view_pager);
        // onBackPressed reuses this same adapter instance to rebuild the pages.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, this);
        viewPager.setAdapter(mViewPagerAdapter);

        // BottomNavigation icon color Change
        navigationSetItemIconTintList();

        mBottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The tint lists are reapplied on every tap, keeping one color for checked items
                // and another for unchecked ones.
                navigationSetItemIconTintList();
                switch (item.getItemId()) {
                    case R.id.bottom_navigation_item_home:
                        viewPager.setCurrentItem(0);
                        // Only the games item sets this flag to true; onResume uses it to jump
                        // back to page 1.
                        CommonData.isGameListfragment = false;
                        MyApplication.eventAnalytics.trackEvent("Screen_Visited", "clicked", "Home", false, false);
                        break;

                    case R.id.bottom_navigation_item_games:
                        viewPager.setCurrentItem(1);
                        CommonData.isGameListfragment = true;
                        MyApplication.eventAnalytics.trackEvent("Screen_Visited", "clicked", "Game", false, false);
                        break;

                    case R.id.bottom_navigation_item_score:
                        viewPager.setCurrentItem(2);
                        CommonData.isGameListfragment = false;
                        MyApplication.eventAnalytics.trackEvent("Screen_Visited", "clicked", "Score", false, false);
                        break;


                    case R.id.bottom_navigation_item_more:
                        viewPager.setCurrentItem(3);
                        CommonData.isGameListfragment = false;
                        MyApplication.eventAnalytics.trackEvent("Screen_Visited", "clicked", "More", false, false);
                        break;
                }
                // Returning false leaves the bar's own selection alone; the checked state is set
                // in onPageSelected once the pager has moved.
                return false;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Before any page change has been recorded, item 0 is unchecked instead.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    mBottomNavigation.getMenu().getItem(0).setChecked(false);
                }
                Log.d("page", "onPageSelected: " + position);
                // Page positions map directly onto menu item indices, 0 for home through 3 for
                // more, matching the switch above.
                mBottomNavigation.getMenu().getItem(position).setChecked(true);
                prevMenuItem = mBottomNavigation.getMenu().getItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds two state lists with the same pair of colors, unchecked first and checked second, and
     * applies one to the icons and one to the labels.
     */
    private void navigationSetItemIconTintList() {
        ColorStateList colorStateList1 = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#FFBF00")
                }
        );

        ColorStateList colorSatateListText = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#ffffff"),
                        Color.parseColor("#FFBF00")
                }
        );

        mBottomNavigation.setItemIconTintList(colorStateList1);
        mBottomNavigation.setItemTextColor(colorSatateListText);

    }

    @Override
    public void onBackPressed() {

        // On page 0 with searchResult stored as "list", back re-attaches the adapter to rebuild
        // the pages, returns to page 0 and stores "home". The next back press then opens
        // ExitActivity. Example: "list" rebuilds the pages, while "home" or a missing key opens
        // the exit screen.
        if (viewPager.getCurrentItem() == 0) {
            Log.e("Category activity", " searchResult " + sharedPreferences.getString("searchResult", "home"));
            if (sharedPreferences.getString("searchResult", "home").equals("list")) {
                // catbackpress is committed before setAdapter, so it is already stored when the
                // pages are rebuilt.
                editor.putBoolean("catbackpress", true);
                editor.commit();
                viewPager.setAdapter(mViewPagerAdapter);
                viewPager.setCurrentItem(0);
                editor.putString("searchResult", "home");
                editor.commit();
            } else {
                // The isFinishing check keeps an activity that is already closing from opening the
                // exit screen.
                if (!isFinishing()) {
                    Intent intent = new Intent(CategoryActivity.this, ExitActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            if (!isFinishing()) {
                Intent intent = new Intent(CategoryActivity.this, ExitActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Ads_Interstitial.INSTANCE.adsOnResume(this);

        // Returning with isGameListfragment set reopens page 1.
        if (CommonData.isGameListfragment) {
            viewPager.setCurrentItem(1);
        } else {
            if (viewPager.getCurrentItem() == 3) {
                viewPager.setCurrentItem(3);
            }
        }
        // While CommonData.exitbool is true, every resume opens the exit screen.
        if (CommonData.exitbool) {
            Intent intent = new Intent(CategoryActivity.this, ExitActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ads_Interstitial.INSTANCE.adsOnPause(this);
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
     * Increments the stored "applaunched" count only when CommonData.applaunched was still false,
     * and stops at 5. A stored 4 becomes 5, and a stored 5 stays 5. The exit interstitial is
     * requested on every call.
     */
    private void interstitialAppLaunch() {
        if (!CommonData.applaunched) {
            CommonData.applaunched = true;
            final int temp = sharedPreferences.getInt("applaunched", 0);
            if (temp <= 4) {
                editor.putInt("applaunched", temp + 1);
                editor.commit();
            }
        }
        Ads_Interstitial.INSTANCE.getExitInterstitial();
    }


}
