package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.IntegerSettingsEntry;

/**
 * Stores how often an app has been started.
 */
public final class AppStartCountSettingsEntry extends IntegerSettingsEntry {

    /**
     * The default is a string resource parsed as an int, so a non-numeric resource throws
     * NumberFormatException here.
     */
    public AppStartCountSettingsEntry(Context context) {
        super(context, R.string.preference_app_start_count_key, IntegerSettingsEntry.readResourceValue(R.string.preference_app_start_count_default_value, context));
    }

    /**
     * Null is rejected, zero is allowed and any negative count is rejected.
     */
    @Override
    public final void validate(Integer value) {

        // Do the super validation.
        super.validate(value);

        // The value must not be null.
        if (value == null) throw new SettingsException();

        // Negative values aren't allowed.
        if (value < 0) {
            throw new SettingsException("The validation of the app-start-count settings value failed, because \"" + value + "\" is negative.");
        }

    }

}
