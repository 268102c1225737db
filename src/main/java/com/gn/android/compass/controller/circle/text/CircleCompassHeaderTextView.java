/*
 * A text view for the headers above the circle compass values; it only passes on the constructor
 * that layout inflation calls with the XML attributes.
 */
package com.gn.android.compass.controller.circle.text;

import android.content.Context;
import android.util.AttributeSet;

import com.gn.android.compass.controller.EfficientTextView;

/**
 * Shows the header above a value of the circle compass, e.g. "MAGNETIC HEADING".
 */
public class CircleCompassHeaderTextView extends EfficientTextView {

    public CircleCompassHeaderTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
