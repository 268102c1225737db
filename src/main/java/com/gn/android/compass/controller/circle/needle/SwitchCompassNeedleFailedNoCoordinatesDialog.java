package com.gn.android.compass.controller.circle.needle;

import android.content.Context;

import com.gn.android.common.controller.dialog.MessageDialog;

import software.gn.android.compass.lib.R;

/**
 * Message dialog that tells that the true north needle cannot be shown, because no coordinates
 * (and so no magnetic declination) are available yet.
 */
public final class SwitchCompassNeedleFailedNoCoordinatesDialog extends MessageDialog {

    /**
     * @param context The context, in which the dialog is shown. Not null.
     */
    public SwitchCompassNeedleFailedNoCoordinatesDialog(final Context context) {
        // The casts need unstyled string resources.
        super((String) context.getText(R.string.fragment_circle_compass_dialog_switch_needle_type_failed_missing_coordinates_title),
                (String) context.getText(R.string.fragment_circle_compass_dialog_switch_needle_type_failed_missing_coordinates_message),
                context);
    }

}
