/*
 * Lists the four display rotations in quarter turns, each with its angle in degrees.
 */
package com.gn.android.common.model.display;

/**
 * The rotation of a display from its natural orientation, clockwise as the content is drawn
 * (the counterpart of {@link android.view.Surface#ROTATION_0} etc.).
 */
public enum DisplayRotation {
    /**
     * ExtendedDisplay.getRotation maps the Surface rotation constants onto these constants.
     */
    ROTATION_0(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    /**
     * The rotation in degrees.
     */
    public final int rotationDegrees;

    DisplayRotation(final int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

}
