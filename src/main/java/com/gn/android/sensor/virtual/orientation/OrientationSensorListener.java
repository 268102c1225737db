package com.gn.android.sensor.virtual.orientation;

/**
 * Listener for the values of an {@link OrientationSensor}.
 */
public interface OrientationSensorListener {

    /**
     * Called when the orientation sensor has calculated a new value.
     *
     * @param orientationSensor      The orientation sensor. Not null.
     * @param orientationSensorValue The value. Not null.
     */
    void onOrientationSensorValueReceived(OrientationSensor orientationSensor, OrientationSensorValue orientationSensorValue);
}
