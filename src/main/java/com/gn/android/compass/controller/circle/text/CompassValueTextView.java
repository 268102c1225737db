/*
 * A text view for a circle compass heading that only passes on the constructor used when inflating
 * from XML.
 */
package com.gn.android.compass.controller.circle.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows a heading of the circle compass in degrees, e.g. "90°".
 */
public class CompassValueTextView extends CircleCompassValueTextView {

    public CompassValueTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
