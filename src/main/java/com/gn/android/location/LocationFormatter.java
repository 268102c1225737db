/*
 * Turns a location into one line of text: format reads the latitude and longitude, picks each
 * one's hemisphere letter from its sign, and formatDegrees prints the absolute value with that
 * letter.
 */
package com.gn.android.location;

import android.location.Location;

import com.gn.common.exception.ArgumentNullException;

import java.util.Locale;

/**
 * Formats the coordinates of a location as decimal degrees with hemisphere letters, e.g.
 * "52.52000° N, 13.40500° E" or "33.86880° S, 151.20930° E".
 */
public final class LocationFormatter {

    /**
     * Not used, all members are static.
     */
    private LocationFormatter() {
    }

    /**
     * Formats the latitude and longitude of a location.
     *
     * @param location the location
     * @return the latitude and longitude in degrees with five decimals, each followed by its
     * hemisphere letter (N or S, E or W)
     */
    public static String format(final Location location) {
        if(location == null) {
            throw new ArgumentNullException();
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Only a negative sign picks S or W, so the equator and the prime meridian give N and E;
        // e.g. latitude -33.8688 becomes "33.86880° S".
        return formatDegrees(latitude, latitude < 0 ? 'S' : 'N') + ", " + formatDegrees(longitude, longitude < 0 ? 'W' : 'E');
    }

    /**
     * Formats the absolute value of a coordinate with its hemisphere letter.
     *
     * @param degrees the coordinate in degrees
     * @param hemisphere the hemisphere letter
     * @return the formatted coordinate
     */
    private static String formatDegrees(final double degrees, final char hemisphere) {
        // Locale.US keeps the decimal point a dot on every device, since in some locales %.5f
        // would print a comma that clashes with the ", " separator.
        return String.format(Locale.US, "%.5f° %c", Math.abs(degrees), hemisphere);
    }
}
