/*
 * A text view for the magnetic field strength that only passes on the constructor used when
 * inflating from XML.
 */
package com.gn.android.compass.controller.circle.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows the magnetic field strength in microtesla, e.g. "48 µT".
 */
public class MagneticFieldStrengthTextView extends CircleCompassValueTextView {

    public MagneticFieldStrengthTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

}
