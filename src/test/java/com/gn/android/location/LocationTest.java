/*
 * Checks three helpers of the location package under Robolectric: formatting a Location as degrees
 * with hemisphere letters, the declination ExtendedGeomagneticField derives from position,
 * altitude and time, and whether LocationSettingsActivityUtilities finds and opens the system
 * location settings screen. Each test builds its own Location, so the tests share no state.
 */
package com.gn.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.provider.Settings;

import com.gn.android.location.geomagneticfield.ExtendedGeomagneticField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Sets only latitude and longitude; altitude, time and accuracy keep the Location defaults, so
     * a test that needs them sets them afterwards.
     */
    private static Location location(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void formatsDegreesWithHemispheres() {
        // Expects the sign to become the hemisphere letter and the absolute value to be printed
        // with five decimals, so -33.8688 gives 33.86880° S.
        assertEquals("33.86880° S, 151.20930° E", LocationFormatter.format(location(-33.8688, 151.2093)));
        assertEquals("40.71280° N, 74.00600° W", LocationFormatter.format(location(40.7128, -74.006)));
    }

    @Test
    public void declinationInBerlinIsEast() {
        Location berlin = location(52.52, 13.405);
        berlin.setAltitude(34);
        berlin.setTime(1735689600000L); // 2025-01-01
        // The field model depends on altitude and time as well as position, which is why both are
        // set above; a band of 3 to 7 degrees is accepted instead of one exact value.
        float declination = new ExtendedGeomagneticField(berlin).geomagneticField.getDeclination();
        assertTrue("declination " + declination, declination > 3 && declination < 7);
    }

    @Test
    public void opensLocationSettingsInNewTaskWhenResolvable() {
        Application app = RuntimeEnvironment.getApplication();
        // With no activity registered for the settings action, the flag is false; it is decided at
        // construction, which is why a new instance is built after the registration below.
        assertFalse(new LocationSettingsActivityUtilities(app).settingsActivitySupported);

        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.LocationSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), info);
        LocationSettingsActivityUtilities utilities = new LocationSettingsActivityUtilities(app);
        assertTrue(utilities.settingsActivitySupported);

        utilities.open();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
