/*
 * Turns each orientation value into the direction of magnetic north relative to the device and
 * fans it out to the compass listeners. The constructor registers this object with the orientation
 * sensor, so values flow from the orientation sensor through onOrientationSensorValueReceived to
 * each CompassSensorListener, in the order the listeners were added. The accuracy is passed
 * through unchanged.
 */
package com.gn.android.sensor.virtual.compass;

import com.gn.android.sensor.virtual.orientation.OrientationSensor;
import com.gn.android.sensor.virtual.orientation.OrientationSensorListener;
import com.gn.android.sensor.virtual.orientation.OrientationSensorValue;
import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * A compass that gives the direction of magnetic north from the values of an orientation sensor.<br>
 * <br>
 * It is started and stopped through its {@link #orientationSensor}.
 */
public final class CompassSensor implements OrientationSensorListener {

    /**
     * The listeners that receive the compass values. Not null.
     */
    public final List<CompassSensorListener> listeners;

    /**
     * The orientation sensor from which the values are calculated. Not null.
     */
    public final OrientationSensor orientationSensor;

    /**
     * Creates this object.
     *
     * @param orientationSensor The orientation sensor. Not null.
     */
    public CompassSensor(final OrientationSensor orientationSensor) {
        if (orientationSensor == null)
            throw new ArgumentNullException();

        this.listeners = new ArrayList<>();
        this.orientationSensor = orientationSensor;
        // Registering here means no separate subscribe call is needed; listeners added to the
        // public list before the orientation sensor starts receive every value.
        orientationSensor.addListener(this);
    }

    @Override
    public void onOrientationSensorValueReceived(final OrientationSensor orientationSensor, final OrientationSensorValue orientationSensorValue) {
        // The device points to its azimuth, so north lies at the negated azimuth, clockwise from the top of the device.
        final CompassValue magneticNorth = new CompassValue(CompassValue.calcHeading(orientationSensorValue.azimuthDegrees));
        final CompassSensorValue value = new CompassSensorValue(magneticNorth, orientationSensorValue.accuracy);

        for (final CompassSensorListener listener : this.listeners)
            listener.onCompassSensorValueReceived(value);
    }
}
