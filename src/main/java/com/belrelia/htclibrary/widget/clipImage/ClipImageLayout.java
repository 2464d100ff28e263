/*
 * Lays a dragging, zooming ImageViewTouch under a FrameView that dims everything but a square
 * frame. The image view covers and uses the frame as its limit, so getFrame, recomputed from the
 * current size and padding, drives both the fitting and the overlay. clip() maps the frame back
 * through the image matrix and cuts those pixels out of the bitmap given to setImageBitmap.
 */
package com.belrelia.htclibrary.widget.clipImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belrelia.htclibrary.widget.imageviewtouch.ImageViewTouch;

/**
 * A picture under a square frame, horizontalPadding in from the sides and centred vertically.
 * The picture always covers the frame and can be dragged and zoomed; clip() gives the part of it
 * inside the frame.
 */
public class ClipImageLayout extends FrameLayout {

    private int horizontalPadding;
    private Bitmap bitmap;
    private final ImageViewTouch imageView;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageViewTouch(context) {
            {
                // The instance initializer runs after ImageViewTouch's constructor, so cover mode
                // is on before the first layout fits the image.
                fitToCover = true;
            }

            @Override
            protected RectF getLimitRect() {
                return getFrame();
            }
        };
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second so it draws over the image; a plain View doesn't consume touches, so they
        // pass on to the image.
        addView(new FrameView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Kept because clip() cuts from this bitmap, not from the drawable.
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    private RectF getFrame() {
        // With width 1080, padding 40 and height 1600, side is 1000 and top 300, so the frame runs
        // from (40, 300) to (1040, 1300).
        float side = getWidth() - 2 * horizontalPadding;
        float top = (getHeight() - side) / 2;
        return new RectF(horizontalPadding, top, horizontalPadding + side, top + side);
    }

    /**
     * the picture's pixels inside the frame, at the picture's own resolution
     */
    public Bitmap clip() {
        RectF frame = getFrame();
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        // The inverse maps the frame from view coordinates into the drawable's own coordinates.
        inverse.mapRect(frame);
        // Converts drawable units to bitmap pixels: a 2000 px bitmap with intrinsic width 1000
        // gives 2, so a mapped left of 100 and width 500 become 200 and 1000.
        float scale = (float) bitmap.getWidth() / imageView.getDrawable().getIntrinsicWidth();
        int left = Math.max(0, Math.round(frame.left * scale));
        int top = Math.max(0, Math.round(frame.top * scale));
        // The clamps keep rounding from reaching past the bitmap's edges.
        int width = Math.min(bitmap.getWidth() - left, Math.round(frame.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * dims all but the frame and outlines it
     */
    private class FrameView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF frame = getFrame();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawRect(0, 0, getWidth(), frame.top, paint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
        }
    }
}
