package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;

/**
 * Stores the package name of the pro version of the app.
 */
public final class ProVersionPackageSettingsEntry extends NonEmptyStringSettingsEntry {

    /**
     * @param context        The context.
     * @param metaDataBundle The meta data of the app.
     */
    public ProVersionPackageSettingsEntry(Context context, Bundle metaDataBundle) {
        // Not writable. The default is resolved before super runs, so a missing required value
        // fails construction.
        super(context, R.string.preference_pro_version_package_key, readDefaultValue(context, metaDataBundle), false);
    }

    /**
     * The meta data default is mandatory only when IsProVersionExistsSettingsEntry reads true.
     * Otherwise null or blank may be returned.
     */
    private static String readDefaultValue(Context context, Bundle metaDataBundle) {

        // Determine, if the pro version does exists.
        IsProVersionExistsSettingsEntry isProVersionExists = new IsProVersionExistsSettingsEntry(context, metaDataBundle);

        // Read the default value for this setting.
        String key = (String) context.getText(R.string.preference_pro_version_package_key);
        // Null when the bundle has no entry for this key.
        String defaultValue = readMetaDataValue(key, metaDataBundle);

        // It's necessary, to specify a default value for this settings entry, if it's possible, that the pro version does exists.
        if (isProVersionExists.read() && (defaultValue == null || defaultValue.trim().isEmpty())) {
            // With a pro version, a blank default counts as missing, just like null.
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        }

        // Return the default value.
        return defaultValue;

    }

}
