/*
 * Holds one azimuth in degrees and offers the arithmetic used across the compass.
 * addAzimuthDegrees wraps any sum into [0,360), and calcHeading builds on it to switch between the
 * azimuth of north relative to the device and the device's heading. NaN marks an unknown value and
 * passes through both helpers unchanged.
 */
package com.gn.android.sensor.virtual.compass;

/**
 * A compass value: an azimuth in degrees, clockwise.
 */
public final class CompassValue {

    /**
     * The azimuth in degrees within [0,360), NaN when no value is known.<br>
     * <br>
     * For a north value (magnetic north, true north) it is the direction in which north lies, clockwise from the top
     * of the device. For a heading it is the direction in which the top of the device points, clockwise from north.
     */
    public final double azimuthDegrees;

    /**
     * Creates a value that is not known yet.
     */
    public CompassValue() {
        this(Double.NaN);
    }

    /**
     * Creates this object.
     *
     * @param azimuthDegrees The azimuth in degrees within [0,360), or NaN.
     */
    public CompassValue(final double azimuthDegrees) {
        // No range check is done here, so callers rely on the static helpers to keep the value
        // within [0,360).
        this.azimuthDegrees = azimuthDegrees;
    }

    /**
     * Adds degrees to an azimuth and wraps the result into [0,360).<br>
     * <br>
     * For example 350 plus 20 gives 10, and 10 minus 20 gives 350.
     *
     * @param azimuthDegrees The azimuth in degrees.
     * @param deltaDegrees   The degrees to add, negative to subtract.
     * @return The azimuth in degrees within [0,360); NaN when an argument is NaN or infinite.
     */
    public static double addAzimuthDegrees(final double azimuthDegrees, final double deltaDegrees) {
        // Java's % keeps the sign of the dividend, so -10 % 360 is -10 and needs the next step,
        // while 730 % 360 is 10 directly.
        double result = (azimuthDegrees + deltaDegrees) % 360.0;
        if (result < 0.0)
            result += 360.0;
        // A tiny negative remainder plus 360 rounds to 360.
        if (result >= 360.0)
            result = 0.0;

        return result;
    }

    /**
     * Calculates the heading from the azimuth of north.<br>
     * <br>
     * When north lies at the passed azimuth (clockwise from the top of the device), the device points to the
     * returned heading (clockwise from north): north at 270 degrees means the device points east, a heading of 90
     * degrees. The relation is symmetric, so this also turns a heading into the azimuth of north.
     *
     * @param azimuthDegrees The azimuth of north in degrees.
     * @return The heading in degrees within [0,360).
     */
    public static double calcHeading(final double azimuthDegrees) {
        // Negating and then wrapping: 270 becomes -270, and -270 % 360 + 360 gives 90.
        return addAzimuthDegrees(0.0, -azimuthDegrees);
    }
}
