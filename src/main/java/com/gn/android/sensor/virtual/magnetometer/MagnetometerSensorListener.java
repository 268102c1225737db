package com.gn.android.sensor.virtual.magnetometer;

/**
 * Listener for the values of a {@link MagnetometerSensor}.
 */
public interface MagnetometerSensorListener {

    /**
     * Called when the magnetometer sensor has a new value.
     *
     * @param magnetometerSensor      The magnetometer sensor. Not null.
     * @param magnetometerSensorValue The value. Not null.
     */
    void onMagnetometerSensorValueReceived(MagnetometerSensor magnetometerSensor, MagnetometerSensorValue magnetometerSensorValue);
}
