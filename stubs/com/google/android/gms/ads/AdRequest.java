// Stand-in for the Google Mobile Ads SDK (the ad network, which is not rebuilt). It has only the
// members the app's banner code calls.
package com.google.android.gms.ads;

/**
 * Stand-in for an ad request. It carries nothing, as the stand-in sends no request.
 */
public final class AdRequest {

    /** Error code of a request that could not reach the ad network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
