/*
 * Drives the compass screen end to end through Robolectric's sensor and location shadows. Each
 * test builds CircleCompassActivity with start(), sends readings with pointEast or send, and
 * checks the views, dialogs and menu effects. Every test instance registers an accelerometer in
 * its field initialiser. The magnetometer is added only inside start(), so one test can leave it
 * out on purpose by building the activity directly. A few checks read private fields by
 * reflection, so renaming those fields breaks the tests.
 */
package com.gn.android.compass.controller;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gn.android.common.model.permission.RequestPermissionsDialog;
import com.gn.android.compass.controller.calibration.CalibrationDialog;
import com.gn.android.compass.controller.calibration.CalibrationDoNotShowAgainDialog;
import com.gn.android.compass.controller.circle.CircleCompassFragment;
import com.gn.android.compass.controller.circle.LowCompassSensorAccuracyWarningDialog;
import com.gn.android.compass.controller.circle.LowMagnetometerSensorAccuracyWarningDialog;
import com.gn.android.compass.controller.circle.needle.SwitchCompassNeedleFailedNoCoordinatesDialog;
import com.gn.android.compass.controller.location.LocationInfoBoxFragment;
import com.gn.android.compass.controller.location.LocationInfoBoxView;
import com.gn.android.compass.controller.preference.CompassPreferencesActivity;
import com.gn.android.location.LocationFormatter;
import com.gn.android.sensor.SensorSamplingInterval;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import software.gn.android.compass.lib.R;

/**
 * The compass screen as the app starts it, fed through Robolectric's sensors and locations.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleCompassActivityTest {

    /**
     * A fixed fix time keeps the declination in gpsFixGivesTheTrueNorthNeedleAndHeading the same
     * on every run, and equal to what the app computes from the same fix.
     */
    private static final long FIX_TIME_MILLIS = 1735689600000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = this.app.getSystemService(SensorManager.class);
    private final LocationManager locationManager = this.app.getSystemService(LocationManager.class);
    /**
     * Field initialisers run in declaration order, so sensorManager is set before addSensor uses
     * it.
     */
    private final Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
    /**
     * Left null until start(), so that start() adds it only once even when a test starts the
     * activity twice.
     */
    private Sensor magnetometer;

    private Sensor addSensor(final int type) {
        final Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(this.sensorManager).addSensor(sensor);
        return sensor;
    }

    /**
     * Registers the magnetometer on the first call only, then runs the activity through create,
     * start and resume. Calling it again in the same test starts a second activity without adding
     * a duplicate sensor.
     */
    private ActivityController<CircleCompassActivity> start() {
        if(this.magnetometer == null)
            this.magnetometer = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        return Robolectric.buildActivity(CircleCompassActivity.class).setup();
    }

    /**
     * Lying flat with the top to the east (heading 90, north at 270); the field is 45 µT.
     */
    private void pointEast(final int accuracy) {
        send(this.accelerometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0f, 0f, 9.81f);
        // The field strength is the vector length: sqrt(20² + 40²) = sqrt(2000) ≈ 44.7, shown as
        // 45. Its horizontal part points along -x, so the top edge (+y) faces east.
        send(this.magnetometer, accuracy, -20f, 0f, -40f);
    }

    private void send(final Sensor sensor, final int accuracy, final float... values) {
        // Each event carries its own accuracy, which is what drives the heading colour and
        // blinking.
        shadowOf(this.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setAccuracy(accuracy).build());
    }

    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses. A renamed or
     * inherited field throws NoSuchFieldException.
     */
    private static Object field(final Object object, final String name) throws ReflectiveOperationException {
        final Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void startShowsTheCompassScreenAndTheCalibrationDialog() {
        final CircleCompassActivity activity = start().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_compass_fragment_circle_compass) instanceof CircleCompassFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.activity_compass_fragment_location_info_box) instanceof LocationInfoBoxFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_compass_info_box_rate).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_compass_info_box_get_pro_version).getVisibility());
        // Exactly one child is expected in the ad banner container after setup.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.activity_compass_ad_banner_container)).getChildCount());
        // No reading yet: the accuracy is unknown, which does not blink.
        final TextView heading = activity.findViewById(R.id.view_circle_compass_center_magnetic_heading_value);
        assertEquals("---", heading.getText().toString());
        assertNull(heading.getAnimation());

        // The latest dialog is the one opened during setup, since nothing else has run yet.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CalibrationDoNotShowAgainDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void withoutMagnetometerTheNotSupportedDialogListsTheSensors() {
        // Built directly instead of through start(), so only the accelerometer is registered and
        // the screen reports the compass as unsupported.
        final Activity activity = Robolectric.buildActivity(CircleCompassActivity.class).setup().get();

        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CompassNotSupportedAlertDialog);
        final String details = ((TextView) dialog.findViewById(com.gn.android.common.R.id.dialog_bug_report_exception_text)).getText().toString();
        // The details text lists every registered sensor by its string type after a fixed header,
        // so the accelerometer's entry must be there.
        assertTrue(details, details.contains("Device supported sensors:\n\n" + this.accelerometer.getStringType() + ": "));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void sensorEventsShowHeadingCardinalPointFieldStrengthAndAccuracy() {
        final CircleCompassActivity activity = start().get();
        // A low magnetometer accuracy should give the low-accuracy colour and start the blinking
        // animation.
        pointEast(SensorManager.SENSOR_STATUS_ACCURACY_LOW);

        final TextView heading = activity.findViewById(R.id.view_circle_compass_center_magnetic_heading_value);
        assertEquals("90\u00B0", heading.getText().toString());
        assertEquals("E", text(activity, R.id.view_circle_compass_center_magnetic_heading_cardinal_point));
        assertEquals("45 \u00B5T", text(activity, R.id.view_circle_compass_center_magnetic_field_strength_value));
        // Without coordinates the true heading has no value and does not blink.
        final TextView trueHeading = activity.findViewById(R.id.view_circle_compass_center_true_heading_value);
        assertEquals("---", trueHeading.getText().toString());
        assertNull(trueHeading.getAnimation());
        // The needle points to magnetic north, turned opposite to the heading: 360 - 90 = 270.
        assertEquals(270f, activity.findViewById(R.id.view_circle_compass_needle_magnetic_north).getRotation(), 0.01f);
        assertEquals(activity.getColor(R.color.fragment_circle_compass_sensor_accuracy_text_color_low), heading.getCurrentTextColor());
        assertNotNull(heading.getAnimation());

        // A click on the heading opens the compass accuracy warning, and a click on the field
        // strength opens the magnetometer warning.
        heading.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LowCompassSensorAccuracyWarningDialog);
        activity.findViewById(R.id.view_circle_compass_center_magnetic_field_strength_value).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LowMagnetometerSensorAccuracyWarningDialog);

        // Top to the north with a high accuracy: 50 µT, no blinking.
        send(this.magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0f, 30f, -40f);
        assertEquals("0\u00B0", heading.getText().toString());
        assertEquals("N", text(activity, R.id.view_circle_compass_center_magnetic_heading_cardinal_point));
        // sqrt(30² + 40²) = 50, and the horizontal field now lies along +y, so the heading is 0
        // and the cardinal point is N.
        assertEquals("50 \u00B5T", text(activity, R.id.view_circle_compass_center_magnetic_field_strength_value));
        assertEquals(activity.getColor(R.color.fragment_circle_compass_sensor_accuracy_text_color_high), heading.getCurrentTextColor());
        assertNull(heading.getAnimation());
    }

    @Test
    public void gpsFixGivesTheTrueNorthNeedleAndHeading() {
        // The permission is granted before start, so the location fragment can listen for GPS from
        // the beginning.
        shadowOf(this.app).grantPermissions(ACCESS_FINE_LOCATION);
        final CircleCompassActivity activity = start().get();
        pointEast(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        final View magneticNeedle = activity.findViewById(R.id.view_circle_compass_needle_magnetic_north);
        final View trueNeedle = activity.findViewById(R.id.view_circle_compass_needle_true_north);

        // Before any fix there are no coordinates, so the needle click gives a dialog and the
        // true-north needle stays hidden.
        magneticNeedle.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwitchCompassNeedleFailedNoCoordinatesDialog);
        assertEquals(View.INVISIBLE, trueNeedle.getVisibility());

        final Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(47.6);
        fix.setLongitude(-122.3);
        fix.setTime(FIX_TIME_MILLIS);
        fix.setAccuracy(5);
        shadowOf(this.locationManager).simulateLocation(fix);
        // Location updates arrive through the main looper, so it must be idled before the views
        // change.
        shadowOf(getMainLooper()).idle();
        // The declination is computed from the same coordinates and time at altitude 0. The check
        // below needs it above 10 degrees, so the true and magnetic headings clearly differ.
        final float declination = new GeomagneticField(47.6f, -122.3f, 0f, FIX_TIME_MILLIS).getDeclination();
        assertTrue(declination > 10);
        // The true heading is the magnetic heading plus the declination, rounded: 90 + 15.4 gives
        // 105.
        assertEquals(Math.round(90 + declination) + "\u00B0", text(activity, R.id.view_circle_compass_center_true_heading_value));
        assertEquals("90\u00B0", text(activity, R.id.view_circle_compass_center_magnetic_heading_value));

        shadowOf(activity).clickMenuItem(R.id.menu_item_fragment_circle_compass_needle_type_toggle);
        assertEquals(View.VISIBLE, trueNeedle.getVisibility());
        assertEquals(View.INVISIBLE, magneticNeedle.getVisibility());
        // The true-north needle turns by the heading plus the declination: 270 - declination.
        assertEquals(270f - declination, trueNeedle.getRotation(), 0.01f);

        // A click on the true-north needle switches back to the magnetic one.
        trueNeedle.performClick();
        assertEquals(View.VISIBLE, magneticNeedle.getVisibility());
    }

    @Test
    public void withoutPermissionTheNeedleToggleRequestsIt() {
        // No permission is granted here, so the needle toggle asks for it through a dialog first.
        final CircleCompassActivity activity = start().get();

        shadowOf(activity).clickMenuItem(R.id.menu_item_fragment_circle_compass_needle_type_toggle);
        final RequestPermissionsDialog dialog = (RequestPermissionsDialog) ShadowDialog.getLatestDialog();
        // Only the positive button leads to the platform permission request checked below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void locationInfoBoxShowsItsStatesAndCopiesTheCoordinates() throws ReflectiveOperationException {
        // The first activity has no permission. A second activity, started after the permission
        // and a disabled provider are set, shows the next state.
        LocationInfoBoxView box = start().get().findViewById(R.id.fragment_location_info_box);
        assertEquals("PERMISSION REQUIRED", box.getText().toString());

        shadowOf(this.app).grantPermissions(ACCESS_FINE_LOCATION);
        shadowOf(this.locationManager).setProviderEnabled(GPS_PROVIDER, false);
        final CircleCompassActivity activity = start().get();
        box = activity.findViewById(R.id.fragment_location_info_box);
        assertEquals("DISABLED", box.getText().toString());
        // The box follows provider changes while running: enabling GPS moves it from DISABLED to
        // waiting for a fix.
        shadowOf(this.locationManager).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(getMainLooper()).idle();
        assertEquals("RETRIEVING LOCATION", box.getText().toString());

        final Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setTime(FIX_TIME_MILLIS);
        shadowOf(this.locationManager).simulateLocation(fix);
        shadowOf(getMainLooper()).idle();
        final String coordinates = LocationFormatter.format(fix);
        // The box shows the coordinates in upper case, while the clipboard below receives them
        // exactly as LocationFormatter returns them.
        assertEquals(coordinates.toUpperCase(), box.getText().toString());

        box.performClick();
        final Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.activity_compass_fragment_location_info_box);
        // The click opens a popup kept in the fragment's private popupMenu field. Running its copy
        // item directly avoids touching the popup's views.
        final PopupMenu popup = (PopupMenu) field(fragment, "popupMenu");
        assertTrue(popup.getMenu().performIdentifierAction(R.id.menu_item_infobox_location_copy_coordinates_to_clipboard, 0));
        assertEquals(coordinates, this.app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // A long click is consumed and shows the coordinates in a toast with a fixed prefix.
        assertTrue(box.performLongClick());
        assertEquals("Location Coordinates: " + coordinates.toUpperCase(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void landscapeMenuItemRotatesTheCompassAndIsRestoredOnTheNextStart() {
        final ActivityController<CircleCompassActivity> controller = start();
        final CircleCompassActivity activity = controller.get();

        shadowOf(activity).clickMenuItem(R.id.menu_item_activity_circle_compass_display_rotation_landscape);
        // The menu item fixes the orientation and checks itself in the toolbar menu.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        final Toolbar toolbar = activity.findViewById(R.id.activity_compass_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_item_activity_circle_compass_display_rotation_landscape).isChecked());
        // The natural portrait display is turned by 90 degrees, so north moves from 270 to 180.
        pointEast(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        // The natural portrait display is now turned by 90 degrees, so the needle's 270 becomes
        // 270 - 90 = 180.
        assertEquals(180f, activity.findViewById(R.id.view_circle_compass_needle_magnetic_north).getRotation(), 0.01f);

        // The first activity is fully destroyed. The second start still comes up in landscape, so
        // the choice is stored outside the activity.
        controller.pause().stop().destroy();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, start().get().getRequestedOrientation());
    }

    @Test
    public void calibrationMenuItemShowsTheDialogAndNeverShowAgainKeepsTheStartDialogAway() {
        final ActivityController<CircleCompassActivity> controller = start();
        final AlertDialog startDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button closes the start dialog; the count check at the end shows it also
        // keeps that dialog from returning.
        startDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertFalse(startDialog.isShowing());

        shadowOf(controller.get()).clickMenuItem(R.id.menu_item_activity_circle_compass_calibration);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CalibrationDialog);
        assertTrue(dialog.isShowing());

        controller.pause().stop().destroy();
        // The number of shown dialogs is recorded before the second start. If it is unchanged
        // afterwards, no dialog opened at start.
        final int shownDialogs = ShadowDialog.getShownDialogs().size();
        start();
        assertEquals(shownDialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void samplingIntervalPreferenceRestartsTheCompassSensorAtTheNewRate() throws ReflectiveOperationException {
        // The compass must be running first, so its sensor listeners exist when the sampling rate
        // changes.
        start();
        final CompassPreferencesActivity preferencesActivity = Robolectric.buildActivity(CompassPreferencesActivity.class).setup().get();
        final PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) preferencesActivity.getSupportFragmentManager().findFragmentById(R.id.activity_preferences_fragment);
        final ListPreference preference = (ListPreference) fragment.findPreference(preferencesActivity.getString(R.string.preferences_sensor_sampling_interval_key));
        // The stored default is "1", and the entry shown is the name at index 1 of the entry-name
        // array.
        assertEquals("1", preference.getValue());
        assertEquals(preferencesActivity.getResources().getStringArray(R.array.preferences_sensor_sampling_interval_entry_names)[1], preference.getEntry());

        // This is the set of listeners before the change; the new listener is found by removing
        // these from the later list.
        final List<SensorEventListener> listeners = shadowOf(this.sensorManager).getListeners();
        // callChangeListener runs the preference's change listener as a user choice would, and it
        // must accept "3"; setValue then stores it.
        assertTrue(preference.callChangeListener("3"));
        preference.setValue("3");

        // The compass listener is replaced by one at the new rate; the magnetometer keeps its own.
        final List<SensorEventListener> added = new ArrayList<>(shadowOf(this.sensorManager).getListeners());
        added.removeAll(listeners);
        // Exactly one listener is new and the total is unchanged, so one listener was replaced
        // rather than added.
        assertEquals(1, added.size());
        assertEquals(listeners.size(), shadowOf(this.sensorManager).getListeners().size());
        // The new listener's accelerometer holds the interval of SensorSamplingInterval.BIG, the
        // value selected by "3".
        assertEquals(SensorSamplingInterval.BIG.intervalMicroseconds, field(field(added.get(0), "accelerometer"), "samplingIntervalMicroseconds"));
    }
}
