/*
 * Registers an accelerometer and a magnetometer with Robolectric's shadow SensorManager and checks
 * that RawSensorManager lists exactly those sensors, compared by type name as a set so that order
 * is ignored.
 */
package com.gn.android.sensor.raw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RawSensorManagerTest {

    @Test
    public void listsEveryDeviceSensor() {
        final Context context = RuntimeEnvironment.getApplication();
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        final Set<String> types = new HashSet<>();
        for (final RawSensor sensor : new RawSensorManager(context).sensors) {
            // sensor.type.name has to equal the platform string type, for example
            // Sensor.STRING_TYPE_MAGNETIC_FIELD for a magnetometer.
            types.add(sensor.type.name);
        }
        assertEquals(new HashSet<>(Arrays.asList(Sensor.STRING_TYPE_ACCELEROMETER, Sensor.STRING_TYPE_MAGNETIC_FIELD)), types);
    }
}
