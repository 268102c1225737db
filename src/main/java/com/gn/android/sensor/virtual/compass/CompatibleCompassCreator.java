/*
 * Picks an orientation source by trying the rotation vector sensor first and falling back to the
 * accelerometer and magnetic field pair, then wraps the chosen one in a CompassSensor. The caller
 * starts and stops it through the compass's orientationSensor.
 */
package com.gn.android.sensor.virtual.compass;

import android.content.Context;

import com.gn.android.sensor.virtual.orientation.AccelerometerMagnetometerOrientationSensor;
import com.gn.android.sensor.virtual.orientation.RotationVectorOrientationSensor;
import com.gn.common.exception.ArgumentNullException;

/**
 * Creates the best compass the device offers.
 */
public final class CompatibleCompassCreator {

    /**
     * Creates the best compass the device offers.<br>
     * <br>
     * The rotation vector sensor is preferred; otherwise the accelerometer and the magnetic field sensor are combined.
     * When the device has neither, the orientation sensor of the returned compass is not supported.
     *
     * @param intervalMicroseconds The sampling interval in microseconds.
     * @param context              The context. Not null.
     * @return The compass sensor, not started.
     */
    public static CompassSensor createBestCompassSensor(final int intervalMicroseconds, final Context context) {
        if (context == null)
            throw new ArgumentNullException();

        final RotationVectorOrientationSensor rotationVectorSensor = new RotationVectorOrientationSensor(intervalMicroseconds, context);
        // Support is checked before wrapping, so the fallback is built only when the rotation
        // vector sensor is missing; the unsupported sensor is dropped without being started.
        if (rotationVectorSensor.isSupported())
            return new CompassSensor(rotationVectorSensor);

        return new CompassSensor(new AccelerometerMagnetometerOrientationSensor(intervalMicroseconds, context));
    }
}
