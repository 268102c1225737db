package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * Stores the email address which could be used to contact support.
 */
public final class SupportEmailAddressSettingsEntry extends NonEmptyStringSettingsEntry {

    /**
     * @param context        The context.
     * @param metaDataBundle The meta data of the app.
     */
    public SupportEmailAddressSettingsEntry(Context context, Bundle metaDataBundle) {
        // readDefaultValue runs before super, so a null bundle or missing default fails here
        // first.
        super(context, R.string.preference_support_email_address_key, readDefaultValue(context, metaDataBundle), false);
        if (metaDataBundle == null) throw new ArgumentNullException();
    }

    private static String readDefaultValue(Context context, Bundle metaDataBundle) {

        // Read the default value for this setting.
        String key = (String) context.getText(R.string.preference_support_email_address_key);
        // A null bundle throws ArgumentNullException inside readMetaDataValue.
        String defaultValue = readMetaDataValue(key, metaDataBundle);

        // It's necessary, to specify a default values for these settings entries.
        if (defaultValue == null) {
            // Only a missing value fails here; a blank one is rejected later by validate on read.
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        }

        // Return the default value.
        return defaultValue;

    }

}
