/*
 * Loads one adaptive banner and one native ad into two host layouts, showing the native ad when it
 * arrives and falling back to the banner only after the native request fails.
 * LoadNativeANDBannerAds wires both ads, then Req_Admob builds the shared request and starts only
 * the native load; the banner load is issued from the native failure callback. The layouts and the
 * isBannerVisible flag are static, so setLayoutVisible, setLayoutInvisible and setAdLayout act on
 * whichever layouts were stored last. The host activity forwards its resume, pause and destroy
 * calls to the adsOn methods.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class Ads_BannerAndNativeBanner {

    private AdView adView;
    private AdLoader adLoader;
    /**
     * Holds the native ad on screen; a newly loaded ad destroys the previous one first, and
     * adsOnDestroy releases it and clears the field.
     */
    private NativeAd nativeAd;
    /**
     * Built in Req_Admob and reused by the native failure callback to load the banner, so it has
     * to be assigned before either load runs.
     */
    private static AdRequest adRequest;
    private static String TAG = "Ads_BannerAndNativeBanner";

    private static LinearLayout bannerLayout;
    private static FrameLayout nativeLayout;
    /**
     * True only after a native load has failed; before that, and after a native ad loads, it is
     * false, so setLayoutVisible then picks the native layout.
     */
    private static boolean isBannerVisible;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Restores only the layout the last load outcome chose; a layout that was never stored is
     * skipped.
     */
    static void setLayoutVisible() {
        if (bannerLayout != null && isBannerVisible) {
            bannerLayout.setVisibility(View.VISIBLE);
        }
        if (nativeLayout != null && !isBannerVisible) {
            nativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both layouts with GONE so they take no space until setLayoutVisible brings one back.
     */
    static void setLayoutInvisible() {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
        if (nativeLayout != null) {
            nativeLayout.setVisibility(View.GONE);
        }
    }

    static void setAdLayout(LinearLayout banner_ad_layout, FrameLayout native_ad_layout) {
        bannerLayout = banner_ad_layout;
        nativeLayout = native_ad_layout;
    }

    public void adsOnResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void adsOnPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void adsOnDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Clearing the field after destroy means a later onNativeAdLoaded finds null and does not
        // destroy this ad a second time.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    /*
     **
     * Loads the banner ad and the native banner ad; the banner is shown when the native ad fails.
     */
    public void LoadNativeANDBannerAds(final Activity activity, final LinearLayout bannerLayout, final FrameLayout nativeLayout) {
        // Stored in the static fields so the static visibility helpers can reach these layouts
        // later.
        Ads_BannerAndNativeBanner.bannerLayout = bannerLayout;
        Ads_BannerAndNativeBanner.nativeLayout = nativeLayout;
        adView = new AdView(activity);
        AdSize adSize = getAdSize(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(MyApplication.AD_UNIT_ID_AdaptiveBANNER);
        // The banner view is attached only when a network is available, yet the listener is set,
        // the layout is shown and a fallback load can still happen either way.
        bannerLayout.removeAllViews();
        if (MyApplication.isNetworkAvailable(activity)) {
            bannerLayout.addView(adView);
        }
        bannerLayout.setVisibility(View.VISIBLE);
        // Banner visibility follows its own load result; these callbacks fire only once the native
        // failure path has called loadAd.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                bannerLayout.setVisibility(View.GONE);
                Log.e(TAG, "Banner - Failed to load");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerLayout.setVisibility(View.VISIBLE);
                Log.e(TAG, "Banner - loaded");
            }
        });

        /*
         **
         * Native Banner Ads Method Starts From Here.
         */
        AdLoader.Builder builder = new AdLoader.Builder(activity, MyApplication.AD_UNIT_ID_NATIVEBANNER);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAdd) {
                // A newer native ad replaces the older one, so the previous ad is destroyed before
                // the field is overwritten.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = nativeAdd;
                // Inflated without a parent, filled with the ad's assets, then swapped into
                // nativeLayout after its old children are removed.
                NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_app_install, null);
                populateNativeAdView_Banner(nativeAd, adView);
                nativeLayout.setVisibility(View.VISIBLE);
                nativeLayout.removeAllViews();
                nativeLayout.addView(adView);
                // A loaded native ad always takes over the slot: the banner is hidden and the flag
                // makes setLayoutVisible choose the native layout.
                bannerLayout.setVisibility(View.GONE);
                isBannerVisible = false;
                Log.e(TAG, "NativeBanner - loaded");
            }
        });

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Fallback path: the banner layout is shown and the banner is requested with the
                // shared adRequest that Req_Admob set before the native load began.
                bannerLayout.setVisibility(View.VISIBLE);
                nativeLayout.setVisibility(View.GONE);
                isBannerVisible = true;
                adView.loadAd(adRequest);
                Log.e(TAG, "NativeBanner - Failed to load native ads: " + loadAdError);
            }
        }).build();
        // Has to run after adLoader is built, because Req_AdmobNative calls loadAd on it.
        Req_Admob();
    }

    /*
     **
     * Adaptive Banner.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the pixel width to density-independent units, truncated; for example 1080 px at
        // density 2.75 gives 392.7, passed on as 392.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /*
     **
     * Fills the native ad view with the ad's assets.
     */
    private void populateNativeAdView_Banner(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            // A missing call-to-action, price or rating hides its view with INVISIBLE, keeping its
            // space in the layout, while a missing icon uses GONE so that space collapses.
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getCallToActionView() != null) {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            if (adView.getIconView() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getPriceView() != null) {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getStarRatingView() != null) {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Registers the ad only after every asset view is assigned and filled, so the view it
        // binds is complete.
        adView.setNativeAd(nativeAd);
    }

    /*
     **
     * Builds the ad request and starts loading the native ad.
     */
    private void Req_Admob() {
        adRequest = new AdRequest.Builder().build();
        Log.e(TAG, "ADS********************_P");
        // Only the native ad is requested here; the banner waits for the native failure callback.
        Req_AdmobNative();
    }

    /*
     **
     * Loads the native ad.
     */
    private void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }
}
