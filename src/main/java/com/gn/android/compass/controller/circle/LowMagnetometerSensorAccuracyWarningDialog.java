package com.gn.android.compass.controller.circle;

import android.content.Context;

import com.gn.android.common.controller.dialog.MessageDialog;

import software.gn.android.compass.lib.R;

/**
 * Message dialog that warns about the low accuracy of the magnetometer, whose magnetic field
 * strength may then be wrong, and tells how to calibrate it.
 */
public final class LowMagnetometerSensorAccuracyWarningDialog extends MessageDialog {

    /**
     * @param context The context, in which the dialog is shown. Not null.
     */
    public LowMagnetometerSensorAccuracyWarningDialog(final Context context) {
        // The casts need unstyled string resources.
        super((String) context.getText(R.string.dialog_low_magnetometer_sensor_accuracy_warning_title),
                (String) context.getText(R.string.dialog_low_magnetometer_sensor_accuracy_warning_message),
                context);
    }

}
