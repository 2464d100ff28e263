/*
 * Draws five stars in square cells from the left of the view, filling the first rating of them in
 * red and the rest in grey. setStar clamps and redraws, and touches while clickable turn the
 * finger's x into a star count.
 */
package com.belrelia.htclibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, the first rating of them filled. While clickable a touch on a star rates up to it.
 */
public class RatingBar extends View {

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int rating;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rating by touch is on from the start; setClickable(false) makes the bar display-only.
        setClickable(true);
    }

    public void setStar(int rating) {
        // Clamped to 0 through 5, so setStar(9) shows all five.
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp per star, which at density 2 is 200 by 40 pixels; resolveSize cuts that
        // to the parent's limit.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float cell = Math.min((float) getWidth() / STARS, getHeight());
            // With cells of 40, x = 90 gives 2 + 1 = 3 stars; past the last star, setStar caps the
            // count at 5.
            setStar((int) (event.getX() / cell) + 1);
        }
        // Consuming the down event is what brings the moves that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min((float) getWidth() / STARS, getHeight());
        float outer = cell * 0.45f;
        float inner = outer * 0.4f;
        for (int i = 0; i < STARS; i++) {
            float cx = cell * i + cell / 2;
            float cy = getHeight() / 2f;
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points 36° apart, starting at the top and alternating the outer and inner
                // radius, trace the star's five tips and five notches.
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(i < rating ? 0xFFFF4C5B : 0xFFDDDDDD);
            canvas.drawPath(star, paint);
        }
    }
}
