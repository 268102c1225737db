/*
 * Ties the shared location manager base to the GPS provider. The constructor only passes its
 * context and LocationManagerType.GPS to BaseLocationManager, which holds all the behaviour of the
 * class.
 */
package com.gn.android.location.provider.gps;

import android.content.Context;

import com.gn.android.location.provider.BaseLocationManager;
import com.gn.android.location.provider.LocationManagerType;

/**
 * Location manager over the satellite based GPS provider of the device.
 */
public final class GpsLocationManager extends BaseLocationManager {

    /**
     * Creates a GPS location manager.
     *
     * @param context the context that gives the location service
     */
    public GpsLocationManager(final Context context) {
        super(context, LocationManagerType.GPS);
    }
}
