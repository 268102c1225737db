/*
 * Stand-in for the preference fix library (com.takisoft.fix:preference-v7), which no registry here
 * serves. It is not that library: it only offers the members this project calls, on top of the
 * support library's own PreferenceFragmentCompat.
 */
package com.takisoft.fix.support.v7.preference;

import android.os.Bundle;

/**
 * A support {@link android.support.v7.preference.PreferenceFragmentCompat} whose preference
 * creation is handed to {@link #onCreatePreferencesFix(Bundle, String)}.
 */
public abstract class PreferenceFragmentCompat extends android.support.v7.preference.PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        this.onCreatePreferencesFix(savedInstanceState, rootKey);
    }

    /**
     * Called instead of {@link #onCreatePreferences(Bundle, String)} to add the preferences.
     */
    public abstract void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey);
}
