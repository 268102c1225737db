/*
 * Drives FusedLocationManager, which wraps a GPS and a network manager, through Robolectric's
 * shadow LocationManager and records every callback it passes on. setUp adds both provider
 * managers to the fused one and installs one listener whose three callbacks append to the
 * locations, statuses and providerStates lists, so each test asserts on what was forwarded and in
 * which order. The tests cover the permission check on start, the dropping of worse locations, the
 * combined running status and unregistering on stop.
 */
package com.gn.android.location.provider;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.gn.android.location.provider.fused.FusedLocationManager;
import com.gn.android.location.provider.gps.GpsLocationManager;
import com.gn.android.location.provider.network.NetworkLocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FusedLocationManagerTest {

    /**
     * Base time for the built locations; the filtering test offsets it by tens or hundreds of
     * seconds, so only the differences matter.
     */
    private static final long FIX_TIME_MILLIS = 1735689600000L;

    /**
     * Filled by the listener in callback order; JUnit creates a new test instance for each test,
     * so these lists start empty every time.
     */
    private final List<Location> locations = new ArrayList<>();
    private final List<LocationManagerRunningStatus> statuses = new ArrayList<>();
    private final List<Boolean> providerStates = new ArrayList<>();
    private Application app;
    private LocationManager androidManager;
    private GpsLocationManager gps;
    private NetworkLocationManager network;
    private FusedLocationManager fused;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        androidManager = app.getSystemService(LocationManager.class);
        gps = new GpsLocationManager(app);
        network = new NetworkLocationManager(app);
        fused = new FusedLocationManager(app);
        fused.addLocationManager(gps);
        fused.addLocationManager(network);
        fused.addListener(new LocationManagerListener() {
            @Override
            public void onProviderLocationManagerLocationChanged(LocationManagerInterface manager, Location location) {
                locations.add(location);
            }

            @Override
            public void onProviderLocationManagerStatusChanged(LocationManagerInterface manager, LocationManagerRunningStatus status) {
                statuses.add(status);
            }

            @Override
            public void onProviderLocationManagerProviderStatusChanged(LocationManagerInterface manager, boolean providerEnabled) {
                providerStates.add(providerEnabled);
            }
        });
    }

    /**
     * All locations share one position and differ only in provider, time and accuracy, so only
     * those can change which ones are forwarded.
     */
    private static Location location(String provider, long time, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(52.52);
        location.setLongitude(13.405);
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void gpsFixReachesListenerWhenPermitted() {
        // Both the permission and an enabled provider are set; the next test shows that without
        // the permission start registers nothing.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        shadowOf(androidManager).setProviderEnabled(GPS_PROVIDER, true);
        assertTrue(fused.isSupported());
        assertTrue(fused.isRequiredPermissionsGranted());

        fused.startLocationRequesting();
        assertTrue(fused.isRunning());
        assertTrue(fused.isLocationProviderEnabled());
        Location fix = location(GPS_PROVIDER, FIX_TIME_MILLIS, 5);
        shadowOf(androidManager).simulateLocation(fix);
        // idle() runs the callbacks queued on the main looper, so the simulated location has
        // reached the listener before its size is checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, locations.size());
        assertEquals(52.52, locations.get(0).getLatitude(), 1e-9);

        fused.stopLocationRequesting();
        assertFalse(fused.isRunning());
        // Stopping has to remove the listener from the system service, not just clear the running
        // flag.
        assertTrue(shadowOf(androidManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutPermissionNothingIsRequested() {
        shadowOf(androidManager).setProviderEnabled(GPS_PROVIDER, true);
        // ACCESS_FINE_LOCATION is expected as the only required permission, even with the network
        // manager added.
        assertEquals(Collections.singletonList(ACCESS_FINE_LOCATION), new ArrayList<>(fused.getRequiredPermissions()));
        assertFalse(fused.isRequiredPermissionsGranted());

        fused.startLocationRequesting();
        // Starting without the permission does nothing: no exception, not running, and no listener
        // registered.
        assertFalse(fused.isRunning());
        assertTrue(shadowOf(androidManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void onlyBetterLocationsAreForwarded() {
        Location first = location(GPS_PROVIDER, FIX_TIME_MILLIS, 5);
        Location nextGps = location(GPS_PROVIDER, FIX_TIME_MILLIS + 20000, 10);
        Location lateNetwork = location(NETWORK_PROVIDER, FIX_TIME_MILLIS + 200000, 50);
        // The callback is called directly, bypassing the system service and the permission check.
        // Traced: GPS at accuracy 5 is forwarded; network at +10 s and 50 is dropped; GPS at +20 s
        // and 10 is forwarded; network at -200 s and 1 is dropped; network at +200 s and 50 is
        // forwarded because the last forwarded location, at +20 s, is 180 s older.
        fused.onProviderLocationManagerLocationChanged(gps, first);
        // newer, but much less accurate and from another provider
        fused.onProviderLocationManagerLocationChanged(network, location(NETWORK_PROVIDER, FIX_TIME_MILLIS + 10000, 50));
        // newer, from the same provider and only a little less accurate
        fused.onProviderLocationManagerLocationChanged(gps, nextGps);
        // more accurate, but outdated
        fused.onProviderLocationManagerLocationChanged(network, location(NETWORK_PROVIDER, FIX_TIME_MILLIS - 200000, 1));
        // less accurate, but the last one is outdated
        fused.onProviderLocationManagerLocationChanged(network, lateNetwork);

        assertEquals(Arrays.asList(first, nextGps, lateNetwork), locations);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void statusIsTheBestOfTheRunningManagers() {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        fused.startLocationRequesting();
        // Right after start, before any provider reports a status, the fused status is UNKNOWN.
        assertEquals(LocationManagerRunningStatus.UNKNOWN, fused.getRunningStatus());

        // The status callbacks are called directly on the provider managers; the listener must see
        // exactly these three statuses in this order, so the fused status rises as better statuses
        // arrive.
        gps.onStatusChanged(GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
        network.onStatusChanged(NETWORK_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
        gps.onStatusChanged(GPS_PROVIDER, LocationProvider.AVAILABLE, null);
        assertEquals(Arrays.asList(LocationManagerRunningStatus.UNKNOWN, LocationManagerRunningStatus.TEMPORARILY_UNAVAILABLE,
                LocationManagerRunningStatus.AVAILABLE), statuses);

        shadowOf(androidManager).setProviderEnabled(GPS_PROVIDER, true);
        // Enabling GPS in the shadow reaches the fused listener as a single providerEnabled true
        // once the main looper has run its queued work.
        shadowOf(getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), providerStates);

        fused.stopLocationRequesting();
        // After stop the fused status falls back to UNKNOWN.
        assertEquals(LocationManagerRunningStatus.UNKNOWN, fused.getRunningStatus());
    }
}
