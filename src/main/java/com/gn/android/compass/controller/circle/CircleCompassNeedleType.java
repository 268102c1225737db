package com.gn.android.compass.controller.circle;

/**
 * The needles of the {@link CircleCompassView}, of which one is visible at a time.
 */
public enum CircleCompassNeedleType {

    /**
     * The needle points to magnetic north.
     */
    MAGNETIC_NORTH_NEEDLE,

    /**
     * The needle points to true (geographic) north, which needs the coordinates of the device.
     */
    TRUE_NORTH_NEEDLE

}
