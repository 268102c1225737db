/*
 * Builds an orientation from two raw sensors that share this object as their event listener.
 * onSensorChanged tells the events apart by sensor type and keeps the latest copy of each vector.
 * Once both have arrived, it turns them into a rotation matrix for
 * OrientationSensor.notifyListeners. start and stop always act on both raw sensors together, and
 * isSupported is true only when both exist.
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
 * An orientation sensor that combines the gravity from the accelerometer with the magnetic field from the magnetic
 * field sensor.<br>
 * <br>
 * Its accuracy is the accuracy of the magnetic field sensor, on which the azimuth depends.
 */
public final class AccelerometerMagnetometerOrientationSensor extends OrientationSensor implements SensorEventListener {

    /**
     * The accelerometer. Not null.
     */
    private final RawSensor accelerometer;

    /**
     * The magnetic field sensor. Not null.
     */
    private final RawSensor magnetometer;

    /**
     * The last acceleration, null until the first accelerometer value.
     */
    private float[] acceleration;

    /**
     * The last magnetic field, null until the first magnetic field sensor value.
     */
    private float[] magneticField;

    /**
     * The accuracy of the last magnetic field.
     */
    private SensorAccuracy magneticFieldAccuracy;

    /**
     * Creates this object.
     *
     * @param samplingIntervalMicroseconds The sampling interval in microseconds.
     * @param context                      The context. Not null.
     */
    public AccelerometerMagnetometerOrientationSensor(final int samplingIntervalMicroseconds, final Context context) {
        this.accelerometer = new RawSensor(Sensor.TYPE_ACCELEROMETER, samplingIntervalMicroseconds, this, context);
        this.magnetometer = new RawSensor(Sensor.TYPE_MAGNETIC_FIELD, samplingIntervalMicroseconds, this, context);
        this.acceleration = null;
        this.magneticField = null;
        // Listeners never see this initial UNKNOWN, because a value is only sent once a magnetic
        // field event has set both the vector and its accuracy.
        this.magneticFieldAccuracy = SensorAccuracy.UNKNOWN;
    }

    @Override
    public boolean isSupported() {
        return this.accelerometer.supported && this.magnetometer.supported;
    }

    @Override
    public void start() {
        this.accelerometer.start();
        this.magnetometer.start();
    }

    @Override
    public void stop() {
        this.accelerometer.stop();
        this.magnetometer.stop();
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Android may reuse the value array, so it is copied.
        final int type = event.sensor.getType();
        if (type == Sensor.TYPE_ACCELEROMETER) {
            this.acceleration = event.values.clone();
        } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            this.magneticField = event.values.clone();
            this.magneticFieldAccuracy = SensorAccuracy.getByAndroidStatus(event.accuracy);
        } else {
            // Events of any other type leave the stored state alone and produce no value.
            return;
        }

        // Both vectors are needed. The matrix cannot be calculated in free fall or when the vectors are parallel.
        if (this.acceleration != null && this.magneticField != null) {
            final float[] rotationMatrix = new float[9];
            // The null argument skips the inclination matrix, which the azimuth does not need. A
            // false result drops the event without notifying, and the stored vectors stay for the
            // next event.
            if (SensorManager.getRotationMatrix(rotationMatrix, null, this.acceleration, this.magneticField))
                this.notifyListeners(rotationMatrix, this.magneticFieldAccuracy);
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // Each event carries its accuracy.
    }
}
