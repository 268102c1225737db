/*
 * Shows the center of a circular compass face in three stacked sections: true heading, magnetic
 * heading with its cardinal point, and magnetic field strength, each made of a header and a value
 * text view inflated from view_circle_compass_center. Every constructor runs init, which inflates
 * the layout, makes this view the click listener of each text view and keeps typed references to
 * them. On each layout pass, onLayout places every text view by a fixed vertical factor. When the
 * measured size has changed, it also scales font sizes and header letter spacing to the shorter
 * content side. Clicks are turned into top, middle or bottom section callbacks on an optional
 * listener.
 */
package com.gn.android.compass.controller.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.android.compass.controller.EfficientTextView;
import com.gn.android.compass.controller.SquaredPercentLayout;
import com.gn.android.compass.controller.circle.text.CardinalPointTextView;
import com.gn.android.compass.controller.circle.text.CircleCompassHeaderTextView;
import com.gn.android.compass.controller.circle.text.CompassValueTextView;
import com.gn.android.compass.controller.circle.text.MagneticFieldStrengthTextView;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

public class CircleCompassCenterView extends SquaredPercentLayout implements View.OnClickListener {

  /**
   * Measured width from the last time font sizes were applied, or -1 before the first time;
   * onLayout compares it and the matching height to skip recomputing text sizes.
   */
  private int lastWidth;
  private int lastHeight;
  /**
   * Optional receiver of section clicks; init clears it to null, and onClick does nothing while it
   * stays null.
   */
  private CircleCompassCenterViewListener listener;
  private ImageView backgroundView;
  private CircleCompassHeaderTextView trueHeadingHeaderTextView;
  private CompassValueTextView trueHeadingValueTextView;
  private CircleCompassHeaderTextView magneticHeadingHeaderTextView;
  private CompassValueTextView magneticHeadingValueTextView;
  private CardinalPointTextView magneticHeadingCardinalPointTextView;
  private CircleCompassHeaderTextView magneticFieldStrengthHeaderTextView;
  private MagneticFieldStrengthTextView magneticFieldStrengthValueTextView;

  private int getLastWidth() {
    return this.lastWidth;
  }

  private void setLastWidth(final int lastWidth) {
    // -1 is the only negative value accepted, as the marker for no size handled yet; anything
    // lower throws IllegalArgumentException.
    if (lastWidth < -1) {
      throw new IllegalArgumentException("The last width could not been set, because the passed value \"" + lastWidth + "\" is invalid.");
    } else {
      this.lastWidth = lastWidth;
    }
  }

  private int getLastHeight() {
    return this.lastHeight;
  }

  private void setLastHeight(final int lastHeight) {
    if (lastHeight < -1) {
      throw new IllegalArgumentException("The last height could not been set, because the passed value \"" + lastHeight + "\" is invalid.");
    } else {
      this.lastHeight = lastHeight;
    }
  }

  public CircleCompassCenterViewListener getListener() {
    return this.listener;
  }

  public void setListener(final CircleCompassCenterViewListener listener) {
    this.listener = listener;
  }

  private ImageView getBackgroundView() {
    return this.backgroundView;
  }

  private void setBackgroundView(final ImageView backgroundView) {
    // Each child view setter rejects null with ArgumentNullException, so once init completes every
    // stored child reference is non-null.
    if (backgroundView == null) {
      throw new ArgumentNullException();
    } else {
      this.backgroundView = backgroundView;
    }
  }

  public CircleCompassHeaderTextView getTrueHeadingHeaderTextView() {
    return this.trueHeadingHeaderTextView;
  }

  private void setTrueHeadingHeaderTextView(final CircleCompassHeaderTextView trueHeadingHeaderTextView) {
    if (trueHeadingHeaderTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.trueHeadingHeaderTextView = trueHeadingHeaderTextView;
    }
  }

  public CompassValueTextView getTrueHeadingValueTextView() {
    return this.trueHeadingValueTextView;
  }

  private void setTrueHeadingValueTextView(final CompassValueTextView trueHeadingValueTextView) {
    if (trueHeadingValueTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.trueHeadingValueTextView = trueHeadingValueTextView;
    }
  }

  public CircleCompassHeaderTextView getMagneticHeadingHeaderTextView() {
    return this.magneticHeadingHeaderTextView;
  }

  private void setMagneticHeadingHeaderTextView(final CircleCompassHeaderTextView magneticHeadingHeaderTextView) {
    if (magneticHeadingHeaderTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.magneticHeadingHeaderTextView = magneticHeadingHeaderTextView;
    }
  }

  public CompassValueTextView getMagneticHeadingValueTextView() {
    return this.magneticHeadingValueTextView;
  }

  private void setMagneticHeadingValueTextView(final CompassValueTextView magneticHeadingValueTextView) {
    if (magneticHeadingValueTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.magneticHeadingValueTextView = magneticHeadingValueTextView;
    }
  }

  public CardinalPointTextView getMagneticHeadingCardinalPointTextView() {
    return this.magneticHeadingCardinalPointTextView;
  }

  private void setMagneticHeadingCardinalPointTextView(final CardinalPointTextView magneticHeadingCardinalPointTextView) {
    if (magneticHeadingCardinalPointTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.magneticHeadingCardinalPointTextView = magneticHeadingCardinalPointTextView;
    }
  }

  public CircleCompassHeaderTextView getMagneticFieldStrengthHeaderTextView() {
    return this.magneticFieldStrengthHeaderTextView;
  }

  private void setMagneticFieldStrengthHeaderTextView(final CircleCompassHeaderTextView magneticFieldStrengthHeaderTextView) {
    if (magneticFieldStrengthHeaderTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.magneticFieldStrengthHeaderTextView = magneticFieldStrengthHeaderTextView;
    }
  }

  public MagneticFieldStrengthTextView getMagneticFieldStrengthValueTextView() {
    return this.magneticFieldStrengthValueTextView;
  }

  private void setMagneticFieldStrengthValueTextView(final MagneticFieldStrengthTextView magneticFieldStrengthValueTextView) {
    if (magneticFieldStrengthValueTextView == null) {
      throw new ArgumentNullException();
    } else {
      this.magneticFieldStrengthValueTextView = magneticFieldStrengthValueTextView;
    }
  }

  /**
   * All three constructors pass their arguments to the matching superclass constructor and then
   * run init, so views built in code and from XML get the same children and listeners.
   */
  public CircleCompassCenterView(final Context context) {
    super(context);

    this.init();
  }

  public CircleCompassCenterView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    this.init();
  }

  public CircleCompassCenterView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    this.init();
  }

  /**
   * Must run before any layout or click, because onLayout and onClick dereference the child
   * references it stores without null checks.
   */
  private void init() {
    // -1 marks that no size has been handled yet.
    this.setLastWidth(-1);
    this.setLastHeight(-1);
    this.setListener(null);

    // Make the height of the view a multiple of two.
    setRoundDiameterToEvenNumberEnabled(true);

    // Inflate the views defined in the corresponding XML file.
    final LayoutInflater inflater = LayoutInflater.from(this.getContext());
    // Attaches the inflated children directly to this view, so the findViewById lookups below
    // search within this layout.
    inflater.inflate(R.layout.view_circle_compass_center, this, true);

    // Set the listeners and sub views.
    this.setBackgroundView((ImageView)this.findViewById(R.id.view_circle_compass_center_background));

    // Each child is looked up by id, given this view as its click listener, then cast and stored;
    // a child of another class under that id makes the cast throw ClassCastException.
    final View trueHeadingHeaderTextView = this.findViewById(R.id.view_circle_compass_center_textview_true_heading_header);
    trueHeadingHeaderTextView.setOnClickListener(this);
    this.setTrueHeadingHeaderTextView((CircleCompassHeaderTextView)trueHeadingHeaderTextView);

    final View trueHeadingValueTextView = this.findViewById(R.id.view_circle_compass_center_true_heading_value);
    trueHeadingValueTextView.setOnClickListener(this);
    this.setTrueHeadingValueTextView((CompassValueTextView)trueHeadingValueTextView);

    final View magneticHeadingHeaderTextView = this.findViewById(R.id.view_circle_compass_center_magnetic_heading_header);
    magneticHeadingHeaderTextView.setOnClickListener(this);
    this.setMagneticHeadingHeaderTextView((CircleCompassHeaderTextView)magneticHeadingHeaderTextView);

    final View magneticHeadingValueTextView = this.findViewById(R.id.view_circle_compass_center_magnetic_heading_value);
    magneticHeadingValueTextView.setOnClickListener(this);
    this.setMagneticHeadingValueTextView((CompassValueTextView)magneticHeadingValueTextView);

    final View magneticHeadingCardinalPointTextView = this.findViewById(R.id.view_circle_compass_center_magnetic_heading_cardinal_point);
    magneticHeadingCardinalPointTextView.setOnClickListener(this);
    this.setMagneticHeadingCardinalPointTextView((CardinalPointTextView)magneticHeadingCardinalPointTextView);

    final View magneticFieldStrengthHeaderTextView = this.findViewById(R.id.view_circle_compass_center_magnetic_field_strength_header);
    magneticFieldStrengthHeaderTextView.setOnClickListener(this);
    this.setMagneticFieldStrengthHeaderTextView((CircleCompassHeaderTextView)magneticFieldStrengthHeaderTextView);

    final View magneticFieldStrengthValueTextView = this.findViewById(R.id.view_circle_compass_center_magnetic_field_strength_value);
    magneticFieldStrengthValueTextView.setOnClickListener(this);
    this.setMagneticFieldStrengthValueTextView((MagneticFieldStrengthTextView)magneticFieldStrengthValueTextView);
  }

  /**
   * Sets the text size in raw pixels as a fraction of the diameter: with heightPercent 0.19 and a
   * diameter of 400 px the text size becomes 76 px.
   */
  private static void setTextViewTypefaceSize(final EfficientTextView textView, final float heightPercent, final int squaredLayoutDiameter) {
    final float textSize = heightPercent * squaredLayoutDiameter;
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  /**
   * Letter spacing grows linearly with the diameter, in ems as TextView.setLetterSpacing expects:
   * a 400 px diameter gives 0.00006 × 400 = 0.024.
   */
  @SuppressLint("NewApi")
  private void setTextViewTypefaceLetterSpacing(final EfficientTextView textView, final int squaredLayoutDiameter) {
    // setLetterSpacing exists only from Lollipop (API 21), and the edit-mode check skips it when a
    // layout editor renders the view; in both cases the default spacing stays.
    if (AndroidVersionManager.getVersionSdkNumber() >= Build.VERSION_CODES.LOLLIPOP && !isInEditMode()) {
      float letterSpacing = 0.00006f * squaredLayoutDiameter;
      textView.setLetterSpacing(letterSpacing);
    }
  }

  /**
   * Runs the parent layout first, then repositions the text views vertically and, if the measured
   * size changed, rescales their text.
   */
  @Override
  protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
    // Layout the children.
    super.onLayout(changed, left, top, right, bottom);

    // Get the full view size.
    int width = right - left;
    // Uses the bounds given to this call; padding is subtracted below so the children are placed
    // inside the content area.
    int height = bottom - top;

    // Get the padding sizes.
    final int paddingLeft = this.getPaddingLeft();
    final int paddingTop = this.getPaddingTop();
    final int paddingRight = this.getPaddingRight();
    final int paddingBottom = this.getPaddingBottom();

    // Calculate the visible content view size (without padding in the left, top, right, and bottom).
    final int visibleContentWidth = width - paddingLeft - paddingRight;
    // For example, 500 by 500 bounds with 20 px left and right padding and 10 px top and bottom
    // padding give a 460 by 480 content area.
    final int visibleContentHeight = height - paddingTop - paddingBottom;

    // Apply the vertical positions of the contained views.
    // The padding is also passed for each child.
    this.layoutChildVertically(this.getTrueHeadingHeaderTextView(), 0.0778139f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);
    this.layoutChildVertically(this.getTrueHeadingValueTextView(), 0.1400f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);
    this.layoutChildVertically(this.getMagneticHeadingHeaderTextView(), 0.3060f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);
    this.layoutChildVertically(this.getMagneticHeadingValueTextView(), 0.3725f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);
    this.layoutChildVertically(this.getMagneticHeadingCardinalPointTextView(), 0.5820f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);
    this.layoutChildVertically(this.getMagneticFieldStrengthHeaderTextView(), 0.7558f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);
    this.layoutChildVertically(this.getMagneticFieldStrengthValueTextView(), 0.8200f, visibleContentWidth, visibleContentHeight, paddingLeft, paddingTop);


    // Now all the children are aligned as wished. Set the individual font size.
    width = this.getMeasuredWidth();
    height = this.getMeasuredHeight();
    // Text sizes are recomputed only when both the measured width and the measured height differ
    // from the stored ones. With -1 stored by init, the first layout always passes, and later
    // passes at an unchanged size skip this block.
    if (width != this.getLastWidth() && height != this.getLastHeight()) {
      // Use the smaller side of the content as diameter.
      final int usedLength = Math.min(visibleContentWidth, visibleContentHeight);

      // Adjust font sizes.
      final float trueHeadingHeaderTextSizeFactor = 0.042510122f;
      setTextViewTypefaceSize(this.getTrueHeadingHeaderTextView(), trueHeadingHeaderTextSizeFactor, usedLength);
      // Only the three header views get scaled letter spacing; the value and cardinal point views
      // keep their spacing.
      this.setTextViewTypefaceLetterSpacing(this.getTrueHeadingHeaderTextView(), usedLength);

      final float trueHeadingValueTextSizeFactor = 0.10323886f;
      setTextViewTypefaceSize(this.getTrueHeadingValueTextView(), trueHeadingValueTextSizeFactor, usedLength);

      final float magneticHeadingHeaderTextSizeFactor = 0.04251012f;
      setTextViewTypefaceSize(this.getMagneticHeadingHeaderTextView(), magneticHeadingHeaderTextSizeFactor, usedLength);
      this.setTextViewTypefaceLetterSpacing(this.getMagneticHeadingHeaderTextView(), usedLength);

      // The magnetic heading value uses the largest factor, 0.19, so at any size it gets the
      // biggest text in the view.
      final float magneticHeadingValueTextSizeFactor = 0.19f;
      setTextViewTypefaceSize(this.getMagneticHeadingValueTextView(), magneticHeadingValueTextSizeFactor, usedLength);

      final float magneticHeadingCardinalPointTextSizeFactor = 0.105f;
      setTextViewTypefaceSize(this.getMagneticHeadingCardinalPointTextView(), magneticHeadingCardinalPointTextSizeFactor, usedLength);

      final float magneticFieldStrengthHeaderTextSizeFactor = 0.04251012f;
      setTextViewTypefaceSize(this.getMagneticFieldStrengthHeaderTextView(), magneticFieldStrengthHeaderTextSizeFactor, usedLength);
      this.setTextViewTypefaceLetterSpacing(this.getMagneticFieldStrengthHeaderTextView(), usedLength);

      final float magneticFieldStrengthValueTextSizeFactor = 0.10323886f;
      setTextViewTypefaceSize(this.getMagneticFieldStrengthValueTextView(), magneticFieldStrengthValueTextSizeFactor, usedLength);

      // Save the new size to avoid unnecessary recalculations.
      this.setLastWidth(width);
      this.setLastHeight(height);
    }
  }

  @Override
  public void onClick(final View view) {
    // Any exception from the id lookups or the listener callback is caught here. A failing click
    // is logged and shown in a bug report dialog instead of leaving the click handler.
    try {
      final CircleCompassCenterViewListener listener = this.getListener();
      // Without a listener the click is ignored.
      if (listener != null) {
        final int viewId = view.getId();
        // Sections are matched by view id: the two true heading views trigger the top callback,
        // the three magnetic heading views the middle one and the two field strength views the
        // bottom one; any other id is ignored.
        if (viewId == this.getTrueHeadingHeaderTextView().getId() || viewId == this.getTrueHeadingValueTextView().getId()) {
          listener.onCircleCompassCenterViewTopSectionClick();
        } else if (viewId == this.getMagneticHeadingHeaderTextView().getId() || viewId == this.getMagneticHeadingValueTextView().getId() || viewId == this.getMagneticHeadingCardinalPointTextView().getId()) {
          listener.onCircleCompassCenterViewMiddleSectionClick();
        } else if (viewId == this.getMagneticFieldStrengthHeaderTextView().getId() || viewId == this.getMagneticFieldStrengthValueTextView().getId()) {
          listener.onCircleCompassCenterViewBottomSectionClick();
        }
      }
    } catch (final Exception e) {
      // The error is logged with the application context, while the dialog below uses this view's
      // own context.
      Log.error(CircleCompassCenterView.class.getSimpleName(), e.getMessage(), e, this.getContext().getApplicationContext());
      final BugReportDialog dialog = new BugReportDialog("Error", e.getMessage(), e, this.getContext(), false);
      dialog.show();
    }
  }

}
