package com.gn.android.common.model.setting.entry;

import android.content.Context;

import com.gn.android.common.model.setting.SettingsException;

/**
 * A string entry which can neither be null nor a string without any non-whitespace character.
 */
public class NonEmptyStringSettingsEntry extends StringSettingsEntry {

    /**
     * The value is checked in validate, which read calls, not here.
     */
    public NonEmptyStringSettingsEntry(Context context, int keyResourceId, String defaultValue, boolean isWritable) {
        super(context, keyResourceId, defaultValue, isWritable);
    }

    /**
     * Final, so subclasses cannot loosen it: null fails, and "   " fails because trim() leaves
     * length 0.
     */
    @Override
    public final void validate(String value) {

        // Do the super validation.
        super.validate(value);

        // The value must not be null.
        if (value == null)
            throw new SettingsException("The validation of the \"" + this.key + "\" settings value failed, because the passed value is null");

        // The value must not be empty.
        if (value.trim().length() == 0)
            throw new SettingsException("The validation of the \"" + this.key + "\" settings value failed, because the passed value doesn't contain any character.");

    }

}
