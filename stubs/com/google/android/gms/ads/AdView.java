// Stand-in for the Google Mobile Ads SDK (the ad network, which is not rebuilt). It has only the
// members the app's banner code calls. It never fills, as if offline: every loadAd reports a
// network error to the listener on the main thread. Only a test's own call of
// getAdListener().onAdLoaded() makes it fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for a banner ad view, which never receives an ad.
 */
public class AdView extends FrameLayout {

    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    /** The stand-in sends no request, so it keeps no ad unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    /** The stand-in shows no ad, so it keeps no size. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return this.adListener;
    }

    /**
     * Reports a network error to the listener, later on the main thread, unless this view was
     * destroyed by then.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!AdView.this.destroyed && AdView.this.adListener != null) {
                    AdView.this.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * Does nothing here, while the real AdView pauses its refresh and related processing.
     */
    public void pause() {
    }

    public void resume() {
    }

    /**
     * Here it only stops pending loadAd callbacks; the real view also releases its ad resources.
     */
    public void destroy() {
        this.destroyed = true;
    }
}
