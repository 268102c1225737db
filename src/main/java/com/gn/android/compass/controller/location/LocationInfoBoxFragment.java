package com.gn.android.compass.controller.location;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.gn.android.common.controller.BaseFragment;
import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.permission.RequestPermissionsDialog;
import com.gn.android.location.LocationSettingsActivityUtilities;
import com.gn.android.location.provider.LocationManagerInterface;
import com.gn.android.location.provider.LocationManagerListener;
import com.gn.android.location.provider.LocationManagerRunningStatus;
import com.gn.android.location.provider.fused.FusedLocationManager;
import com.gn.android.location.provider.gps.GpsLocationManager;
import com.gn.android.location.provider.network.NetworkLocationManager;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

/**
 * Shows the last known location and the location manager state in the info box. A click opens the
 * popup or explains why no coordinates are available. A long click shows the displayed text as a
 * toast.
 */
public class LocationInfoBoxFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, LocationManagerListener {

    /**
     * The last known location.
     */
    private Location location;

    private LocationInfoBoxView locationInfoBox;
    private LocationInfoBoxPopup popupMenu;

    //init

    @Override
    protected final void onCreateDelegate() {
        //get the application context
        Context context = getContext().getApplicationContext();

        //init the location managers
        GpsLocationManager gpsLocationManager = new GpsLocationManager(context);
        NetworkLocationManager networkLocationManager = new NetworkLocationManager(context);

        //init the fused location manager
        FusedLocationManager fusedLocationManager = new FusedLocationManager(context);
        // The fused manager combines the GPS and network managers, and this fragment only talks to
        // the fused one.
        fusedLocationManager.addLocationManager(gpsLocationManager);
        fusedLocationManager.addLocationManager(networkLocationManager);

        //register at the location manager for location changes
        fusedLocationManager.addListener(this);

        this.locationManager = fusedLocationManager;
        // Until the first location update arrives, both the info box and the popup treat
        // coordinates as unavailable.
        location = null;
    }

    /**
     * Initializes the fragment.
     */
    public LocationInfoBoxFragment() {
        super();

        setTitle("Location Coordinates");
    }

    //location manager

    FusedLocationManager locationManager;

    /**
     * Tries to start the location manager.
     */
    private void tryStart() {
        // Starts only when supported and permitted; otherwise the manager stays idle and the info
        // box shows the reason. This runs on resume and again after the permission answer.
        FusedLocationManager manager = locationManager;

        if(manager.isSupported() && manager.isRequiredPermissionsGranted()) {
            manager.startLocationRequesting();
        }
    }

    /**
     * Tries to close the location manager.
     */
    private void tryClose() {
        FusedLocationManager manager = locationManager;

        // locationManager is assigned only in onCreateDelegate, so it can still be null when
        // resources are freed.
        if(manager != null) {
            if(manager.isSupported() && manager.isRequiredPermissionsGranted()) {
                manager.stopLocationRequesting();
            }
        }
    }

    //location info box

    /**
     * Refreshes the location info box.
     */
    private void refreshLocationInfoBox() {
        //get related informations
        FusedLocationManager manager = locationManager;
        boolean locationManagerSupported = manager.isSupported();
        boolean permissionsGranted = manager.isRequiredPermissionsGranted();
        // The provider state is only queried when the manager is usable; otherwise it is reported
        // as disabled.
        boolean providerEnabled = locationManagerSupported && permissionsGranted && manager.isLocationProviderEnabled();

        //refresh the view information
        Location location = this.location;
        LocationInfoBoxView infoBox = locationInfoBox;
        infoBox.setLocation(location); //set the location even if it is null
        infoBox.setLocationManagerSupported(locationManagerSupported);
        infoBox.setLocationManagerPermissionsGranted(permissionsGranted);
        infoBox.setLocationManagerRunning(manager.isRunning());
        infoBox.setLocationManagerRunningStatus(manager.getRunningStatus());
        infoBox.setLocationProviderEnabled(providerEnabled);

        //refresh the location
        popupMenu.location = location;
    }

    //view

    @Override
    protected final View onCreateViewDelegate(final LayoutInflater inflater, final ViewGroup container) {
        //load the view from the layout
        View view = inflater.inflate(R.layout.fragment_location_info_box, container, false); //do not set parent view,
        //because in this case the view would be added twice, which will cause an exception

        LocationInfoBoxView infoBox = (LocationInfoBoxView) view.findViewById(R.id.fragment_location_info_box);
        //set the event listeners
        infoBox.setOnClickListener(this);
        infoBox.setOnLongClickListener(this);

        if(infoBox == null) {
            throw new ArgumentNullException();
        }
        locationInfoBox = infoBox;

        //create the popup menu
        // The popup is anchored to the info box and receives the location on every refresh.
        popupMenu = new LocationInfoBoxPopup(getActivity(), infoBox);

        //refresh the view state
        refreshLocationInfoBox();

        return view;
    }

    //location manager

    @Override
    protected final void onResumeDelegate() {
        //try to start the location manager
        tryStart();

        //refresh the location info box
        refreshLocationInfoBox();
    }

    @Override
    protected final void onPauseDelegate() {
        // Requests stop while paused; onResumeDelegate starts them again and refreshes the box.
        tryClose();
    }

    @Override
    protected final void freeResources() {
        tryClose();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 0 is the request code the permission dialog uses for fine location. tryStart checks the
        // grant again itself, so a denial leaves the manager idle.
        if(requestCode == 0) {
            tryStart();
        }
    }

    @Override
    public final void onProviderLocationManagerLocationChanged(final LocationManagerInterface manager, final Location location) {
        // Each update replaces the stored location, which the info box and popup then read.
        this.location = location;

        refreshLocationInfoBox();
    }

    @Override
    public final void onProviderLocationManagerStatusChanged(final LocationManagerInterface manager, final LocationManagerRunningStatus status) {
        refreshLocationInfoBox();
    }

    @Override
    public final void onProviderLocationManagerProviderStatusChanged(final LocationManagerInterface manager, final boolean providerEnabled) {
        refreshLocationInfoBox();
    }

    //events

    @Override
    public void onClick(View v) {
        FusedLocationManager manager = locationManager;

        //show a proper information to the user
        try {
            // Every exception from the manager queries or dialogs below is logged and shown in an
            // error dialog instead of propagating out of the click handler.
            boolean locationManagerSupported = manager.isSupported();
            if(locationManagerSupported) {
                boolean requiredPermissionsGranted = manager.isRequiredPermissionsGranted();
                if(requiredPermissionsGranted) {
                    boolean locationCoordinatesAvailable = this.location != null;

                    if(locationCoordinatesAvailable) {
                        //show the location popup menu
                        popupMenu.show();
                    } else {
                        //inform the user about the current state, instead of opening menu where all options
                        //are disabled only
                        boolean locationProviderEnabled = manager.isLocationProviderEnabled();

                        // When the provider is enabled but no coordinates have arrived yet,
                        // nothing is opened; the info box already shows the running status.
                        if(!locationProviderEnabled) {
                            //show the location settings dialog
                            Context context = getContext();
                            LocationSettingsActivityUtilities utilities = new LocationSettingsActivityUtilities(context);
                            // Some devices have no location settings screen, so its availability
                            // is checked before opening it.
                            if(utilities.settingsActivitySupported) {
                                utilities.open();
                            } else {
                                //show a proper message
                                MessageDialog dialog = new MessageDialog("No Location Settings", "The location settings could not been opened, because the location settings could not been found.", context);
                                dialog.show();
                            }
                        }
                    }
                } else {
                    String dialogTitle = getString(R.string.fragment_location_info_box_dialog_permission_needed_title);
                    String dialogMessage = getString(R.string.fragment_location_info_box_dialog_permission_needed_message);
                    RequestPermissionsDialog permissionsDialog = new RequestPermissionsDialog(dialogTitle, dialogMessage, getContext());

                    //show a detailed message
                    permissionsDialog.setMessage(dialogMessage);

                    //set the permission result listener
                    permissionsDialog.listener = new RequestPermissionsDialog.Listener() {
                        @Override
                        public void onDialogRequestClicked(final RequestPermissionsDialog dialog) {
                            //request missing required permission(s)
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                        }
                    };

                    //show the dialog
                    permissionsDialog.show();
                }
            } else {
                String dialogTitle = getString(R.string.fragment_location_info_box_dialog_location_manager_unsupported_title);
                String dialogMessage = getString(R.string.fragment_location_info_box_dialog_location_manager_unsupported_message);
                MessageDialog dialog = new MessageDialog(dialogTitle, dialogMessage, getContext());
                dialog.show();
            }
        } catch(Exception e) {
            //log the error
            Log.error(LOG_TAG, e.getMessage(), e, getContext().getApplicationContext());

            //show a error dialog
            showErrorDialog(e.getMessage(), e, false);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long click, so the regular click handler does not also fire.
        Toast.makeText(getContext(), "Location Coordinates: " + locationInfoBox.getText(), Toast.LENGTH_LONG).show();
        return true;
    }
}
