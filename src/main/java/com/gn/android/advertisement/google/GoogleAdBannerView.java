/*
 * Adapts the Google Mobile Ads AdView to AdBannerView. The constructor sets the ad unit and size,
 * attaches an AdListener that turns loads and failures into notifyLoaded and notifyFailedToLoad,
 * and adds the AdView as a child. isAdRequested separates the first start, which sends a request,
 * from later ones, which only resume. isAdLoaded suppresses failure reports after any success.
 * Pause and destroy are forwarded to the AdView.
 */
package com.gn.android.advertisement.google;

import android.content.Context;

import com.gn.android.advertisement.AdBannerView;
import com.gn.common.exception.ArgumentNullException;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A banner of the Google ad network. The first start requests an ad, later starts resume the ad
 * view. Once an ad was shown, a failed refresh keeps it, so only a first request that fails
 * tells the listener that the banner has no ad.
 */
public class GoogleAdBannerView extends AdBannerView {

    private final AdView adView;

    /**
     * Set on the first start and never cleared, so this class calls loadAd only once.
     */
    private boolean isAdRequested;

    /**
     * True from the first loaded ad on, and never reset.
     */
    private boolean isAdLoaded;

    /**
     * Creates a new instance.
     * @param context The context, usually the activity.
     * @param adUnitId The id of the ad unit, which is not allowed to be null.
     * @param adSize The size of the banner, which is not allowed to be null.
     */
    public GoogleAdBannerView(final Context context, final String adUnitId, final AdSize adSize) {
        super(context);

        if(adUnitId == null) {
            throw new ArgumentNullException();
        }
        if(adSize == null) {
            throw new ArgumentNullException();
        }

        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                GoogleAdBannerView.this.isAdLoaded = true;
                // Every load, refreshes included, notifies again.
                GoogleAdBannerView.this.notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                // Failures after a success are dropped, so a SequentialAdBannerView does not
                // replace a banner that already shows an ad.
                if(!GoogleAdBannerView.this.isAdLoaded) {
                    GoogleAdBannerView.this.notifyFailedToLoad();
                }
            }
        });
        this.adView = adView;
        this.addView(adView);
    }

    @Override
    protected final void onStartDelegate() {
        if(this.isAdRequested) {
            this.adView.resume();
        }
        else {
            this.isAdRequested = true;
            this.adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected final void onPauseDelegate() {
        this.adView.pause();
    }

    @Override
    protected final void onDestroyDelegate() {
        this.adView.destroy();
    }
}
