/*
 * Stand-in for the preference fix library (com.takisoft.fix:preference-v7), which no registry here
 * serves. It is not that library: it is the support library's PreferenceCategory under the name
 * this project imports.
 */
package com.takisoft.fix.support.v7.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A support {@link android.support.v7.preference.PreferenceCategory}.
 */
public class PreferenceCategory extends android.support.v7.preference.PreferenceCategory {

    public PreferenceCategory(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PreferenceCategory(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreferenceCategory(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PreferenceCategory(final Context context) {
        super(context);
    }
}
