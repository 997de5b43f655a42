/*
 * Checks the cold start. The Application must be MyApplication with its analytics set up, and the
 * splash built from the package's launcher intent must record consent, hide its spinner and leave
 * privacy options off. Time is advanced on the paused main looper in two steps around the
 * two-second mark, so the test proves the delay and not only that home opens.
 */
package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launch: MyApplication is up, the splash gets the consent answer and opens home 2 s later. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentOpensHomeTwoSecondsAfterConsent() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // A non-null eventAnalytics shows that MyApplication's startup ran before any activity.
        assertNotNull(MyApplication.eventAnalytics);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Consent is not required (status 1): stored, spinner hidden, no privacy options.
        assertTrue(app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("has_user_consent", false));
        assertEquals(View.GONE, splash.findViewById(R.id.progressBar).getVisibility());
        assertFalse(SplashActivity.consent_visible);

        // At 1.9 s nothing may have started; another 0.2 s, 2.1 s in all, must start home and
        // finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(CategoryActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
