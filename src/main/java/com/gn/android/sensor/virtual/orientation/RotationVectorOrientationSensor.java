/*
 * Reads a single raw sensor, the rotation vector, with this object as its event listener, and
 * turns each event directly into a rotation matrix for OrientationSensor.notifyListeners. Unlike
 * the accelerometer and magnetic field variant, it keeps no state between events. Every event
 * therefore yields exactly one value, carrying that event's accuracy.
 */
package com.gn.android.sensor.virtual.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.android.sensor.raw.RawSensor;

/**
 * An orientation sensor that uses the rotation vector sensor of the device, which Android fuses from the
 * accelerometer, the magnetic field sensor and, where present, the gyroscope.
 */
public final class RotationVectorOrientationSensor extends OrientationSensor implements SensorEventListener {

    /**
     * The rotation vector sensor. Not null.
     */
    private final RawSensor rotationVectorSensor;

    /**
     * Creates this object.
     *
     * @param samplingIntervalMicroseconds The sampling interval in microseconds.
     * @param context                      The context. Not null.
     */
    public RotationVectorOrientationSensor(final int samplingIntervalMicroseconds, final Context context) {
        this.rotationVectorSensor = new RawSensor(Sensor.TYPE_ROTATION_VECTOR, samplingIntervalMicroseconds, this, context);
    }

    @Override
    public boolean isSupported() {
        return this.rotationVectorSensor.supported;
    }

    @Override
    public void start() {
        this.rotationVectorSensor.start();
    }

    @Override
    public void stop() {
        this.rotationVectorSensor.stop();
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        final float[] rotationMatrix = new float[9];
        // The nine-element array asks for the 3x3 form of the matrix, the same layout that
        // SensorManager.getRotationMatrix fills and that notifyListeners passes to getOrientation.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        this.notifyListeners(rotationMatrix, SensorAccuracy.getByAndroidStatus(event.accuracy));
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // Each event carries its accuracy.
    }
}
