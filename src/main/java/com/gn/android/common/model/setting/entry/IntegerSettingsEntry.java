package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.common.exception.ArgumentNullException;

/**
 * An integer shared preferences entry.
 */
public class IntegerSettingsEntry extends SettingsEntry<Integer> {

    /**
     * Integer entries are always created writable, and the key is the text of the given string
     * resource.
     */
    public IntegerSettingsEntry(Context context, int keyResourceId, Integer defaultValue) {
        super(context, keyResourceId, (String) context.getText(keyResourceId), defaultValue, true);

    }

    /**
     * A missing key yields the default, which may be null, and validate runs on it like on a
     * stored value.
     */
    public final Integer read() {

        // Make sure the value is readable.
        if (this.isReadable == false) {
            throw new SettingsException("The value with the key \"" + this.key
                    + "\" could not been read from the settings, because this setting is not readable");
        }

        // Read the value.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
        // getInt is called only when the key is stored, so an absent key returns the boxed default
        // unchanged.
        boolean containsKey = settings.contains(this.key);
        Integer value;
        if (containsKey) {
            int defaultValue;
            // getInt needs a primitive default, so a null default is unboxed as 0; the key exists,
            // so the stored value is returned.
            if (this.defaultValue == null) defaultValue = 0;
            else defaultValue = this.defaultValue;
            value = settings.getInt(this.key, defaultValue);
        } else value = this.defaultValue;

        // Validate the value
        this.validate(value);

        // Return the validated value.
        return value;

    }

    /**
     * Reads a resource value.
     *
     * @param keyResourceId The id of the resource key to read the value for.
     * @param context       The context to be used.
     * @return The resource value.
     */
    public static Integer readResourceValue(int keyResourceId, Context context) {

        // Check parameter.
        if (context == null) throw new ArgumentNullException();

        // Read the value.
        int value = Integer.parseInt((String) context.getText(keyResourceId));

        // Return the value.
        return value;

    }

    /**
     * Validates a value.
     *
     * @param value The value to validate.
     */
    @Override
    public void validate(Integer value) {
        // Override, if necessary.
    }

}
