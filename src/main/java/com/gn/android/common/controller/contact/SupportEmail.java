/*
 * Static helper that turns a subject and a text into an ACTION_SENDTO intent to the support
 * address from the app's settings; the contact and bug report dialogs call it. It checks all three
 * arguments, adds the new-task flag when the context is no activity, and starts the intent
 * directly.
 */
package com.gn.android.common.controller.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.gn.android.common.model.setting.Settings;
import com.gn.common.exception.ArgumentNullException;

/**
 * Opens an email to the support address of the app (the manifest entry read by
 * {@link Settings#getSupportEmailAddress()}).
 */
public final class SupportEmail {

    // ########## Constructors ##########
    private SupportEmail() {
    } // SupportEmail()


    // ########## Public methods ##########
    /**
     * Starts an email app with an email to the support address.
     * @param subject The subject, which is not allowed to be null.
     * @param text The text, which is not allowed to be null.
     * @param context The context, which starts the email app, which is not allowed to be null.
     */
    public static void send(final String subject, final String text, final Context context) {
        if(subject == null) {
            throw new ArgumentNullException();
        } // if
        if(text == null) {
            throw new ArgumentNullException();
        } // if
        if(context == null) {
            throw new ArgumentNullException();
        } // if

        // The address is read on every call, from settings built on the application context.
        final String address = new Settings(context.getApplicationContext()).getSupportEmailAddress().read();

        // ACTION_SENDTO with a mailto: uri is only answered by email apps.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A context that is no activity has no task to start the email app in.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } // if
        // Android throws ActivityNotFoundException when no app handles the intent; this method
        // does not catch it.
        context.startActivity(intent);
    } // send()

}
