/*
 * Defines a writable boolean setting recording license acceptance. Its default text lives in a
 * string resource and is turned into a boolean by readResourceValue.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * Stores whether the user has accepted the license.
 */
public final class IsLicenseAcceptedSettingsEntry extends BooleanSettingsEntry {

    /**
     * The default is the text of a string resource, "true" or "false".
     */
    public IsLicenseAcceptedSettingsEntry(Context context) {
        // Writable, since acceptance is recorded at run time and overrides the resource default.
        super(context, R.string.preference_is_license_accepted_key, BooleanSettingsEntry.readResourceValue(R.string.preference_is_license_accepted_default_value, context), true);
    }

}
