package com.gn.android.compass.controller.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.gn.android.common.model.image.ResourceLoader;

import software.gn.android.compass.lib.R;

/**
 * Horizontal compass scale. It tiles the scala bitmap side by side and shifts it by a fraction of
 * the bitmap width. The layout inflated in init is added as children on top of it.
 */
public class HorizontalCompassScalaView extends FrameLayout {

    private final Bitmap bitmap;

    private double position;

    //getter & setter

    /**
     * Getter of the position.
     * @return the scala position specified by the value between 0.0 and 1.0
     */
    public double getPosition() {
        return position;
    }

    /**
     * Setter of the position.
     * @param position the scala position specified by the value between 0.0 and 1.0
     * @throws IllegalArgumentException if the position is less than 0.0 or higher than 1.0.
     */
    public void setPosition(double position) {
        if(position < 0.0) {
            throw new IllegalArgumentException("The position could not been set, because the passed value is negative.");
        }
        if(position > 1.0) {
            throw new IllegalArgumentException("The position could not been set, because the passed value higher than 1.0.");
        }

        this.position = position;

        //redraw the view
        invalidate();
    }

    /**
     * Gets the scala image.
     * @return the image.
     */
    private Bitmap getBitmap() {
        return bitmap;
    }

    //init

    public HorizontalCompassScalaView(Context context) {
        super(context);

        //load the scala image
        BitmapDrawable background = (BitmapDrawable) ResourceLoader.loadDrawable(getResources(), R.drawable.activity_horizontal_compass_scala_view_scala);
        bitmap = background.getBitmap();
        init();
    }

    public HorizontalCompassScalaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //load the scala image
        BitmapDrawable background = (BitmapDrawable) ResourceLoader.loadDrawable(getResources(), R.drawable.activity_horizontal_compass_scala_view_scala);
        bitmap = background.getBitmap();
        init();
    }

    public HorizontalCompassScalaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //load the scala image
        BitmapDrawable background = (BitmapDrawable) ResourceLoader.loadDrawable(getResources(), R.drawable.activity_horizontal_compass_scala_view_scala);
        bitmap = background.getBitmap();
        init();
    }

    private void init() {
        //set initial property values
        setPosition(0.0);
        // FrameLayout skips onDraw by default, so without this the scala bitmap is never drawn.
        setWillNotDraw(false);

        //load the layout
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null) {
            throw new RuntimeException("The view could not been created, because the layout inflator service could not been retrieved.");
        }

        // The layout is attached to this view as children, which are drawn after onDraw and so
        // appear above the scala.
        inflater.inflate(R.layout.view_horizontal_compass, this, true);
    }

    //draw

    @Override
    protected void onDraw(final Canvas canvas) {
        //get the used bitmap
        Bitmap bitmap = getBitmap();
        int bitmapWidth = bitmap.getWidth();
        int canvasWidth = canvas.getWidth();

        // canvasWidth / 2 is integer division. Example: canvas 400, bitmap 300, position 0.5 gives
        // 200 + 150 = 350. Because the position is 0.0 to 1.0, the anchor moves across at most one
        // bitmap width from the centre.
        int xPosition = (int) (canvasWidth / 2 + getPosition() * bitmapWidth);

        //draw the bitmap
        if(xPosition < 0) {
            if(xPosition + bitmapWidth < canvasWidth) {
                canvas.drawBitmap(bitmap, xPosition, 0f, null);
                canvas.drawBitmap(bitmap, xPosition + bitmapWidth, 0f, null);
            } else {
                canvas.drawBitmap(bitmap, xPosition, 0f, null);
            }
        } else if(xPosition > canvasWidth) {
            if(xPosition - bitmapWidth < 0) {
                canvas.drawBitmap(bitmap, xPosition - bitmapWidth, 0f, null);
            } else {
                canvas.drawBitmap(bitmap, xPosition - 2 * bitmapWidth, 0f, null);
                canvas.drawBitmap(bitmap, xPosition - bitmapWidth, 0f, null);
            }
        } else {
            // Anchor inside the canvas: one tile ends at the anchor and one starts there. With 350
            // from the example above, the tiles start at 50 and 350.
            canvas.drawBitmap(bitmap, xPosition - bitmapWidth, 0f, null);
            canvas.drawBitmap(bitmap, xPosition, 0f, null);
        }
    }
}
