package com.rendanix.games.mental.math.calculate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Interstitials (Ads_Interstitial, started by MyApplication): each home screen asks for one; it shows only once the
 * 30 s period since the app start has passed, and the next one only after another period.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private static void openHome() {
        Robolectric.buildActivity(CategoryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long shown() {
        return ShadowLog.getLogsForTag("InterstitialFullScreen").stream()
                .filter(l -> l.msg.equals("Ad showed fullscreen content.")).count();
    }

    @Test
    public void shownOnlyAfterEachThirtySecondPeriod() throws Exception {
        // Ads_Interstitial is a process-wide object: clear what earlier tests in this JVM left, then start the app.
        for (String name : new String[]{"i", "startbool", "showbool", "stopbool", "interstitial"}) {
            Field f = Ads_Interstitial.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == int.class ? 0 : f.getType() == boolean.class ? false : null);
        }
        RuntimeEnvironment.getApplication().onCreate();

        openHome();   // loads an ad
        openHome();   // ad ready, period not over
        assertEquals(0, shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        openHome();
        assertEquals(1, shown());

        // Dismissing the ad started a new period and a new load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        openHome();
        assertEquals(1, shown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        openHome();
        assertEquals(2, shown());
    }
}
