/*
 * Collects the app's settings. The constructor registers one entry for the last display
 * orientation and one for the sensor sampling interval, each under its own resource key. The
 * getters fetch each entry back by that key and cast it to its entry type. Advertising and
 * marketing settings are built from the same context.
 */
package com.gn.android.compass.model.settings;

import android.content.Context;

import com.gn.android.advertisement.setting.AdvertisingSettings;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.setting.MarketingSettings;

import software.gn.android.compass.lib.R;

/**
 * The settings for this app.
 */
public final class CompassSettings extends Settings {
    private final AdvertisingSettings advertisingSettings;
    public final MarketingSettings marketingSettings;

    public final LastDisplayOrientationSettingsEntry getLastDisplayOrientation() {
        return (LastDisplayOrientationSettingsEntry) get(R.string.preferences_last_display_orientation_key);
    }

    public final SensorSamplingIntervalSettingsEntry getSensorSamplingInterval() {
        return (SensorSamplingIntervalSettingsEntry) get(R.string.preferences_sensor_sampling_interval_key);
    }

    public CompassSettings(Context context) {
        super(context);

        advertisingSettings = new AdvertisingSettings(context);
        marketingSettings = new MarketingSettings(context);

        put(new LastDisplayOrientationSettingsEntry(context));
        put(new SensorSamplingIntervalSettingsEntry(context));
    }
}
