/*
 * Checks where HorizontalCompassScalaView draws its repeating scale image for a given position. A
 * Canvas subclass records each drawBitmap call instead of drawing, so the test gets the left edge
 * of every tile plus the tile width. From these it checks that the tiles sit around an anchor
 * point derived from the position.
 */
package com.gn.android.compass.controller.horizontal;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalCompassScalaViewTest {

    /**
     * Draws the view on a 400 px wide canvas and returns the left edges of the scale tiles, followed
     * by the width of the scale.
     */
    private static List<Integer> draw(final double position) {
        final HorizontalCompassScalaView view = new HorizontalCompassScalaView(RuntimeEnvironment.getApplication());
        view.setPosition(position);
        final List<Integer> lefts = new ArrayList<>();
        // A one-element array lets the anonymous canvas write the width, since a captured local
        // must stay unchanged.
        final int[] scaleWidth = new int[1];
        // Only this drawBitmap overload is overridden; bitmaps drawn through another overload
        // would not be recorded.
        view.draw(new Canvas(Bitmap.createBitmap(400, 24, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(final Bitmap bitmap, final float left, final float top, final Paint paint) {
                lefts.add((int) left);
                scaleWidth[0] = bitmap.getWidth();
            }
        });
        // The tile width is appended last, after the left edges; here it is 360, one pixel per
        // degree.
        lefts.add(scaleWidth[0]);
        return lefts;
    }

    @Test
    public void scaleTilesAreDrawnAroundThePosition() {
        // Anchor at 200 + 0.5 * 360 = 380, inside the canvas: one tile ends there, one starts there.
        assertEquals(Arrays.asList(20, 380, 360), draw(0.5));
        // Anchor at 200 + 360 = 560, right of the canvas: the two tiles left of it.
        assertEquals(Arrays.asList(-160, 200, 360), draw(1.0));
    }
}
