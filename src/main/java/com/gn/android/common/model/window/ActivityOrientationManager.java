/*
 * Holds the activity whose requested orientation is managed, checked against null once at
 * construction.
 */
package com.gn.android.common.model.window;

import android.app.Activity;

import com.gn.common.exception.ArgumentNullException;

/**
 * Manages the requested orientation of an activity.
 */
public final class ActivityOrientationManager {

    /**
     * The activity, whose orientation is requested.
     */
    public final Activity activity;

    /**
     * @param activity The activity. Not null.
     */
    public ActivityOrientationManager(final Activity activity) {
        // Rejects null up front, so the public final field never holds null.
        if (activity == null) throw new ArgumentNullException();

        // Set once here; the final field can't be replaced later.
        this.activity = activity;
    }

}
