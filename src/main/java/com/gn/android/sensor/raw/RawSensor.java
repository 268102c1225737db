/*
 * Wraps one Android sensor together with the listener that receives its values and the sampling
 * interval. The public constructor looks up the device's default sensor of a type, records whether
 * it exists and keeps the listener. The package constructor wraps a sensor listed by
 * RawSensorManager, without a listener, only to describe it. start registers the listener with the
 * sensor manager and stop unregisters it, and the running flag lets each be called repeatedly
 * without effect.
 */
package com.gn.android.sensor.raw;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.gn.android.sensor.SensorSamplingInterval;
import com.gn.common.exception.ArgumentNullException;

/**
 * A sensor of the device, for example the accelerometer.<br>
 * <br>
 * When started, it passes its values to its listener in the sampling interval.
 */
public class RawSensor {

    /**
     * The type of the sensor.
     */
    public final RawSensorType type;

    /**
     * Whether the device has this sensor. An unsupported sensor cannot be started.
     */
    public final boolean supported;

    /**
     * The Android sensor, null when not supported.
     */
    private final Sensor sensor;

    /**
     * The Android sensor manager, null when the device offers none.
     */
    private final SensorManager sensorManager;

    /**
     * The sampling interval in microseconds.
     */
    private final int samplingIntervalMicroseconds;

    /**
     * The listener that receives the sensor values, null when this sensor only describes a device sensor.
     */
    private final SensorEventListener listener;

    /**
     * Whether the listener is registered.
     */
    private boolean running;

    /**
     * Creates the default device sensor of a type.
     *
     * @param androidType                  The Android sensor type, one of the <tt>Sensor.TYPE_*</tt> values.
     * @param samplingIntervalMicroseconds The sampling interval in microseconds.
     * @param listener                     The listener that receives the sensor values. Not null.
     * @param context                      The context. Not null.
     */
    public RawSensor(final int androidType, final int samplingIntervalMicroseconds, final SensorEventListener listener, final Context context) {
        if (listener == null)
            throw new ArgumentNullException();
        if (context == null)
            throw new ArgumentNullException();
        if (samplingIntervalMicroseconds < 0)
            throw new IllegalArgumentException("The sensor could not been created, because the passed sampling interval \"" + samplingIntervalMicroseconds + "\" is negative.");

        // The service may be missing; then no sensor is looked up and the sensor counts as
        // unsupported.
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(androidType);

        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.type = new RawSensorType(androidType, sensor);
        // supported is false whenever sensor is null, so start throws before it could use a null
        // sensor or a null manager.
        this.supported = sensor != null;
        this.samplingIntervalMicroseconds = samplingIntervalMicroseconds;
        this.listener = listener;
        this.running = false;
    }

    /**
     * Creates an object that describes a device sensor. It has no listener, so it cannot be started.
     *
     * @param sensor        The Android sensor. Not null.
     * @param sensorManager The Android sensor manager. Not null.
     */
    RawSensor(final Sensor sensor, final SensorManager sensorManager) {
        if (sensor == null)
            throw new ArgumentNullException();
        if (sensorManager == null)
            throw new ArgumentNullException();

        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.type = new RawSensorType(sensor.getType(), sensor);
        this.supported = true;
        // A described sensor has no listener, and start throws before registering it, so this
        // interval only fills the final field.
        this.samplingIntervalMicroseconds = SensorSamplingInterval.BIG.intervalMicroseconds;
        this.listener = null;
        this.running = false;
    }

    /**
     * Returns the name of the device sensor.
     *
     * @return The name, null when not supported.
     */
    public final String getName() {
        if (this.sensor == null)
            return null;

        return this.sensor.getName();
    }

    /**
     * Starts passing the sensor values to the listener.<br>
     * <br>
     * Does nothing when already started.
     */
    public final void start() {
        // Checked first, so even a sensor without a listener reports the missing device support.
        if (!this.supported)
            throw new IllegalStateException("The sensor \"" + this.type.name + "\" could not been started, because the device does not support it.");
        if (this.listener == null)
            throw new IllegalStateException("The sensor \"" + this.type.name + "\" could not been started, because it has no listener.");

        // running takes the result of registerListener, so a refused registration leaves it false
        // and a later start tries again. A second start while running does nothing, so this object
        // never registers its listener twice.
        if (!this.running)
            this.running = this.sensorManager.registerListener(this.listener, this.sensor, this.samplingIntervalMicroseconds);
    }

    /**
     * Stops passing the sensor values to the listener.<br>
     * <br>
     * Does nothing when not started.
     */
    public final void stop() {
        if (this.running) {
            // Unregisters the listener from this sensor only, leaving any other registrations of
            // the same listener in place.
            this.sensorManager.unregisterListener(this.listener, this.sensor);
            // Cleared after unregistering so that a following start registers the listener again.
            this.running = false;
        }
    }
}
