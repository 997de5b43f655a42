/*
 * Opens home, taps the More item in the bottom navigation, and checks the two entries on that
 * page. Whether privacy options show is read from the static SplashActivity.consent_visible. The
 * second test sets that flag before building home, and the @After method clears it so later tests
 * in the same JVM start with it off. Credits is followed into CreditScreen to check that its back
 * image finishes it.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rendanix.games.mental.math.calculate.math.CreditScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The More page of home: credits always, privacy options only while the consent SDK requires them. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @After
    public void resetConsent() {
        SplashActivity.consent_visible = false;
    }

    private static CategoryActivity openMorePage() {
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        // The tap switches pages; idling lets the fragment transaction finish before any views are
        // looked up.
        home.findViewById(R.id.bottom_navigation_item_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void creditsEntryOpensCreditScreen() {
        CategoryActivity home = openMorePage();
        // With consent_visible left false, the privacy entry is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.more_privacy_textview).getVisibility());

        home.findViewById(R.id.more_credits_textview).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CreditScreen.class.getName(), next.getComponent().getClassName());
        CreditScreen credits = Robolectric.buildActivity(CreditScreen.class, next).setup().get();
        // imgBack must finish the credits screen.
        credits.findViewById(R.id.imgBack).performClick();
        assertTrue(credits.isFinishing());
    }

    @Test
    public void privacyEntryShowsConsentFormWhileRequired() {
        SplashActivity.consent_visible = true;
        CategoryActivity home = openMorePage();
        View privacy = home.findViewById(R.id.more_privacy_textview);
        assertEquals(View.VISIBLE, privacy.getVisibility());

        privacy.performClick();
        // The only sign of the form request here is a log entry under the UserMessagingPlatform
        // tag, so the test expects exactly one.
        assertEquals(1, ShadowLog.getLogsForTag("UserMessagingPlatform").size());
    }
}
