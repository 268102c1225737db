/*
 * Inflates the view_calibration layout directly into this frame layout, so both calibration
 * dialogs can use it as their body.
 */
package com.gn.android.compass.controller.calibration;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import software.gn.android.compass.lib.R;

public final class CalibrationView extends FrameLayout {

  public CalibrationView(final Context context) {
    super(context);

    // Inflate the views defined in the corresponding XML file.
    final LayoutInflater inflater = LayoutInflater.from(this.getContext());
    // A null inflater becomes an explicit RuntimeException here rather than a NullPointerException
    // at inflate.
    if (inflater != null) {
      inflater.inflate(R.layout.view_calibration, this, true);
    } else {
      throw new RuntimeException("The view could not been created, because the layout inflater service could not been retrieved.");
    }
  }

}
