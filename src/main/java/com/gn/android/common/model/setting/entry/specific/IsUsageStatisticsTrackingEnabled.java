/*
 * Defines a writable boolean setting for anonymous usage statistics tracking. Its default text
 * comes from a string resource, and readResourceValue turns that text into a boolean.
 */
package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * Stores whether anonymous usage statistics are tracked. The same key is stored by SendAnonymousStatisticsPreference.
 */
public final class IsUsageStatisticsTrackingEnabled extends BooleanSettingsEntry {

    /**
     * The default is the text of a string resource, "true" or "false".
     */
    public IsUsageStatisticsTrackingEnabled(Context context) {
        // Writable, so the value stored under this key can be changed at run time.
        super(context, R.string.preference_is_usage_statistics_enabled_key, BooleanSettingsEntry.readResourceValue(R.string.preference_is_usage_statistics_enabled_default_value, context), true);
    }

}
