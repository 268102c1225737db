package com.gn.android.compass.controller.circle;

/**
 * Listener of the section clicks of a {@link CircleCompassCenterView}.
 */
public interface CircleCompassCenterViewListener {

    /**
     * Is called when the top section (true heading) was clicked.
     */
    void onCircleCompassCenterViewTopSectionClick();

    /**
     * Is called when the middle section (magnetic heading and cardinal point) was clicked.
     */
    void onCircleCompassCenterViewMiddleSectionClick();

    /**
     * Is called when the bottom section (magnetic field strength) was clicked.
     */
    void onCircleCompassCenterViewBottomSectionClick();

}
