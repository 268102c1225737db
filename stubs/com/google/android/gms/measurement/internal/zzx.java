// Stand-in for the internal measurement class of Google Play services, through which the app
// reaches Firebase Analytics (an outside service, which is not rebuilt). Names as the app writes
// them.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stand-in holding the one analytics client of the process.
 */
public final class zzx {

    private static zzx instance;

    /** The analytics client. */
    public final FirebaseAnalytics amE;

    private zzx(Context context) {
        this.amE = new FirebaseAnalytics(context);
    }

    /**
     * @return The one instance of the process, created at the first call.
     */
    public static synchronized zzx zzdo(Context context) {
        if (instance == null) instance = new zzx(context.getApplicationContext());
        return instance;
    }
}
