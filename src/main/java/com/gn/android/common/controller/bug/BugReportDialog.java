/*
 * Builds an error dialog from an inflated layout. The constructor fills in the message, a section
 * saying whether the app goes on or closes, and the exception details, then relabels the three
 * BaseDialog buttons as send, close and expand. Send builds a plain-text report from the app, the
 * device and the exception and hands it to SupportEmail. Expand toggles the exception section, and
 * close keeps BaseDialog's default dismiss. onStop finishes a hosting activity after a crash, so
 * closing the dialog by any button ends that activity.
 */
package com.gn.android.common.controller.bug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gn.android.common.R;
import com.gn.android.common.controller.contact.SupportEmail;
import com.gn.android.common.controller.dialog.BaseDialog;
import com.gn.android.common.model.app.App;
import com.gn.android.common.model.display.DensityIndependentPixelConverter;
import com.gn.common.exception.ArgumentNullException;

/**
 * Dialog that tells about an error and offers to send an error report by email to the support
 * address. The details of the exception are hidden until the user expands them.
 *
 * If the app crashed, closing the dialog also finishes the activity, if the dialog was created
 * with one.
 */
public class BugReportDialog extends BaseDialog {

    // ########## Attributes ##########
    /**
     * The context passed to the constructor; it starts the email app and is finished after a crash.
     */
    private final Context context;

    /**
     * The message shown to the user; the text for an unavailable message if none was passed.
     */
    private final String message;

    /**
     * The exception, whose details are shown and reported.
     */
    private final Throwable throwable;

    /**
     * Determines, if the app cannot go on after the error.
     */
    private final boolean appCrashed;

    /**
     * The section with the exception details, which is hidden until expanded.
     */
    private final View exceptionSection;


    // ########## Constructors ##########
    /**
     * @param title The title, which is not allowed to be null.
     * @param message The message, which may be null (for example the message of an exception without one).
     * @param throwable The exception, which is not allowed to be null.
     * @param context The context, in which the dialog is shown, which is not allowed to be null.
     * @param appCrashed {@code true}, if the app cannot go on, so that closing the dialog finishes the activity.
     */
    public BugReportDialog(final String title, final String message, final Throwable throwable, final Context context, final boolean appCrashed) {
        // The super constructor checks the title and registers default buttons, which are
        // relabelled at the end of this constructor.
        super(title, context);

        if(throwable == null) {
            throw new ArgumentNullException();
        } // if

        this.context = context;
        this.throwable = throwable;
        this.appCrashed = appCrashed;
        // Blank text counts as missing: for example "   " is replaced by the text for an
        // unavailable message.
        if(message == null || message.trim().isEmpty()) {
            this.message = context.getString(R.string.dialog_bug_report_textview_exception_section_text_unavailable_exception_message);
        } else {
            this.message = message;
        } // if

        // Inflated without a parent; setView below makes it the dialog's content.
        final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_bug_report, null);
        ((TextView) view.findViewById(R.id.dialog_bug_report_message)).setText(this.message);

        // The section tells whether the app goes on or closes with the dialog.
        final TextView sectionTitle = view.findViewById(R.id.dialog_bug_report_section_title);
        final TextView sectionText = view.findViewById(R.id.dialog_bug_report_section_text);
        // appCrashed chooses the texts here and decides in onStop whether the activity is
        // finished.
        if(appCrashed) {
            sectionTitle.setText(R.string.dialog_bug_report_textview_close_section_title);
            sectionText.setText(R.string.dialog_bug_report_textview_close_section_text);
        } else {
            sectionTitle.setText(R.string.dialog_bug_report_textview_continue_section_title);
            sectionText.setText(R.string.dialog_bug_report_textview_continue_section_text);
        } // if

        ((TextView) view.findViewById(R.id.dialog_bug_report_exception_text)).setText(this.createExceptionDetails());
        // Kept so that onDialogNeutralButtonClicked can toggle its visibility.
        this.exceptionSection = view.findViewById(R.id.dialog_bug_report_exception_section);

        // The same pixel value pads the left and right, half of it the top and nothing the bottom,
        // in setView's left, top, right, bottom order.
        final int padding = (int) new DensityIndependentPixelConverter(context).dpToPixel(20);
        this.setView(view, padding, padding / 2, padding, 0);

        // The null listeners only register labels; BaseDialog's onCreate installs the click
        // handling that calls the callbacks.
        this.setButton(BUTTON_POSITIVE, context.getText(R.string.dialog_bug_report_button_send_report), (OnClickListener) null);
        this.setButton(BUTTON_NEGATIVE, context.getText(R.string.dialog_bug_report_button_close), (OnClickListener) null);
        // The negative callback is not overridden, so close dismisses through BaseDialog.
        this.setButton(BUTTON_NEUTRAL, context.getText(R.string.dialog_bug_report_button_expand_show_info), (OnClickListener) null);
    } // BugReportDialog()


    // ########## Private methods ##########
    /**
     * Creates the text of the error report: the template for the user's comment, the message, the
     * app and device and the exception details.
     */
    private String createReport() {
        // The app data comes from the application context, so it does not depend on the activity.
        final Context applicationContext = this.context.getApplicationContext();
        final App app = new App(applicationContext);
        final String appName = app.getName();
        final String versionName = app.getPackageInfo().versionName;

        // The report starts with the user comment template, so the user writes above the technical
        // part, then lists title, message, app, crash flag, Android version, device and exception.
        return this.context.getString(R.string.dialog_bug_report_user_comment_template) + "\n\n"
                + this.context.getString(R.string.dialog_bug_report_textview_report_header) + "\n"
                + "Title: " + this.title + "\n"
                + "Message: " + this.message + "\n"
                + "App: " + appName + " " + versionName + " (" + app.packageName + ")\n"
                + "App crashed: " + this.appCrashed + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n\n"
                + this.createExceptionDetails();
    } // createReport()

    /**
     * Falls back to the same text as the constructor, but only for a null message; an empty
     * exception message stays empty.
     */
    private String createExceptionDetails() {
        String exceptionMessage = this.throwable.getMessage();
        if(exceptionMessage == null) {
            exceptionMessage = this.context.getString(R.string.dialog_bug_report_textview_exception_section_text_unavailable_exception_message);
        } // if
        // The format resource takes three arguments in this order: class name, message and stack
        // trace.
        return this.context.getString(R.string.dialog_bug_report_textview_exception_section_text,
                this.throwable.getClass().getName(), exceptionMessage, android.util.Log.getStackTraceString(this.throwable));
    } // createExceptionDetails()


    // ########## Implemented inherited methods ##########
    /**
     * Opens an email with the error report to the support address and closes the dialog.
     */
    @Override
    public void onDialogPositiveButtonClicked(final BaseDialog dialog) {
        // Example: a header H and a title T give the subject "H: T".
        final String subject = this.context.getString(R.string.dialog_bug_report_textview_report_header) + ": " + this.title;
        // After the email app has started, the dialog is dismissed; after a crash, that also runs
        // onStop, which finishes the activity.
        SupportEmail.send(subject, this.createReport(), this.context);
        this.dismiss();
    } // onDialogPositiveButtonClicked()

    /**
     * Shows or hides the exception details.
     */
    @Override
    public void onDialogNeutralButtonClicked(final BaseDialog dialog) {
        final Button neutralButton = this.getButton(BUTTON_NEUTRAL);
        // Toggles on the current visibility, so the first click flips whatever the layout set; the
        // button label follows the section.
        if(this.exceptionSection.getVisibility() == View.VISIBLE) {
            this.exceptionSection.setVisibility(View.GONE);
            neutralButton.setText(R.string.dialog_bug_report_button_expand_show_info);
        } else {
            this.exceptionSection.setVisibility(View.VISIBLE);
            neutralButton.setText(R.string.dialog_bug_report_button_expand_hide_info);
        } // if
    } // onDialogNeutralButtonClicked()

    /**
     * After a crash, closing the dialog finishes the activity, in which it was shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // An application context is no Activity, so then nothing is finished.
        if(this.appCrashed && this.context instanceof Activity) {
            ((Activity) this.context).finish();
        } // if
    } // onStop()

}
