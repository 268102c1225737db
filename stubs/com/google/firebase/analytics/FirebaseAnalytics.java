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

    public FirebaseAnalytics(Context context) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.analyticsCollectionEnabled = enabled;
        Log.i("FirebaseAnalytics", "analytics collection enabled: " + enabled);
    }
}
