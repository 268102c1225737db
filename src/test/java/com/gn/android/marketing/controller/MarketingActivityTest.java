/*
 * Starts MarketingActivity with Robolectric and checks its screen: the support toolbar and title,
 * a tab layout whose three pages are InformationFragment instances that show preferences, and the
 * ad container, which holds a SequentialAdBannerView or is hidden when ads are switched off in the
 * default shared preferences. Pages are found by the tag the support FragmentPagerAdapter gives
 * its fragments, so the tests rely on that tag format.
 */
package com.gn.android.marketing.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.controller.information.InformationFragment;
import com.gn.android.marketing.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {

    @Test
    public void opensWithToolbarAndThreeTabsWhosePagesShowPreferences() {
        // setup() runs create, start, post-create, resume and visible, so the views and fragments
        // exist before the asserts.
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertEquals("Compass", activity.getTitle());

        TabLayout tabs = activity.findViewById(R.id.activity_marketing_tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Developer", tabs.getTabAt(1).getText());
        assertEquals("References", tabs.getTabAt(2).getText());

        ViewPager pager = activity.findViewById(R.id.activity_marketing_pager);
        for (int page = 0; page < 3; page++) {
            // Selecting a page makes the adapter create its fragment; idle() runs the queued work,
            // so the fragment is attached and its preference screen is built before the lookup.
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // The tag is android:switcher:, then the pager id, a colon and the page index; the
            // third page ends in :2.
            InformationFragment fragment = (InformationFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            assertTrue(fragment.getPreferenceScreen().getPreferenceCount() > 0);
        }
        InformationFragment main = (InformationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        assertNotNull(main.findPreference(activity.getText(com.gn.android.common.R.string.preference_version_key)));

        // The main screen may also be named in the arguments.
        InformationFragment named = new InformationFragment();
        Bundle arguments = new Bundle();
        arguments.putString(activity.getString(R.string.fragment_marketing_information_arguments_screen_name_key),
                activity.getString(R.string.fragment_marketing_information_arguments_screen_name_value));
        named.setArguments(arguments);
        // commitNow runs the transaction synchronously, so the title and the preferences are set
        // when the asserts run.
        activity.getSupportFragmentManager().beginTransaction().add(named, null).commitNow();
        assertEquals("Information", named.title);
        assertNotNull(named.findPreference(activity.getText(com.gn.android.common.R.string.preference_version_key)));
    }

    @Test
    public void bannerFallsBackToDeveloperAppsAndFollowsTheActivity() {
        ActivityController<MarketingActivity> controller = Robolectric.buildActivity(MarketingActivity.class).setup();
        ViewGroup container = controller.get().findViewById(R.id.activity_marketing_ad_view_container);
        // The banner is expected to be the first child that the activity put into the container.
        SequentialAdBannerView banner = (SequentialAdBannerView) container.getChildAt(0);

        // The ad stand-in does not fill, so the developer apps banner is shown.
        assertTrue(banner.getCurrentAdBannerView() instanceof DeveloperAppsAdBannerView);
        assertTrue(banner.isStarted());
        // Pausing the activity has to stop the banner, so the banner follows the activity
        // lifecycle.
        controller.pause();
        assertFalse(banner.isStarted());
    }

    @Test
    public void noBannerWhenAdsAreDisabled() {
        // commit() writes the flag synchronously, before the activity is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("preferences_is_ads_enabled_key", false).commit();
        MarketingActivity activity = Robolectric.buildActivity(MarketingActivity.class).setup().get();

        ViewGroup container = activity.findViewById(R.id.activity_marketing_ad_view_container);
        // The container is hidden and left empty, so no banner is created at all.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
