/*
 * A text view for the cardinal point of the magnetic heading that only passes on the constructor
 * used when inflating from XML.
 */
package com.gn.android.compass.controller.circle.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows the cardinal point of the magnetic heading, e.g. "NE".
 */
public class CardinalPointTextView extends CircleCompassValueTextView {

    public CardinalPointTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
