/*
 * A MessageDialog whose neutral button stores a flag under the dialog id in Settings. show checks
 * that flag first and returns without showing once it is set. onCreate relabels the positive and
 * neutral buttons and makes the neutral one visible, since BaseDialog registers it with empty
 * text. The positive callback is inherited.
 */
package com.gn.android.common.controller.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.common.model.setting.entry.specific.DoNotShowAgainDialogStateSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * Message dialog with a "never show again" button. Once that button was pressed, the dialog with
 * the same id is not shown anymore.
 */
public class DoNotShowAgainDialog extends MessageDialog {

    // ########## Attributes ##########
    /**
     * The stored "never show again" state of this dialog's id.
     */
    private final DoNotShowAgainDialogStateSettingsEntry doNotShowAgainState;


    // ########## Constructors ##########
    /**
     * @param title The title, which is not allowed to be null.
     * @param message The message, which is not allowed to be null.
     * @param dialogId The id, under which the "never show again" state is stored, which is not allowed to be null.
     * @param activity The activity, in which the dialog is shown, which is not allowed to be null.
     */
    public DoNotShowAgainDialog(final String title, final String message, final String dialogId, final Activity activity) {
        super(title, message, activity);

        if(dialogId == null) {
            throw new ArgumentNullException();
        } // if
        // Dialogs built with the same id share one stored state.
        this.doNotShowAgainState = new Settings(activity).getDoNotShowAgainStatus(dialogId);
    } // DoNotShowAgainDialog()


    // ########## Inherited methods ##########
    /**
     * Shows the dialog, unless its "never show again" button was pressed before.
     */
    @Override
    public void show() {
        // Boolean.TRUE.equals is false for a null result as well, so the dialog is shown then.
        if(Boolean.TRUE.equals(this.doNotShowAgainState.read())) {
            return;
        } // if
        super.show();
    } // show()

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Button positiveButton = this.getButton(BUTTON_POSITIVE);
        positiveButton.setText(R.string.dialog_dont_show_again_button_ok);

        final Button neutralButton = this.getButton(BUTTON_NEUTRAL);
        neutralButton.setText(R.string.dialog_dont_show_again_button_never_show_again);
        // Needed because BaseDialog registers the neutral button with empty text, which keeps it
        // hidden.
        neutralButton.setVisibility(View.VISIBLE);
    } // onCreate()

    /**
     * Stores that the dialog is not to be shown again and closes it.
     */
    @Override
    public void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        // The state is written before super dismisses the dialog, so every later show returns
        // early.
        this.doNotShowAgainState.write(true);
        super.onDialogNeutralButtonClicked(dialog);
    } // onDialogNeutralButtonClicked()

}
