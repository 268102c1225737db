/*
 * Base of the app's dialogs. The constructor checks and sets the title and registers all three
 * buttons with texts but no listeners. onCreate then gives each button a click handler that calls
 * a callback method. Subclasses implement the positive callback and may override the other two,
 * whose defaults dismiss. Since the buttons are registered before creation, getButton returns each
 * of them after super.onCreate, where subclasses such as DoNotShowAgainDialog relabel them.
 */
package com.gn.android.common.controller.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gn.common.exception.ArgumentNullException;

/**
 * Alert dialog with a title and the three buttons negative, positive and neutral.
 *
 * All three buttons are registered before the dialog is created, so {@link #getButton(int)}
 * returns each of them after {@code super.onCreate()}. A click on a button calls the matching
 * callback method and does not close the dialog by itself: the callback decides whether to
 * dismiss it. A button without text stays hidden.
 */
public abstract class BaseDialog extends AlertDialog {

    // ########## Attributes ##########
    /**
     * The title of this dialog.
     */
    protected String title;


    // ########## Constructors ##########
    /**
     * @param title The title of the dialog, which is not allowed to be null.
     * @param context The context, in which the dialog is shown, which is not allowed to be null.
     */
    public BaseDialog(final String title, final Context context) {
        // super must come first, so the title is checked only after the dialog was built with the
        // context.
        super(context);

        if(title == null) {
            throw new ArgumentNullException();
        } // if
        this.title = title;
        // Kept in a field for subclasses; BugReportDialog puts it into its report and email
        // subject.
        this.setTitle(title);

        // Subclasses may replace these texts in their constructors or after super.onCreate().
        this.setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (OnClickListener) null);
        this.setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (OnClickListener) null);
        // The empty text keeps the neutral button hidden until a subclass gives it a text;
        // DoNotShowAgainDialog also makes it visible in its onCreate.
        this.setButton(BUTTON_NEUTRAL, "", (OnClickListener) null);
    } // BaseDialog()


    // ########## Inherited methods ##########
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The buttons exist only after super.onCreate, so the handlers are set after this call.
        super.onCreate(savedInstanceState);

        // The own click listeners replace those of the alert dialog, which would dismiss the
        // dialog on every click.
        this.getButton(BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Unlike the other two callbacks, the negative one takes no dialog argument.
                BaseDialog.this.onDialogNegativeButtonClicked();
            }
        });
        this.getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseDialog.this.onDialogPositiveButtonClicked(BaseDialog.this);
            }
        });
        this.getButton(BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BaseDialog.this.onDialogNeutralButtonClicked(BaseDialog.this);
            }
        });
    } // onCreate()


    // ########## Callback methods ##########
    /**
     * Is called when the negative button was clicked. Closes the dialog, unless overridden.
     */
    public void onDialogNegativeButtonClicked() {
        // Subclasses that keep this default, such as ContactDialog and BugReportDialog, close on
        // cancel.
        this.dismiss();
    } // onDialogNegativeButtonClicked()

    /**
     * Is called when the positive button was clicked.
     * @param dialog This dialog.
     */
    public abstract void onDialogPositiveButtonClicked(final BaseDialog dialog);

    /**
     * Is called when the neutral button was clicked. Closes the dialog, unless overridden.
     * @param dialog This dialog.
     */
    public void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        // A subclass that shows the neutral button overrides this or keeps the dismissal, as
        // DoNotShowAgainDialog does through its super call.
        this.dismiss();
    } // onDialogNeutralButtonClicked()

}
