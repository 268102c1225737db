package com.gn.android.compass.controller.circle;

/**
 * Listener of the clicks on a {@link CircleCompassView}.
 */
public interface CircleCompassViewListener {

    /**
     * Is called when the top section (true heading) was clicked.
     */
    void onCircleCompassViewTopSectionClicked();

    /**
     * Is called when the middle section (magnetic heading and cardinal point) was clicked.
     */
    void onCircleCompassViewMiddleSectionClicked();

    /**
     * Is called when the bottom section (magnetic field strength) was clicked.
     */
    void onCircleCompassViewBottomSectionClicked();

    /**
     * Is called when the visible needle was clicked.
     */
    void onCircleCompassViewNeedleClicked();

}
