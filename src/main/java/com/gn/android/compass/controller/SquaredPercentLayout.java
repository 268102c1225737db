/*
 * A FrameLayout that forces itself into a square. onMeasure derives one diameter from the parent's
 * constraints. It can round that diameter down to an even number and then measures with an exact
 * square spec for both sides, so children are measured inside that square. The
 * roundDiameterToEvenNumberEnabled flag is shared between its setter and onMeasure.
 * layoutChildVertically is a helper for subclasses that lay out their own children: it centres a
 * measured child horizontally and places its top at a fraction of the content height.
 */
package com.gn.android.compass.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gn.common.exception.ArgumentNullException;

/**
 * Frame layout that is always square: its diameter is the smaller of the two sizes offered by the
 * parent. Subclasses place children vertically by fractions of the content height with
 * {@link #layoutChildVertically(View, float, int, int, int, int)}.
 */
public class SquaredPercentLayout extends FrameLayout {

    /**
     * Whether an odd diameter is reduced by one pixel to an even number, so that the centre lies on
     * whole pixels.
     */
    private boolean roundDiameterToEvenNumberEnabled;

    public SquaredPercentLayout(final Context context) {
        super(context);
    }

    public SquaredPercentLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredPercentLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets whether the diameter is rounded down to an even number of pixels.
     *
     * @param roundDiameterToEvenNumberEnabled True to round down odd diameters.
     */
    public void setRoundDiameterToEvenNumberEnabled(final boolean roundDiameterToEvenNumberEnabled) {
        // Read by the next onMeasure.
        this.roundDiameterToEvenNumberEnabled = roundDiameterToEvenNumberEnabled;

        // Requesting a layout makes a changed flag take effect without waiting for another change.
        this.requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // A side without a limit does not restrict the diameter. Without any limit the diameter is 0.
        final boolean isWidthLimited = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // Both AT_MOST and EXACTLY count as limits here; only UNSPECIFIED leaves a side free.
        final boolean isHeightLimited = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // The size of an UNSPECIFIED side is ignored below.
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        int diameter;
        // Example: width AT_MOST 720 and height EXACTLY 1000 give a diameter of 720. A free height
        // with a 720 px width also gives 720.
        if(isWidthLimited && isHeightLimited)
            diameter = Math.min(width, height);
        else if(isWidthLimited)
            diameter = width;
        else if(isHeightLimited)
            diameter = height;
        else
            diameter = 0;

        // Example: 601 px becomes 600 px.
        if(this.roundDiameterToEvenNumberEnabled && diameter % 2 != 0)
            diameter--;

        // The same EXACTLY spec on both sides makes the measured size square, and children are
        // measured against it.
        final int squaredMeasureSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        // Passing the square spec to super lets FrameLayout size its children and set the measured
        // dimension from the diameter.
        super.onMeasure(squaredMeasureSpec, squaredMeasureSpec);
    }

    /**
     * Lays out a measured child horizontally centred, with its top at a fraction of the content
     * height.<br>
     * <br>
     * Example: the fraction 0.5 with a content height of 600 px and a top padding of 10 px puts the
     * top of the child at 310 px.
     *
     * @param child The child. Not null.
     * @param heightFraction The top of the child as a fraction of the content height.
     * @param contentWidth The width without the padding.
     * @param contentHeight The height without the padding.
     * @param paddingLeft The left padding.
     * @param paddingTop The top padding.
     */
    protected void layoutChildVertically(final View child, final float heightFraction, final int contentWidth, final int contentHeight, final int paddingLeft, final int paddingTop) {
        // The child must be measured before this call, since its measured size positions it.
        if(child == null)
            throw new ArgumentNullException();

        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();
        // Integer division drops a leftover pixel: 601 px of content with a 200 px child and a
        // padding of 10 px gives a left of 10 + 200 = 210 px.
        final int left = paddingLeft + (contentWidth - childWidth) / 2;
        // Math.round turns the fractional offset into whole pixels, e.g. 0.333 × 600 = 199.8 →
        // 200.
        final int top = paddingTop + Math.round(heightFraction * contentHeight);

        // Width and height are kept at the measured values, so a child taller than the space left
        // below its top runs past the content area.
        child.layout(left, top, left + childWidth, top + childHeight);
    }

}
