/*
 * Checks that the anonymous-statistics checkbox writes its state into the app settings, and that
 * the web view preference starts the asset web view activity with its own title. Both tests work
 * on one Robolectric application. A click on each preference is the action, and the result is
 * checked from outside: a fresh Settings read for the checkbox, and the started intent and the
 * activity built from it for the web view preference.
 */
package com.gn.android.common.controller.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.gn.android.common.R;
import com.gn.android.common.controller.webview.AssetFileWebViewActivity;
import com.gn.android.common.model.setting.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The anonymous-statistics checkbox and the web view preference. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void statisticsCheckboxStoresItsFlag() {
        final PreferenceScreen screen = new PreferenceManager(app).createPreferenceScreen(app);
        // Adding the preference to a screen attaches it to a PreferenceManager, which gives it the
        // shared preferences it reads its initial state from and writes clicks to.
        final SendAnonymousStatisticsPreference preference = new SendAnonymousStatisticsPreference(app);
        screen.addPreference(preference);
        // The starting flag is read rather than assumed, so the test holds for either default, as
        // long as the checkbox shows that same value.
        final boolean before = new Settings(app).getIsUsageStatisticsTrackingEnabled().read();
        assertEquals(before, preference.isChecked());

        // A click toggles the checkbox. A new Settings object then confirms the flag was
        // persisted, not just shown by the widget.
        preference.performClick();
        assertEquals(!before, new Settings(app).getIsUsageStatisticsTrackingEnabled().read());
    }

    @Test
    public void webViewPreferenceOpensTheActivityWithItsTitle() {
        // The constructor takes an attribute set, so an empty one is built for it.
        final OpenWebViewPreference preference = new OpenWebViewPreference(app, Robolectric.buildAttributeSet().build());
        preference.setTitle("Licences");
        preference.performClick();

        // The shadow hands back the intent the click started without running the activity, so its
        // target class can be checked first.
        final Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AssetFileWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity from that same intent shows the title travels inside the intent to
        // the activity's toolbar.
        final AssetFileWebViewActivity activity = Robolectric.buildActivity(AssetFileWebViewActivity.class, intent).setup().get();
        assertEquals("Licences", ((Toolbar) activity.findViewById(R.id.activity_asset_file_web_view_toolbar)).getTitle());
        assertEquals("", shadowOf((WebView) activity.findViewById(R.id.activity_asset_file_web_view_webview)).getLastLoadedUrl());
    }
}
