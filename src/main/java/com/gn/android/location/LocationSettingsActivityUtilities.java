/*
 * Builds, once per instance, the intent for the system location source settings and finds out
 * whether the device can handle it. The constructor fixes the intent and the supported flag. open
 * then only starts the stored intent, so callers read settingsActivitySupported before calling it.
 */
package com.gn.android.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.gn.common.exception.ArgumentNullException;

/**
 * Opens the system screen where the user enables the location sources (GPS, network), if the device
 * has one.
 */
public final class LocationSettingsActivityUtilities {

    /**
     * The context that starts the activity.
     */
    private final Context context;

    /**
     * The intent that opens the location source settings.
     */
    private final Intent intent;

    /**
     * Whether an activity for the location source settings exists on the device.
     */
    public final boolean settingsActivitySupported;

    /**
     * Looks up the location source settings activity.
     *
     * @param context the context that starts the activity; an activity, or another context, in
     *                which case the activity opens in a new task
     */
    public LocationSettingsActivityUtilities(final Context context) {
        if(context == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        this.intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting an activity from a context that is not an activity, such as the application
        // context, fails without FLAG_ACTIVITY_NEW_TASK.
        if(!(context instanceof Activity)) {
            this.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // resolveActivity returns null when no installed activity handles the action; the answer
        // is taken once here and is not refreshed later.
        this.settingsActivitySupported = this.intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the location source settings. Check {@link #settingsActivitySupported} first.
     *
     * @throws android.content.ActivityNotFoundException if the device has no such activity
     */
    public void open() {
        // Uses the context given to the constructor, so an activity context keeps the settings
        // screen in that activity's task.
        this.context.startActivity(this.intent);
    }
}
