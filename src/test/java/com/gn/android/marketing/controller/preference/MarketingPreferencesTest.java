/*
 * Tests the marketing preferences: the entries of MarketingPreferenceFragment, what clicking the
 * rate, pro version, share and promotion code preferences does, and the app-of-the-day dialog.
 * Clicks call onPreferenceClick directly, and their effects are read back from Robolectric's
 * record of started activities and shown dialogs, so each test takes the next started intent or
 * the latest dialog right after the click.
 */
package com.gn.android.marketing.controller.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gn.android.common.controller.proversion.ProVersionAvailabilityDialog;
import com.gn.android.marketing.controller.promotion.AppOfTheDayPromotionDialog;
import com.gn.android.marketing.controller.promotion.PromotionCodeDialog;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.promotion.AppOfTheDayPromotionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MarketingPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Hosts the fragment in the content view of a plain AppCompatActivity; commitNow attaches it
     * synchronously, so findPreference works as soon as this returns.
     */
    private MarketingPreferenceFragment showFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MarketingPreferenceFragment fragment = new MarketingPreferenceFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void showsShareRateProVersionAndPromotionCode() {
        MarketingPreferenceFragment fragment = showFragment();
        assertTrue(fragment.findPreference("preference_share_key") instanceof SharePreference);
        assertTrue(fragment.findPreference("preference_rate_key") instanceof RatePreference);
        assertTrue(fragment.findPreference("preference_pro_version_key") instanceof ProVersionPreference);
        assertTrue(fragment.findPreference("preference_enter_promotion_code_key") instanceof PromotionCodePreference);
    }

    @Test
    public void rateEntryIsRemovedWhenRatingIsDisabled() {
        // The flag is read when the fragment builds its screen, so it is committed before
        // showFragment.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_is_rating_enabled_key", false).commit();
        MarketingPreferenceFragment fragment = showFragment();
        assertNull(fragment.findPreference("preference_rate_key"));
        assertNotNull(fragment.findPreference("preference_share_key"));
    }

    @Test
    public void rateOpensTheMarketPageElseTheWebPage() {
        RatePreference preference = new RatePreference(app);
        preference.onPreferenceClick(preference);
        assertEquals("market://details?id=com.gn.android.compass", shadowOf(app).getNextStartedActivity().getDataString());

        // No app takes market:// any more, only a browser the https page.
        String webPage = "https://play.google.com/store/apps/details?id=com.gn.android.compass";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        // checkActivities(true) makes startActivity fail for an intent that no activity resolves,
        // so only the https intent registered above can start, and the preference is expected to
        // fall back to it.
        shadowOf(app).checkActivities(true);
        preference.onPreferenceClick(preference);
        assertEquals(webPage, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void proVersionOpensItsStorePageElseTellsItIsNotAvailable() {
        // Locale.setDefault changes the whole JVM, so the previous default is saved here and
        // restored in finally to keep later tests unaffected.
        Locale locale = Locale.getDefault();
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ProVersionPreference preference = new ProVersionPreference(activity);
            Locale.setDefault(Locale.US);
            preference.onPreferenceClick(preference);
            assertEquals("market://details?id=com.gn.android.compass.pro", shadowOf(app).getNextStartedActivity().getDataString());

            // With this locale the click shows ProVersionAvailabilityDialog instead, and no
            // activity is started.
            Locale.setDefault(Locale.CHINA);
            preference.onPreferenceClick(preference);
            assertTrue(ShadowDialog.getLatestDialog() instanceof ProVersionAvailabilityDialog);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void shareStartsAChooserWhoseTextNamesTheApp() {
        SharePreference preference = new SharePreference(app);
        preference.onPreferenceClick(preference);

        // The preference has the application context, which has no task, so the chooser needs
        // FLAG_ACTIVITY_NEW_TASK; the send intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Try the app \"Compass\": https://play.google.com/store/apps/details?id=com.gn.android.compass",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void promotionCodeIsRefusedAndAnEmptyOneIsAskedFor() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The wrapper applies R.style.AppTheme to the activity context, so the dialog is built
        // with the app's theme.
        PromotionCodePreference preference = new PromotionCodePreference(new ContextThemeWrapper(activity, R.style.AppTheme));
        preference.onPreferenceClick(preference);

        PromotionCodeDialog dialog = (PromotionCodeDialog) ShadowDialog.getLatestDialog();
        // The code field is the first child of the dialog's custom view container.
        EditText code = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        code.setText("FREE-PRO");
        // The positive button validates without dismissing: the dialog stays shown and the error
        // is set on the field. An unknown code and a blank one, where a single space counts as
        // blank, give different messages.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("The promotion code \"FREE-PRO\" is not valid.", code.getError().toString());

        code.setText(" ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Please enter a promotion code.", code.getError().toString());
    }

    @Test
    public void noDayIsAppOfTheDayButItsDialogOpens() {
        // isTodayAppOfTheDay is static and expected false here, yet the dialog can still be shown
        // directly.
        assertFalse(AppOfTheDayPromotionManager.isTodayAppOfTheDay());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new AppOfTheDayPromotionDialog(activity).show();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppOfTheDayPromotionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
