// Stand-in for the Google Mobile Ads SDK (the ad network, which is not rebuilt). It has only the
// members the app's banner code calls.
package com.google.android.gms.ads;

/**
 * Stand-in for the listener of an {@link AdView}, which learns whether a request was filled.
 */
public abstract class AdListener {

    /** Is called when an ad was received. */
    public void onAdLoaded() {
    }

    /** Is called when a request failed, e.g. with {@link AdRequest#ERROR_CODE_NETWORK_ERROR}. */
    public void onAdFailedToLoad(int errorCode) {
    }
}
