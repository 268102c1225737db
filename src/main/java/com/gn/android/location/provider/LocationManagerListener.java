package com.gn.android.location.provider;

import android.location.Location;

/**
 * Receives the events of a location manager: new locations, changes of its running status and
 * changes of its location provider (enabled or disabled by the user).
 */
public interface LocationManagerListener {

    /**
     * Called when the location manager reports a new location.
     *
     * @param manager the location manager that reports the location
     * @param location the new location
     */
    void onProviderLocationManagerLocationChanged(LocationManagerInterface manager, Location location);

    /**
     * Called when the running status of the location manager has changed.
     *
     * @param manager the location manager whose status changed
     * @param status the running status of the location manager
     */
    void onProviderLocationManagerStatusChanged(LocationManagerInterface manager, LocationManagerRunningStatus status);

    /**
     * Called when the location provider of the location manager has been enabled or disabled.
     *
     * @param manager the location manager whose provider changed
     * @param providerEnabled whether the location provider of the manager is enabled now
     */
    void onProviderLocationManagerProviderStatusChanged(LocationManagerInterface manager, boolean providerEnabled);
}
