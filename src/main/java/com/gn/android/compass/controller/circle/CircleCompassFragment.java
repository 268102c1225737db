package com.gn.android.compass.controller.circle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.gn.android.common.controller.BaseFragment;
import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.display.DisplayRotation;
import com.gn.android.common.model.display.ExtendedDisplay;
import com.gn.android.common.model.permission.RequestPermissionsDialog;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.compass.controller.circle.needle.SwitchCompassNeedleFailedNoCoordinatesDialog;
import com.gn.android.compass.model.settings.CompassSettings;
import com.gn.android.compass.model.settings.SensorSamplingIntervalSettingsEntry;
import com.gn.android.location.LocationSettingsActivityUtilities;
import com.gn.android.location.geomagneticfield.ExtendedGeomagneticField;
import com.gn.android.location.provider.LocationManagerInterface;
import com.gn.android.location.provider.LocationManagerListener;
import com.gn.android.location.provider.LocationManagerRunningStatus;
import com.gn.android.location.provider.LocationManagerType;
import com.gn.android.location.provider.fused.FusedLocationManager;
import com.gn.android.location.provider.gps.GpsLocationManager;
import com.gn.android.location.provider.network.NetworkLocationManager;
import com.gn.android.sensor.SensorAccuracy;
import com.gn.android.sensor.SensorSamplingInterval;
import com.gn.android.sensor.virtual.compass.CompassSensor;
import com.gn.android.sensor.virtual.compass.CompassSensorListener;
import com.gn.android.sensor.virtual.compass.CompassSensorValue;
import com.gn.android.sensor.virtual.compass.CompassValue;
import com.gn.android.sensor.virtual.compass.CompatibleCompassCreator;
import com.gn.android.sensor.virtual.magnetometer.MagneticFieldStrength;
import com.gn.android.sensor.virtual.magnetometer.MagnetometerSensor;
import com.gn.android.sensor.virtual.magnetometer.MagnetometerSensorListener;
import com.gn.android.sensor.virtual.magnetometer.MagnetometerSensorValue;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

/**
 * Fragment that contains a circle compass view.
 */
public class CircleCompassFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener, CircleCompassViewListener, LocationManagerListener, CompassSensorListener, MagnetometerSensorListener {

    /**
     * The listener.
     */
    private CircleCompassFragmentListener listener;

    /**
     * The current display rotation with which the azimuth and heading are adjusted.
     */
    private DisplayRotation displayRotation;

    /**
     * The compass view.
     */
    private CircleCompassView compassView;

    /**
     * The magnetometer sensor.
     */
    private MagnetometerSensor magnetometerSensor;

    /**
     * The location manager.
     */
    private FusedLocationManager locationManager;

    /**
     * The compass sensor.
     */
    private CompassSensor compassSensor;

    /**
     * Whether the sensors and services are running.
     */
    private boolean running;

    /**
     * The default shared preferences.
     */
    private SharedPreferences preferences;

    /**
     * The current geomagnetic field.<br>
     * <br>
     * Used for calculating true north and true heading from the compass sensor data.<br>
     * <br>
     * Contains a dummy when no location has been received yet.
     */
    private ExtendedGeomagneticField geomagneticField;

    /**
     * Whether the geomagnetic field is available.<br>
     * <br>
     * It contains valid data.
      */
    private boolean isGeomagneticFieldAvailable;

    /**
     * The compass sensor data.<br>
     * <br>
     * Used for calculating magnetic north and magnetic heading.
     */
    private CompassSensorValue compassSensorValue;

    /**
     * The magnetometer sensor data.<br>
     * <br>
     * Used for calculating the magnetic field strength.<br>
     * <br>
     * Contains a dummy when no magnetometer sensor value has been received yet.
     */
    private MagnetometerSensorValue magnetometerSensorValue;

    /**
     * Whether true north is available.<br>
     * <br>
     * True north is available when the geomagnetic field is available and its declination is neither infinite nor NaN.
      */
    private boolean isTrueNorthAvailable;

    /**
     * The true north value.
     */
    private CompassValue trueNorth;

    /**
     * The true heading value.
     */
    private CompassValue trueHeading;

    /**
     * The Android display.
     */
    public ExtendedDisplay display;

    /**
     * The compass settings.
     */
    private CompassSettings settings;

    // ==================
    // CONSTRUCTOR
    // ==================

    public CircleCompassFragment() {
        this.setTitle("Compass");
    }

    // ==================
    // ---
    // ==================

    /**
     * Sets display rotation with which the azimuth and heading should be adjusted.
     *
     * @param displayRotation The display rotation. Not null. {@link DisplayRotation#ROTATION_0} refers to "no rotation".
     */
    public final void setDisplayRotation(final DisplayRotation displayRotation) {
        // A null rotation also fails this chain and throws IllegalArgumentException, not
        // ArgumentNullException.
        if(displayRotation != DisplayRotation.ROTATION_0 && displayRotation != DisplayRotation.ROTATION_90 && displayRotation != DisplayRotation.ROTATION_180 && displayRotation != DisplayRotation.ROTATION_270)
            throw new IllegalArgumentException("The display rotation could not been set, because the passed value \""+displayRotation+"\" is invalid.");

        // Set
        this.displayRotation = displayRotation;
    }

    // ==================
    // COMPASS SENSOR VALUE
    // ==================

    /**
     * Sets the compass sensor value.
     *
     * @param compassSensorValue The compass sensor data. Not null.
     */
    private void setCompassSensorValue(final CompassSensorValue compassSensorValue) {
        // This keeps the field non-null, because refreshCompassView and the click handlers read
        // its accuracy without checking.
        if(compassSensorValue==null)
            throw new ArgumentNullException();

        this.compassSensorValue = compassSensorValue;
    }

    // ==================
    // MAGNETOMETER SENSOR VALUE
    // ==================

    /**
     * Sets the magnetometer sensor value.
     *
     * @param magnetometerSensorValue The magnetometer sensor data. Not null.
     */
    private void setMagnetometerSensorValue(final MagnetometerSensorValue magnetometerSensorValue) {
        // This keeps the field non-null, because refreshCompassView and the bottom-section click
        // handler read it without checking.
        if(magnetometerSensorValue==null)
            throw new ArgumentNullException();

        this.magnetometerSensorValue = magnetometerSensorValue;
    }

    // ==================
    // COMPASS SENSOR
    // ==================

    /**
     * Initializes the compass sensor.
     */
    private void initCompassSensor() {
        // Get
        final SensorSamplingIntervalSettingsEntry sensorSamplingIntervalSettingsEntry = this.settings.getSensorSamplingInterval();
        final String sensorSamplingIntervalSettingsEntryValue = sensorSamplingIntervalSettingsEntry.settingsEntry.read();
        // A missing key is reported as a SettingsException instead of falling back to a default
        // interval.
        if(sensorSamplingIntervalSettingsEntryValue == null)
            throw new SettingsException("The value for the setting with the key \"" + sensorSamplingIntervalSettingsEntry.key + "\" could not been read, because no value was found in the settings file.");
        // The setting is stored as a string holding the Android sampling id. A non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        final SensorSamplingInterval sensorSamplingInterval = SensorSamplingInterval.getByAndroidId(Integer.parseInt(sensorSamplingIntervalSettingsEntryValue));
        SensorSamplingIntervalSettingsEntry.validateValue(sensorSamplingInterval);

        // Init
        final CompassSensor compassSensor = CompatibleCompassCreator.createBestCompassSensor(sensorSamplingInterval.intervalMicroseconds, this.getContext().getApplicationContext());
        // The listener must be registered before the sensor is started. Otherwise the fragment
        // misses values until the next re-init.
        compassSensor.listeners.add(this);
        this.compassSensor = compassSensor;
    }

    // ==================
    // START STOP
    // ==================

    /**
     * Tries to start the service and sensors.<br>
     * <br>
     * Does nothing when the service and sensors are already started.
     */
    private void tryStart() {
        // The running flag makes repeated calls from onResume, the permission result and the
        // preference listener start everything only once.
        if(!this.running) {
            // Start the sensors
            final CompassSensor compassSensor = this.compassSensor;
            final MagnetometerSensor magneticFieldSensor = this.magnetometerSensor;
            if(compassSensor.orientationSensor.isSupported()) {
                compassSensor.orientationSensor.start();
            }
            if(magneticFieldSensor.rawSensor.supported) {
                magneticFieldSensor.rawSensor.start();
            }

            // Start the location listener
            final FusedLocationManager locationManager = this.locationManager;
            // Location updates start only with the permission granted. Without it the compass and
            // magnetometer still run, and true north stays unavailable.
            if(locationManager.isSupported() && locationManager.isRequiredPermissionsGranted())
                locationManager.startLocationRequesting();

            // Booleans
            this.running = true;
        }
    }

    /**
     * Tries to stop the service and sensors.
     */
    private void tryStop() {
        // Stop the sensors
        if(this.compassSensor != null && this.compassSensor.orientationSensor.isSupported()) {
            // The null checks allow this method to run before onCreateDelegate has built the
            // sensors.
            this.compassSensor.orientationSensor.stop();
        }
        if (this.magnetometerSensor != null && this.magnetometerSensor.rawSensor.supported) {
            this.magnetometerSensor.rawSensor.stop();
        }

        // Stop the location listener
        final FusedLocationManager locationManager = this.locationManager;
        // Stopping uses the same conditions as starting, so stopLocationRequesting is never called
        // on a manager that was never started.
        if(locationManager != null && locationManager.isSupported() && locationManager.isRequiredPermissionsGranted()) {
            locationManager.stopLocationRequesting();
        }

        // Booleans
        this.running = false;
    }

    // ==================
    // REFRESHING
    // ==================

    /**
     * Refreshes the compass view.
     */
    private void refreshCompassView() {
        // Compass view
        final CircleCompassView compassView = this.compassView;

        // =====================================
        // Compass sensor
        // =====================================
        final CompassSensorValue compassSensorValue = this.compassSensorValue;

        // This method dereferences compassView, displayRotation, geomagneticField and both sensor
        // values. It may only run after onCreateDelegate has set them and onCreateViewDelegate has
        // set the view.
        final double magneticNorthDegrees = compassSensorValue.magneticNorth.azimuthDegrees;
        // A NaN or infinite azimuth skips the whole compass block. The view then keeps its
        // previous needle values and accuracy, while the magnetometer part below still runs.
        if(!Double.isNaN(magneticNorthDegrees) && !Double.isInfinite(magneticNorthDegrees)) {
            // Get previous variables
            final DisplayRotation displayRotation = this.displayRotation;

            // Azimuth
            if((magneticNorthDegrees < 0.0 && magneticNorthDegrees != Double.NEGATIVE_INFINITY) || (magneticNorthDegrees >= 360.0 && magneticNorthDegrees != Double.POSITIVE_INFINITY))
                throw new IllegalArgumentException("The azimuth degrees adjusted to the display rotation could not been calculated, because the passed azimuth degrees \"" + magneticNorthDegrees + "\" are invalid.");
            if(displayRotation == null)
                throw new ArgumentNullException();
            // The azimuth is offset by the negated display rotation so that the needle still
            // points correctly when the screen is turned. The result must lie in [0, 360), or the
            // true-north range check below throws.
            final double displayAdjustedMagneticNorthDegrees = CompassValue.addAzimuthDegrees(magneticNorthDegrees, -displayRotation.rotationDegrees);
            final double magneticHeadingDegrees = CompassValue.calcHeading(displayAdjustedMagneticNorthDegrees);
            boolean trueNorthAvailable;
            final double trueNorthDegrees;
            final double trueHeadingDegrees;
            // Calculate when geomagnetic field is received
            final float magneticDeclinationDegrees = this.geomagneticField.geomagneticField.getDeclination();
            // The geomagnetic field is used only after a real location has arrived. The dummy
            // field built in onCreateDelegate still answers getDeclination, so its value must not
            // reach the view.
            if(this.isGeomagneticFieldAvailable && !Float.isInfinite(magneticDeclinationDegrees) && !Float.isNaN(magneticDeclinationDegrees)) {
                final double declinationDegrees = magneticDeclinationDegrees;
                if((displayAdjustedMagneticNorthDegrees < 0.0 && displayAdjustedMagneticNorthDegrees != Double.NEGATIVE_INFINITY) || (displayAdjustedMagneticNorthDegrees >= 360.0 && displayAdjustedMagneticNorthDegrees != Double.POSITIVE_INFINITY))
                    throw new IllegalArgumentException("The true azimuth degrees could not been calculated, because the passed magnetic azimuth degrees \"" + displayAdjustedMagneticNorthDegrees + "\" are invalid.");
                if((declinationDegrees < -180.0 && declinationDegrees != Double.NEGATIVE_INFINITY) || (declinationDegrees > 180.0 && declinationDegrees != Double.POSITIVE_INFINITY))
                    throw new IllegalArgumentException("The true azimuth degrees could not been calculated, because the passed geomagnetic declination degrees \"" + declinationDegrees + "\" are invalid.");

                trueNorthAvailable = true;

                // True north is the display-adjusted magnetic azimuth minus the declination. For
                // example 100° with a declination of 10° gives 90°. The range checks above make
                // sure the inputs are in range before this step.
                trueNorthDegrees = CompassValue.addAzimuthDegrees(displayAdjustedMagneticNorthDegrees, -declinationDegrees);
                trueHeadingDegrees = CompassValue.calcHeading(trueNorthDegrees);
            } else {
                // Zero when still not available
                trueNorthAvailable = false;
                // The zeros are only placeholders. setTrueNorthAvailable(false) below tells the
                // view that true north has no meaning yet.
                trueNorthDegrees = 0.0;
                trueHeadingDegrees = 0.0;
            }

            this.isTrueNorthAvailable = trueNorthAvailable;

            compassView.setMagneticNorth(displayAdjustedMagneticNorthDegrees);
            compassView.setMagneticHeading(magneticHeadingDegrees);
            compassView.setTrueNorth(trueNorthDegrees);
            compassView.setTrueHeading(trueHeadingDegrees);

            compassView.setCompassAccuracy(compassSensorValue.accuracy);
            compassView.setTrueNorthAvailable(trueNorthAvailable);
        }

        // =====================================
        // Magnetometer sensor
        // =====================================
        final MagnetometerSensorValue magnetometerSensorValue = this.magnetometerSensorValue;

        // Total field strength from the three axis components
        final MagneticFieldStrength magneticFieldStrength = magnetometerSensorValue.magneticFieldStrength;
        final float x = magneticFieldStrength.magneticFieldStrengthMicroTesla[0];
        final float y = magneticFieldStrength.magneticFieldStrengthMicroTesla[1];
        final float z = magneticFieldStrength.magneticFieldStrengthMicroTesla[2];
        // Each axis component is squared as a float and the sum is widened to double only for the
        // square root. For example x = 3, y = 4, z = 12 gives sqrt(9 + 16 + 144) = 13 µT. A float
        // overflow in a square becomes Infinity, which the next check filters out.
        final double magneticFieldStrengthMicroTesla = Math.sqrt(z * z + (x * x + y * y));
        // Only finite strengths reach the view. Otherwise the last shown strength and accuracy
        // stay as they are.
        if(!Double.isNaN(magneticFieldStrengthMicroTesla) && !Double.isInfinite(magneticFieldStrengthMicroTesla)) {
            compassView.setMagneticFieldStrengthMicroTesla(magneticFieldStrengthMicroTesla);
            compassView.setMagneticFieldStrengthAccuracy(magnetometerSensorValue.accuracy);
        }

        // =====================================
        // Apply
        // =====================================
        compassView.refresh();
    }

    // ==================
    // ---
    // ==================

    /**
     * Shows a dialog that asks the user to grant the permissions.
     */
    private void showLocationPermissionNeededDialog() {
        final String permissionDialogTitle = getString(R.string.fragment_circle_compass_dialog_permission_needed_title);
        final String permissionDialogMessage = getString(R.string.fragment_circle_compass_dialog_permission_needed_message);
        RequestPermissionsDialog.Listener permissionDialogListener = new RequestPermissionsDialog.Listener() {
            @Override
            public void onDialogRequestClicked(final RequestPermissionsDialog requestDialog) {
                // Request the permissions required by the location manager
                requestPermissions(CircleCompassFragment.this.locationManager.getRequiredPermissions());
            }
        };

        final RequestPermissionsDialog dialog = new RequestPermissionsDialog(permissionDialogTitle, permissionDialogMessage, getContext());
        dialog.listener = permissionDialogListener;
        dialog.show();
    }

    // ==================
    // ---
    // ==================

    /**
     * Toggles the needle type of the circle compass view.
     */
    private void toggleNeedleType() {
        final FusedLocationManager locationManager = this.locationManager;
        // Without a supported location manager no coordinates can be obtained, so the true north
        // needle can never be shown.
        if(locationManager.isSupported()) {
            if(locationManager.isRequiredPermissionsGranted()) {
                final CircleCompassView compassView = this.compassView;
                final CircleCompassNeedleType currentVisibleNeedle = compassView.getVisibleNeedleType();

                // Switching to true north requires available coordinates. Switching back to
                // magnetic north is always allowed.
                if (currentVisibleNeedle == CircleCompassNeedleType.MAGNETIC_NORTH_NEEDLE) {
                    // Magnetic north needle is active
                    if (this.isTrueNorthAvailable) {
                        // Set true north needle visible and apply the changes
                        compassView.setVisibleNeedleType(CircleCompassNeedleType.TRUE_NORTH_NEEDLE);
                        compassView.refresh();
                    } else {
                        // True north is not available
                        final SwitchCompassNeedleFailedNoCoordinatesDialog dialog = new SwitchCompassNeedleFailedNoCoordinatesDialog(getContext());
                        dialog.show();
                    }
                } else if (currentVisibleNeedle == CircleCompassNeedleType.TRUE_NORTH_NEEDLE) {
                    // True needle is set visible
                    // Set magnetic north needle visible and apply the changes
                    compassView.setVisibleNeedleType(CircleCompassNeedleType.MAGNETIC_NORTH_NEEDLE);
                    compassView.refresh();
                } else {
                    // Only reached if the view reports a needle type other than the two handled
                    // here.
                    throw new RuntimeException("The circle compass view needle click could not been processed, because the current visible needle type \"" + currentVisibleNeedle + "\" is invalid.");
                }
            } else {
                this.showLocationPermissionNeededDialog();
            }
        } else {
            final String title = this.getString(R.string.fragment_circle_compass_dialog_switch_needle_type_failed_missing_coordinates_title);
            final String message = this.getString(R.string.fragment_circle_compass_dialog_switch_needle_type_failed_missing_coordinates_message);

            final MessageDialog dialog =  new MessageDialog(title, message, this.getActivity());
            dialog.show();
        }
    }

    // ==============================
    // ==============================
    // LIFECYCLE EVENTS
    // ==============================
    // ==============================

    @Override
    protected final void onCreateDelegate() {
        // Enable the options menu
        this.setHasOptionsMenu(true);

        // Init settings
        this.settings = new CompassSettings(this.getContext().getApplicationContext());

        // Get preferences
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getContext().getApplicationContext());
        if(sharedPreferences == null)
            throw new RuntimeException("The circle compass fragment could not been created, because the default shared preferences could not been retrieved.");
        // The listener fires for every key. Only the sampling interval is acted on, and the
        // listener is unregistered in freeResources.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Not running
        this.running = false;

        // Set listener to null
        this.listener = null;

        // Create values
        this.trueNorth = new CompassValue();
        this.trueHeading = new CompassValue();

        // True north is not available
        this.isTrueNorthAvailable = false;

        // Empty values are set so that the first refresh in onCreateViewDelegate, and clicks
        // before any reading, have something to read.
        this.setCompassSensorValue(new CompassSensorValue());
        this.setMagnetometerSensorValue(new MagnetometerSensorValue());

        // Store the preferences
        this.preferences = sharedPreferences;

        // Set a dummy geomagnetic field
        final Location dummyLocation = new Location(LocationManagerType.UNKNOWN.name);
        // The dummy location carries no fix. isGeomagneticFieldAvailable stays false until
        // onProviderLocationManagerLocationChanged replaces the field.
        this.geomagneticField = new ExtendedGeomagneticField(dummyLocation);
        this.isGeomagneticFieldAvailable = false;

        // Create the display
        this.display = new ExtendedDisplay(getContext().getApplicationContext());

        // Set the initial display rotation
        this.setDisplayRotation(this.display.getRotation());

        // Create compass sensor
        this.initCompassSensor();

        // Create magnetometer sensor
        final MagnetometerSensor magnetometerSensor = new MagnetometerSensor(SensorSamplingInterval.BIG, this.getContext().getApplicationContext());
        magnetometerSensor.addListener(this);
        this.magnetometerSensor = magnetometerSensor;

        // Create location manager
        final Context context = this.getContext().getApplicationContext();
        final GpsLocationManager gpsLocationManager = new GpsLocationManager(context);
        final NetworkLocationManager networkLocationManager = new NetworkLocationManager(context);
        final FusedLocationManager locationManager = new FusedLocationManager(context);
        // GPS and network providers feed the fused manager. Its location callbacks reach this
        // fragment through addListener below.
        locationManager.addLocationManager(gpsLocationManager);
        locationManager.addLocationManager(networkLocationManager);
        locationManager.addListener(this);
        this.locationManager = locationManager;
    }

    @Override
    protected final View onCreateViewDelegate(final LayoutInflater inflater, final ViewGroup container) {
        // Inflate the view
        final CircleCompassView circleCompassView = (CircleCompassView)inflater.inflate(R.layout.fragment_circle_compass, container, false);
        // The view reports its section and needle clicks to this fragment.
        circleCompassView.setListener(this);


        // Create compass view
        if (circleCompassView == null)
            throw new ArgumentNullException();
        this.compassView = circleCompassView;

        // Call refresh methods of the views
        this.refreshCompassView();

        return this.compassView;
    }

    @Override
    protected final void onAttachDelegate(final Activity hostActivity) {
        super.onAttachDelegate(hostActivity);

        // The listener is set only when the host activity implements the interface; otherwise it
        // stays null.
        if(hostActivity instanceof CircleCompassFragmentListener)
            this.listener = (CircleCompassFragmentListener) hostActivity;
    }

    @Override
    protected final void onDetachDelegate() {
        super.onDetachDelegate();

        // This drops the reference so that the detached activity is not kept.
        this.listener = null;
    }

    @Override
    protected final void onResumeDelegate() {
        // Start the compass
        this.tryStart();
    }

    /**
     * The sensors and location updates are stopped while paused and restarted by onResumeDelegate.
     */
    @Override
    protected final void onPauseDelegate() {
        // Stop the compass
        this.tryStop();
    }

    /**
     * Stopping here as well covers teardown without a preceding pause.
     */
    @Override
    protected final void freeResources() {
        // Stop the compass
        this.tryStop();

        // Remove listener
        final SharedPreferences sharedPreferences = this.preferences;
        if(sharedPreferences != null)
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    // ==================
    // MENU
    // ==================

    @Override
    protected final void onCreateOptionsMenuDelegate(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenuDelegate(menu, inflater);

        // Inflate new menu
        inflater.inflate(R.menu.menu_fragment_circle_compass, menu);
    }

    @Override
    protected final boolean onOptionsItemSelectedDelegate(final MenuItem item) {
        boolean result = super.onOptionsItemSelectedDelegate(item);

        // Fragment
        final int id = item.getItemId();
        if (id == R.id.menu_item_fragment_circle_compass_needle_type_toggle) {
            this.toggleNeedleType();
            // Returning true marks the toggle item as handled.
            result = true;
        }

        return result;
    }

    // ==================
    // PERMISSION REQUEST
    // ==================

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // This retries the start after the permission answer. tryStart checks the grant
            // itself, so a denial leaves location requesting off.
            case 0: {
                this.tryStart();
                break;
            }
        }
    }

    // ==================
    // COMPASS SENSOR VALUE
    // ==================

    @Override
    public final void onCompassSensorValueReceived(final CompassSensorValue compassSensorValue) {
        this.setCompassSensorValue(compassSensorValue);

        this.refreshCompassView();
    }

    // ==================
    // MAGNETOMETER SENSOR VALUE
    // ==================

    @Override
    public final void onMagnetometerSensorValueReceived(final MagnetometerSensor magnetometerSensor, final MagnetometerSensorValue magnetometerSensorValue) {
        this.setMagnetometerSensorValue(magnetometerSensorValue);

        this.refreshCompassView();
    }

    // ==================
    // LOCATION
    // ==================

    @Override
    public final void onProviderLocationManagerLocationChanged(final LocationManagerInterface locationManager, final Location location) {
        // Create the geomagnetic field
        this.geomagneticField = new ExtendedGeomagneticField(location);
        this.isGeomagneticFieldAvailable = true;

        // Refresh compass
        this.refreshCompassView();
    }

    @Override
    public final void onProviderLocationManagerStatusChanged(final LocationManagerInterface locationManager, final LocationManagerRunningStatus locationManagerRunningStatus) {

    }

    @Override
    public final void onProviderLocationManagerProviderStatusChanged(final LocationManagerInterface locationManager, final boolean isProviderEnabled) {

    }

    // ==================
    // COMPASS VIEW LISTENER
    // ==================

    @Override
    public final void onCircleCompassViewTopSectionClicked() {
        // Get
        final FusedLocationManager locationManager = this.locationManager;

        if(locationManager.isSupported()) {
            if(locationManager.isRequiredPermissionsGranted()) {
                // Show low accuracy warning
                if(this.isTrueNorthAvailable && this.compassSensorValue.accuracy == SensorAccuracy.LOW) {
                    final LowCompassSensorAccuracyWarningDialog dialog = new LowCompassSensorAccuracyWarningDialog(this.getActivity());
                    dialog.show();
                }
                // Open the location settings
                else {
                    final Context context = getContext();
                    final LocationSettingsActivityUtilities utilities = new LocationSettingsActivityUtilities(context);
                    if(utilities.settingsActivitySupported) {
                        utilities.open();
                    } else {
                        final String title = context.getString(R.string.fragment_circle_compass_dialog_location_settings_not_supported_dialog_title);
                        final String message = context.getString(R.string.fragment_circle_compass_dialog_location_settings_not_supported_dialog_message);

                        final MessageDialog dialog = new MessageDialog(title, message, context);
                        dialog.show();
                    }
                }
            } else {
                this.showLocationPermissionNeededDialog();
            }
        } else {
            final String title = this.getString(R.string.fragment_circle_compass_dialog_true_north_not_supported_title);
            final String message = this.getString(R.string.fragment_circle_compass_dialog_true_north_not_supported_message);

            final MessageDialog dialog =  new MessageDialog(title, message, this.getActivity());
            dialog.show();
        }
    }

    @Override
    public final void onCircleCompassViewMiddleSectionClicked() {
        // Show a dialog that contains information about low compass accuracy
        if(this.compassSensorValue.accuracy == SensorAccuracy.LOW) {
            final LowCompassSensorAccuracyWarningDialog dialog = new LowCompassSensorAccuracyWarningDialog(this.getActivity());
            dialog.show();
        }
    }

    @Override
    public final void onCircleCompassViewBottomSectionClicked() {
        // Show a dialog that contains information about low magnetometer sensor accuracy
        if(this.magnetometerSensorValue.accuracy == SensorAccuracy.LOW) {
            final LowMagnetometerSensorAccuracyWarningDialog dialog = new LowMagnetometerSensorAccuracyWarningDialog(this.getActivity());
            dialog.show();
        }
    }

    @Override
    public final void onCircleCompassViewNeedleClicked() {
        this.toggleNeedleType();
    }

    // ==================
    // SENSOR SAMPLING INTERVAL CHANGE
    // ==================

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // A null key, which newer Android versions pass when the preferences are cleared, compares
        // unequal and is ignored.
        final boolean isSensorSamplingIntervalChanged = this.settings.getSensorSamplingInterval().key.equals(key);

        // Restart the sensor with the new interval only if the interval has changed
        if(isSensorSamplingIntervalChanged) {
            // The running state is captured before tryStop, because tryStop always clears it.
            // Without this the sensor would never be restarted.
            final boolean wasRunning = this.running;

            // Stop
            this.tryStop();

            // Re-init
            this.initCompassSensor();

            // Restart when it was running before
            if(wasRunning)
                this.tryStart();
        }
    }

}
