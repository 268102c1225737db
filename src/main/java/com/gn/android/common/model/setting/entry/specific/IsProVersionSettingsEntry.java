/*
 * Defines a read-only boolean setting telling whether this build is the pro version, supplied
 * through manifest meta data. The constructor hands the superclass a default computed by a static
 * helper, since no instance code may run before the super call. The helper reads the key text,
 * fetches a Boolean with readMetaDataValue, and throws SettingsException when the result is null.
 * Each build can therefore set the value in its manifest alone.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * Stores whether this app is the pro version.
 */
public final class IsProVersionSettingsEntry extends BooleanSettingsEntry {

    /**
     * @param context        The context.
     * @param metaDataBundle The meta data of the app.
     */
    public IsProVersionSettingsEntry(Context context, Bundle metaDataBundle) {
        // Not writable, and the default is resolved before super runs.
        super(context, R.string.preference_is_pro_version_key, readDefaultValue(context, metaDataBundle), false);
    }

    /**
     * The manifest meta data must hold a value for this key, or construction fails.
     */
    private static Boolean readDefaultValue(Context context, Bundle metaDataBundle) {

        // Read the default value for this setting.
        String key = (String) context.getText(R.string.preference_is_pro_version_key);
        // A null Boolean marks the entry as absent, while false stays a valid value.
        Boolean defaultValue = readMetaDataValue(key, metaDataBundle);

        // It's necessary, to specify a default value for this settings entry.
        if (defaultValue == null) {
            // Construction fails here rather than falling back to a guessed flag.
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        }

        // Return the default value.
        return defaultValue;

    }

}
