package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar's Home, Games, Score and More switch the pages, and the checked item follows the page. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void setUp() {
        Screens.resetStatics();
    }

    @Test
    public void barItemsSwitchPagesAndTheCheckedItemFollowsThePage() {
        CategoryActivity home = Screens.home();
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation_view);
        ViewPager pager = home.findViewById(R.id.view_pager);
        int[] items = {R.id.bottom_navigation_item_home, R.id.bottom_navigation_item_games,
                R.id.bottom_navigation_item_score, R.id.bottom_navigation_item_more};
        for (int page : new int[]{1, 2, 3, 0}) {
            bar.setSelectedItemId(items[page]);
            Screens.idle();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) assertEquals(i == page, bar.getMenu().getItem(i).isChecked());
        }

        // A swipe to the games page checks Games too, and a new home screen opens on it again.
        pager.setCurrentItem(1);
        Screens.idle();
        assertTrue(bar.getMenu().getItem(1).isChecked());
        assertFalse(bar.getMenu().getItem(0).isChecked());
        bar.setSelectedItemId(R.id.bottom_navigation_item_games);
        assertEquals(1, ((ViewPager) Screens.reopenHome().findViewById(R.id.view_pager)).getCurrentItem());
    }
}
