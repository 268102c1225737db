/*
 * Runs the launcher compass screen once under Robolectric as a manual driver rather than a check.
 * It registers an accelerometer and a magnetometer, grants fine location and enables GPS, then
 * starts the activity. After that it sends one reading per sensor and one GPS fix, and prints the
 * headings, field strength, location box text and any dialog shown. The sensors, permission and
 * provider must be in place before the activity is built, because the screen looks for them when
 * it starts.
 */
package com.gn.android.compass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.gn.android.compass.controller.CircleCompassActivity;
import com.gn.android.compass.controller.InfoBoxView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import software.gn.android.compass.lib.R;

/**
 * The start: runs the app's launcher activity under Robolectric, feeds it sensor readings and a GPS fix and
 * prints what the screen shows. Readings come from -D properties:
 * compass.accelerometer and compass.magnetometer (x,y,z), compass.latitude and compass.longitude (degrees).
 */
@RunWith(RobolectricTestRunner.class)
public class CompassStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are added to the shadow SensorManager before start; without a magnetometer
        // the screen opens its not-supported dialog instead of the compass.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // setup runs create, start and resume, so the fragments have registered their sensor and
        // location listeners before any reading is sent.
        CircleCompassActivity activity = Robolectric.buildActivity(CircleCompassActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog shown at start is printed and dismissed, so a dialog found at the end can be
        // told apart from it.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog at start: " + dialogText(dialog));
            dialog.dismiss();
        }

        // The default readings lie flat with the top to the east: the field has x -20 and z -40,
        // about 45 µT, and the expected heading is 90.
        send(sensorManager, accelerometer, System.getProperty("compass.accelerometer", "0,0,9.81"));
        send(sensorManager, magnetometer, System.getProperty("compass.magnetometer", "-20,0,-40"));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(System.getProperty("compass.latitude", "52.52")));
        location.setLongitude(Double.parseDouble(System.getProperty("compass.longitude", "13.405")));
        // A fresh time and a 5 m accuracy give the app a current, precise fix.
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        // Location callbacks are posted to the main looper, so it is idled before the views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Magnetic heading: " + text(activity, R.id.view_circle_compass_center_magnetic_heading_value)
                + " " + text(activity, R.id.view_circle_compass_center_magnetic_heading_cardinal_point));
        System.out.println("True heading:     " + text(activity, R.id.view_circle_compass_center_true_heading_value));
        System.out.println("Field strength:   " + text(activity, R.id.view_circle_compass_center_magnetic_field_strength_value));
        InfoBoxView locationBox = activity.findViewById(R.id.fragment_location_info_box);
        System.out.println("Location box:     " + locationBox.getText());
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) {
            System.out.println("Dialog: " + dialogText(latest));
        }
    }

    /**
     * Parses a comma list such as "0,0,9.81" into {0, 0, 9.81} and sends it to every registered
     * listener. Any number of values is passed through, and a part that is not a number throws
     * NumberFormatException.
     */
    private static void send(SensorManager sensorManager, Sensor sensor, String values) {
        String[] parts = values.split(",");
        float[] floats = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            floats[i] = Float.parseFloat(parts[i].trim());
        }
        // A high accuracy keeps the low-accuracy warnings and blinking out of the printed state.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(floats).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
    }

    /**
     * The id must name a TextView; any other view throws ClassCastException.
     */
    private static String text(CircleCompassActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Alert dialogs are shown as title: message from their shadow. Any other dialog is shown by
     * its simple class name only.
     */
    private static String dialogText(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            return dialog.getClass().getSimpleName();
        }
        ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
        return shadow.getTitle() + ": " + shadow.getMessage();
    }
}
