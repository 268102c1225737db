package com.gn.android.compass.controller.circle;

/**
 * Marks an activity that hosts a {@link CircleCompassFragment} and listens to it.
 */
public interface CircleCompassFragmentListener {
}
