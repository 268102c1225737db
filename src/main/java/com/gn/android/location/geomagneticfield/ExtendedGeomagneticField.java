/*
 * Computes the earth's magnetic field for a location by handing its latitude, longitude, altitude
 * and fix time straight to Android's GeomagneticField. Callers read declination, inclination and
 * strength from the public field.
 */
package com.gn.android.location.geomagneticfield;

import android.hardware.GeomagneticField;
import android.location.Location;

import com.gn.common.exception.ArgumentNullException;

/**
 * The earth's magnetic field (declination, inclination, strength) at a location, after the World
 * Magnetic Model of Android's {@link GeomagneticField}. A location without a fix gives the field at
 * latitude, longitude and altitude 0 at the location's time.
 */
public class ExtendedGeomagneticField {

    /**
     * The magnetic field at the location's latitude, longitude, altitude and time.
     */
    public final GeomagneticField geomagneticField;

    /**
     * Calculates the magnetic field at a location.
     *
     * @param location the location
     */
    public ExtendedGeomagneticField(final Location location) {
        if(location == null) {
            throw new ArgumentNullException();
        }

        // GeomagneticField takes floats, so the double coordinates are narrowed here; getTime is
        // milliseconds since the epoch and selects the point in time of the model.
        this.geomagneticField = new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) location.getAltitude(), location.getTime());
    }
}
