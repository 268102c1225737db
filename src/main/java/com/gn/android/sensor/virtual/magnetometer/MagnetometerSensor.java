/*
 * Receives raw magnetic field events from the device and republishes them as
 * MagnetometerSensorValue objects. The constructor creates a RawSensor for the magnetic field type
 * with this object as its event listener. Android events therefore arrive at onSensorChanged,
 * which converts the values and the accuracy and calls every listener in the order added. Starting
 * and stopping are done on rawSensor, and listeners should be added before that to see every
 * value.
 */
package com.gn.android.sensor.virtual.magnetometer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.android.sensor.SensorSamplingInterval;
import com.gn.android.sensor.raw.RawSensor;
import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the magnetic field with the magnetic field sensor of the device.<br>
 * <br>
 * It is started and stopped through its {@link #rawSensor}.
 */
public final class MagnetometerSensor implements SensorEventListener {

    /**
     * The magnetic field sensor of the device. Not null.
     */
    public final RawSensor rawSensor;

    /**
     * The listeners. Not null.
     */
    private final List<MagnetometerSensorListener> listeners;

    /**
     * Creates this object.
     *
     * @param samplingInterval The sampling interval. Not null.
     * @param context          The context. Not null.
     */
    public MagnetometerSensor(final SensorSamplingInterval samplingInterval, final Context context) {
        if (samplingInterval == null)
            throw new ArgumentNullException();
        if (context == null)
            throw new ArgumentNullException();

        this.listeners = new ArrayList<>();
        // The interval object is reduced to its microsecond count here; the listener list is
        // created first so that it is in place before this object is handed to rawSensor.
        this.rawSensor = new RawSensor(Sensor.TYPE_MAGNETIC_FIELD, samplingInterval.intervalMicroseconds, this, context);
    }

    /**
     * Adds a listener that receives the values.
     *
     * @param listener The listener. Not null.
     */
    public final void addListener(final MagnetometerSensorListener listener) {
        if (listener == null)
            throw new ArgumentNullException();

        this.listeners.add(listener);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // Android gives the magnetic field in microtesla.
        final MagneticFieldStrength strength = new MagneticFieldStrength(event.values);
        // The accuracy comes from the event itself rather than from onAccuracyChanged, so each
        // value carries the status current when it was measured.
        final MagnetometerSensorValue value = new MagnetometerSensorValue(strength, SensorAccuracy.getByAndroidStatus(event.accuracy));

        for (final MagnetometerSensorListener listener : this.listeners)
            listener.onMagnetometerSensorValueReceived(this, value);
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        // Each event carries its accuracy.
    }
}
