/*
 * Lists every sensor of the device once, at construction. Each is wrapped in a RawSensor that only
 * describes it and cannot be started.
 */
package com.gn.android.sensor.raw;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives the sensors of the device.
 */
public final class RawSensorManager {

    /**
     * All sensors of the device. Not null, empty when the device has no sensor manager.
     */
    public final List<RawSensor> sensors;

    /**
     * Creates this object.
     *
     * @param context The context. Not null.
     */
    public RawSensorManager(final Context context) {
        if (context == null)
            throw new ArgumentNullException();

        final List<RawSensor> sensors = new ArrayList<>();
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // TYPE_ALL asks for the sensors of every type, so the list covers the whole device,
            // not one default sensor per type.
            final List<Sensor> androidSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            // A null list is treated like an empty one, so the result is never null.
            if (androidSensors != null) {
                for (final Sensor sensor : androidSensors)
                    sensors.add(new RawSensor(sensor, sensorManager));
            }
        }

        // Callers get a read-only view, so the list does not change after construction.
        this.sensors = Collections.unmodifiableList(sensors);
    }
}
