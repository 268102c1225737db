/*
 * Defines a read-only string setting for the Flurry ad banner id, whose default must be supplied
 * as manifest meta data. A static helper resolves that default before the superclass constructor
 * runs, since nothing may precede the super call. It reads the key text from the same resource
 * that names the setting and asks readMetaDataValue for it. On a null result it throws
 * SettingsException, so a missing manifest entry stops construction instead of yielding an entry
 * without a value.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;

/**
 * Stores the id of the Flurry ad banner of the app.
 */
public final class FlurryBannerIdSettingsEntry extends NonEmptyStringSettingsEntry {

    /**
     * @param context        The context.
     * @param metaDataBundle The meta data of the app.
     */
    public FlurryBannerIdSettingsEntry(Context context, Bundle metaDataBundle) {
        // Not writable, and the default is resolved before super runs.
        super(context, R.string.preference_flurry_banner_id_key, readDefaultValue(context, metaDataBundle), false);
    }

    /**
     * The manifest meta data must hold a value for this key, or construction fails.
     */
    private static String readDefaultValue(Context context, Bundle metaDataBundle) {

        // Read the default value for this setting.
        String key = (String) context.getText(R.string.preference_flurry_banner_id_key);
        // The key passed to super and the meta data key come from one resource, so renaming it
        // changes both together.
        String defaultValue = readMetaDataValue(key, metaDataBundle);

        // It's necessary, to specify a default value for this settings entry.
        if (defaultValue == null) {
            // The message quotes the resolved key text, which tells the maintainer exactly which
            // manifest entry to add.
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        }

        // Return the default value.
        return defaultValue;

    }

}
