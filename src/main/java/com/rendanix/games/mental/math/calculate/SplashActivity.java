/*
 * Shows a loading GIF, resets some shared app state and starts ad-consent gathering, then waits on
 * two observed values. The privacy-options flag is copied into the static consent_visible. The
 * consent status decides what happens next: 1 or 3 record has_user_consent and schedule
 * CategoryActivity two seconds later, 111 schedules it without recording anything, and any other
 * value keeps the spinner showing. The scheduled launch is kept in pendingLaunch so onStop can
 * cancel it and onStart can post it again.
 */
package com.rendanix.games.mental.math.calculate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.rendanix.games.mental.math.calculate.ump.GoogleMobileAdsConsentManager;
import com.rendanix.games.mental.math.calculate.ump.UmpUtilKt;
import com.bumptech.glide.Glide;

public class SplashActivity  extends AppCompatActivity {

    ImageView progressBar;
    /**
     * Static so the value outlives this activity; only the privacy-options observer writes it.
     */
    public static Boolean consent_visible = false;

    /**
     * Static, and reassigned on every onCreate.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private final Handler handler = new Handler();
    /**
     * Most recently scheduled launch; stays null until a status of 1, 3 or 111 arrives.
     */
    private Runnable pendingLaunch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Reset on every splash start, together with the games position at 352.
        CommonData.applaunched = false;
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // commit writes synchronously, so the value is stored before consent gathering starts.
        editor.putString("searchResult", "home");
        editor.commit();

        progressBar = (ImageView) findViewById(R.id.progressBar);

        CommonData.gamesFragmentPosition = 0;

        Glide.with(this).asGif().load(R.drawable.load).into(progressBar);
        googleMobileAdsConsentManager=GoogleMobileAdsConsentManager.Companion.getInstance(this);

        // Starts consent gathering; the observers registered below react to what it reports.
        UmpUtilKt.gatherConsent(this,googleMobileAdsConsentManager,sharedPreferences);



        // Observe the consent required status.
        googleMobileAdsConsentManager.isPrivacyOptionRequiredLiveData().observe(
                this, (Boolean isPrivacyOptionRequired) -> {
                    if (isPrivacyOptionRequired) {

                        consent_visible = true;

                    }
                    else {
                        consent_visible = false;
                    }
                });
                // Called on the main thread with each new status while this activity is at least
                // started.
                googleMobileAdsConsentManager.getConsentStatus().observe(this, (Integer status)-> {

                    if(status==1){
                        progressBar.setVisibility(View.GONE);
                        editor.putBoolean("has_user_consent", true);
                        editor.commit();
                        handler.postDelayed(pendingLaunch = new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(SplashActivity.this, CategoryActivity.class);

                                startActivity(intent);
                                Log.e("startActivity ", "startActivity- opening CategoryActivity");
                                finish();
                            }
                        }, 2000);

                    }else if(status==3){progressBar.setVisibility(View.GONE);
                        editor.putBoolean("has_user_consent", true);
                        editor.commit();
                        handler.postDelayed(pendingLaunch = new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(SplashActivity.this, CategoryActivity.class);

                                startActivity(intent);
                                Log.e("startActivity ", "startActivity- opening CategoryActivity");
                                finish();
                            }
                        }, 2000);

                    } else if (status==111) {
                        progressBar.setVisibility(View.GONE);
                        handler.postDelayed(pendingLaunch = new Runnable() {
                            @Override
                            public void run() {

                                Intent intent = new Intent(SplashActivity.this, CategoryActivity.class);

                                startActivity(intent);
                                Log.e("startActivity ", "startActivity- opening CategoryActivity");
                                finish();
                            }
                        }, 2000);

                    }
                    else{
                        // Any other status keeps the spinner visible until the next status value
                        // arrives.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                        });





    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posts the launch again with a full 2000 ms delay after a return to the foreground;
        // nothing happens if no launch was ever scheduled.
        if (pendingLaunch != null) {
            handler.postDelayed(pendingLaunch, 2000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the queued launch so CategoryActivity is not started while this activity is
        // stopped.
        handler.removeCallbacks(pendingLaunch);
    }

}
