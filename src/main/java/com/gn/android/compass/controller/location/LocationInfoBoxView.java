/*
 * Info box view that turns the location manager state into a single upper-case status line. Every
 * setter stores its value and calls refresh(), which rebuilds the text from all the fields. Checks
 * are made in a fixed priority order: unsupported, then permission required, then the formatted
 * location, then disabled, then a retrieving or status text. The fragment pushes the state through
 * these setters on each refresh.
 */
package com.gn.android.compass.controller.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;

import com.gn.android.common.model.image.ResourceLoader;
import com.gn.android.compass.controller.InfoBoxView;
import com.gn.android.location.LocationFormatter;
import com.gn.android.location.provider.LocationManagerRunningStatus;
import com.gn.common.exception.ArgumentNullException;

import java.util.Locale;

import software.gn.android.compass.lib.R;

public class LocationInfoBoxView extends InfoBoxView {

    private Location location;
    /**
     * Booleans default to false; init never sets locationManagerRunning, so it stays false until
     * the setter is called.
     */
    private boolean locationManagerSupported, locationManagerPermissionsGranted, locationManagerRunning;
    private LocationManagerRunningStatus locationManagerRunningStatus;
    private boolean locationProviderEnabled;

    //getter & setter

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;

        refresh();
    }

    public void setLocationManagerSupported(boolean locationManagerSupported) {
        this.locationManagerSupported = locationManagerSupported;

        refresh();
    }

    public void setLocationManagerPermissionsGranted(boolean locationManagerPermissionsGranted) {
        this.locationManagerPermissionsGranted = locationManagerPermissionsGranted;

        refresh();
    }

    public void setLocationManagerRunning(boolean locationManagerRunning) {
        this.locationManagerRunning = locationManagerRunning;

        refresh();
    }

    public LocationManagerRunningStatus getLocationManagerRunningStatus() {
        return locationManagerRunningStatus;
    }

    /**
     * Null is rejected because refresh() reads the status name whenever there is no location while
     * the manager is running and the provider is enabled.
     */
    public void setLocationManagerRunningStatus(LocationManagerRunningStatus locationManagerRunningStatus) {
        if(locationManagerRunningStatus == null) {
            throw new ArgumentNullException();
        }

        this.locationManagerRunningStatus = locationManagerRunningStatus;

        refresh();
    }

    public void setLocationProviderEnabled(boolean locationProviderEnabled) {
        this.locationProviderEnabled = locationProviderEnabled;

        refresh();
    }

    //init

    public LocationInfoBoxView(Context context) {
        super(context);

        init();
    }

    public LocationInfoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LocationInfoBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    @SuppressLint("NewApi")
    private void init() {
        Context context = getContext();

        // Each setter refreshes the text, so init recomputes it several times. Because supported
        // is false, the resulting text is "UNSUPPORTED".
        setLocation(null);
        setLocationProviderEnabled(false);
        setLocationManagerSupported(false);
        // UNKNOWN is the status that refresh() shows as "Retrieving location".
        setLocationManagerRunningStatus(LocationManagerRunningStatus.UNKNOWN);
        setLocationManagerPermissionsGranted(false);

        Drawable icon = ResourceLoader.loadDrawable(context.getResources(), R.drawable.view_info_box_location_icon);
        setIcon(icon);
    }

    //refresh

    private void refresh() {
        // Example: supported and granted, location null, running and provider enabled, status
        // UNKNOWN gives "RETRIEVING LOCATION"; the same state with running false gives "DISABLED".
        // The result is upper-cased with Locale.US so the text does not change with the device
        // locale.
        String string;

        boolean locationManagerSupported = this.locationManagerSupported;
        if(locationManagerSupported) {
            boolean locationManagerPermissionsGranted = this.locationManagerPermissionsGranted;

            if(locationManagerPermissionsGranted) {
                Location location = getLocation();

                if(location == null) {
                    if(this.locationManagerRunning && this.locationProviderEnabled) {
                        LocationManagerRunningStatus runningStatus = getLocationManagerRunningStatus();
                        if(runningStatus == LocationManagerRunningStatus.UNKNOWN) {
                            string = "Retrieving location";
                        } else {
                            // A known status shows its own name text while no location has arrived
                            // yet.
                            string = runningStatus.name;
                        }
                    } else {
                        string = "Disabled";
                    }
                } else {
                    // Once a location is present it is shown regardless of the running or provider
                    // flags.
                    string = LocationFormatter.format(location);
                }
            } else {
                string = "Permission Required";
            }
        } else {
            string = "Unsupported";
        }

        //show the text in upper case
        string = string.toUpperCase(Locale.US);

        //set the refreshed text
        setText(string);
    }
}
