package com.belrelia.htclibrary.widget.imageviewtouch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image that fits its limit rectangle (the view, unless a subclass says otherwise) and can be
 * dragged, pinched and double-tapped between its fitting size and four times that.
 */
public class ImageViewTouch extends ImageView {

    private static final float MAX_ZOOM = 4f;

    /** the image's placement over its fitting placement */
    protected final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix fits the image; the display matrix is base followed by suppMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /** the pending move of a pan, as left and top */
    protected RectF scrollRect = new RectF();
    protected int doubleTapSlop;
    protected GestureDetector gestureDetector;
    protected ScaleGestureDetector scaleDetector;
    /** true: the fitting size covers the limit rectangle; false: it lies inside it */
    protected boolean fitToCover;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // MATRIX is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        doubleTapSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // onScroll distances are the previous point minus the current one, so they are
                // negated to follow the finger.
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in, a double tap returns to the fitting size; otherwise it doubles. The
                // 1.01 allows for float drift: at 2.5 the factor is 0.4.
                zoomBy(getScale() > 1.01f ? 1f / getScale() : 2f, e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * the area the image is fitted to and kept over
     */
    protected RectF getLimitRect() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a src before this class is set up
        if (gestureDetector != null) {
            // A new image drops the previous zoom and pan.
            suppMatrix.reset();
            fitImage();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of bounds refits; suppMatrix stays, so the zoom survives the layout.
        if (changed) {
            fitImage();
        }
    }

    /**
     * Places the image at its fitting size in the middle of the limit rectangle.
     */
    protected void fitImage() {
        Drawable drawable = getDrawable();
        RectF limit = getLimitRect();
        baseMatrix.reset();
        // Guards against dividing by zero: no image, no intrinsic size (-1, e.g. a color
        // drawable), or a view not yet laid out.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && limit.width() > 0) {
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            // e.g. a 400×200 image in a 300×300 limit: cover takes 1.5 (600×300), fit takes 0.75
            // (300×150).
            float scale = fitToCover ? Math.max(limit.width() / w, limit.height() / h)
                    : Math.min(limit.width() / w, limit.height() / h);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(limit.centerX() - w * scale / 2, limit.centerY() - h * scale / 2);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        // suppMatrix applies after base in view pixels, so pan distances and zoom focus are screen
        // coordinates.
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }

    protected float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // suppMatrix only gets uniform scales and translations, so its x scale is the zoom over
        // the fitting size.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped to 1..4 and the factor recomputed, e.g. a 1.5 pinch at 3.5 becomes 4/3.5.
        float scale = Math.max(1f, Math.min(MAX_ZOOM, getScale() * factor));
        factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
        center(true, true);
    }

    /**
     * the image's rectangle in view coordinates, null without an image
     */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    protected void panBy(double deltaX, double deltaY) {
        RectF bitmapRect = getBitmapRect();
        // left and top carry dx and dy; right and bottom are unused.
        scrollRect.set((float) deltaX, (float) deltaY, 0, 0);
        updateRect(bitmapRect, scrollRect);
        suppMatrix.postTranslate(scrollRect.left, scrollRect.top);
        applyMatrix();
        // Closes any gap the pan opened between the image and the limit.
        center(true, true);
    }

    /**
     * Drops the part of a pan along an axis where the image doesn't reach past the limit.
     */
    protected void updateRect(RectF bitmapRect, RectF scrollRect) {
        if (bitmapRect == null) {
            return;
        }
        RectF limit = getLimitRect();
        // Along an axis where the image fits inside the limit there is nothing to pan.
        if (bitmapRect.width() <= limit.width()) {
            scrollRect.left = 0;
        }
        if (bitmapRect.height() <= limit.height()) {
            scrollRect.top = 0;
        }
    }

    /**
     * Along the given axes, centres an image smaller than the limit and closes any gap between
     * a larger one and the limit's edges.
     */
    protected void center(boolean horizontal, boolean vertical) {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        RectF limit = getLimitRect();
        float dx = 0;
        float dy = 0;
        if (horizontal) {
            dx = shift(rect.left, rect.right, limit.left, limit.right);
        }
        if (vertical) {
            dy = shift(rect.top, rect.bottom, limit.top, limit.bottom);
        }
        if (dx != 0 || dy != 0) {
            suppMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    private static float shift(float start, float end, float limitStart, float limitEnd) {
        if (end - start <= limitEnd - limitStart) {
            // A smaller image is centred, e.g. shift(0, 100, 0, 300) gives 100; a larger one is
            // pulled back to whichever edge shows a gap.
            return (limitStart + limitEnd) / 2 - (start + end) / 2;
        } else if (start > limitStart) {
            return limitStart - start;
        } else if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped during a pinch, so two-finger movement is not also a
        // pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every event is consumed so the rest of the gesture keeps arriving.
        return true;
    }
}
