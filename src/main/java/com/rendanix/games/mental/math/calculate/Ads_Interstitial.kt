/*
 * Paces AdMob interstitial ads behind a Handler timer, keeps a separate exit interstitial, and
 * passes activity resume and pause to IronSource. startRunnable runs changeAdBool once, and that
 * run posts itself for interstitialTimer milliseconds. The second run sets showbool, and only then
 * does displayInterstitial show a loaded ad. When the ad is dismissed or fails to show, the
 * counters reset, the timer restarts and a new ad loads. The exit ad has no timer and is shown
 * whenever one is loaded.
 */
package com.rendanix.games.mental.math.calculate

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource

object Ads_Interstitial {
    internal var interstitial: InterstitialAd? = null
    private lateinit var adRequest: AdRequest
    /**
     * Set only on the second timer run, so stopRunnable removes callbacks only after the wait has
     * ended.
     */
    private var stopbool = false
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Delay in milliseconds between the first and second run of changeAdBool, so 30000 means a 30
     * second wait before showbool turns true.
     */
    private var interstitialTimer = 30000
    /**
     * Counts timer runs: 0 before the first run, 1 while waiting for the second.
     */
    internal  var i = 0
    internal var startbool = false
    private var showbool = false
    private val handler = Handler()
    internal var tag = "InterstitialFullScreen"

    var exitInterstitial: InterstitialAd? = null


    // First run waits one timer period; the second run allows the next interstitial to be shown.
    private val changeAdBool = object : Runnable {
        override fun run() {
            // The first run also sets startbool, so calls to startRunnable during the wait are
            // ignored and don't post a second timer.
            if (i == 0) {
                i++
                startbool = true
                handler.postDelayed(this, interstitialTimer.toLong())
            } else {
                showbool = true
                i = 0
                stopbool = true
                startbool = false
                // stopbool was set just above, so this removes any copy of the runnable still
                // posted.
                stopRunnable()
            }
        }
    }
    fun adsOnResume(a: Activity) {
        IronSource.onResume(a)
    }

    fun adsOnPause(a: Activity) {
        IronSource.onPause(a)
    }


    fun loadInterstitialAds(a: Activity) {
        if (interstitial != null) {
            return
        }
        sharedPreferences = a.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(tag, "Ad was loaded.")
                interstitial = interstitialAd

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(tag, adError.message)
                interstitial = null
            }
        })
    }

    fun displayInterstitial(a: Activity) {
        // With no ad held, this only starts a load and nothing is shown, so a later call is needed
        // to show it.
        if (interstitial == null) {
            loadInterstitialAds(a)
        } else if (interstitial != null && showbool) {
            interstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(tag, "Ad was dismissed.")
                       // Clearing i and startbool lets startRunnable pass its guard and begin a
                       // fresh wait before the next ad.
                       i=0
                       startbool = false
                       startRunnable(a)
                    interstitial = null
                    loadInterstitialAds(a)
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    Log.d(tag, "Ad failed to show.")
                    i = 0
                    startbool = false
                    startRunnable(a)
                    interstitial = null
                    loadInterstitialAds(a)
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "Ad showed fullscreen content.")
                    interstitial = null
                }
            }
            interstitial!!.show(a)
            // Cleared after each show, so the next ad needs a full new timer cycle.
            showbool = false
        }
    }

    fun loadExitInterstitialAds(a: Activity) {
        if (exitInterstitial != null) {
            return
        }
        adRequest = AdRequest.Builder().build()
        InterstitialAd.load(a, MyApplication.AD_UNIT_ID_INTER_EXIT, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d(tag, "Exit Ad was loaded.")
                exitInterstitial = interstitialAd

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d(tag, adError.message)
                exitInterstitial = null
            }
        })
    }

    fun displayExitInterstitial(a: Activity) {
        // Unlike displayInterstitial, no timer gate applies, so a loaded exit ad is shown on every
        // call.
        if (exitInterstitial == null) {
            loadExitInterstitialAds(a)
        }
        else {
            exitInterstitial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d(tag, "Exit Ad was dismissed.")
                    loadExitInterstitialAds(a)
                    exitInterstitial = null
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    Log.d(tag, "Exit Ad failed to show.")
                    exitInterstitial = null
                    loadExitInterstitialAds(a)

                }

                override fun onAdShowedFullScreenContent() {
                    Log.d(tag, "Exit Ad showed fullscreen content.")
                    exitInterstitial = null
                }
            }
            exitInterstitial!!.show(a)
        }
    }

    private fun stopRunnable() {
        if (stopbool) {
            handler.removeCallbacks(changeAdBool)
        }
    }

    fun startRunnable(c: Context) {
        // startbool is true while a timer wait is pending, which blocks a second start.
        if (!startbool) {
            sharedPreferences = c.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            changeAdBool.run()
            // The first run never sets showbool, and clearing it here keeps ads hidden until the
            // posted second run.
            showbool = false
            stopbool = false
        }
    }

}
