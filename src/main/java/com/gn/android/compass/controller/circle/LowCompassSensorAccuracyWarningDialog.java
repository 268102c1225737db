package com.gn.android.compass.controller.circle;

import android.content.Context;

import com.gn.android.common.controller.dialog.MessageDialog;

import software.gn.android.compass.lib.R;

/**
 * Message dialog that warns about the low accuracy of the compass sensor, whose headings
 * may then be wrong, and tells how to calibrate it.
 */
public final class LowCompassSensorAccuracyWarningDialog extends MessageDialog {

    /**
     * @param context The context, in which the dialog is shown. Not null.
     */
    public LowCompassSensorAccuracyWarningDialog(final Context context) {
        // The casts need unstyled string resources.
        super((String) context.getText(R.string.dialog_low_compass_sensor_accuracy_warning_title),
                (String) context.getText(R.string.dialog_low_compass_sensor_accuracy_warning_message),
                context);
    }

}
