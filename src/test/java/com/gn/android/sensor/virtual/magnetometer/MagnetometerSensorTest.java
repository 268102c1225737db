/*
 * Feeds one magnetometer event through the shadow SensorManager into MagnetometerSensor and checks
 * the value its listener receives: the three axis readings in microtesla and the accuracy mapped
 * to SensorAccuracy. It also checks that stopping the raw sensor unregisters the magnetometer
 * object itself, which shows that this object is the listener registered with the SensorManager.
 */
package com.gn.android.sensor.virtual.magnetometer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.gn.android.sensor.SensorAccuracy;
import com.gn.android.sensor.SensorSamplingInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagnetometerSensorTest {

    @Test
    public void eventGivesFieldStrengthInMicroTesla() {
        final Context context = RuntimeEnvironment.getApplication();
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(sensor);

        final MagnetometerSensor magnetometer = new MagnetometerSensor(SensorSamplingInterval.BIG, context);
        final List<MagnetometerSensorValue> values = new ArrayList<>();
        magnetometer.addListener((source, value) -> values.add(value));
        // Supported is expected true because a magnetic field sensor was added to the shadow
        // before construction.
        assertTrue(magnetometer.rawSensor.supported);
        magnetometer.rawSensor.start();

        final float[] field = {3f, 4f, 12f};
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(field).setAccuracy(SensorManager.SENSOR_STATUS_UNRELIABLE).build());
        // Changing the array after the event must not change the delivered value, so the value has
        // to keep its own copy of the readings.
        field[0] = 99f;

        assertEquals(1, values.size());
        assertArrayEquals(new float[]{3f, 4f, 12f}, values.get(0).magneticFieldStrength.magneticFieldStrengthMicroTesla, 0f);
        assertEquals(SensorAccuracy.UNRELIABLE, values.get(0).accuracy);

        magnetometer.rawSensor.stop();
        assertFalse(shadowOf(sensorManager).hasListener(magnetometer));
    }
}
