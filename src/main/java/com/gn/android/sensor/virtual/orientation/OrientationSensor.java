/*
 * Base for orientation sources: subclasses decide which device sensors to read and how to start
 * them, and call notifyListeners whenever they have a new rotation matrix. notifyListeners derives
 * the azimuth from that matrix and wraps it into degrees within [0,360). It then hands one
 * OrientationSensorValue to every registered listener in the order they were added.
 */
package com.gn.android.sensor.virtual.orientation;

import android.hardware.SensorManager;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.android.sensor.virtual.compass.CompassValue;
import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * A virtual sensor that calculates the orientation of the device from one or more device sensors.
 */
public abstract class OrientationSensor {

    /**
     * The listeners. Not null.
     */
    private final List<OrientationSensorListener> listeners;

    /**
     * Creates this object.
     */
    protected OrientationSensor() {
        this.listeners = new ArrayList<>();
    }

    /**
     * Adds a listener that receives the values.
     *
     * @param listener The listener. Not null.
     */
    public final void addListener(final OrientationSensorListener listener) {
        if (listener == null)
            throw new ArgumentNullException();

        // Duplicates are not rejected, so a listener added twice is called twice per value.
        this.listeners.add(listener);
    }

    /**
     * Returns whether the device has all sensors this sensor needs.
     *
     * @return Whether supported.
     */
    public abstract boolean isSupported();

    /**
     * Starts the sensor. It must be supported.
     */
    public abstract void start();

    /**
     * Stops the sensor.
     */
    public abstract void stop();

    /**
     * Calculates the orientation from a rotation matrix and passes it to the listeners.
     *
     * @param rotationMatrix The 3x3 rotation matrix from device to world coordinates, as
     *                       {@link SensorManager#getRotationMatrix(float[], float[], float[], float[])} gives it. Not null.
     * @param accuracy       The accuracy. Not null.
     */
    protected final void notifyListeners(final float[] rotationMatrix, final SensorAccuracy accuracy) {
        if (rotationMatrix == null)
            throw new ArgumentNullException();
        if (accuracy == null)
            throw new ArgumentNullException();

        // The first orientation angle is the azimuth in radians within [-pi, pi], clockwise from magnetic north.
        final float[] orientation = new float[3];
        SensorManager.getOrientation(rotationMatrix, orientation);
        // Adding the angle to 0 only wraps it: -90 degrees (pointing west) becomes 270, and 45
        // stays 45. The pitch and roll in the other two slots are not used.
        final double azimuthDegrees = CompassValue.addAzimuthDegrees(0.0, Math.toDegrees(orientation[0]));

        // One value object is shared by all listeners, which works because its fields are final.
        final OrientationSensorValue value = new OrientationSensorValue(azimuthDegrees, accuracy);
        for (final OrientationSensorListener listener : this.listeners)
            listener.onOrientationSensorValueReceived(this, value);
    }
}
