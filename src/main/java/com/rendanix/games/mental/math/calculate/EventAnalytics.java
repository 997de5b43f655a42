/*
 * Sends each app event to both Flurry and Firebase Analytics under the same name. The constructor
 * must run before trackEvent, because it sets the static Firebase instance that trackEvent uses
 * and starts the Flurry agent with MyApplication's key.
 */
package com.rendanix.games.mental.math.calculate;

import android.content.Context;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class EventAnalytics {
    private static FirebaseAnalytics mFirebaseAnalytics;

    EventAnalytics(final Context context) {



        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        new FlurryAgent.Builder()
                .build(context, MyApplication.Flurry_APIKEY);
    }

    /**
     * A null action logs the bare event name. Otherwise the event carries one parameter, action
     * mapped to label, in both services. Example: ("Category", "category", name) logs "Category"
     * with {category: name}.
     */
    public void trackEvent(String category, String action, String label, boolean value1, boolean value2) {
        if (action == null) {
            FlurryAgent.logEvent(category);
            mFirebaseAnalytics.logEvent(category, null);
        } else {
            Map<String, String> articleParams = new HashMap<String, String>();
            articleParams.put(action, label);
            FlurryAgent.logEvent(category, articleParams);
            Bundle params = new Bundle();
            params.putString(action, label);
            mFirebaseAnalytics.logEvent(category, params);
        }
    }
}
