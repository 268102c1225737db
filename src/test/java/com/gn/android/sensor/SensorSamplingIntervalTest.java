/*
 * Checks that SensorSamplingInterval maps each SensorManager delay constant to its own value, from
 * FASTEST as VERY_SMALL to NORMAL as BIG, that BIG is 200000 microseconds, and that ids outside
 * the four constants, such as 4 or -1, give null instead of throwing.
 */
package com.gn.android.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.hardware.SensorManager;

import org.junit.Test;

public class SensorSamplingIntervalTest {

    @Test
    public void samplingIntervalByAndroidId() {
        assertEquals(SensorSamplingInterval.VERY_SMALL, SensorSamplingInterval.getByAndroidId(SensorManager.SENSOR_DELAY_FASTEST));
        assertEquals(SensorSamplingInterval.SMALL, SensorSamplingInterval.getByAndroidId(SensorManager.SENSOR_DELAY_GAME));
        assertEquals(SensorSamplingInterval.MEDIUM, SensorSamplingInterval.getByAndroidId(SensorManager.SENSOR_DELAY_UI));
        assertEquals(SensorSamplingInterval.BIG, SensorSamplingInterval.getByAndroidId(SensorManager.SENSOR_DELAY_NORMAL));
        assertEquals(200000, SensorSamplingInterval.BIG.intervalMicroseconds);
        assertNull(SensorSamplingInterval.getByAndroidId(4));
        assertNull(SensorSamplingInterval.getByAndroidId(-1));
    }
}
