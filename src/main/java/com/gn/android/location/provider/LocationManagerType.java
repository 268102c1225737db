/*
 * Names the Android location providers that a BaseLocationManager can wrap. The name field is the
 * string passed to LocationManager calls.
 */
package com.gn.android.location.provider;

import android.location.LocationManager;

/**
 * The kinds of location managers.
 */
public enum LocationManagerType {

    /**
     * No particular location provider, e.g. for a location without a fix.
     */
    UNKNOWN("unknown"),

    /**
     * The satellite based location provider.
     */
    GPS(LocationManager.GPS_PROVIDER),

    /**
     * The cell tower and Wi-Fi based location provider.
     */
    NETWORK(LocationManager.NETWORK_PROVIDER);

    /**
     * The name of the location provider, as used by {@link LocationManager} and
     * {@link android.location.Location#getProvider()}.
     */
    public final String name;

    /**
     * Creates a location manager type.
     *
     * @param name the name of the location provider
     */
    LocationManagerType(final String name) {
        // GPS and NETWORK reuse the LocationManager constants, so BaseLocationManager can pass the
        // name to Android unchanged.
        this.name = name;
    }
}
