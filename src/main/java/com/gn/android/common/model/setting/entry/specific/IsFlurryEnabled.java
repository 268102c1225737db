/*
 * Defines a writable boolean setting that switches Flurry reporting on or off. Its default is read
 * from a string resource rather than the manifest.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * Stores whether usage statistics and errors are reported to Flurry.
 */
public final class IsFlurryEnabled extends BooleanSettingsEntry {

    /**
     * The default is the text of a string resource, "true" or "false".
     */
    public IsFlurryEnabled(Context context) {
        // The last argument true marks the setting as writable, so the user's choice can replace
        // the resource default.
        super(context, R.string.preference_is_flurry_enabled_key, BooleanSettingsEntry.readResourceValue(R.string.preference_is_flurry_enabled_default_value, context), true);
    }

}
