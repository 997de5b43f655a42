/*
 * Shows the how-to-play screen for one game and starts that game when the card is tapped. The game
 * name comes from the intent, while the tutorial text, icon and position are looked up for that
 * name. Before starting the game, it stores the name and position in "MyPref" and in
 * CommonData.presentGameName, which GameScoreActivity later reads to show the result and to retry.
 * Banner and native ads are loaded in onCreate and follow the activity's resume, pause and
 * destroy.
 */
package com.rendanix.games.mental.math.calculate;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GameTutorial extends AppCompatActivity {

    CardView playGameCardView;
    TextView tutorialTextTextview, gameNamTtextView;
    String gameName, tutorialText;
    ImageView backButton;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String pref = "MyPref";
    ImageView gameIcon;
    GameListDatabaseHelper gameListDatabaseHelper;
    Activity activity;
    Class<?> gameClass;
    private Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    HashMap<String, Class<?>> subCategoryClassTable = new HashMap<>();
    int gamePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tutorial);
        sharedPreferences = getSharedPreferences(pref, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        activity = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // Cleared on each tutorial visit, so a stale name from an earlier game cannot serve as the
        // score screen's fallback until Play is tapped.
        CommonData.presentGameName = "";

        gameNamTtextView = findViewById(R.id.tutorial_game_name_textview);
        playGameCardView = findViewById(R.id.play_more_game_cardview);
        tutorialTextTextview = findViewById(R.id.tutorial_text_textview);
        backButton = findViewById(R.id.go_back_imageview);
        gameIcon = findViewById(R.id.game_icon);

        gameListDatabaseHelper = new GameListDatabaseHelper(this);

        // The database lookups and the game activity class both depend on this name; a missing
        // extra gives null.
        gameName = getIntent().getStringExtra("CategorySelected");
        tutorialText = gameListDatabaseHelper.tutorialText(gameName);

        // Id from the database, later passed as "Category" and saved as "gamePosition" for the
        // score screen's retry.
        gamePosition = gameListDatabaseHelper.subCategoryId(gameName);
        Glide.with(activity).load(CommonData.getGameIconList(activity, gameName)).into(gameIcon);

        gameNamTtextView.setText(gameName);
        tutorialTextTextview.setText(tutorialText);

        gameClass = CommonData.getActivityList(this, gameName);

        ArrayList<String> position = new ArrayList<>(subCategoryClassTable.keySet());

        playGameCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Set only on Play, so GameScoreActivity can still find the game class if its own
                // lookup by name fails.
                CommonData.presentGameName = gameName;
                Log.e("GameTutorial ", "game Name - " + position.indexOf(gameName) + " " + gameName + "  " + gameClass);
                Intent intent = new Intent(GameTutorial.this, gameClass);
                Bundle bundle = new Bundle();
                bundle.putString("level", "easy");
                bundle.putString("CategorySelected", gameName);
                bundle.putString("Category", String.valueOf(gamePosition));
                Log.e("Category ", "position is - " + gamePosition);
                // Committed synchronously so the score screen, which reads these keys on creation,
                // sees this game.
                editor.putString("gameName", gameName);
                editor.putInt("gamePosition", gamePosition);
                editor.commit();
                String cateName = sharedPreferences.getString("gameName", null);
                // Counts this start in the database before the game opens.
                gameListDatabaseHelper.incrementCatSubCatFav(gameName);

                intent.putExtras(bundle);
                startActivity(intent);
                MyApplication.eventAnalytics.trackEvent("Game_Status", "started", gameName, false, false);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        // Both ad containers are handed to the helper, which later gets the lifecycle calls below.
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(activity, adsLayout, fl_adplaceholder);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ads_bannerAndNativeBanner.adsOnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ads_bannerAndNativeBanner.adsOnDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ads_bannerAndNativeBanner.adsOnPause();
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
    public void onBackPressed() {
        // The default back handling runs first, then the category list is opened on top.
        super.onBackPressed();
        startActivity(new Intent(GameTutorial.this, CategoryActivity.class));
    }
}
