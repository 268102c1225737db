/*
 * A contact form for the support. The constructor inflates a layout whose root is the message
 * field, makes it the dialog's content with padding and relabels the buttons. Only the positive
 * callback is overridden. It trims the text and refuses an empty message with a toast. Otherwise
 * it builds a subject containing the app name, hands subject and message to SupportEmail and
 * dismisses. Cancel keeps BaseDialog's dismiss.
 */
package com.gn.android.common.controller.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.Toast;

import com.gn.android.common.R;
import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.model.app.App;
import com.gn.android.common.model.display.DensityIndependentPixelConverter;
import com.gn.common.exception.ArgumentNullException;

/**
 * Dialog, in which the user writes a message to the support. Sending opens an email with the
 * message to the support address. An empty message is not sent; the dialog stays open.
 */
public class ContactDialog extends BaseDialog {

    // ########## Attributes ##########
    /**
     * The context passed to the constructor, which starts the email app.
     */
    private final Context context;

    /**
     * The field, in which the user enters the message.
     */
    private final EditText messageEditText;


    // ########## Constructors ##########
    /**
     * @param context The context, in which the dialog is shown, which is not allowed to be null.
     */
    public ContactDialog(final Context context) {
        // readTitle runs before the super constructor, so a null context fails with
        // ArgumentNullException there.
        super(readTitle(context), context);
        this.context = context;

        // The cast needs the root of the layout to be an EditText.
        this.messageEditText = (EditText) LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_contact, null);
        final int padding = (int) new DensityIndependentPixelConverter(context).dpToPixel(20);
        this.setView(this.messageEditText, padding, padding / 2, padding, 0);

        // The null listeners only set labels; BaseDialog's onCreate attaches the handlers that
        // call the callbacks.
        this.setButton(BUTTON_POSITIVE, context.getText(R.string.dialog_contact_button_send), (OnClickListener) null);
        this.setButton(BUTTON_NEGATIVE, context.getText(R.string.dialog_contact_button_cancel), (OnClickListener) null);
    } // ContactDialog()


    // ########## Private methods ##########
    private static String readTitle(final Context context) {
        if(context == null) {
            throw new ArgumentNullException();
        } // if
        // The cast needs an unstyled string resource.
        return (String) context.getText(R.string.dialog_contact_title);
    } // readTitle()


    // ########## Implemented inherited methods ##########
    /**
     * Sends the message, or asks for one if the field is empty.
     */
    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        // Trimming makes whitespace-only input count as empty: for example "   " shows the toast
        // and leaves the dialog open.
        final String message = this.messageEditText.getText().toString().trim();
        if(message.isEmpty()) {
            Toast.makeText(this.context, R.string.dialog_contact_toast_empty_message, Toast.LENGTH_SHORT).show();
            return;
        } // if

        final String appName = new App(this.context.getApplicationContext()).getName();
        // The subject resource takes the app name as its only argument.
        final String subject = this.context.getString(R.string.dialog_contact_email_subject, appName);
        SupportEmail.send(subject, message, this.context);
        this.dismiss();
    } // onDialogPositiveButtonClicked()

}
