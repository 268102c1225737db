package com.gn.android.common.controller.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.util.AttributeSet;

/**
 * Extended Preference with improved event handling.
 */
public class ExtendedPreference extends Preference implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    // ##################### CONSTRUCTORS ############################
    public ExtendedPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // All constructors run init(), so every instance is its own click listener. Setting
        // another OnPreferenceClickListener replaces it, and the subclass onPreferenceClick() is
        // then no longer called.
        this.init();
    } // ExtendedPreference()

    public ExtendedPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    } // ExtendedPreference()

    public ExtendedPreference(final Context context) {
        super(context);
        this.init();
    } // ExtendedPreference()


    // ##################### PRIVATE METHODS #########################
    /**
     * Initialize the SharedPreference change listener.
     */
    private void init() {
        // Register onClickListener
        this.setOnPreferenceClickListener(this);

        // Register onChangeListener
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // Every instance registers itself on the default shared preferences.
        // onSharedPreferenceChanged() therefore fires for changes to any key, not only this
        // preference's own, and subclasses must filter by key.
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    } // init()


    // ##################### INHERITED METHODS #########################

    /**
     * Called when a shared preference is changed, added, or removed. This
     * may be called even if a preference is set to its existing value.
     *
     * <p>This callback will be run on your main thread.</p>
     *
     * @param sharedPreferences The {@link SharedPreferences} that received
     *                          the change.
     * @param key               The key of the preference that was changed, added, or
     *                          removed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // May be implemented by subclasses or anonymous classes.
    }

    /**
     * Called when a Preference has been clicked.
     *
     * @param preference The Preference that was clicked.
     * @return True if the click was handled.
     */
    public boolean onPreferenceClick(Preference preference) {
        // May be implemented by subclasses or anonymous classes.
        return false;
    }

}
