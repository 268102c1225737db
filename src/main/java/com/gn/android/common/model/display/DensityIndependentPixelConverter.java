/*
 * Converts dp values to pixels with the density of the display reached through the held context.
 * The density is read anew at every conversion, so a change in the context's display metrics shows
 * in the next result.
 */
package com.gn.android.common.model.display;

import android.content.Context;
import android.util.DisplayMetrics;

import com.gn.common.exception.ArgumentNullException;

/**
 * Converts density-independent pixels (dp) into pixels of the display, whose density the context
 * gives. One dp is one pixel on a 160 dpi display.
 */
public final class DensityIndependentPixelConverter {

    /**
     * The context, whose display metrics give the density.
     */
    public final Context context;

    /**
     * @param context The context. Not null.
     */
    public DensityIndependentPixelConverter(final Context context) {
        if (context == null) throw new ArgumentNullException();

        this.context = context;
    }

    /**
     * Converts dp into pixels: pixels = dp * (densityDpi / 160). Example: 20 dp at 480 dpi gives
     * 60 pixels.
     *
     * @param dp The dp value. Neither NaN nor infinite.
     * @return The pixels, not rounded.
     */
    public double dpToPixel(final double dp) {
        // NaN or infinite input is refused here, since the multiplication would carry it straight
        // into the result.
        if (Double.isNaN(dp) || Double.isInfinite(dp))
            throw new IllegalArgumentException("The dp could not been converted to pixel, because the passed dp value is invalid.");

        // The cast makes the division floating point: at 240 dpi it gives 1.5, where integer
        // division would give 1, so 10 dp becomes 15 pixels, not 10.
        return dp * (this.context.getResources().getDisplayMetrics().densityDpi / (double) DisplayMetrics.DENSITY_DEFAULT);
    }

}
