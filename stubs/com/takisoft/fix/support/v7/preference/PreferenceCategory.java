/*
 * Stand-in for the preference fix library (com.takisoft.fix:preference-v7), which no registry here
 * serves. It is not that library: it is the support library's PreferenceCategory under the name
 * this project imports.
 */
package com.takisoft.fix.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A support {@link android.support.v7.preference.PreferenceCategory}, inflated from the preference
 * XML files (the inflater calls the (Context, AttributeSet) constructor).
 */
public class PreferenceCategory extends android.support.v7.preference.PreferenceCategory {

    public PreferenceCategory(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
