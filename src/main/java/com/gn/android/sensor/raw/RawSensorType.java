package com.gn.android.sensor.raw;

import android.hardware.Sensor;
import android.os.Build;

import com.gn.common.exception.ArgumentNullException;

/**
 * The type of a device sensor, for example accelerometer or magnetic field sensor.
 */
public final class RawSensorType {

    /**
     * The Android sensor type, one of the <tt>Sensor.TYPE_*</tt> values.
     */
    public final int androidId;

    /**
     * The readable name of the type. Not null.
     */
    public final String name;

    /**
     * Creates this object.
     *
     * @param androidId The Android sensor type.
     * @param name      The readable name of the type. Not null.
     */
    public RawSensorType(final int androidId, final String name) {
        if (name == null)
            throw new ArgumentNullException();

        this.androidId = androidId;
        this.name = name;
    }

    /**
     * Creates the type of a device sensor.<br>
     * <br>
     * The name is the Android type string (e.g. "android.sensor.accelerometer") where Android offers it (API 20 and
     * later), otherwise the type number.
     *
     * @param sensor The device sensor. Not null.
     * @return The type.
     */
    public static RawSensorType create(final Sensor sensor) {
        if (sensor == null)
            throw new ArgumentNullException();

        final int androidId = sensor.getType();
        String name = null;
        if (Build.VERSION.SDK_INT >= 20)
            name = sensor.getStringType();
        if (name == null || name.isEmpty())
            name = "type " + androidId;

        return new RawSensorType(androidId, name);
    }
}
