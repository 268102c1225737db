/*
 * Drives real activity lifecycles under Robolectric to check two things BaseActivity does around
 * its delegate callbacks. First, it turns an exception into a bug report dialog whose send button
 * starts an email with the stack trace. Second, it starts or skips the analytics session according
 * to the stored settings. TestActivity supplies only the theme and an empty cleanup so that
 * BaseActivity can be built at all.
 */
package com.gn.android.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.common.controller.bug.BugReportDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Through BaseActivity: the bug report after a failing callback, and the analytics session. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The smallest BaseActivity; the app reaches BaseActivity through its ad activities. */
    public static class TestActivity extends BaseActivity {
        @Override
        protected void onBeforeCreateDelegate() {
            // The theme is set before creation continues, since a theme applied later would not
            // reach views that are already inflated.
            setTheme(R.style.AppTheme);
        }

        @Override
        protected void freeResources() { }
    }

    /** Fails in its resume callback. */
    public static class FailingActivity extends TestActivity {
        @Override
        protected void onResumeDelegate() {
            throw new IllegalStateException("resume broke");
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void failingCallbackShowsBugReportWhoseSendButtonMailsTheException() {
        // setup runs create, start and resume, so the exception from onResumeDelegate has already
        // been caught and reported when this returns; the test itself never sees it.
        final FailingActivity activity = Robolectric.buildActivity(FailingActivity.class).setup().get();

        final BugReportDialog dialog = (BugReportDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing the positive button is what sends the report.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final Intent email = shadowOf(activity).getNextStartedActivity();
        // The report goes out as a SENDTO intent whose body holds the exception's class name and
        // message.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@compass.example", email.getDataString());
        final String report = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report.contains("java.lang.IllegalStateException"));
        assertTrue(report.contains("resume broke"));
        // The app crashed, so closing the report ends the activity.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyticsFollowTheSettings() {
        // commit writes synchronously, so the settings are in place before the activity reads them
        // during setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_is_flurry_enabled_key), true)
                .putBoolean(app.getString(R.string.preference_is_usage_statistics_enabled_key), false)
                .commit();
        final ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        // With Flurry on and usage statistics off, a Flurry session starts with the app's key
        // while Firebase collection stays disabled.
        assertTrue(FlurryAgent.sessionRunning);
        assertEquals("compass-flurry-id", FlurryAgent.apiKey);
        assertFalse(FirebaseAnalytics.getInstance(app).analyticsCollectionEnabled);
        // Stopping the activity must end the Flurry session it began.
        controller.stop();
        assertFalse(FlurryAgent.sessionRunning);

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.preference_is_flurry_enabled_key), false)
                .putBoolean(app.getString(R.string.preference_is_usage_statistics_enabled_key), true)
                .commit();
        // A fresh activity reads the flipped settings: there is no Flurry session, and Firebase
        // collection is on.
        Robolectric.buildActivity(TestActivity.class).setup();
        assertFalse(FlurryAgent.sessionRunning);
        assertTrue(FirebaseAnalytics.getInstance(app).analyticsCollectionEnabled);
    }
}
