/*
 * Gives each device sensor type a readable name for display and messages: the constructor takes
 * the Android type number and the sensor found for it, and the name is fixed once the object is
 * built.
 */
package com.gn.android.sensor.raw;

import android.hardware.Sensor;
import android.os.Build;

/**
 * The type of a device sensor, for example accelerometer or magnetic field sensor.
 */
public final class RawSensorType {

    /**
     * The readable name of the type. Not null.
     */
    public final String name;

    /**
     * Creates the type of a device sensor.<br>
     * <br>
     * The name is the Android type string (e.g. "android.sensor.accelerometer") where Android offers it (API 20 and
     * later), otherwise the type number.
     *
     * @param androidType The Android sensor type, one of the <tt>Sensor.TYPE_*</tt> values.
     * @param sensor      The device sensor of the type, null when the device has none.
     */
    RawSensorType(final int androidType, final Sensor sensor) {
        String name = null;
        if (sensor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
            name = sensor.getStringType();
        // Covers a missing sensor, an older Android and a sensor that reports no type string
        // alike; for the accelerometer, type 1, the name then becomes "type 1".
        if (name == null || name.isEmpty())
            name = "type " + androidType;

        this.name = name;
    }
}
