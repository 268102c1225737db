/*
 * Defines a list preference for the sensor sampling interval that takes its key, texts, default
 * and choices from resources. Both constructors call the shared setup after the superclass, so
 * these values replace any given through XML attributes.
 */
package com.gn.android.compass.controller.preference;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

import software.gn.android.compass.lib.R;

/**
 * A list preference implementation, which has found the name and values. The name and values are loaded automatically at creation time.
 */
public class SensorSamplingIntervalPreference extends ListPreference {
    public SensorSamplingIntervalPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SensorSamplingIntervalPreference(Context context) {
        super(context);

        init();
    }

    private void init() {
        Context context = getContext();

        // This key is the same one the sampling interval settings entry uses, so the list edits
        // the same stored value.
        setKey((String) context.getText(R.string.preferences_sensor_sampling_interval_key));
        setTitle(context.getText(R.string.preferences_sensor_sampling_interval_title));
        setSummary(context.getText(R.string.preferences_sensor_sampling_interval_summary));
        setDialogTitle(context.getText(R.string.preferences_sensor_sampling_interval_dialogTitle));
        setDefaultValue(context.getText(R.string.preferences_sensor_sampling_interval_defaultValue));

        // Entries and values are parallel arrays. The name at each index is shown, and the value
        // at the same index is stored.
        setEntries(context.getResources().getTextArray(R.array.preferences_sensor_sampling_interval_entry_names));
        setEntryValues(context.getResources().getTextArray(R.array.preferences_sensor_sampling_interval_values));
    }
}
