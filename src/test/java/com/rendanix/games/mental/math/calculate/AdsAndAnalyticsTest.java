package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Analytics events reach both stand-ins' logs as the screens pass them; the ad slots fall back and fold. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    @Before
    public void setUp() {
        Screens.resetStatics();
    }

    @Test
    public void screensLogTheirEventsAndEmptyAdSlotsFold() {
        CategoryActivity home = Screens.home();
        View page = Screens.page(home, 0);
        Screens.tapRow(page.findViewById(R.id.category_recyclerview), 3, 0);
        home.onBackPressed();
        Screens.idle();
        Screens.page(home, 0).findViewById(R.id.seeall_puzzlegame_textview).performClick();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.bottom_navigation_item_score);
        String game = Screens.name("vision2_name");
        GameTutorial tutorial = Screens.start(GameTutorial.class,
                new Intent(Screens.context(), GameTutorial.class).putExtra("CategorySelected", game));
        tutorial.findViewById(R.id.play_more_game_cardview).performClick();

        assertLogged("Category", "category", "Analysis Games");
        assertLogged("See_All_Clicked", "category", "Puzzle");
        assertLogged("Screen_Visited", "clicked", "Score");
        assertLogged("Game_Status", "started", game);

        // The native ad is tried first; when it fails the banner is loaded, and when that fails too the slot folds.
        LinearLayout banner = tutorial.findViewById(R.id.adsLayout);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, tutorial.findViewById(R.id.fl_adplaceholder).getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static void assertLogged(String event, String action, String label) {
        assertTrue(event + " in Flurry", messages("FlurryAgent").contains(event + " {" + action + "=" + label + "}"));
        assertTrue(event + " in Firebase", messages("FirebaseAnalytics").contains(event + " Bundle[{" + action + "=" + label + "}]"));
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }
}
