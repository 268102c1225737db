/*
 * Combines several location managers behind the same interface and registers itself as a listener
 * of each one it is given. Control methods fan out: start starts only the supported, permitted
 * managers, and stop stops all. Queries combine the answers with any, all or a union. Incoming
 * locations pass through isBetterLocation against the last location passed on, which is the only
 * state kept. Status events are turned into the combined status and then passed on. Managers must
 * be added before starting, because start loops only over those present.
 */
package com.gn.android.location.provider.fused;

import android.content.Context;
import android.location.Location;

import com.gn.android.location.provider.LocationManagerInterface;
import com.gn.android.location.provider.LocationManagerListener;
import com.gn.android.location.provider.LocationManagerRunningStatus;
import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Combines several location managers (e.g. GPS and network) into one. It runs every added manager
 * that is supported and permitted, and passes on only those of their locations that are better
 * than the last one passed on: newer by a significant time, or about as new and more accurate.
 */
public final class FusedLocationManager implements LocationManagerInterface, LocationManagerListener {

    /**
     * A location that is older than the last one by more than this is never better, and one that is
     * newer by more than this always is (milliseconds).
     */
    private static final long SIGNIFICANT_TIME_DELTA_MILLIS = 2 * 60 * 1000;

    /**
     * A newer location of the same provider is still better when it is less accurate by at most
     * this (meters).
     */
    private static final float SIGNIFICANT_ACCURACY_DELTA_METERS = 200;

    /**
     * The statuses in the order in which they win when combined: the best one of any running
     * manager is the status of this manager.
     */
    private static final LocationManagerRunningStatus[] STATUS_PRECEDENCE = {
            LocationManagerRunningStatus.AVAILABLE,
            LocationManagerRunningStatus.UNKNOWN,
            LocationManagerRunningStatus.TEMPORARILY_UNAVAILABLE,
            LocationManagerRunningStatus.OUT_OF_SERVICE
    };

    /**
     * The location managers whose locations are combined.
     */
    private final List<LocationManagerInterface> locationManagers = new ArrayList<LocationManagerInterface>();

    /**
     * The listeners that receive the combined locations and status changes.
     */
    private final List<LocationManagerListener> listeners = new ArrayList<LocationManagerListener>();

    /**
     * The last location passed on to the listeners, null before the first one.
     */
    private Location location;

    /**
     * Creates a fused location manager without location managers.
     *
     * @param context the context of the app
     */
    public FusedLocationManager(final Context context) {
        // The context is only checked, not kept; the managers bring their own.
        if(context == null) {
            throw new ArgumentNullException();
        }
    }

    /**
     * Adds a location manager whose locations are combined by this manager.
     *
     * @param locationManager the location manager to add
     */
    public void addLocationManager(final LocationManagerInterface locationManager) {
        if(locationManager == null) {
            throw new ArgumentNullException();
        }

        // Subscribing here means a manager's events reach this object from its first location on,
        // without any further setup.
        this.locationManagers.add(locationManager);
        locationManager.addListener(this);
    }

    @Override
    public void addListener(final LocationManagerListener listener) {
        if(listener == null) {
            throw new ArgumentNullException();
        }

        this.listeners.add(listener);
    }

    /**
     * Returns whether any added location manager is supported.
     */
    @Override
    public boolean isSupported() {
        for(LocationManagerInterface manager : this.locationManagers) {
            if(manager.isSupported()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the permissions that the added location managers require.
     */
    @Override
    public Collection<String> getRequiredPermissions() {
        // A LinkedHashSet removes duplicates and keeps the first order; GPS and network both give
        // fine location, so the result has one entry.
        Collection<String> permissions = new LinkedHashSet<String>();
        for(LocationManagerInterface manager : this.locationManagers) {
            permissions.addAll(manager.getRequiredPermissions());
        }

        return permissions;
    }

    @Override
    public boolean isRequiredPermissionsGranted() {
        // All managers must be permitted, even though start runs the permitted ones alone.
        for(LocationManagerInterface manager : this.locationManagers) {
            if(!manager.isRequiredPermissionsGranted()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Starts every added location manager that is supported and whose permissions are granted.
     */
    @Override
    public void startLocationRequesting() {
        for(LocationManagerInterface manager : this.locationManagers) {
            // Checking both conditions per manager lets, for example, network run on a device
            // without GPS instead of throwing.
            if(manager.isSupported() && manager.isRequiredPermissionsGranted()) {
                manager.startLocationRequesting();
            }
        }
    }

    @Override
    public void stopLocationRequesting() {
        for(LocationManagerInterface manager : this.locationManagers) {
            // Stop goes to every manager; managers that are not running return at once.
            manager.stopLocationRequesting();
        }
    }

    /**
     * Returns whether the location provider of any added location manager is enabled.
     */
    @Override
    public boolean isLocationProviderEnabled() {
        for(LocationManagerInterface manager : this.locationManagers) {
            if(manager.isLocationProviderEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether any added location manager is running.
     */
    @Override
    public boolean isRunning() {
        for(LocationManagerInterface manager : this.locationManagers) {
            if(manager.isRunning()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the best status of the running location managers (see {@link #STATUS_PRECEDENCE}),
     * or {@link LocationManagerRunningStatus#UNKNOWN} if none is running.
     */
    @Override
    public LocationManagerRunningStatus getRunningStatus() {
        // Statuses form the outer loop, so the best one wins over the order of the managers; e.g.
        // GPS TEMPORARILY_UNAVAILABLE and network AVAILABLE give AVAILABLE. Stopped managers are
        // skipped.
        for(LocationManagerRunningStatus status : STATUS_PRECEDENCE) {
            for(LocationManagerInterface manager : this.locationManagers) {
                if(manager.isRunning() && manager.getRunningStatus() == status) {
                    return status;
                }
            }
        }

        return LocationManagerRunningStatus.UNKNOWN;
    }

    //events of the added location managers

    /**
     * Passes the location on to the listeners if it is better than the last one passed on.
     */
    @Override
    public void onProviderLocationManagerLocationChanged(final LocationManagerInterface manager, final Location location) {
        // The first location always passes; after it, a location that is not better is dropped
        // silently.
        if(!isBetterLocation(location, this.location)) {
            return;
        }

        // Stored before notifying, so the next location from any manager is compared against this
        // one.
        this.location = location;
        for(LocationManagerListener listener : this.listeners) {
            listener.onProviderLocationManagerLocationChanged(this, location);
        }
    }

    /**
     * Passes the combined status on to the listeners.
     */
    @Override
    public void onProviderLocationManagerStatusChanged(final LocationManagerInterface manager, final LocationManagerRunningStatus status) {
        // The event's own status is ignored; listeners get the combined status of all running
        // managers, so one failing provider does not hide another that works.
        LocationManagerRunningStatus runningStatus = getRunningStatus();
        for(LocationManagerListener listener : this.listeners) {
            listener.onProviderLocationManagerStatusChanged(this, runningStatus);
        }
    }

    /**
     * Passes on to the listeners whether any location provider is enabled.
     */
    @Override
    public void onProviderLocationManagerProviderStatusChanged(final LocationManagerInterface manager, final boolean providerEnabled) {
        // Listeners learn whether any provider is enabled, so disabling GPS while network stays on
        // still reports true.
        boolean anyProviderEnabled = isLocationProviderEnabled();
        for(LocationManagerListener listener : this.listeners) {
            listener.onProviderLocationManagerProviderStatusChanged(this, anyProviderEnabled);
        }
    }

    //location comparison

    /**
     * Returns whether a location is better than the current one.
     *
     * @param location the new location
     * @param currentLocation the current location, or null if there is none
     * @return true if the new location should replace the current one
     */
    private static boolean isBetterLocation(final Location location, final Location currentLocation) {
        // Trace: current GPS fix at time t with 10 m. A GPS fix at t+3 min is better by time
        // alone. A network fix at t+30 s with 50 m is not, but a GPS fix at t+30 s with 50 m is.
        if(currentLocation == null) {
            return true;
        }

        // Positive when the new location is newer; the window is two minutes either way.
        long timeDelta = location.getTime() - currentLocation.getTime();
        if(timeDelta > SIGNIFICANT_TIME_DELTA_MILLIS) {
            //the current location is outdated
            return true;
        }
        if(timeDelta < -SIGNIFICANT_TIME_DELTA_MILLIS) {
            //the new location is outdated
            return false;
        }

        // A missing accuracy counts as Float.MAX_VALUE. So a fix with accuracy beats one without,
        // and two fixes without give 0.
        float accuracyDelta = getAccuracyMeters(location) - getAccuracyMeters(currentLocation);
        if(accuracyDelta < 0) {
            return true;
        }
        // Equal times with equal accuracy also return false, so a repeated fix is not passed on
        // twice.
        if(timeDelta <= 0) {
            return false;
        }

        // A newer location that is as accurate, or from the same provider and not much less
        // accurate, follows a moving device.
        return accuracyDelta == 0 || (accuracyDelta <= SIGNIFICANT_ACCURACY_DELTA_METERS && location.getProvider() != null && location.getProvider().equals(currentLocation.getProvider()));
    }

    /**
     * Returns the accuracy radius of a location.
     *
     * @param location the location
     * @return the accuracy radius in meters, or {@link Float#MAX_VALUE} if the location has none
     */
    private static float getAccuracyMeters(final Location location) {
        // Float.MAX_VALUE ranks a fix without accuracy below any fix that has one.
        return location.hasAccuracy() ? location.getAccuracy() : Float.MAX_VALUE;
    }
}
