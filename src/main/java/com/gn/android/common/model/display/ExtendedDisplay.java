/*
 * Wraps the device's default display to report its rotation, its natural orientation and its
 * current orientation. The constructor fetches the display from the window manager and keeps one
 * snapshot of its metrics in adjustedMetrics. getRotation, getNaturalOrientation and
 * getOrientation instead query the display anew on every call. getOrientation builds on
 * getNaturalOrientation, which builds on getRotation and on freshly read metrics.
 */
package com.gn.android.common.model.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.gn.common.exception.ArgumentNullException;

/**
 * The default display of the device, with its orientation and rotation. The orientation and
 * rotation are read at each call, so they follow the display when it rotates.
 */
public final class ExtendedDisplay {

    /**
     * Display metrics, whose width and height are those of the area available to the app in the
     * rotation at creation time (without system decorations such as the navigation bar).
     */
    public static final class AdjustedMetrics {

        /**
         * The metrics.
         */
        public final DisplayMetrics displayMetrics;

        /**
         * The private constructor means only ExtendedDisplay creates these wrappers.
         */
        private AdjustedMetrics(final DisplayMetrics displayMetrics) {
            this.displayMetrics = displayMetrics;
        }

    }

    /**
     * The Android display.
     */
    private final Display display;

    /**
     * The metrics of the display at creation time.
     */
    public final AdjustedMetrics adjustedMetrics;

    /**
     * @param context The context, e.g. the application context. Not null.
     */
    public ExtendedDisplay(final Context context) {
        if (context == null) throw new ArgumentNullException();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        // This must follow the assignment of display, since readMetrics reads that field. The
        // snapshot is never refreshed afterwards, so it keeps the size the display had in its
        // rotation at creation time.
        this.adjustedMetrics = new AdjustedMetrics(this.readMetrics());
    }

    /**
     * Creates a new DisplayMetrics on every call and lets the display fill it, so each caller gets
     * the current size.
     */
    private DisplayMetrics readMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.display.getMetrics(metrics);
        return metrics;
    }

    /**
     * @return The rotation of the display from its natural orientation.
     */
    public DisplayRotation getRotation() {
        int rotation = this.display.getRotation();
        // Translates the display's Surface rotation constant into the matching DisplayRotation
        // constant.
        switch (rotation) {
            case Surface.ROTATION_0:
                return DisplayRotation.ROTATION_0;
            case Surface.ROTATION_90:
                return DisplayRotation.ROTATION_90;
            case Surface.ROTATION_180:
                return DisplayRotation.ROTATION_180;
            case Surface.ROTATION_270:
                return DisplayRotation.ROTATION_270;
            default:
                // Any value outside the four Surface constants ends here as an
                // IllegalStateException, not as a guessed rotation.
                throw new IllegalStateException("The display rotation could not been determined, because the display returned the unknown rotation \"" + rotation + "\".");
        }
    }

    /**
     * The orientation of the display at rotation 0: the current width and height, swapped when
     * the display is rotated by 90 or 270 degrees, decide it.
     *
     * @return {@link DisplayOrientationType#PORTRAIT}, {@link DisplayOrientationType#LANDSCAPE} or
     * {@link DisplayOrientationType#SQUARE}.
     */
    public DisplayOrientationType getNaturalOrientation() {
        DisplayMetrics metrics = this.readMetrics();
        DisplayRotation rotation = this.getRotation();

        int naturalWidth = metrics.widthPixels;
        int naturalHeight = metrics.heightPixels;
        // At a quarter turn the reported width and height belong to the rotated display, so they
        // are swapped back. Example: a phone of 1080 x 1920 pixels, rotated by 90 degrees, reports
        // 1920 x 1080. After the swap the width is 1080 and the height 1920, so the result is
        // PORTRAIT.
        if (rotation == DisplayRotation.ROTATION_90 || rotation == DisplayRotation.ROTATION_270) {
            naturalWidth = metrics.heightPixels;
            naturalHeight = metrics.widthPixels;
        }

        // Equal width and height give SQUARE.
        if (naturalWidth < naturalHeight) return DisplayOrientationType.PORTRAIT;
        else if (naturalWidth > naturalHeight) return DisplayOrientationType.LANDSCAPE;
        else return DisplayOrientationType.SQUARE;
    }

    /**
     * The current orientation, from the natural orientation and the rotation. Example: a naturally
     * portrait display rotated by 90 degrees is in landscape; a naturally landscape one rotated by
     * 90 degrees is in reverse portrait. A square display is always square.
     *
     * @return The current orientation.
     */
    public DisplayOrientationType getOrientation() {
        DisplayOrientationType naturalOrientation = this.getNaturalOrientation();
        DisplayRotation rotation = this.getRotation();

        // Each natural orientation has its own table from rotation to current orientation; a
        // square display skips both tables.
        if (naturalOrientation == DisplayOrientationType.PORTRAIT) {
            switch (rotation) {
                case ROTATION_0:
                    return DisplayOrientationType.PORTRAIT;
                case ROTATION_90:
                    return DisplayOrientationType.LANDSCAPE;
                case ROTATION_180:
                    return DisplayOrientationType.PORTRAIT_REVERSE;
                // Reached only for ROTATION_270, the last of the four constants.
                default:
                    return DisplayOrientationType.LANDSCAPE_REVERSE;
            }
        } else if (naturalOrientation == DisplayOrientationType.LANDSCAPE) {
            switch (rotation) {
                case ROTATION_0:
                    return DisplayOrientationType.LANDSCAPE;
                case ROTATION_90:
                    return DisplayOrientationType.PORTRAIT_REVERSE;
                case ROTATION_180:
                    return DisplayOrientationType.LANDSCAPE_REVERSE;
                // Reached for ROTATION_270: a landscape display turned by 270 degrees stands
                // upright, so the result is PORTRAIT.
                default:
                    return DisplayOrientationType.PORTRAIT;
            }
        } else return DisplayOrientationType.SQUARE;
    }

}
