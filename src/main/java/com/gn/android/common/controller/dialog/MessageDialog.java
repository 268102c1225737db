/*
 * Cancelable dialog that shows a message with a single OK button; each button callback just
 * dismisses it. It can also be shown through a starter activity launched in a new task, which
 * receives the title and message as intent extras. The message is kept as a plain String so it can
 * be put into those extras.
 */
package com.gn.android.common.controller.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gn.common.exception.ArgumentNullException;

public class MessageDialog extends BaseDialog {

    // ########## Attributes ##########
    String message;

    // ########## Constructors ##########
    public MessageDialog(final String title, final String message, final Context context) {
        super(title, context);

        if(message == null) {
            throw new ArgumentNullException();
        } // if
        // Goes through the overridden setMessage, so the String copy is stored as well.
        this.setMessage(message);

        this.setCancelable(true);
    } // MessageDialog()


    // ########## Public methods ###########
    public void showWithNewActivityTask() {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an activity,
        // such as the application context.
        final Intent intent = new Intent(getContext(), MessageDialogStarterActivity.class);
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", this.title);
        intent.putExtra("message", this.message);
        getContext().startActivity(intent);
    } // showWithNewActivityTask()


    // ########## Implemented inherited methods #########
    @Override
    public final void onDialogNegativeButtonClicked() {
        this.dismiss();
    } // onDialogNegativeButtonClicked()

    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        this.dismiss();
    } // onDialogPositiveButtonClicked()

    @Override
    public void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        this.dismiss();
    } // onDialogNeutralButtonClicked()

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The buttons are configured after super.onCreate. Only the positive one stays visible,
        // labelled OK; the negative and neutral ones are blanked and set to GONE.
        final Button negativeButton = this.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setText("");
        negativeButton.setVisibility(View.GONE);

        final Button positiveButton = this.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setText("OK");
        positiveButton.setVisibility(View.VISIBLE);

        final Button neutralButton = this.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setText("");
        neutralButton.setVisibility(View.GONE);
    } // onCreate()

    @Override
    public final void setMessage(final CharSequence message) {
        if(message == null) {
            throw new ArgumentNullException();
        } // if

        super.setMessage(message);
        this.message = message.toString();
    } // setMessage()

}
