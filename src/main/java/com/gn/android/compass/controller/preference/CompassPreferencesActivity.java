/*
 * Provides the preferences screen with an ad banner. The layout is set first, and then the base ad
 * activity's creation step runs. The two overrides supply the banner view and the container that
 * holds it.
 */
package com.gn.android.compass.controller.preference;

import android.os.Bundle;
import android.view.ViewGroup;

import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.BaseAdActivity;
import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.compass.controller.advertisement.DefaultAdBannerList;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;

import software.gn.android.compass.lib.R;

/**
 * The preferences activity.
 */
public class CompassPreferencesActivity extends BaseAdActivity {
    @Override
    protected final void onCreateDelegate(Bundle savedInstanceState) {
        // The layout is set before the base step so that a lookup of the ad container by id can
        // succeed, since findViewById returns null before setContentView.
        setContentView(R.layout.activity_preferences);

        super.onCreateDelegate(savedInstanceState);
    }

    @Override
    protected final AdBannerView createAdBannerView() {
        DeveloperAppsAdBannerView offlineAdBannerView = new DeveloperAppsAdBannerView(this);
        DefaultAdBannerList defaultAdBannerList = new DefaultAdBannerList(this, true);

        // Combines the default banner list with a developer-apps banner into one sequential banner
        // view.
        return new SequentialAdBannerView(this, defaultAdBannerList, offlineAdBannerView);
    }

    @Override
    protected final ViewGroup createAdContainerView() {
        return (ViewGroup) findViewById(R.id.activity_preferences_ad_banner_container);
    }
}
