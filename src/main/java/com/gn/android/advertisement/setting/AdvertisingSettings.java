/*
 * Registers the ads-enabled entry so that it can be fetched by its key, as BaseAdActivity does
 * with a cast to IsAdsEnabledSettingsEntry.
 */
package com.gn.android.advertisement.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;

/**
 * The settings of the advertisement library, looked up by their key string resource.
 */
public class AdvertisingSettings extends BaseSettings {

    /**
     * @param context The context.
     */
    public AdvertisingSettings(final Context context) {
        super(context);

        this.put(new IsAdsEnabledSettingsEntry(this.context));
    }
}
