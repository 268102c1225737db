/*
 * Shows a message dialog from an activity of its own. onCreate reads the "title" and "message"
 * extras of the starting intent and shows a MessageDialog with this activity as its context. When
 * that dialog is dismissed, the activity finishes itself, so no empty activity stays behind.
 */
package com.gn.android.common.controller.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity that shows a {@link MessageDialog} with the "title" and "message" extras of its intent,
 * for contexts that cannot show a dialog themselves (see {@link MessageDialog#showWithNewActivityTask()}).
 * The activity finishes when the dialog closes.
 */
public class MessageDialogStarterActivity extends Activity {

    // ########## Inherited methods ##########
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();
        final MessageDialog dialog = new MessageDialog(intent.getStringExtra("title"), intent.getStringExtra("message"), this);
        // Without this listener the activity would stay open and blank after the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                MessageDialogStarterActivity.this.finish();
            }
        });
        dialog.show();
    } // onCreate()

}
