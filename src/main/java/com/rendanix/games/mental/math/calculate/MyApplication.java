package com.rendanix.games.mental.math.calculate;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's Application: creates the analytics helper every screen uses, the app-open ad manager and starts the
 * interstitial timer. Holds the ad unit ids (Google's public test ids).
 */
public class MyApplication extends Application {

    public static EventAnalytics eventAnalytics;
    public static String Flurry_APIKEY = "FLURRY_API_KEY";
    public static String AD_UNIT_ID_AdaptiveBANNER = "ca-app-pub-3940256099942544/9214589741";
    public static String AD_UNIT_ID_NATIVEBANNER = "ca-app-pub-3940256099942544/2247696110";
    public static String AD_UNIT_ID_AdaptiveBANNER_Dialog = "ca-app-pub-3940256099942544/6300978111";
    public static String AD_UNIT_ID_NATIVEBANNER_Dialog = "ca-app-pub-3940256099942544/2247696110";
    public static String AD_UNIT_ID_INTER = "ca-app-pub-3940256099942544/1033173712";
    public static String AD_UNIT_ID_INTER_EXIT = "ca-app-pub-3940256099942544/1033173712";

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before any screen calls trackEvent.
        eventAnalytics = new EventAnalytics(this);
        appOpenManager = new AppOpenManager(this);
        // The first 30 s period starts with the app; no interstitial shows before it ends.
        Ads_Interstitial.INSTANCE.startRunnable(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
