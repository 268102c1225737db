/*
 * A TextView that skips redundant updates. When a plain String equal to the current text is set
 * with the normal buffer type, the call returns early instead of passing through to TextView. Any
 * other call goes to the superclass as usual. The three constructors only forward to the matching
 * TextView constructors.
 */
package com.gn.android.compass.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for values that are refreshed often, e.g. with every sensor reading. Setting the text
 * that is already shown does nothing, so an unchanged value causes no new layout and drawing.
 */
public class EfficientTextView extends TextView {

    public EfficientTextView(final Context context) {
        super(context);
    }

    public EfficientTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EfficientTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the text, unless a plain text equal to the shown one is passed.
     *
     * @param text The text.
     * @param type The buffer type.
     */
    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // The text view calls this while it is constructed, when no text is set yet. Styled text and
        // other buffer types are always set.
        final CharSequence shownText = this.getText();
        // The shown text is converted with toString so that a String can be compared with whatever
        // CharSequence the view holds. For example, "45°" set while "45°" is shown returns here,
        // while "46°" goes through.
        if(text instanceof String && type == BufferType.NORMAL && shownText != null && text.equals(shownText.toString()))
            return;

        super.setText(text, type);
    }

}
