package com.gn.android.advertisement;

/**
 * Learns whether an {@link AdBannerView} has an ad to show.
 */
public interface AdBannerViewListener {

    /**
     * Is called when the banner received an ad.
     * @param adBannerView The banner.
     */
    void onAdBannerViewLoaded(AdBannerView adBannerView);

    /**
     * Is called when the banner could not get an ad.
     * @param adBannerView The banner.
     */
    void onAdBannerViewFailedToLoad(AdBannerView adBannerView);
}
