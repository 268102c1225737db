/*
 * Keeps a three-axis magnetic field reading in microtesla, built either from an Android event
 * array or as an all-NaN placeholder; MagnetometerSensor wraps one in each value it reports.
 */
package com.gn.android.sensor.virtual.magnetometer;

import com.gn.common.exception.ArgumentNullException;

/**
 * The strength of the magnetic field along the three device axes.
 */
public final class MagneticFieldStrength {

    /**
     * The strength in microtesla along the x, y and z axis of the device. Not null, 3 values.
     */
    public final float[] magneticFieldStrengthMicroTesla;

    /**
     * Creates a strength that is not known yet: all values are NaN.
     */
    public MagneticFieldStrength() {
        this(new float[]{Float.NaN, Float.NaN, Float.NaN});
    }

    /**
     * Creates this object.
     *
     * @param magneticFieldStrengthMicroTesla The strength in microtesla along the x, y and z axis. Not null, at least
     *                                        3 values; the first 3 are copied.
     */
    public MagneticFieldStrength(final float[] magneticFieldStrengthMicroTesla) {
        if (magneticFieldStrengthMicroTesla == null)
            throw new ArgumentNullException();
        // Longer arrays are accepted and their extra entries ignored; a shorter array would
        // otherwise fail with an index error during the copy below.
        if (magneticFieldStrengthMicroTesla.length < 3)
            throw new IllegalArgumentException("The magnetic field strength could not been created, because the passed array has only " + magneticFieldStrengthMicroTesla.length + " values instead of 3.");

        // Copying the first three entries keeps later changes to the passed array, such as a
        // reused event array, out of this value.
        this.magneticFieldStrengthMicroTesla = new float[]{magneticFieldStrengthMicroTesla[0], magneticFieldStrengthMicroTesla[1], magneticFieldStrengthMicroTesla[2]};
    }
}
