/*
 * Maps the deprecated integer statuses that Android location providers report to a small enum with
 * a user-facing text. BaseLocationManager converts each status callback through
 * getByProviderStatus and also uses UNKNOWN as the value before the first report.
 */
package com.gn.android.location.provider;

import android.location.LocationProvider;

/**
 * The status of a running location manager, as reported by its location provider.
 */
public enum LocationManagerRunningStatus {

    /**
     * The location provider has not reported a status yet.
     */
    UNKNOWN("Unknown"),

    /**
     * The location provider is available and about to deliver a location.
     */
    AVAILABLE("Retrieving location"),

    /**
     * The location provider is temporarily unavailable, but expected to be available shortly.
     */
    TEMPORARILY_UNAVAILABLE("Temporarily unavailable"),

    /**
     * The location provider is out of service, and this is not expected to change soon.
     */
    OUT_OF_SERVICE("Out of service");

    /**
     * The text that describes the status to the user.
     */
    public final String name;

    /**
     * Creates a running status.
     *
     * @param name the text that describes the status to the user
     */
    LocationManagerRunningStatus(final String name) {
        // The text is meant for display, for example in a status line.
        this.name = name;
    }

    /**
     * Returns the running status for a status of an Android location provider.
     *
     * @param providerStatus {@link LocationProvider#AVAILABLE},
     *                       {@link LocationProvider#TEMPORARILY_UNAVAILABLE} or
     *                       {@link LocationProvider#OUT_OF_SERVICE}
     * @return the matching running status, or {@link #UNKNOWN} for any other value
     */
    @SuppressWarnings("deprecation")
    public static LocationManagerRunningStatus getByProviderStatus(final int providerStatus) {
        // Any value that is not one of the three provider constants, including future ones, falls
        // to UNKNOWN, so the result is never null.
        switch(providerStatus) {
            case LocationProvider.AVAILABLE:
                return AVAILABLE;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                return TEMPORARILY_UNAVAILABLE;
            case LocationProvider.OUT_OF_SERVICE:
                return OUT_OF_SERVICE;
            default:
                return UNKNOWN;
        }
    }
}
