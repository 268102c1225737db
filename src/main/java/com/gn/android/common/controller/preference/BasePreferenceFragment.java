package com.gn.android.common.controller.preference;

import android.os.Bundle;

import com.takisoft.fix.support.v7.preference.PreferenceFragmentCompat;

/**
 * Base class of the preference fragments, with a title (for example for a tab).
 * Subclasses add their preferences in {@link #onCreatePreferencesFix(Bundle, String)} after
 * calling the super implementation.
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    // ########## Attributes ##########
    /**
     * The title of this fragment, which subclasses set.
     */
    public String title = "";


    // ########## Implemented inherited methods ##########
    @Override
    public void onCreatePreferencesFix(final Bundle savedInstanceState, final String rootKey) {
        // May be extended by subclasses, which add their preferences.
    } // onCreatePreferencesFix()

}
