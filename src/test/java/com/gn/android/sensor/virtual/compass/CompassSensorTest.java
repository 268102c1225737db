/*
 * Tests the compass built by CompatibleCompassCreator on Robolectric's shadow sensors: which
 * orientation source it picks from the sensors present, the azimuth and accuracy it reports for
 * known device poses, and the angle helpers of CompassValue. Every test registers its sensors
 * before the compass is created, pushes events through the shadow SensorManager and collects each
 * CompassSensorValue in values through the listener added in startBestCompass.
 */
package com.gn.android.sensor.virtual.compass;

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
public class CompassSensorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
    private final List<CompassSensorValue> values = new ArrayList<>();

    /**
     * Called before the compass is created in every test, because the creator chooses its source
     * from the sensors registered at that time.
     */
    private Sensor addSensor(final int type) {
        final Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(this.sensorManager).addSensor(sensor);
        return sensor;
    }

    /**
     * The shadow calls every registered listener directly, so the values list is up to date as
     * soon as this returns.
     */
    private void send(final Sensor sensor, final int accuracy, final float... values) {
        shadowOf(this.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setAccuracy(accuracy).build());
    }

    private CompassSensor startBestCompass() {
        final CompassSensor compass = CompatibleCompassCreator.createBestCompassSensor(SensorSamplingInterval.SMALL.intervalMicroseconds, this.context);
        // The listener is added before start, so the first value cannot be missed.
        compass.listeners.add(this.values::add);
        assertTrue(compass.orientationSensor.isSupported());
        compass.orientationSensor.start();
        return compass;
    }

    @Test
    public void accelerometerAndMagnetometerPointingEast() {
        final Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        final Sensor magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        final CompassSensor compass = startBestCompass();

        // Lying flat with the top to the east: north lies along the device's -x axis.
        send(accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0f, 0f, 9.81f);
        // An accelerometer event alone gives no value; nothing is emitted until the magnetometer
        // has reported as well.
        assertTrue(this.values.isEmpty());
        // Worked pose: gravity (0, 0, 9.81) means lying flat, and the field's horizontal part
        // (-20, 0) points along -x, which lies 270 degrees clockwise from the top (+y).
        // calcHeading gives 360 - 270 = 90, so the heading is east. The z part, -40, does not
        // change the angle.
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW, -20f, 0f, -40f);

        assertEquals(1, this.values.size());
        final CompassSensorValue value = this.values.get(0);
        assertEquals(270.0, value.magneticNorth.azimuthDegrees, 0.01);
        assertEquals(90.0, CompassValue.calcHeading(value.magneticNorth.azimuthDegrees), 0.01);
        // The accuracy is LOW although the accelerometer event was HIGH, so it is not taken from
        // the accelerometer.
        assertEquals(SensorAccuracy.LOW, value.accuracy);

        // After stop the compass no longer receives events, so the repeated event adds nothing.
        compass.orientationSensor.stop();
        send(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW, -20f, 0f, -40f);
        assertEquals(1, this.values.size());
    }

    @Test
    public void rotationVectorIsPreferred() {
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        final Sensor rotationVector = addSensor(Sensor.TYPE_ROTATION_VECTOR);
        // With all three sensors present the rotation vector is chosen, which shows in a value
        // arriving from that sensor alone.
        startBestCompass();

        // Turned 90 degrees clockwise about the z axis (seen from above): the top points east.
        final float s = (float) Math.sqrt(0.5);
        // The values are x, y, z, w. A turn of -90 degrees about z has a half angle of -45
        // degrees, so z = -sin 45 and w = cos 45, about -0.7071 and 0.7071. This gives the same
        // east-facing azimuth of 270 as the other test.
        send(rotationVector, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM, 0f, 0f, -s, s);

        assertEquals(1, this.values.size());
        assertEquals(270.0, this.values.get(0).magneticNorth.azimuthDegrees, 0.01);
        assertEquals(SensorAccuracy.MEDIUM, this.values.get(0).accuracy);
    }

    @Test
    public void withoutMagnetometerNotSupported() {
        addSensor(Sensor.TYPE_ACCELEROMETER);

        final CompassSensor compass = CompatibleCompassCreator.createBestCompassSensor(SensorSamplingInterval.BIG.intervalMicroseconds, this.context);
        // A lone accelerometer is not enough for any source, so the compass is still created but
        // reports that it is unsupported instead of failing.
        assertFalse(compass.orientationSensor.isSupported());
    }

    @Test
    public void addAzimuthDegreesWrapsIntoRange() {
        // Sums wrap into [0, 360): 350 + 20 gives 10, 10 - 20 gives 350, 90 - 450 = -360 gives 0,
        // and a sum just below zero has to land inside the range, not at 360.
        assertEquals(10.0, CompassValue.addAzimuthDegrees(350.0, 20.0), 1e-9);
        assertEquals(350.0, CompassValue.addAzimuthDegrees(10.0, -20.0), 1e-9);
        assertEquals(0.0, CompassValue.addAzimuthDegrees(90.0, -450.0), 1e-9);
        final double tiny = CompassValue.addAzimuthDegrees(0.0, -1e-14);
        assertTrue(tiny >= 0.0 && tiny < 360.0);
        assertEquals(0.0, CompassValue.calcHeading(0.0), 1e-9);
        assertEquals(300.0, CompassValue.calcHeading(60.0), 1e-9);
    }
}
