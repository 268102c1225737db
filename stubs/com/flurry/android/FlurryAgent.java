// Stand-in for the Flurry analytics library (an outside service, which is not rebuilt). It has only
// the members the app calls, keeps its state in memory and logs through android.util.Log instead of
// sending anything.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry agent: records the initialisation, the session and the last error.
 */
public final class FlurryAgent {

    private static final String LOG_TAG = "FlurryAgent";

    /**
     * Options of the initialisation, as the app sets them.
     */
    public static final class Builder {
        private boolean logEnabled;
        private boolean captureUncaughtExceptions = true;
        private boolean pulseEnabled;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
            this.captureUncaughtExceptions = captureUncaughtExceptions;
            return this;
        }

        public Builder withPulseEnabled(boolean pulseEnabled) {
            this.pulseEnabled = pulseEnabled;
            return this;
        }

        /**
         * Initialises the agent with these options.
         */
        public void build(Context context, String apiKey) {
            // Only stores the key and logs the options, whereas the Flurry SDK's build starts the
            // agent and its reporting.
            FlurryAgent.apiKey = apiKey;
            Log.i(LOG_TAG, "init " + apiKey + " (log enabled " + logEnabled + ", capture uncaught exceptions "
                    + captureUncaughtExceptions + ", pulse enabled " + pulseEnabled + ")");
        }
    }

    /** The api key passed at the initialisation, or null before it. */
    public static String apiKey;
    /** Whether a session is running. */
    public static boolean sessionRunning;
    /** The id of the last error reported, or null if none was reported. */
    public static String lastErrorId;
    /** The message of the last error reported. */
    public static String lastErrorMessage;

    public static void setReportLocation(boolean reportLocation) {
        Log.i(LOG_TAG, "report location " + reportLocation);
    }

    public static void setLogEvents(boolean logEvents) {
        Log.i(LOG_TAG, "log events " + logEvents);
    }

    public static void onStartSession(Context context, String apiKey) {
        sessionRunning = true;
        Log.i(LOG_TAG, "session started " + apiKey);
    }

    public static void onEndSession(Context context) {
        sessionRunning = false;
        Log.i(LOG_TAG, "session ended");
    }

    /**
     * Only keeps the last error in static fields and logs it, whereas the Flurry SDK sends the
     * error report to its service.
     */
    public static void onError(String errorId, String message, String errorClass) {
        lastErrorId = errorId;
        lastErrorMessage = message;
        Log.i(LOG_TAG, "error " + errorId + ": " + message + " (" + errorClass + ")");
    }

    private FlurryAgent() {
    }
}
