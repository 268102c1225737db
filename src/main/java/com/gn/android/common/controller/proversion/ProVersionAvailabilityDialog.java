package com.gn.android.common.controller.proversion;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.controller.dialog.MessageDialog;

/**
 * Message dialog telling that the pro version is not available in the user's country.
 */
public final class ProVersionAvailabilityDialog extends MessageDialog {

    // ########## Constructors ##########
    /**
     * @param context The context, in which the dialog is shown.
     */
    public ProVersionAvailabilityDialog(final Context context) {
        // The casts need unstyled string resources.
        super((String) context.getText(R.string.dialog_pro_version_availability_title),
                (String) context.getText(R.string.dialog_pro_version_availability_message),
                context);
    } // ProVersionAvailabilityDialog()

}
