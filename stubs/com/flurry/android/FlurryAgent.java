// Stand-in for Flurry Analytics (com.flurry.android.FlurryAgent): events go to the log (tag "FlurryAgent") so that
// a run can see them.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String eventId) {
        Log.i("FlurryAgent", eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("FlurryAgent", eventId + " " + parameters);
    }

    public static class Builder {
        public void build(Context context, String apiKey) {
        }
    }
}
