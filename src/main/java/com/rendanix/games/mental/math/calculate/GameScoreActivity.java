/*
 * Shows the result of a finished game and offers three ways on: tap the whole screen to share a
 * screenshot, retry the same game, or play more games. The game name and list position come from
 * the "MyPref" preferences, and the score comes from the launching intent. A visit counter in the
 * same preferences decides whether an in-app review is requested during onCreate. That request
 * only prepares a ReviewInfo in the background; the review flow or a rate-us dialog is shown
 * later, when the user leaves through onBackPressed.
 */
package com.rendanix.games.mental.math.calculate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.ironsource.mediationsdk.IronSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameScoreActivity extends AppCompatActivity {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Same preference file that GameTutorial writes "gameName" and "gamePosition" into, so both
     * screens must keep this name in step.
     */
    private final String pref = "MyPref";
    GameListDatabaseHelper gameListDatabaseHelper;
    TextView textViewScore, textViewScoreFeedback, textViewGameName;
    String gameName;
    LinearLayout linearLayoutRetryGame, linearLayoutMoreGame, linearLayoutRootLayout;
    Class<?> gameClass;
    private int gamePosition = 0;
    int score = 0, highScore = 0;
    private Typeface typeface1;
    private Typeface typeface;
    /**
     * Non-null only after RateAndReview1 has run in this visit; onBackPressed uses that to pick
     * the exit path.
     */
    ReviewManager manager;
    /**
     * Filled by the asynchronous request callback, so it can still be null when the user leaves
     * quickly or if the request failed.
     */
    ReviewInfo reviewInfo;
    boolean finish = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_score);

        Intent intent = getIntent();
        // Must be assigned before any tap reaches checkPermissions, which passes it to the
        // permission APIs.
        activity = this;
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Regular.ttf");
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts/7AbrahamShadowDemo.otf");

        //counting no of game play to show in app review dailog
        int inAppReviewCount = sharedPreferences.getInt("inappreview", 0);
        // Counts score-screen visits; RateAndReview puts it back to 1 once it has passed 6.
        editor.putInt("inappreview", inAppReviewCount + 1).apply();

        //condition for showing in app review dailog
        if (sharedPreferences.getInt("inappreview", 0) > 6 || (sharedPreferences.getInt("inappreview", 0) == 1)) {
            RateAndReview1(getApplicationContext());
        }

        // Name and position are read from preferences, not from the intent, so they reflect the
        // last game started from the tutorial or from retry.
        gameName = sharedPreferences.getString("gameName", null);
        Log.e("GameScore ", "gameName " + gameName);
        gamePosition = sharedPreferences.getInt("gamePosition", 0);


        // Both default to 0 when the game did not send the extra.
        score = intent.getIntExtra("currentscore", 0);
        highScore = intent.getIntExtra("highscore", 0);

        gameListDatabaseHelper = new GameListDatabaseHelper(this);


        MyApplication.eventAnalytics.trackEvent("Game_Status", "completed", gameName, false, false);

        textViewScore = findViewById(R.id.score_textview);
        textViewScoreFeedback = findViewById(R.id.score_feedback);
        textViewGameName = findViewById(R.id.game_score_game_name);
        linearLayoutRetryGame = findViewById(R.id.retry_game_linearlayout);
        linearLayoutMoreGame = findViewById(R.id.more_game_linearlayout);
        linearLayoutRootLayout = findViewById(R.id.root_linearlayout);


        textViewScore.setText(score + "");
        textViewGameName.setText(gameName);
        gameClass = CommonData.getActivityList(this, gameName);
        // Falls back to the name GameTutorial stored when Play was tapped; if both lookups give
        // null, the retry intent has no target class.
        if (gameClass == null)
            gameClass = CommonData.getActivityList(this, CommonData.presentGameName);

        // condition for text feedback after completing the game play is result is less than 100 then show "You Can Do Better" or else show "Excellent Result" .
        if (score < 100)
            textViewScoreFeedback.setText("You can do better!");
        else
            textViewScoreFeedback.setText("EXCELLENT RESULT!");

        //set click listner on share the result
        linearLayoutRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On older Android versions a missing permission shows a toast and requests it;
                // this tap then shares nothing, so the user has to tap again after granting.
                if (checkPermissions()){
                    share(linearLayoutRootLayout);
                }

            }
        });

        //set click listner on retry to play current game again
        linearLayoutRetryGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.eventAnalytics.trackEvent("Game_Status", "retry", gameName, false, false);
                Ads_Interstitial.INSTANCE.displayInterstitial(GameScoreActivity.this);
                Intent intent = new Intent(GameScoreActivity.this, gameClass);
                Bundle bundle = new Bundle();
                bundle.putString("level", "easy");
                bundle.putString("CategorySelected", gameName);
                bundle.putString("Category", String.valueOf(gamePosition));
                Log.e("Category ", "position is - " + gamePosition);
                // Written with commit, not apply, so the values are stored before the game starts
                // and the next score screen reads them back.
                editor.putString("gameName", gameName);
                editor.putInt("gamePosition", gamePosition);
                editor.commit();
                gameListDatabaseHelper.incrementCatSubCatFav(gameName);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //set click listner on more game playing game
        linearLayoutMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same review-or-rate logic as the system back button, not
                // straight to the category list.
                onBackPressed();
                MyApplication.eventAnalytics.trackEvent("Play_More_Games_Selected", null, null, false, false);
            }
        });

    }

    void share(LinearLayout linearLayout) {

        MyApplication.eventAnalytics.trackEvent("Share", null, null,
                false, false);
        // Renders the whole root layout, including score and game name, into the drawing cache so
        // it can be sent as an image.
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getDrawingCache());
        // The bitmap is taken before the cache is turned off, so disabling it here leaves the
        // shared image intact.
        linearLayout.setDrawingCacheEnabled(false);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 100 is encoded in memory first and written to disk below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File fileDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // A fixed file name means each share replaces the previous image instead of adding a new
        // file.
        File file = new File(fileDirectory, "brain_game_score" + ".jpg");

        // An IOException here is printed, and no chooser is opened.
        try {
            // createNewFile just returns false when the file already exists; the stream below then
            // overwrites its contents.
            file.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(file)) {
                fo.write(bytes.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority string has to match the FileProvider declared for this app, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(GameScoreActivity.this,
                "com.rendanix.games.mental.math.calculate.provider", file);

        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_single_game_score) + ":" + "\n" + "https://play.google.com/store/apps/details?id=com.rendanix.games.mental.math.calculate");
        share.putExtra(Intent.EXTRA_STREAM, uri);

        // The chooser carries both the screenshot stream and a text line with the store link.
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are passed on to the ad SDK and the interstitial helper so they can
        // follow the activity's visibility.
        IronSource.onPause(this);
        Ads_Interstitial.INSTANCE.adsOnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        Ads_Interstitial.INSTANCE.adsOnResume(this);
    }

    //set on back pressing system button to go in CategoryActivity with ads intertital
    @Override
    public void onBackPressed() {
        // A visit on which RateAndReview1 ran leaves through the review flow or the rate-us dialog.
        if (manager != null) RateAndReview(); else finishThisActivity();
    }

    /**
     * Shows an interstitial, then opens CategoryActivity; no finish() call is made here.
     */
    private void finishThisActivity() {
        Ads_Interstitial.INSTANCE.displayInterstitial(GameScoreActivity.this);
        startActivity(new Intent(GameScoreActivity.this, CategoryActivity.class));
    }

    //initialize an manger to show in app review dailog
    void RateAndReview1(Context context) {
        // Setting manager also marks that this visit should leave through RateAndReview.
        manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                // On failure reviewInfo stays null, and the later exit falls back to the rate-us
                // dialog.
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    reviewInfo = task.getResult();
                    Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");

                } else {
                    // There was some problem, continue regardless of the result.
                    Log.e("inapp reivew", "In-app REVIEW ERROR or FAILED or LIMIT COMPLETED");

                }
            }

        });

    }

    //show in app review dailog on condition
    public void RateAndReview() {
        // Resets a counter above 6 to 1, so the next visit counts 2 and no review is requested
        // until it reaches 7 again; exits by retry skip this reset.
        if (sharedPreferences.getInt("inappreview", 0) > 6) {
            editor.putInt("inappreview", 1).apply();
        }


        try {
            // Both are needed: manager alone means the background request has not succeeded yet.
            if (manager != null && reviewInfo != null) {
                Task<Void> flow = manager.launchReviewFlow(GameScoreActivity.this, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app.

                        Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL");
                        // Runs whatever the flow's outcome, since the review API does not say
                        // whether a review was given.
                        finishThisActivity();

                    }
                });
            } else {


                // Reached when the review info never arrived, so the user is asked through the
                // app's own dialog instead.
                RATE_DIALOG();
                Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL NULL");

            }
        } catch (Exception e) {
            Log.e("inapp reivew", "In-app REVIEW SUCCESSFUL ERROR");
            RATE_DIALOG();


        }
    }

    /**
     * Increments "count" by one but stops at 13, e.g. 12 becomes 13, and 13 stays 13.
     */
    public void AddRateClicks() {
        if (sharedPreferences.getInt("count", 0) < 13) {
            int addclicksrate = sharedPreferences.getInt("count", 0) + 1;
            editor.putInt("count", addclicksrate);
            editor.commit();
            Log.e("clicks ", "" + addclicksrate);
        }
    }

    Dialog dialogR;

    //creating and setting rate us dailog
    private void RATE_DIALOG() {
        // Moves "applaunched" from 0 to 1 only once; later calls leave it at 1.
        if (sharedPreferences.getInt("applaunched", 0) == 0) {
            int rate = sharedPreferences.getInt("applaunched", 0);
            editor.putInt("applaunched", rate + 1);
            editor.commit();
        }

        @SuppressLint("InflateParams") View rateView = View.inflate(this, R.layout.rateus_dialog, null);


        dialogR = new Dialog(this);
        Window dialog_showing = dialogR.getWindow();
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(rateView);
        // Not cancelable, so back or an outside tap cannot close it; only the two buttons dismiss
        // it, and both leave the screen.
        dialogR.setCancelable(false);

        TextView textView = dialogR.findViewById(R.id.ratedailog_text);
        textView.setTextColor(Color.BLACK);
        textView.setText(getResources().getString(R.string.rate_us));
        textView.setTypeface(typeface);

        Button yes = dialogR.findViewById(R.id.btn_yes);
        Button later = dialogR.findViewById(R.id.btn_later);

        // on click on rate us button on dailog
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Yes_I_Will", false, true);
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.rendanix.games.mental.math.calculate");
                // The category screen is started before the store page, so the store opens on top
                // and the user comes back to the category list.
                finishThisActivity();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dialogR.cancel();
            }
        });

        //on click on later button on dailog
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.eventAnalytics.trackEvent("Rate", "rate", "Rate_Later", false, true);
                // "Later" leaves the screen the same way as the normal exit, just without opening
                // the store.
                finishThisActivity();
                dialogR.cancel();
            }
        });

        textView.setTypeface(typeface);
        yes.setTypeface(typeface);
        later.setTypeface(typeface);
        //set size according to phone screen size
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textView.setTextSize(30.0f);
            yes.setTextSize(30.0f);
            later.setTextSize(30.0f);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(26.0f);
            yes.setTextSize(26.0f);
            later.setTextSize(26.0f);
        } else {
            textView.setTextSize(18.0f);
            yes.setTextSize(18.0f);
            later.setTextSize(18.0f);
        }

        //show the dailog
        if (!isFinishing()) {
            Log.d("rate_dialog", "Showing Rate Dialog");
            dialogR.show();
        }
    }

    /**
     * Request code passed with the storage permission request.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    Activity activity;

    //request permission to user
    private boolean checkPermissions() {
        // From Android 10 onward the write permission check is skipped; the file goes to the app's
        // own external directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "Provide Storage Permission To Share Image ", Toast.LENGTH_LONG).show();
            checkAndRequestPermissions();
            return false;
        }

        return true;
    }

    /**
     * Returns false when a request was just sent, true when the permission is already held.
     */
    private boolean checkAndRequestPermissions() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
}
