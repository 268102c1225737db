/*
 * Decides when the activity is created whether ads are wanted, then asks the subclass for a banner
 * and its container and ties the banner to the activity's resume, pause and freeing of resources.
 * The order matters: this class's onCreateDelegate sets isAdViewEnabled, a subclass's
 * onCreateDelegate may override it, and onAfterCreateDelegate then either attaches the banner and
 * shows its container or hides the container and destroys the banner. A disabled banner still gets
 * start and pause calls, which its destroyed state turns into no-ops.
 */
package com.gn.android.advertisement;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gn.android.advertisement.setting.AdvertisingSettings;
import com.gn.android.advertisement.setting.IsAdsEnabledSettingsEntry;
import com.gn.android.common.controller.BaseActivity;
import com.gn.android.common.model.setting.Settings;
import com.gn.com.advertisement.lib.R;

/**
 * An activity with an ad banner. After the subclass's {@link #onCreateDelegate(Bundle)} it puts the
 * banner of {@link #createAdBannerView()} into the view group of {@link #createAdContainerView()}.
 * The banner is shown only when {@link #isAdViewEnabled} is true, which by default means that this
 * is not the pro version and ads are enabled; otherwise the container is hidden and the banner is
 * destroyed at once, so it never requests an ad. The banner starts, pauses and is destroyed with
 * the activity.
 */
public abstract class BaseAdActivity extends BaseActivity {

    /**
     * Determines if the banner is shown. Subclasses may change it in their
     * {@link #onCreateDelegate(Bundle)}, after the call of this class's one.
     */
    protected boolean isAdViewEnabled;

    /**
     * The banner. It is created once the subclass's onCreateDelegate returned.
     */
    protected AdBannerView adView;

    /**
     * Reads whether the banner is to be shown.
     * @param savedInstanceState The current saved instance state.
     */
    @Override
    protected void onCreateDelegate(final Bundle savedInstanceState) {
        super.onCreateDelegate(savedInstanceState);

        // A pro version turns the banner off whatever the ads setting says.
        boolean isProVersion = new Settings(this.getApplicationContext()).getIsProVersion().read();
        AdvertisingSettings advertisingSettings = new AdvertisingSettings(this.getApplicationContext());
        // The entry is looked up by its key resource and cast, so AdvertisingSettings must
        // register an IsAdsEnabledSettingsEntry under that key.
        boolean isAdsEnabled = ((IsAdsEnabledSettingsEntry) advertisingSettings.get(R.string.preferences_is_ads_enabled_key)).read();
        // Example: not pro and ads enabled gives true; pro, or ads disabled, gives false.
        this.isAdViewEnabled = !isProVersion && isAdsEnabled;
    }

    /**
     * Creates the banner and puts it into its container, or hides the container.
     */
    @Override
    protected void onAfterCreateDelegate() {
        super.onAfterCreateDelegate();

        ViewGroup adContainerView = this.createAdContainerView();
        // A missing container stops the creation of the activity with an exception instead of
        // leaving the banner without a place.
        if(adContainerView == null) {
            throw new RuntimeException("The ad banner could not been created, because the ad container view could not been found.");
        }

        AdBannerView adView = this.createAdBannerView();
        if(adView == null) {
            throw new RuntimeException("The ad banner could not been created, because createAdBannerView returned null.");
        }
        // Stored in both branches, because onResumeDelegate and onPauseDelegate call the banner
        // without a null check.
        this.adView = adView;

        if(this.isAdViewEnabled) {
            adContainerView.addView(adView);
            adContainerView.setVisibility(View.VISIBLE);
        }
        else {
            adContainerView.setVisibility(View.GONE);
            // Destroyed at once, so the later start and pause calls do nothing and the hidden
            // banner never requests an ad.
            adView.destroy();
        }
    }

    /**
     * Starts the banner.
     */
    @Override
    protected void onResumeDelegate() {
        super.onResumeDelegate();

        this.adView.start();
    }

    /**
     * Pauses the banner.
     */
    @Override
    protected void onPauseDelegate() {
        super.onPauseDelegate();

        this.adView.pause();
    }

    /**
     * Destroys the banner, if it was created.
     */
    @Override
    protected void freeResources() {
        // The null check covers freeing before onAfterCreateDelegate assigned the banner, for
        // example after one of its exceptions; a second destroy is harmless, since destroy returns
        // early.
        if(this.adView != null) {
            this.adView.destroy();
        }
    }

    /**
     * Creates the banner.
     * @return The banner.
     */
    protected abstract AdBannerView createAdBannerView();

    /**
     * Returns the view group, into which the banner is put. It is called after the subclass's
     * onCreateDelegate, so it can look the group up in the layout.
     * @return The container of the banner.
     */
    protected abstract ViewGroup createAdContainerView();
}
