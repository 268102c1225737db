/*
 * Shows the same calibration content as the plain calibration dialog, but builds on
 * DoNotShowAgainDialog. It therefore also hands the base class a third string resource,
 * dialog_calibration_dialogId, alongside the title and message. The body is a CalibrationView with
 * 20 dp padding on each side, 10 dp at the top and none at the bottom, each converted to pixels
 * for the current screen density.
 */
package com.gn.android.compass.controller.calibration;

import android.app.Activity;
import android.view.View;

import com.gn.android.common.controller.dialog.DoNotShowAgainDialog;
import com.gn.android.common.model.display.DensityIndependentPixelConverter;

import software.gn.android.compass.lib.R;

public final class CalibrationDoNotShowAgainDialog extends DoNotShowAgainDialog {

  public CalibrationDoNotShowAgainDialog(final Activity activity) {
    super((String) activity.getText(R.string.dialog_calibration_title),
        (String) activity.getText(R.string.dialog_calibration_message),
        (String) activity.getText(R.string.dialog_calibration_dialogId),
        activity);

    // Create a custom view with the default padding for this dialog.
    final DensityIndependentPixelConverter converter = new DensityIndependentPixelConverter(activity.getApplicationContext());
    final int paddingLeft = (int)converter.dpToPixel(20);
    final int paddingTop = (int)converter.dpToPixel(10);
    final int paddingRight = (int)converter.dpToPixel(20);
    final int paddingBottom = (int)converter.dpToPixel(0);
    final View view = new CalibrationView(activity);
    this.setView(view, paddingLeft, paddingTop, paddingRight, paddingBottom);
  }
}
