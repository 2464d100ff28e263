/*
 * Draws one dot per page in a centred row, with the dot at the selected index opaque white and the
 * others half-transparent white. setCount changes the size and redraws, while setSelection only
 * redraws; onMeasure and onDraw share the same row-width formula.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CompressConfig;

/**
 * A row of dots for the pages of a pager, the selected one filled.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius = CompressConfig.dpToPx(3.5f);
    private final int gap = CompressConfig.dpToPx(6);
    private int count;
    private int selection;

    public CircleFlowIndicator(Context context) {
        super(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        // Layout is requested because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For count 3 with a 7 px radius and a 12 px gap, this is 3*14 + 2*12 = 66 px plus
        // padding; for count 0 the max keeps the gap term at 0, so only the padding remains.
        int width = getPaddingLeft() + getPaddingRight() + count * radius * 2 + Math.max(0, count - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + radius * 2;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = count * radius * 2 + Math.max(0, count - 1) * gap;
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A selection outside 0..count-1 matches no dot, so every dot is drawn dim.
            paint.setColor(i == selection ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
