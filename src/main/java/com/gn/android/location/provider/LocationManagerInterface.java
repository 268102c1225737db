package com.gn.android.location.provider;

import java.util.Collection;

/**
 * A source of locations that reports them to its {@link LocationManagerListener}s while it is
 * requesting locations.
 */
public interface LocationManagerInterface {

    /**
     * Adds a listener that receives the locations and status changes of this manager.
     *
     * @param listener the listener to add
     */
    void addListener(LocationManagerListener listener);

    /**
     * Returns whether the device offers the location provider of this manager.
     *
     * @return true if locations can be requested on this device
     */
    boolean isSupported();

    /**
     * Returns the permissions that must be granted before locations can be requested.
     *
     * @return the names of the required Android permissions
     */
    Collection<String> getRequiredPermissions();

    /**
     * Returns whether all {@link #getRequiredPermissions() required permissions} are granted.
     *
     * @return true if every required permission is granted
     */
    boolean isRequiredPermissionsGranted();

    /**
     * Starts requesting locations. Needs a supported manager and the required permissions.
     */
    void startLocationRequesting();

    /**
     * Stops requesting locations.
     */
    void stopLocationRequesting();

    /**
     * Returns whether the user has enabled the location provider of this manager.
     *
     * @return true if the location provider is enabled
     */
    boolean isLocationProviderEnabled();

    /**
     * Returns whether this manager is requesting locations.
     *
     * @return true between {@link #startLocationRequesting()} and {@link #stopLocationRequesting()}
     */
    boolean isRunning();

    /**
     * Returns the running status that the location provider reported last.
     *
     * @return the running status, never null
     */
    LocationManagerRunningStatus getRunningStatus();
}
