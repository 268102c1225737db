/*
 * Describes the stored setting for the sensor sampling interval. Its default is read from an
 * integer resource and mapped through the Android sensor-delay id. A missing resource or a null
 * mapping throws a settings exception. A plain string entry under the same key mirrors the setting
 * and holds the default id as text.
 */
package com.gn.android.compass.model.settings;

import android.content.Context;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.IntegerSettingsEntry;
import com.gn.android.common.model.setting.entry.SettingsEntry;
import com.gn.android.common.model.setting.entry.StringSettingsEntry;
import com.gn.android.sensor.SensorSamplingInterval;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

public final class SensorSamplingIntervalSettingsEntry extends SettingsEntry {
    public final StringSettingsEntry settingsEntry;

    /**
     * Only null fails; any interval the lookup returns is accepted.
     */
    public static void validateValue(SensorSamplingInterval value) {
        if (value == null)
            throw new SettingsException(
                    "The validation of the value for the sensor sampling interval setting failed, because the value is " +
                            "invalid.");
    }

    /**
     * This is static because the constructor calls it inside the superclass call, before the
     * object exists. It reads only from the context passed in.
     */
    private static SensorSamplingInterval readDefaultValue(Context context) {
        Integer value = IntegerSettingsEntry.readResourceValue(R.string.preferences_sensor_sampling_interval_defaultValue, context);

        SensorSamplingInterval defaultValue;
        if (value == null) {
            throw new SettingsException(
                    "The default value for the sensor sampling interval setting could not been read, because no default value " +
                            "was " +
                            "found in the resource files.");
        } else {
            defaultValue = SensorSamplingInterval.getByAndroidId(value);
            validateValue(defaultValue);
        }

        return defaultValue;
    }

    @Override
    public final void validate(Object value) {
        // A value that is not a sensor sampling interval fails this cast with a ClassCastException
        // before any validation runs.
        validateValue((SensorSamplingInterval) value);
    }

    public SensorSamplingIntervalSettingsEntry(Context context) {
        super(context, R.string.preferences_sensor_sampling_interval_key,
                (String) context.getText(R.string.preferences_sensor_sampling_interval_key), readDefaultValue(context), true);

        if (context == null)
            throw new ArgumentNullException();

        // The stored text is the Android sensor-delay id, as in the resource and the list preference.
        // For example, SENSOR_DELAY_GAME is stored as "1".
        int defaultValue = readDefaultValue(context).androidId;

        // Unlike the orientation entry, this mirror is a plain string entry rather than a
        // non-empty one.
        settingsEntry = new StringSettingsEntry(context, R.string.preferences_sensor_sampling_interval_key,
                String.valueOf(defaultValue), true);
    }
}
