package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.common.exception.ArgumentNullException;

/**
 * A string shared preferences entry.
 */
public class StringSettingsEntry extends SettingsEntry<String> {

    /**
     * The key is the text of the given string resource.
     */
    public StringSettingsEntry(Context context, int keyResourceId, String defaultValue, boolean isWritable) {
        super(context, keyResourceId, (String) context.getText(keyResourceId), defaultValue, isWritable);
    }

    /**
     * A missing key yields defaultValue. Validation runs on the returned value, so a subclass can
     * reject an absent or unusable default at read time.
     */
    public final String read() {

        // Make sure the value is readable.
        if (this.isReadable == false) {
            throw new SettingsException("The value with the key \"" + this.key
                    + "\" could not been read from the settings, because this setting is not readable");
        }

        // Read the value.
        String value = PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.key, this.defaultValue);

        // Validate the value
        this.validate(value);

        // Return the validated value.
        return value;

    }

    /**
     * Validates a value.
     *
     * @param value The value to validate.
     */
    @Override
    public void validate(String value) {
        // Override, if necessary.
    }

    /**
     * Reads a value of the meta data.
     *
     * @param key            The key to read the value for.
     * @param metaDataBundle The app specific meta data.
     * @return The value, or null if the meta data doesn't contain the key.
     */
    public static String readMetaDataValue(String key, Bundle metaDataBundle) {

        // Check parameter
        if (key == null) throw new ArgumentNullException();
        // A whitespace-only key such as " " is rejected like an empty one.
        if (key.trim().length() == 0)
            throw new IllegalArgumentException("The meta data value could not been read, because the passed key doesn't contain any character.");
        // Key checks come first, so a bad key is reported even when the bundle is also null.
        if (metaDataBundle == null) throw new ArgumentNullException();

        // The bundle may not contain the key.
        if (metaDataBundle.containsKey(key) == false) return null;

        // Read and return the value.
        return metaDataBundle.getString(key);

    }

}
