/*
 * Ties the shared location manager base to the network provider. The constructor passes its
 * context and LocationManagerType.NETWORK to BaseLocationManager, which holds every behaviour of
 * the class.
 */
package com.gn.android.location.provider.network;

import android.content.Context;

import com.gn.android.location.provider.BaseLocationManager;
import com.gn.android.location.provider.LocationManagerType;

/**
 * Location manager over the cell tower and Wi-Fi based network provider of the device.
 */
public final class NetworkLocationManager extends BaseLocationManager {

    /**
     * Creates a network location manager.
     *
     * @param context the context that gives the location service
     */
    public NetworkLocationManager(final Context context) {
        super(context, LocationManagerType.NETWORK);
    }
}
