package com.gn.android.sensor.virtual.compass;

/**
 * Listener for the values of a {@link CompassSensor}.
 */
public interface CompassSensorListener {

    /**
     * Called when the compass sensor has a new value.
     *
     * @param compassSensorValue The value. Not null.
     */
    void onCompassSensorValueReceived(CompassSensorValue compassSensorValue);
}
