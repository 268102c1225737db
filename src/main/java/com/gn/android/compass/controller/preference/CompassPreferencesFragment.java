/*
 * Shows the compass preferences. The compass preference XML is added first, and then the marketing
 * parent's hook runs with the same arguments.
 */
package com.gn.android.compass.controller.preference;

import android.os.Bundle;

import com.gn.android.marketing.controller.preference.MarketingPreferenceFragment;

import software.gn.android.compass.lib.R;

/**
 * Shows the preferences.
 */
public class CompassPreferencesFragment extends MarketingPreferenceFragment {
    @Override
    public final void onCreatePreferencesFix(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences_compass);

        super.onCreatePreferencesFix(savedInstanceState, rootKey);
    }
}
