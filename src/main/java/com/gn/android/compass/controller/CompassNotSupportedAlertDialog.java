package com.gn.android.compass.controller;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.sensor.raw.RawSensor;
import com.gn.android.sensor.raw.RawSensorManager;
import com.gn.android.sensor.virtual.compass.CompassNotSupportedException;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

/**
 * Bug report dialog shown when the device cannot provide a compass. The attached exception lists
 * every sensor the device reports.
 */
public final class CompassNotSupportedAlertDialog extends BugReportDialog {

    //region Constructors

    /**
     * @param parentActivity The parent {@link Activity} of this object, which is not allowed to been null.
     */
    @SuppressWarnings("ConstantConditions")
    public CompassNotSupportedAlertDialog(Activity parentActivity) {
        // The helpers are static because arguments to super must be computed before the instance
        // exists. A null activity throws ArgumentNullException from the first helper.
        super(
                getActivityText(parentActivity, R.string.dialog_compass_not_supported_title),
                getActivityText(parentActivity, R.string.dialog_compass_not_supported_message),
                createException(parentActivity),
                parentActivity,
                true
        );
    }

    //endregion

    //region Methods

    /**
     * @param activity The {@link Activity}, from which the text should been got, which is not allowed to been null.
     * @param resId    The resource ID of the text.
     * @return The activity text.
     */
    @SuppressWarnings("ConstantConditions")
    private static String getActivityText(Activity activity, @StringRes int resId) {
        if (activity == null)
            throw new ArgumentNullException();

        // getText returns a CharSequence. The cast holds only while these string resources carry
        // no styling markup; otherwise it throws ClassCastException.
        return (String) activity.getText(resId);
    }

    /**
     * @param context The {@link Context}, which is not allowed to been null.
     * @return The {@link CompassNotSupportedException}.
     */
    @SuppressWarnings("ConstantConditions")
    private static CompassNotSupportedException createException(Context context) {
        if (context == null)
            throw new ArgumentNullException();

        final StringBuilder builder = new StringBuilder(4 * 1000);
        final Context applicationContext = context.getApplicationContext();
        RawSensorManager rawSensorManager = new RawSensorManager(applicationContext);
        // Writes one "type: name" line per sensor. With no sensors the message ends after the
        // header.
        for (RawSensor rawSensor : rawSensorManager.sensors) {
            builder.append(rawSensor.type.name);
            builder.append(": ");
            builder.append(rawSensor.getName());
            builder.append("\n");
        }
        builder.trimToSize();

        final String message = "The compass could not been created, because this device does not fulfill all needed requirements." +
                "\n\nDevice supported sensors:\n\n" + builder;
        return new CompassNotSupportedException(message);
    }

    //endregion
}
