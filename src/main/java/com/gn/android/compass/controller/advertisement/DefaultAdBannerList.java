/*
 * Builds the list of ad banners for the compass screens, adding exactly one Google banner view
 * when constructed. The ad unit id comes from a string resource, and the size is chosen by a flag.
 */
package com.gn.android.compass.controller.advertisement;

import android.app.Activity;

import com.gn.android.advertisement.AdBannerList;
import com.gn.android.advertisement.google.GoogleAdBannerView;
import com.google.android.gms.ads.AdSize;

import software.gn.android.compass.lib.R;

/**
 * The banners of the compass screens: one Google banner, either over the full screen width or of
 * the fixed full banner size (468 x 60 dp), which the wide landscape screens use.
 */
public class DefaultAdBannerList extends AdBannerList {

    /**
     * @param activity The activity, which shows the banners.
     * @param isSmartBanner True for a banner over the full screen width, false for a fixed size one.
     */
    public DefaultAdBannerList(final Activity activity, final boolean isSmartBanner) {
        // The flag picks between the full-width size and the fixed size; no other size is ever
        // used.
        AdSize adSize = isSmartBanner ? AdSize.SMART_BANNER : AdSize.FULL_BANNER;
        // The activity serves both as the view's host and as the source of the ad unit id string.
        this.add(new GoogleAdBannerView(activity, activity.getString(R.string.advertisement_google_banner_ad_unit_id), adSize));
    }
}
