package com.gn.android.compass.controller.circle.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.gn.android.compass.controller.EfficientTextView;
import com.gn.common.exception.ArgumentNullException;

import software.gn.android.compass.lib.R;

/**
 * Text view for the circle compass value that can blink and uses a bundled font. The blink
 * animation is loaded once per instance and reused by every start and stop.
 */
public class CircleCompassValueTextView extends EfficientTextView {

    /**
     * The animation instance that is used to show a blinking animation at the circle compass.
     */
    private Animation blinkAnimation;

    //getter & setter

    private Animation getBlinkAnimation() {
        return blinkAnimation;
    }

    /**
     * @throws ArgumentNullException if the specified object is {@code null}.
     */
    private void setBlinkAnimation(Animation blinkAnimation) {
        if(blinkAnimation == null) {
            throw new ArgumentNullException();
        }

        this.blinkAnimation = blinkAnimation;
    }

    //init

    public CircleCompassValueTextView(Context context) {
        super(context);
        init();
    }

    public CircleCompassValueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleCompassValueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        final Context context = getContext();

        //load the blink animation
        Animation blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.animation_view_circle_compass_blinking);
        setBlinkAnimation(blinkAnimation);

        // The asset font is skipped in the layout editor, so the preview shows the default
        // typeface.
        if(!isInEditMode()) {
            //change the used font
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/reformation-sans-regular.ttf");
            setTypeface(font);
        }
    }

    //animation

    /**
     * Starts the blinking animation.
     */
    public final void startBlinking() {
        // This only starts when no animation is attached. Repeated calls therefore do not restart
        // the blink, and any other attached animation also prevents it.
        if(getAnimation() == null) {
            Animation animation = getBlinkAnimation();

            //show the animation
            startAnimation(animation);
        }
    }

    /**
     * Stops the blinking animation.
     */
    public final void stopBlinking() {
        //clear the shown animation
        clearAnimation();

        // clearAnimation detaches the animation so getAnimation returns null again. Cancel and
        // reset make the next startBlinking begin at the first frame.
        Animation animation = getBlinkAnimation();
        //stop the animation and reset it
        animation.cancel();
        animation.reset();
    }
}
