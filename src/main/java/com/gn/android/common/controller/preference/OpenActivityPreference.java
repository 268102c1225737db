/*
 * Preference that, when clicked, starts the activity held in activityClass from the preference's
 * context. The title and summary start as placeholders.
 */
package com.gn.android.common.controller.preference;

import android.content.Context;
import android.content.Intent;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

/**
 * Preference that opens an activity.
 */
public class OpenActivityPreference extends ExtendedPreference {

    // ########## Attributes ##########
    private Class<?> activityClass = null;


    // ########## Constructors ##########
    public OpenActivityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTitle("No Title");
        this.setSummary("No Summary");
    } // OpenActivityPreference()



    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // The superclass result is always false and is ignored here.
        super.onPreferenceClick(preference);

        // Without an activity class, a click throws instead of starting anything.
        if(this.activityClass == null) {
            throw new RuntimeException("The intent could not been created, because the activity class is null.");
        } // if

        // Open the activity
        final Intent intent = new Intent(this.getContext(), this.activityClass);
        this.getContext().startActivity(intent);

        // Returning true reports the click as handled.
        return true;
    } // onPreferenceClick()

}
