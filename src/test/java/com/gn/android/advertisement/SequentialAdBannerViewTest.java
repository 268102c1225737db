/*
 * Checks that a banner rotation keeps the Google ad once it has loaded, even when a failure
 * callback for the same ad arrives later.
 */
package com.gn.android.advertisement;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gn.android.advertisement.google.GoogleAdBannerView;
import com.gn.android.marketing.controller.advertisement.DefaultAdBannerList;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SequentialAdBannerViewTest {

    @Test
    public void keepsTheAdWhenItFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SequentialAdBannerView banner = new SequentialAdBannerView(activity, new DefaultAdBannerList(activity), new DeveloperAppsAdBannerView(activity));
        banner.start();

        // Right after start the current banner is expected to be the Google one, and the cast
        // fails the test otherwise.
        GoogleAdBannerView googleBanner = (GoogleAdBannerView) banner.getCurrentAdBannerView();
        AdView adView = (AdView) googleBanner.getChildAt(0);
        adView.getAdListener().onAdLoaded();
        // The stand-in's offline failure arrives after the fill, like a failed refresh.
        shadowOf(Looper.getMainLooper()).idle();

        // Had the late failure switched banners, the current view would be a different object, so
        // identity rather than equality is checked.
        assertSame(googleBanner, banner.getCurrentAdBannerView());
    }
}
