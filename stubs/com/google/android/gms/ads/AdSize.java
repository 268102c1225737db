// Stand-in for the Google Mobile Ads SDK (the ad network, which is not rebuilt). It has only the
// members the app's banner code calls.
package com.google.android.gms.ads;

/**
 * Stand-in for the size of a banner ad, in dp. A width of -1 means the full width of the screen,
 * a height of -2 a height that fits that width.
 */
public final class AdSize {

    /** Full screen width, with a height that fits it. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    /** A fixed 468 x 60 dp banner. */
    public static final AdSize FULL_BANNER = new AdSize(468, 60);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
