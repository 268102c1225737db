/*
 * Draws a square compass from three child views: two needle images filling the whole area and a
 * centre view placed in the middle. The setters only store values in fields. refresh() turns those
 * fields into texts, colors and blinking on the centre's value views, shows exactly one needle and
 * rotates it. Until a value is known it holds NaN or UNKNOWN, which shows as "---" and leaves the
 * needle unrotated. onMeasure sizes the centre at 62% of the diameter. Needle and section clicks
 * are forwarded to one optional listener, read at click time.
 */
package com.gn.android.compass.controller.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.gn.android.common.controller.bug.BugReportDialog;
import com.gn.android.common.model.Log;
import com.gn.android.compass.controller.SquaredPercentLayout;
import com.gn.android.compass.controller.circle.text.CircleCompassValueTextView;
import com.gn.android.sensor.SensorAccuracy;
import com.gn.common.exception.ArgumentNullException;

import java.util.Locale;

import software.gn.android.compass.lib.R;

/**
 * Squared compass with a magnetic north needle, a true north needle and a
 * {@link CircleCompassCenterView} in its middle, which shows the headings, the cardinal point and
 * the magnetic field strength.<br>
 * <br>
 * The setters only store the values; {@link #refresh()} shows them. Clicks on the sections of the
 * centre and on the needle are reported to the {@link CircleCompassViewListener}.
 */
public class CircleCompassView extends SquaredPercentLayout {

    /**
     * The diameter of the centre view as a fraction of the compass diameter. The needles stick out
     * around it.
     */
    private static final float CENTER_VIEW_DIAMETER_FRACTION = 0.62f;

    /**
     * The cardinal points clockwise from north, each covering 45 degrees.
     */
    private static final String[] CARDINAL_POINTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    /**
     * The text shown instead of a value that is not available.
     */
    private static final String NOT_AVAILABLE_TEXT = "---";

    /**
     * The colors of the sensor accuracies.
     */
    private final CircleCompassTextColorManager textColorManager;

    /**
     * The needle that points to magnetic north.
     */
    private final ImageView magneticNorthNeedleView;

    /**
     * The needle that points to true north.
     */
    private final ImageView trueNorthNeedleView;

    /**
     * The centre with the values.
     */
    private final CircleCompassCenterView centerView;

    /**
     * The listener. Null when clicks are ignored.
     */
    private CircleCompassViewListener listener;

    /**
     * The needle that is shown.
     */
    private CircleCompassNeedleType visibleNeedleType;

    /**
     * The azimuth of magnetic north in degrees, clockwise from the top of the view. NaN while unknown.
     */
    private double magneticNorth;

    /**
     * The magnetic heading in degrees. NaN while unknown.
     */
    private double magneticHeading;

    /**
     * The azimuth of true north in degrees, clockwise from the top of the view.
     */
    private double trueNorth;

    /**
     * The true heading in degrees.
     */
    private double trueHeading;

    /**
     * Whether true north and the true heading are available.
     */
    private boolean trueNorthAvailable;

    /**
     * The accuracy of the compass sensor.
     */
    private SensorAccuracy compassAccuracy;

    /**
     * The magnetic field strength in microtesla. NaN while unknown.
     */
    private double magneticFieldStrengthMicroTesla;

    /**
     * The accuracy of the magnetic field strength.
     */
    private SensorAccuracy magneticFieldStrengthAccuracy;

    // ==================
    // CONSTRUCTOR
    // ==================

    public CircleCompassView(final Context context, final AttributeSet attrs) {
        // The superclass keeps the view square, so the needle and centre sizes below are fractions
        // of one diameter.
        super(context, attrs);

        // Must exist before refresh() at the end of the constructor, which colors every value
        // through it.
        this.textColorManager = new CircleCompassTextColorManager(context.getResources());

        // The needles lie below the centre view, which gets the section clicks.
        this.magneticNorthNeedleView = this.addNeedleView(context, R.id.view_circle_compass_needle_magnetic_north, R.drawable.view_circle_compass_needle_magnetic_north);
        // Both needles are always present. refresh() decides which one is visible.
        this.trueNorthNeedleView = this.addNeedleView(context, R.id.view_circle_compass_needle_true_north, R.drawable.view_circle_compass_needle_true_north);

        // A local is used so that the listener can be attached before the view is added and stored
        // in the final field.
        final CircleCompassCenterView centerView = new CircleCompassCenterView(context);
        // Each section callback looks up the outer listener field at click time, so a listener set
        // later through setListener still receives clicks.
        centerView.setListener(new CircleCompassCenterViewListener() {
            // The top section is forwarded as a top-section click.
            @Override
            public void onCircleCompassCenterViewTopSectionClick() {
                // Copying the field means the null check and the call see the same listener.
                final CircleCompassViewListener listener = CircleCompassView.this.listener;
                // With no listener, the click is silently dropped.
                if(listener != null)
                    listener.onCircleCompassViewTopSectionClicked();
            }

            // The middle section is forwarded as a middle-section click.
            @Override
            public void onCircleCompassCenterViewMiddleSectionClick() {
                // Same local copy as for the top section.
                final CircleCompassViewListener listener = CircleCompassView.this.listener;
                // Dropped when no listener is set.
                if(listener != null)
                    listener.onCircleCompassViewMiddleSectionClicked();
            }

            // The bottom section is forwarded as a bottom-section click.
            @Override
            public void onCircleCompassCenterViewBottomSectionClick() {
                // Same local copy as for the other sections.
                final CircleCompassViewListener listener = CircleCompassView.this.listener;
                // Dropped when no listener is set.
                if(listener != null)
                    listener.onCircleCompassViewBottomSectionClicked();
            }
        });
        // WRAP_CONTENT is replaced by the explicit measure in onMeasure, and Gravity.CENTER then
        // places the centre in the middle of the square.
        this.addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Assigned only after addView, but before refresh() below, which dereferences it.
        this.centerView = centerView;

        // Nothing is known yet.
        this.listener = null;
        // The magnetic needle is the starting choice, since true north needs the coordinates of
        // the device.
        this.visibleNeedleType = CircleCompassNeedleType.MAGNETIC_NORTH_NEEDLE;
        // NaN makes refresh() skip the rotation, so the needle stays at 0 degrees, pointing to the
        // top.
        this.magneticNorth = Double.NaN;
        // NaN makes the heading and cardinal point show "---".
        this.magneticHeading = Double.NaN;
        // Also ignored while trueNorthAvailable is false.
        this.trueNorth = Double.NaN;
        this.trueHeading = Double.NaN;
        // False makes the true heading show "---" with UNKNOWN accuracy, whatever trueHeading
        // holds.
        this.trueNorthAvailable = false;
        // UNKNOWN suppresses blinking in showValue.
        this.compassAccuracy = SensorAccuracy.UNKNOWN;
        // Shown as "---" until a strength is set.
        this.magneticFieldStrengthMicroTesla = Double.NaN;
        // Colors the field strength text until a real accuracy arrives.
        this.magneticFieldStrengthAccuracy = SensorAccuracy.UNKNOWN;

        // Runs last, because it reads every field above. It makes the view start with "---" in all
        // value texts.
        this.refresh();
    }

    /**
     * Adds a needle over the whole compass, which reports its clicks as needle clicks.
     *
     * @param context The context.
     * @param id The view id.
     * @param drawableResourceId The needle image, which points to the top.
     * @return The needle view.
     */
    private ImageView addNeedleView(final Context context, final int id, final int drawableResourceId) {
        // A fresh image view per call, so each needle can be shown and rotated on its own.
        final ImageView needleView = new ImageView(context);
        needleView.setId(id);
        // The drawable points to the top, so a rotation of 0 means north is straight up.
        needleView.setImageResource(drawableResourceId);
        // FIT_CENTER keeps the needle's aspect ratio inside the square.
        needleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Both needles share this handler, so the listener is not told which needle was clicked.
        needleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Any failure is handled by onNeedleClick, not here.
                CircleCompassView.this.onNeedleClick();
            }
        });
        // MATCH_PARENT makes the needle cover the whole square, so rotating about its default
        // pivot, the view centre, turns it about the compass centre.
        this.addView(needleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The caller stores the view in a final field for refresh().
        return needleView;
    }

    // ==================
    // SETTERS
    // ==================

    /**
     * Sets the listener.
     *
     * @param listener The listener. Null is allowed; clicks are then ignored.
     */
    public void setListener(final CircleCompassViewListener listener) {
        // Takes effect at once for both needle and section clicks, because the handlers read this
        // field when a click happens.
        this.listener = listener;
    }

    /**
     * @return The needle that is shown.
     */
    public CircleCompassNeedleType getVisibleNeedleType() {
        // Reflects the last setter call, even before refresh() has shown it.
        return this.visibleNeedleType;
    }

    /**
     * @param visibleNeedleType The needle that is to be shown. Not null.
     */
    public void setVisibleNeedleType(final CircleCompassNeedleType visibleNeedleType) {
        // Rejects null, so refresh() can compare against TRUE_NORTH_NEEDLE without a null case.
        if(visibleNeedleType == null)
            throw new ArgumentNullException();

        // Only stored; the needles switch on the next refresh().
        this.visibleNeedleType = visibleNeedleType;
    }

    /**
     * @param magneticNorth The azimuth of magnetic north in degrees, clockwise from the top of the view.
     */
    public void setMagneticNorth(final double magneticNorth) {
        // Not checked. NaN or an infinity leaves the needle at its last rotation on refresh().
        this.magneticNorth = magneticNorth;
    }

    /**
     * @param magneticHeading The magnetic heading in degrees.
     */
    public void setMagneticHeading(final double magneticHeading) {
        // Any value is accepted; a non-finite one is shown as "---".
        this.magneticHeading = magneticHeading;
    }

    /**
     * @param trueNorth The azimuth of true north in degrees, clockwise from the top of the view.
     */
    public void setTrueNorth(final double trueNorth) {
        // Used only while trueNorthAvailable is true and the true needle is selected.
        this.trueNorth = trueNorth;
    }

    /**
     * @param trueHeading The true heading in degrees.
     */
    public void setTrueHeading(final double trueHeading) {
        // Ignored by refresh() while trueNorthAvailable is false.
        this.trueHeading = trueHeading;
    }

    /**
     * @param trueNorthAvailable Whether true north and the true heading are available.
     */
    public void setTrueNorthAvailable(final boolean trueNorthAvailable) {
        // Controls both the true heading text and whether the true needle may be turned.
        this.trueNorthAvailable = trueNorthAvailable;
    }

    /**
     * @param compassAccuracy The accuracy of the compass sensor. Not null.
     */
    public void setCompassAccuracy(final SensorAccuracy compassAccuracy) {
        // Rejects null, so showValue can compare it with LOW.
        if(compassAccuracy == null)
            throw new ArgumentNullException();

        // This one accuracy colors the magnetic heading, the cardinal point and an available true
        // heading.
        this.compassAccuracy = compassAccuracy;
    }

    /**
     * @param magneticFieldStrengthMicroTesla The magnetic field strength in microtesla.
     */
    public void setMagneticFieldStrengthMicroTesla(final double magneticFieldStrengthMicroTesla) {
        // A non-finite strength is shown as "---".
        this.magneticFieldStrengthMicroTesla = magneticFieldStrengthMicroTesla;
    }

    /**
     * @param magneticFieldStrengthAccuracy The accuracy of the magnetic field strength. Not null.
     */
    public void setMagneticFieldStrengthAccuracy(final SensorAccuracy magneticFieldStrengthAccuracy) {
        // Rejects null, so showValue can compare it with LOW.
        if(magneticFieldStrengthAccuracy == null)
            throw new ArgumentNullException();

        // Applies only to the field strength text.
        this.magneticFieldStrengthAccuracy = magneticFieldStrengthAccuracy;
    }

    // ==================
    // REFRESH
    // ==================

    /**
     * Shows the stored values: the texts and colors of the centre and the visible needle turned to
     * its north.
     */
    public void refresh() {
        // The fields are copied to locals once for the whole refresh.
        final CircleCompassCenterView centerView = this.centerView;
        // Shared by the magnetic and true heading texts below.
        final SensorAccuracy compassAccuracy = this.compassAccuracy;

        // Magnetic heading and its cardinal point
        this.showValue(centerView.getMagneticHeadingValueTextView(), formatDegrees(this.magneticHeading), compassAccuracy);
        // Derived from the same magnetic heading, so the degrees text and the cardinal point
        // always agree.
        this.showValue(centerView.getMagneticHeadingCardinalPointTextView(), formatCardinalPoint(this.magneticHeading), compassAccuracy);

        // True heading, which has no value without the coordinates
        final boolean trueNorthAvailable = this.trueNorthAvailable;
        // When unavailable, UNKNOWN accuracy is used, so this text never blinks, whatever the
        // compass accuracy is.
        if(trueNorthAvailable)
            this.showValue(centerView.getTrueHeadingValueTextView(), formatDegrees(this.trueHeading), compassAccuracy);
        else
            this.showValue(centerView.getTrueHeadingValueTextView(), NOT_AVAILABLE_TEXT, SensorAccuracy.UNKNOWN);

        // Magnetic field strength
        this.showValue(centerView.getMagneticFieldStrengthValueTextView(), formatMicroTesla(this.magneticFieldStrengthMicroTesla), this.magneticFieldStrengthAccuracy);

        // Needles: only the visible one is turned, and only to a known azimuth.
        final boolean isTrueNorthNeedleVisible = this.visibleNeedleType == CircleCompassNeedleType.TRUE_NORTH_NEEDLE;
        // INVISIBLE keeps the hidden needle in the layout. An invisible view receives no touches,
        // so only the shown needle reports clicks.
        this.magneticNorthNeedleView.setVisibility(isTrueNorthNeedleVisible ? INVISIBLE : VISIBLE);
        // Exactly one of the two needles is visible after these two calls.
        this.trueNorthNeedleView.setVisibility(isTrueNorthNeedleVisible ? VISIBLE : INVISIBLE);
        // Only the visible needle is rotated. The hidden one keeps its last rotation until it is
        // shown again.
        if(isTrueNorthNeedleVisible) {
            // Without true north, the true needle keeps its previous rotation, or 0 if it was
            // never turned.
            if(trueNorthAvailable && isFinite(this.trueNorth))
                this.trueNorthNeedleView.setRotation((float) this.trueNorth);
        } else if(isFinite(this.magneticNorth)) {
            // A positive rotation is clockwise, so a magnetic north of 90 turns the needle tip to
            // the right edge.
            this.magneticNorthNeedleView.setRotation((float) this.magneticNorth);
        }
    }

    /**
     * Shows a value text, colors it by its accuracy and lets it blink while the accuracy is LOW or
     * worse. UNKNOWN (no reading yet) does not blink.
     *
     * @param textView The value text view.
     * @param text The value text.
     * @param accuracy The accuracy of its value.
     */
    private void showValue(final CircleCompassValueTextView textView, final String text, final SensorAccuracy accuracy) {
        // The text is set first, then its color and blinking follow the accuracy.
        textView.setText(text);
        // The color manager maps every accuracy, including UNKNOWN, to a color.
        textView.setTextColor(this.textColorManager.getColor(accuracy));

        // compareTo on an enum compares declaration order, so this blinks for LOW and for every
        // constant declared before it, except UNKNOWN.
        if(accuracy != SensorAccuracy.UNKNOWN && accuracy.compareTo(SensorAccuracy.LOW) <= 0)
            textView.startBlinking();
        else
            textView.stopBlinking();
    }

    // ==================
    // FORMAT
    // ==================

    private static boolean isFinite(final double value) {
        // Both NaN and the infinities count as unknown values.
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /**
     * Formats degrees as whole degrees in [0, 360), e.g. 359.6 as "0°".
     */
    private static String formatDegrees(final double degrees) {
        // An unknown value shows as "---".
        if(!isFinite(degrees))
            return NOT_AVAILABLE_TEXT;

        // Math.round returns a long, and the remainder folds a rounded 360 back to 0; for example,
        // 725.2 becomes 725 and shows "5°".
        return (Math.round(degrees) % 360) + "\u00B0";
    }

    /**
     * Formats a heading as the nearest of the eight cardinal points, e.g. 30 as "NE" and 350 as "N".
     */
    private static String formatCardinalPoint(final double degrees) {
        // Unknown values show as "---".
        if(!isFinite(degrees))
            return NOT_AVAILABLE_TEXT;

        // Each point covers 45 degrees centred on itself: 30 / 45 = 0.67 → 1 → "NE", 350 / 45 =
        // 7.78 → 8 % 8 = 0 → "N", and 22.5 / 45 = 0.5 rounds up to "NE".
        return CARDINAL_POINTS[(int) (Math.round(degrees / 45.0) % CARDINAL_POINTS.length)];
    }

    /**
     * Formats a magnetic field strength as whole microtesla, e.g. 48.4 as "48 µT".
     */
    private static String formatMicroTesla(final double microTesla) {
        // Unknown values show as "---".
        if(!isFinite(microTesla))
            return NOT_AVAILABLE_TEXT;

        // Locale.US keeps ASCII digits whatever the device locale is. %d takes the long from
        // Math.round, so 48.5 shows as "49 µT".
        return String.format(Locale.US, "%d \u00B5T", Math.round(microTesla));
    }

    // ==================
    // LAYOUT AND EVENTS
    // ==================

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The square is measured first, so getMeasuredWidth below is the diameter.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The centre gets its share of the diameter; the frame layout centres it.
        final int centerViewDiameter = Math.round(this.getMeasuredWidth() * CENTER_VIEW_DIAMETER_FRACTION);
        // Example: a 500 px diameter gives the centre 0.62 × 500 = 310 px on each side.
        final int centerViewMeasureSpec = MeasureSpec.makeMeasureSpec(centerViewDiameter, MeasureSpec.EXACTLY);
        // This measure replaces the one FrameLayout made for the centre in super.onMeasure, and
        // layout uses the latest one.
        this.centerView.measure(centerViewMeasureSpec, centerViewMeasureSpec);
    }

    /**
     * Reports a needle click to the listener. A failure is logged and shown in a bug report dialog,
     * as the centre does for its sections.
     */
    private void onNeedleClick() {
        // Catching Exception keeps a failing listener from escaping the click handler.
        try {
            // The local copy keeps the null check and the call on the same listener.
            final CircleCompassViewListener listener = this.listener;
            // With no listener, a needle click does nothing.
            if(listener != null)
                listener.onCircleCompassViewNeedleClicked();
        } catch (final Exception e) {
            // The error is logged before the dialog, so it is recorded even if the dialog is
            // dismissed.
            Log.error(CircleCompassView.class.getSimpleName(), e.getMessage(), e, this.getContext().getApplicationContext());
            // The dialog uses the view's own context, while logging uses the application context.
            final BugReportDialog dialog = new BugReportDialog("Error", e.getMessage(), e, this.getContext(), false);
            // The dialog is shown directly from the click handler.
            dialog.show();
        }
    }

}
