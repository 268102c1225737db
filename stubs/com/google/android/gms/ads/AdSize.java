// Stand-in for the Google Mobile Ads SDK (the ad network, which is not rebuilt). It has only the
// members the app's banner code calls.
package com.google.android.gms.ads;

/**
 * Stand-in for the size of a banner ad. The stand-in shows no ad, so a size keeps no measures.
 */
public final class AdSize {

    /** Full screen width, with a height that fits it. */
    public static final AdSize SMART_BANNER = new AdSize();

    /** A fixed 468 x 60 dp banner. */
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() {
    }
}
