/*
 * A horizontal row with an icon and a text, inflated from a layout into itself and styled with a
 * background drawable and 15 dp side padding. All three constructors call init, which finds the
 * icon and text child views and keeps them, so setIcon, getText and setText can use them right
 * after construction.
 */
package com.gn.android.compass.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gn.android.common.model.display.DensityIndependentPixelConverter;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

public class InfoBoxView extends LinearLayout {

    //region Variables
    private ImageView iconView;
    private TextView textView;
    //endregion

    //region Constructors
    public InfoBoxView(Context context) {
        super(context);
        this.init();
    }

    public InfoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InfoBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }
    //endregion

    //region Methods
    private ImageView getIconView() {
        return this.iconView;
    }

    /**
     * @param iconView The icon {@link ImageView}, which is not allowed to been null.
     */
    @SuppressWarnings("ConstantConditions")
    private void setIconView(ImageView iconView) {
        // A null child view throws here, so a layout missing either id fails during construction
        // rather than on a later setText or setIcon.
        if (iconView == null)
            throw new ArgumentNullException();

        this.iconView = iconView;
    }

    private TextView getTextView() {
        return this.textView;
    }

    /**
     * @param textView The text {@link TextView}, which is not allowed to been null.
     */
    @SuppressWarnings("ConstantConditions")
    private void setTextView(TextView textView) {
        if (textView == null)
            throw new ArgumentNullException();

        this.textView = textView;
    }

    @SuppressWarnings("ConstantConditions")
    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            throw new RuntimeException("The view could not been created, because the layout inflater service could not been retrieved.");
        // attachToRoot is true, so the layout's children are added to this view and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.view_info_box, this, true);

        //  View
        this.setBackgroundResource(R.drawable.info_box_background);
        this.setOrientation(HORIZONTAL);
        DensityIndependentPixelConverter converter = new DensityIndependentPixelConverter(this.getContext());
        final double paddingLeftDp = 15;
        final double paddingRightDp = 15;
        // Side padding is given in dp and converted to pixels so it keeps the same physical size
        // across densities. Top and bottom padding are zero.
        this.setPadding((int) converter.dpToPixel(paddingLeftDp), 0, (int) converter.dpToPixel(paddingRightDp), 0);

        {
            //  Image view
            ImageView iconView = (ImageView) this.findViewById(R.id.view_info_box_icon);
            this.setIconView(iconView);
        }

        {
            //  Text view
            TextView textView = (TextView) this.findViewById(R.id.view_info_box_text);
            this.setTextView(textView);
        }
    }

    public void setIcon(Drawable icon) {
        // A null icon or text throws instead of clearing the view.
        if (icon == null)
            throw new ArgumentNullException();

        this.getIconView().setImageDrawable(icon);
    }

    public CharSequence getText() {
        return this.getTextView().getText();
    }

    public void setText(String text) {
        if (text == null)
            throw new ArgumentNullException();

        this.getTextView().setText(text);
    }
    //endregion
}
