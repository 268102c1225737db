/*
 * Exercises two user-facing dialog paths under Robolectric. In the first, the support preference
 * opens a contact dialog that validates the message and mails it. In the second, the browser
 * fallback starts MessageDialogStarterActivity from a non-activity context to show its message.
 * Each test gets a fresh activity, because JUnit creates a new instance of the class for each test
 * method.
 */
package com.gn.android.common.controller.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.gn.android.common.R;
import com.gn.android.common.controller.contact.ContactDialog;
import com.gn.android.common.controller.preference.SupportPreference;
import com.gn.android.common.model.app.AppWebsiteOpener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The support contact dialog and the "browser not found" message dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void supportPreferenceOpensTheContactDialogWhichMailsTheMessageButRefusesAnEmptyOne() {
        // An app label with styled text is no String.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Compass</b>", Html.FROM_HTML_MODE_LEGACY);
        // The preference screen hands its preferences a theme wrapper around the activity.
        new SupportPreference(new ContextThemeWrapper(activity, R.style.AppTheme)).performClick();
        // The click on the preference has already shown the dialog by this point, so the latest
        // dialog is the contact dialog.
        final ContactDialog dialog = (ContactDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty message sends nothing and keeps the dialog open, and a toast tells the user
        // why.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.dialog_contact_toast_empty_message), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.dialog_contact_message)).setText("The needle sticks.");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final Intent email = shadowOf(activity).getNextStartedActivity();
        // The subject uses the plain text of the styled app label, showing that the label is read
        // as text rather than cast to String.
        assertEquals("mailto:support@compass.example", email.getDataString());
        assertEquals("The needle sticks.", email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Support Request: Compass", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void browserNotFoundFromTheAppContextIsShownByTheStarterActivity() {
        // Only declared activities can be started, so neither store page opens.
        shadowOf(app).checkActivities(true);
        // With both store pages refused, tryOpen reports false and falls back to the
        // browser-not-found message.
        assertFalse(new AppWebsiteOpener(app).tryOpen());

        final Intent intent = shadowOf(app).getNextStartedActivity();
        // The application is not an activity and cannot show a dialog itself, so the message
        // travels through an intent to MessageDialogStarterActivity.
        assertEquals(MessageDialogStarterActivity.class.getName(), intent.getComponent().getClassName());
        // Building the starter with that same intent shows the dialog the app asked for.
        final Activity starter = Robolectric.buildActivity(MessageDialogStarterActivity.class, intent).setup().get();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_browser_not_found_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click queued, after which the starter has
        // finished itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(starter.isFinishing());

        // A styled message is passed on as its text.
        final MessageDialog styled = new MessageDialog("Title", "Plain", app);
        styled.setMessage(Html.fromHtml("<b>Styled</b>", Html.FROM_HTML_MODE_LEGACY));
        // showWithNewActivityTask hands the message to the starter as a string extra, so the
        // styling is dropped and only the text arrives.
        styled.showWithNewActivityTask();
        assertEquals("Styled", shadowOf(app).getNextStartedActivity().getStringExtra("message"));
    }
}
