// Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk.IronSource): no SDK here, so the activity
// lifecycle calls do nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
