/*
 * Describes the stored setting for the last display orientation, whose value is a display
 * orientation type. The default comes from an integer resource that is turned into a type by its
 * id. A missing resource, or an id that yields null, throws a settings exception. Besides the
 * typed entry, a non-empty string entry under the same key holds the id as text.
 */
package com.gn.android.compass.model.settings;

import android.content.Context;

import com.gn.android.common.model.display.DisplayOrientationType;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.IntegerSettingsEntry;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;
import com.gn.android.common.model.setting.entry.SettingsEntry;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

public final class LastDisplayOrientationSettingsEntry extends SettingsEntry {
    public final NonEmptyStringSettingsEntry settingsEntry;

    /**
     * Only null is rejected; any non-null orientation type passes.
     */
    public static void validateValue(DisplayOrientationType value) {
        if (value == null)
            throw new SettingsException(
                    "The validation of the value for the last display orientation type setting failed, because the value is " +
                            "invalid.");
    }

    private static DisplayOrientationType readDefaultValue(Context context) {
        Integer value = IntegerSettingsEntry.readResourceValue(R.string.preferences_last_display_orientation_defaultValue, context);

        DisplayOrientationType defaultValue;
        if (value == null) {
            throw new SettingsException(
                    "The default value for the last display orientation type setting could not been read, because no default " +
                            "value was found in the resource files.");
        } else {
            // A null lookup result is rejected by the validation on the next line.
            defaultValue = DisplayOrientationType.findById(value);
            validateValue(defaultValue);
        }

        return defaultValue;
    }

    @Override
    public final void validate(Object value) {
        // A value of another type fails this cast with a ClassCastException rather than a settings
        // exception.
        validateValue((DisplayOrientationType) value);
    }

    public LastDisplayOrientationSettingsEntry(Context context) {
        super(context, R.string.preferences_last_display_orientation_key,
                (String) context.getText(R.string.preferences_last_display_orientation_key), readDefaultValue(context), true);

        if (context == null)
            throw new ArgumentNullException();

        // The string entry's default is the default orientation's id written as decimal text, so
        // both entries start from the same default.
        String defaultValue = String.valueOf(readDefaultValue(context).id);

        settingsEntry = new NonEmptyStringSettingsEntry(context, R.string.preferences_last_display_orientation_key, defaultValue,
                true);
    }
}
