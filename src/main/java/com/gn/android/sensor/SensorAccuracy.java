/*
 * Maps the accuracy status that an Android sensor reports onto an enum. UNKNOWN is added for the
 * time before any value arrives, and INVALID for statuses that Android does not define.
 * getByAndroidStatus does the translation and is the only place that ties the constants to
 * SensorManager values.
 */
package com.gn.android.sensor;

import android.hardware.SensorManager;

/**
 * The accuracy of a sensor value.
 */
public enum SensorAccuracy {

    /**
     * No value has been received yet, so the accuracy is not known.
     */
    UNKNOWN,

    /**
     * The sensor reported an accuracy status that Android does not define.
     */
    INVALID,

    /**
     * The sensor has no contact to what it measures ({@link SensorManager#SENSOR_STATUS_NO_CONTACT}).
     */
    NO_CONTACT,

    /**
     * The values cannot be trusted, for example because the sensor needs calibration ({@link SensorManager#SENSOR_STATUS_UNRELIABLE}).
     */
    UNRELIABLE,

    /**
     * Low accuracy ({@link SensorManager#SENSOR_STATUS_ACCURACY_LOW}).
     */
    LOW,

    /**
     * Medium accuracy ({@link SensorManager#SENSOR_STATUS_ACCURACY_MEDIUM}).
     */
    MEDIUM,

    /**
     * The highest accuracy ({@link SensorManager#SENSOR_STATUS_ACCURACY_HIGH}).
     */
    HIGH;

    /**
     * Returns the accuracy of an Android sensor status.
     *
     * @param androidStatus The Android sensor status, one of the <tt>SensorManager.SENSOR_STATUS_*</tt> values.
     * @return The accuracy, {@link #INVALID} when the status is none of the Android values.
     */
    public static SensorAccuracy getByAndroidStatus(final int androidStatus) {
        // Each SensorManager status maps to exactly one constant. Any other number, for example
        // 42, gives INVALID, and this method never returns UNKNOWN.
        switch (androidStatus) {
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
                return NO_CONTACT;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                return UNRELIABLE;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return LOW;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return MEDIUM;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return HIGH;
            default:
                return INVALID;
        }
    }
}
