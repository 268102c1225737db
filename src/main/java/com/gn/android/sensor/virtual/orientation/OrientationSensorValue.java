/*
 * Carries the device azimuth and its accuracy from an OrientationSensor to its listeners;
 * CompassSensor turns the azimuth into the direction of magnetic north.
 */
package com.gn.android.sensor.virtual.orientation;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.common.exception.ArgumentNullException;

/**
 * A value of an {@link OrientationSensor}.
 */
public final class OrientationSensorValue {

    /**
     * The azimuth of the device in degrees within [0,360): the direction in which the top of the device (in its natural
     * orientation) points, clockwise from magnetic north. 90 means east.
     */
    public final double azimuthDegrees;

    /**
     * The accuracy. Not null.
     */
    public final SensorAccuracy accuracy;

    /**
     * Creates this object.
     *
     * @param azimuthDegrees The azimuth of the device in degrees.
     * @param accuracy       The accuracy. Not null.
     */
    public OrientationSensorValue(final double azimuthDegrees, final SensorAccuracy accuracy) {
        if (accuracy == null)
            throw new ArgumentNullException();

        // The azimuth is stored as given, without a range check; notifyListeners supplies it
        // already wrapped into [0,360).
        this.azimuthDegrees = azimuthDegrees;
        this.accuracy = accuracy;
    }
}
