package com.gn.android.common.controller.app;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.controller.dialog.MessageDialog;

/**
 * Message dialog telling that no web browser could open a page.
 */
public final class BrowserNotFoundDialog extends MessageDialog {

    // ########## Constructors ##########
    /**
     * @param context The context, which may be the application context; then show the dialog with
     * {@link #showWithNewActivityTask()}.
     */
    public BrowserNotFoundDialog(final Context context) {
        // The casts need unstyled string resources.
        super((String) context.getText(R.string.dialog_browser_not_found_title),
                (String) context.getText(R.string.dialog_browser_not_found_message),
                context);
    } // BrowserNotFoundDialog()

}
