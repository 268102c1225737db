/*
 * Fills the banner list of the marketing activity with one Google banner. Its ad unit id comes
 * from a string resource, and its SMART_BANNER size spans the full width of the screen.
 */
package com.gn.android.marketing.controller.advertisement;

import android.app.Activity;

import com.gn.android.advertisement.AdBannerList;
import com.gn.android.advertisement.google.GoogleAdBannerView;
import com.gn.android.marketing.lib.R;
import com.google.android.gms.ads.AdSize;

/**
 * The banners of the marketing activity: one Google banner over the full screen width.
 */
public class DefaultAdBannerList extends AdBannerList {

	/**
	 * @param activity The activity, which shows the banners.
	 */
	public DefaultAdBannerList(final Activity activity) {
		this.add(new GoogleAdBannerView(activity, activity.getString(R.string.advertisement_google_banner_ad_unit_id), AdSize.SMART_BANNER));
	}
}
