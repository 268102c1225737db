/*
 * Pairs each Android sensor delay constant with its delay in microseconds, so callers can use
 * either the Android id or the time. getByAndroidId maps an id back to its constant.
 */
package com.gn.android.sensor;

import android.hardware.SensorManager;

/**
 * The interval in which a sensor delivers its values. Each interval is one of the Android sensor delays.
 */
public enum SensorSamplingInterval {

    /**
     * As fast as possible ({@link SensorManager#SENSOR_DELAY_FASTEST}).
     */
    VERY_SMALL(SensorManager.SENSOR_DELAY_FASTEST, 0),

    /**
     * The interval for games ({@link SensorManager#SENSOR_DELAY_GAME}).
     */
    SMALL(SensorManager.SENSOR_DELAY_GAME, 20000),

    /**
     * The interval for user interfaces ({@link SensorManager#SENSOR_DELAY_UI}).
     */
    MEDIUM(SensorManager.SENSOR_DELAY_UI, 66667),

    /**
     * The slowest interval, for screen orientation changes ({@link SensorManager#SENSOR_DELAY_NORMAL}).
     */
    BIG(SensorManager.SENSOR_DELAY_NORMAL, 200000);

    /**
     * The Android sensor delay id, one of the <tt>SensorManager.SENSOR_DELAY_*</tt> values.
     */
    public final int androidId;

    /**
     * The interval in microseconds.
     */
    public final int intervalMicroseconds;

    /**
     * Creates this object.
     *
     * @param androidId            The Android sensor delay id.
     * @param intervalMicroseconds The interval in microseconds, as Android uses it for the delay.
     */
    SensorSamplingInterval(final int androidId, final int intervalMicroseconds) {
        this.androidId = androidId;
        // The microseconds give the rate: SMALL's 20000 means 50 values a second, MEDIUM's 66667
        // about 15, and BIG's 200000 five.
        this.intervalMicroseconds = intervalMicroseconds;
    }

    /**
     * Returns the interval of an Android sensor delay id.
     *
     * @param androidId The Android sensor delay id, one of the <tt>SensorManager.SENSOR_DELAY_*</tt> values.
     * @return The interval, or null when no interval has the passed id.
     */
    public static SensorSamplingInterval getByAndroidId(final int androidId) {
        // Searches the constants in declaration order; the ids are distinct, so at most one
        // matches, and SENSOR_DELAY_UI, for example, gives MEDIUM.
        for (final SensorSamplingInterval interval : SensorSamplingInterval.values()) {
            if (interval.androidId == androidId)
                return interval;
        }

        // Any id that is not one of the four delay constants, such as -1, ends here.
        return null;
    }
}
