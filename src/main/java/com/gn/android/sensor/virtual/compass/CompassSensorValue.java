/*
 * Pairs a magnetic north direction with the accuracy of the orientation value it came from, as
 * CompassSensor hands it to its listeners; the no-argument form gives a placeholder for use before
 * the first reading.
 */
package com.gn.android.sensor.virtual.compass;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.common.exception.ArgumentNullException;

/**
 * A value of a {@link CompassSensor}.
 */
public final class CompassSensorValue {

    /**
     * The direction in which magnetic north lies, clockwise from the top of the device in its natural orientation.
     * Not null.
     */
    public final CompassValue magneticNorth;

    /**
     * The accuracy. Not null.
     */
    public final SensorAccuracy accuracy;

    /**
     * Creates a value that is not known yet: the azimuth is NaN and the accuracy {@link SensorAccuracy#UNKNOWN}.
     */
    public CompassSensorValue() {
        this(new CompassValue(), SensorAccuracy.UNKNOWN);
    }

    /**
     * Creates this object.
     *
     * @param magneticNorth The direction of magnetic north. Not null.
     * @param accuracy      The accuracy. Not null.
     */
    public CompassSensorValue(final CompassValue magneticNorth, final SensorAccuracy accuracy) {
        // Both checks run before any assignment, so a value never exists with a null part and
        // readers need no null checks.
        if (magneticNorth == null)
            throw new ArgumentNullException();
        if (accuracy == null)
            throw new ArgumentNullException();

        this.magneticNorth = magneticNorth;
        this.accuracy = accuracy;
    }
}
