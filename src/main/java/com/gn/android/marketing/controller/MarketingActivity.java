package com.gn.android.marketing.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.gn.android.advertisement.AdBannerList;
import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.BaseAdActivity;
import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.advertisement.setting.AdvertisingSettings;
import com.gn.android.advertisement.setting.IsAdsEnabledSettingsEntry;
import com.gn.android.common.model.app.App;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.advertisement.DefaultAdBannerList;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.lib.R;

/**
 * An activity which shows additional information like the app version, license information etc.
 */
public class MarketingActivity extends BaseAdActivity {

    private MarketingPagerAdapter pageAdapter;

    /**
     * Initializes the private fields.
     * @param savedInstanceState The current saved instance state.
     */
    @Override
    protected final void onCreateDelegate(Bundle savedInstanceState) {
        // The base class runs its own creation first; everything below depends on the layout set
        // next.
        super.onCreateDelegate(savedInstanceState);

        // The layout must be set before any findViewById call below, and before
        // createAdContainerView looks up its container in it.
        this.setContentView(R.layout.activity_marketing);

        App app = new App(this);
        // Infos are loaded before getName is read for the activity title.
        app.loadInfos();

        String activityTitle = app.getName();
        this.setTitle(activityTitle);

        Toolbar toolbar = findViewById(R.id.activity_marketing_toolbar);
        // The toolbar title is cleared before the toolbar becomes the action bar; the app name is
        // kept as the activity title.
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);

        // create the page adapter, which will retrieve and display the information page fragments
        MarketingPagerAdapter pageAdapter = new MarketingPagerAdapter(this.getApplicationContext(), this.getSupportFragmentManager());

        // create the view pager, which wraps the frames which will get managed by the page adapter
        ViewPager pager = findViewById(R.id.activity_marketing_pager);
        // The adapter is attached before setupWithViewPager, because the tab layout builds its
        // tabs from the pager's adapter pages.
        pager.setAdapter(pageAdapter);
        this.pageAdapter = pageAdapter;

        // create the tab layout, which wraps the views which will get displayed by the tabs
        TabLayout tabLayout = findViewById(R.id.activity_marketing_tablayout);
        tabLayout.setupWithViewPager(pager);

        Settings settings = new Settings(this.getApplicationContext());
        AdvertisingSettings appSettings = new AdvertisingSettings(this.getApplicationContext());
        boolean isProVersion = settings.getIsProVersion().read();
        Boolean isAdsEnabled = ((IsAdsEnabledSettingsEntry) appSettings.get(com.gn.com.advertisement.lib.R.string.preferences_is_ads_enabled_key)).read();
        // Ads are shown only when this is not the pro version and ads are enabled. Reading
        // isAdsEnabled as a Boolean means a null value throws on unboxing here.
        this.isAdViewEnabled = !isProVersion && isAdsEnabled;
    }

    /**
     * Starts the ad view.
     */
    @Override
    protected final void onResumeDelegate() {
        super.onResumeDelegate();

        this.adView.start();
    }

    /**
     * Pauses the ad view.
     */
    @Override
    protected final void onPauseDelegate()  {
        super.onPauseDelegate();

        this.adView.pause();
    }

    /**
     * Frees the resources of this activity, e.g. destroys the ad view.
     */
    @Override
    protected final void freeResources() {
        super.freeResources();

        // The null check keeps freeing from failing when no ad view exists.
        if(this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * Creates a new ad view.
     * @return The ad view.
     */
    @Override
    protected final AdBannerView createAdBannerView() {
        AdBannerList admobAdBannerList = new DefaultAdBannerList(this);
        DeveloperAppsAdBannerView developerAppsAdView = new DeveloperAppsAdBannerView(this);

        // The banner list and the developer apps view are passed in this order to the sequential
        // view.
        return new SequentialAdBannerView(this, admobAdBannerList, developerAppsAdView);
    }

    /**
     * Creates a new view group for the ad view.
     * @return The ad container view.
     */
    @Override
    protected final ViewGroup createAdContainerView() {
        // The container id belongs to activity_marketing, so it resolves only after
        // setContentView.
        return this.findViewById(R.id.activity_marketing_ad_view_container);
    }
}
