/*
 * Keeps its text on one line. Whenever the text or the width changes, it lowers the text size 1 px
 * at a time, starting from the size it had at creation, until the text fits or the 8 sp floor is
 * reached.
 */
package com.belrelia.tunhuoji.widget.autofittextview;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks its text size, from the size it was given, until the text fits
 * its width.
 */
public class AutofitTextView extends TextView {

    private float maxTextSize;
    private float minTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    private void refit(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // onTextChanged can run inside the superclass constructor before maxTextSize is set, and
        // the 0 check returns there; a zero width before layout also returns early.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        // If minTextSize is fractional, say 21.5 px, the loop can step from 22 to 21 and end up to
        // 1 px below it.
        while (size > minTextSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }
}
