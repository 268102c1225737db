/*
 * Builds a message dialog whose title and message come from the calibration string resources, and
 * whose body is replaced with a CalibrationView. The padding is given in density-independent
 * pixels and converted to device pixels, so the spacing looks alike on screens of different
 * density. The view and its padding go together to the inherited setView.
 */
package com.gn.android.compass.controller.calibration;

import android.content.Context;
import android.view.View;

import com.gn.android.common.controller.dialog.MessageDialog;
import com.gn.android.common.model.display.DensityIndependentPixelConverter;

import software.gn.android.compass.lib.R;

public final class CalibrationDialog extends MessageDialog {

  public CalibrationDialog(final Context context) {
    super((String) context.getText(R.string.dialog_calibration_title),
        (String) context.getText(R.string.dialog_calibration_message),
        context);

    // Create a custom view with the default padding for this dialog.
    final DensityIndependentPixelConverter converter = new DensityIndependentPixelConverter(context.getApplicationContext());
    final int paddingLeft = (int)converter.dpToPixel(20);
    final int paddingTop = (int)converter.dpToPixel(10);
    final int paddingRight = (int)converter.dpToPixel(20);
    final int paddingBottom = (int)converter.dpToPixel(0);
    final View view = new CalibrationView(context);
    this.setView(view, paddingLeft, paddingTop, paddingRight, paddingBottom);
  }

}
