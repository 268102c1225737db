/*
 * Pairs a magnetic field strength with the accuracy reported with it; the no-argument form yields
 * an all-NaN placeholder with unknown accuracy for use before the first reading.
 */
package com.gn.android.sensor.virtual.magnetometer;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.common.exception.ArgumentNullException;

/**
 * A value of a {@link MagnetometerSensor}.
 */
public final class MagnetometerSensorValue {

    /**
     * The magnetic field strength. Not null.
     */
    public final MagneticFieldStrength magneticFieldStrength;

    /**
     * The accuracy. Not null.
     */
    public final SensorAccuracy accuracy;

    /**
     * Creates a value that is not known yet: the strength values are NaN and the accuracy {@link SensorAccuracy#UNKNOWN}.
     */
    public MagnetometerSensorValue() {
        this(new MagneticFieldStrength(), SensorAccuracy.UNKNOWN);
    }

    /**
     * Creates this object.
     *
     * @param magneticFieldStrength The magnetic field strength. Not null.
     * @param accuracy              The accuracy. Not null.
     */
    public MagnetometerSensorValue(final MagneticFieldStrength magneticFieldStrength, final SensorAccuracy accuracy) {
        // Both parts are checked before assignment, so a value is never created with a null
        // strength or accuracy; the strength object is kept as passed, not copied.
        if (magneticFieldStrength == null)
            throw new ArgumentNullException();
        if (accuracy == null)
            throw new ArgumentNullException();

        this.magneticFieldStrength = magneticFieldStrength;
        this.accuracy = accuracy;
    }
}
