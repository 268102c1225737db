/*
 * Boolean setting stored under the ads-enabled key; its default value is read from a string
 * resource each time the entry is built, so changing that resource changes the default without
 * code.
 */
package com.gn.android.advertisement.setting;

import android.content.Context;

import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.com.advertisement.lib.R;

/**
 * Stores whether ads are shown. The default is a resource value.
 */
public final class IsAdsEnabledSettingsEntry extends BooleanSettingsEntry {

    /**
     * @param context The context.
     */
    public IsAdsEnabledSettingsEntry(final Context context) {
        super(context, R.string.preferences_is_ads_enabled_key, readResourceValue(R.string.preferences_is_ads_enabled_default_value, context), true);
    }
}
