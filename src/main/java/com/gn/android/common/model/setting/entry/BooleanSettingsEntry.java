/*
 * Boolean settings entry that reads its value from the default shared preferences, with static
 * helpers that read booleans from a string resource or from the manifest meta data. read falls
 * back to the default when the key is not stored or the entry is not writable. Every result passes
 * through validate, which subclasses override to refuse values.
 */
package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.common.exception.ArgumentNullException;

/**
 * A boolean shared preferences entry.
 */
public class BooleanSettingsEntry extends SettingsEntry<Boolean> {

    /**
     * The key is the text of the given string resource.
     */
    public BooleanSettingsEntry(Context context, int keyResourceId, Boolean defaultValue, boolean isWritable) {
        // The key resource is resolved here; the cast to String fails with a ClassCastException if
        // its text is styled.
        super(context, keyResourceId, (String) context.getText(keyResourceId), defaultValue, isWritable);
    }

    /**
     * For entries whose key is not the plain text of a resource, e.g. one key per dialog.
     */
    protected BooleanSettingsEntry(Context context, int keyResourceId, String key, Boolean defaultValue, boolean isWritable) {
        // The key is taken as given, so subclasses can build it from the resource text plus a
        // suffix.
        super(context, keyResourceId, key, defaultValue, isWritable);
    }

    /**
     * A missing key, or an entry that is not writable, yields the default, which may be null, and
     * validate runs on it like on a stored value.
     */
    public final Boolean read() {

        // Make sure the value is readable.
        if (this.isReadable == false) {
            throw new SettingsException("The value with the key \"" + this.key
                    + "\" could not been read from the settings, because this setting is not readable");
        }

        // Read the value. getBoolean is called only when the key is stored, so an absent key
        // returns the boxed default unchanged. A value that is not writable (a manifest flag
        // such as the pro version) is always its default: no stored value can pass it.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
        Boolean value;
        // The false passed to getBoolean is never returned, since the key was checked to exist
        // first. Example: with a default of true, a stored false gives false, an absent key gives
        // true, and an entry that isn't writable gives true whatever is stored.
        if (this.isWritable && settings.contains(this.key)) value = settings.getBoolean(this.key, false);
        else value = this.defaultValue;

        // Validate the value
        this.validate(value);

        // Return the validated value.
        return value;

    }

    /**
     * Reads a resource value, whose text is "true" or "false".
     *
     * @param keyResourceId The id of the resource to read the value for.
     * @param context       The context to be used.
     * @return The resource value; any text other than "true" (ignoring case) gives false.
     */
    public static Boolean readResourceValue(int keyResourceId, Context context) {

        // Check parameter.
        if (context == null) throw new ArgumentNullException();

        // Read and return the value.
        return Boolean.valueOf((String) context.getText(keyResourceId));

    }

    /**
     * Reads a value of the meta data. A {@code <meta-data android:value="true">} comes back from
     * the bundle as a Boolean, not as a String.
     *
     * @param key            The key to read the value for.
     * @param metaDataBundle The app specific meta data.
     * @return The value, or null if the meta data doesn't contain the key.
     */
    public static Boolean readMetaDataValue(String key, Bundle metaDataBundle) {

        // Check parameter
        if (key == null) throw new ArgumentNullException();
        // This check runs after the null test, because trim on null would throw; a key made only
        // of spaces is refused.
        if (key.trim().length() == 0)
            throw new IllegalArgumentException("The meta data value could not been read, because the passed key doesn't contain any character.");
        // A null bundle, which BaseSettings holds when the manifest has no meta data, is refused
        // here, not read as a missing value.
        if (metaDataBundle == null) throw new ArgumentNullException();

        // The bundle may not contain the key.
        if (metaDataBundle.containsKey(key) == false) return null;

        // Read and return the value.
        return metaDataBundle.getBoolean(key);

    }

    /**
     * Validates a value.
     *
     * @param value The value to validate.
     */
    @Override
    public void validate(Boolean value) {
        // Override, if necessary.
    }

}
