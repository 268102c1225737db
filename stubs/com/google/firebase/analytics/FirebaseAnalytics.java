// Stand-in for Firebase Analytics (an outside service, which is not rebuilt). It has only the
// members the app calls, keeps its state in memory and logs through android.util.Log.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Firebase analytics client: records whether collection is enabled.
 */
public final class FirebaseAnalytics {

    /** Whether analytics data is collected. */
    public boolean analyticsCollectionEnabled;

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics(Context context) {
    }

    /**
     * @return The one client of the process, created at the first call.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Kept in memory only, unlike the real client, which keeps this setting across app
        // launches.
        this.analyticsCollectionEnabled = enabled;
        Log.i("FirebaseAnalytics", "analytics collection enabled: " + enabled);
    }
}
