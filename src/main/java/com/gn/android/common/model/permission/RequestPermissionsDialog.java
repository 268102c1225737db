/*
 * Shows a dialog with a title, an explanatory message and a single positive request button.
 * Pressing that button closes the dialog and then calls the listener, which may be null. Asking
 * the system for the permissions is left to that listener.
 */
package com.gn.android.common.model.permission;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.common.exception.ArgumentNullException;

/**
 * Dialog that explains why permissions are needed. Its request button hands the request to the
 * {@link #listener}, which asks the system for the permissions.
 */
public class RequestPermissionsDialog extends BaseDialog {

    // ########## Inner types ##########
    /**
     * Receives the click on the request button.
     */
    public interface Listener {
        /**
         * Is called when the request button was clicked.
         * @param dialog The dialog, whose button was clicked.
         */
        void onDialogRequestClicked(RequestPermissionsDialog dialog);
    } // Listener


    // ########## Attributes ##########
    /**
     * Receives the click on the request button; may be null.
     */
    public Listener listener;


    // ########## Constructors ##########
    /**
     * @param title The title, which is not allowed to be null.
     * @param message The explanation, which is not allowed to be null.
     * @param context The context, in which the dialog is shown, which is not allowed to be null.
     */
    public RequestPermissionsDialog(final String title, final String message, final Context context) {
        // Java requires the base constructor to run first, so the message is checked only after
        // the base dialog is built.
        super(title, context);

        if(message == null) {
            throw new ArgumentNullException();
        } // if
        this.setMessage(message);

        // The button label comes from a string resource; the null argument means no click handler
        // is passed along with the button.
        this.setButton(BUTTON_POSITIVE, context.getText(R.string.dialog_request_permissions_button_request), (OnClickListener) null);
    } // RequestPermissionsDialog()


    // ########## Implemented inherited methods ##########
    /**
     * Closes the dialog and passes the request to the listener.
     */
    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        // The dialog is dismissed first, so the listener runs with it already closed and can show
        // the system's permission request without this dialog on top.
        this.dismiss();
        // Without a listener, the press only closes the dialog.
        if(this.listener != null) {
            this.listener.onDialogRequestClicked(this);
        } // if
    } // onDialogPositiveButtonClicked()

}
