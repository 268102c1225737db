/*
 * Wraps one named Android location provider. The constructor fetches the system LocationManager,
 * and startLocationRequesting registers this object as Android's listener on the main looper.
 * Android's callbacks are then fanned out, in order of addition, to the added
 * LocationManagerListeners. The running flag makes start and stop do nothing when repeated, and
 * both reset runningStatus to UNKNOWN; only onStatusChanged sets another value. Callers check
 * isSupported and isRequiredPermissionsGranted before starting, as FusedLocationManager does.
 */
package com.gn.android.location.provider;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.gn.common.exception.ArgumentNullException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A location manager over one provider of the Android {@link LocationManager}, whose name is the
 * name of the {@link LocationManagerType}. Locations and provider events are delivered on the main
 * thread and passed on to the listeners.
 */
public abstract class BaseLocationManager implements LocationManagerInterface, LocationListener {

    /**
     * The minimum time between two location updates in milliseconds.
     */
    private static final long MIN_UPDATE_INTERVAL_MILLIS = 1000;

    /**
     * The minimum distance between two location updates in meters.
     */
    private static final float MIN_UPDATE_DISTANCE_METERS = 0;

    /**
     * The context that gives the location service and checks the permissions.
     */
    private final Context context;

    /**
     * The Android location manager, null if the device has no location service.
     */
    private final LocationManager locationManager;

    /**
     * The type whose name is the name of the Android location provider.
     */
    private final LocationManagerType type;

    /**
     * The listeners that receive the locations and status changes.
     */
    private final List<LocationManagerListener> listeners = new ArrayList<LocationManagerListener>();

    /**
     * Whether location updates are requested.
     */
    private boolean running;

    /**
     * The status that the location provider reported last, {@link LocationManagerRunningStatus#UNKNOWN} until it
     * reports one.
     */
    private LocationManagerRunningStatus runningStatus = LocationManagerRunningStatus.UNKNOWN;

    /**
     * Creates a location manager for one Android location provider.
     *
     * @param context the context that gives the location service and checks the permissions
     * @param type the type whose name is the name of the Android location provider
     */
    protected BaseLocationManager(final Context context, final LocationManagerType type) {
        if(context == null) {
            throw new ArgumentNullException();
        }
        if(type == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        // getSystemService may give null when the device has no location service; isSupported
        // checks for that before any other use.
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.type = type;
    }

    @Override
    public final void addListener(final LocationManagerListener listener) {
        if(listener == null) {
            throw new ArgumentNullException();
        }

        this.listeners.add(listener);
    }

    @Override
    public final boolean isSupported() {
        // The provider counts as supported only if Android lists its name among all providers,
        // whether enabled or not.
        return this.locationManager != null && this.locationManager.getAllProviders().contains(this.type.name);
    }

    @Override
    public final Collection<String> getRequiredPermissions() {
        // Both the GPS and the network manager ask for fine location, so FusedLocationManager
        // merges them into one entry.
        return Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public final boolean isRequiredPermissionsGranted() {
        for(String permission : getRequiredPermissions()) {
            // ContextCompat makes the check work on versions before runtime permissions too, where
            // it reports install-time grants.
            if(ContextCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Requests location updates from the provider; the updates arrive on the main thread. Does
     * nothing if the manager is already running.
     *
     * @throws SecurityException if the required permissions are not granted
     */
    @Override
    public final void startLocationRequesting() {
        // A second start would register this listener again and reset the status, so a running
        // manager returns at once.
        if(this.running) {
            return;
        }

        // The main looper makes every callback below run on the UI thread, so listeners may update
        // views directly; updates come at most once a second with no distance filter.
        this.locationManager.requestLocationUpdates(this.type.name, MIN_UPDATE_INTERVAL_MILLIS, MIN_UPDATE_DISTANCE_METERS, this, Looper.getMainLooper());
        // The flag is set only after the request returns, so a SecurityException leaves the
        // manager stopped.
        this.running = true;
        // The status of the provider is unknown until it reports one.
        this.runningStatus = LocationManagerRunningStatus.UNKNOWN;
    }

    @Override
    public final void stopLocationRequesting() {
        if(!this.running) {
            return;
        }

        // Unregisters this object from Android; further callbacks stop, and the next start
        // registers afresh.
        this.locationManager.removeUpdates(this);
        this.running = false;
        this.runningStatus = LocationManagerRunningStatus.UNKNOWN;
    }

    @Override
    public final boolean isLocationProviderEnabled() {
        // isSupported comes first, so a missing location service or provider gives false and
        // isProviderEnabled is never called for them.
        return isSupported() && this.locationManager.isProviderEnabled(this.type.name);
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final LocationManagerRunningStatus getRunningStatus() {
        return this.runningStatus;
    }

    //android location listener

    @Override
    public final void onLocationChanged(final Location location) {
        // Every Android location is forwarded unfiltered; choosing among locations is done by
        // FusedLocationManager.
        for(LocationManagerListener listener : this.listeners) {
            listener.onProviderLocationManagerLocationChanged(this, location);
        }
    }

    /**
     * Called by Android versions before 10 when the provider's availability changes.
     */
    @Override
    @SuppressWarnings("deprecation")
    public final void onStatusChanged(final String provider, final int status, final Bundle extras) {
        // The status is stored before notifying, so a listener that calls getRunningStatus, as
        // FusedLocationManager does, sees the new value.
        this.runningStatus = LocationManagerRunningStatus.getByProviderStatus(status);

        for(LocationManagerListener listener : this.listeners) {
            listener.onProviderLocationManagerStatusChanged(this, this.runningStatus);
        }
    }

    @Override
    public final void onProviderEnabled(final String provider) {
        // Enabling and disabling the provider in the system settings is reported apart from
        // runningStatus, which stays unchanged.
        notifyProviderStatusChanged(true);
    }

    @Override
    public final void onProviderDisabled(final String provider) {
        notifyProviderStatusChanged(false);
    }

    /**
     * Tells the listeners that the location provider has been enabled or disabled.
     *
     * @param providerEnabled whether the provider is enabled now
     */
    private void notifyProviderStatusChanged(final boolean providerEnabled) {
        for(LocationManagerListener listener : this.listeners) {
            listener.onProviderLocationManagerProviderStatusChanged(this, providerEnabled);
        }
    }
}
