/*
 * TextView that, while consumeTouches is true, reports the touchConsumed flag as the result of its
 * touch handling instead of the base class's result, and that tells its parent it holds no
 * focusable views.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchConsumeTextView extends TextView {
    
    public TouchConsumeTextView(Context context) {
        super(context);
    }
    
    public TouchConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public TouchConsumeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    boolean  touchConsumed;
    boolean consumeTouches = true;
    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reset before the base class handles the event, so a value left from an earlier event
        // does not carry over.
        touchConsumed = false;
        boolean defaultConsume = super.onTouchEvent(event);
        return consumeTouches ? touchConsumed : defaultConsume;
    }

    @Override
    public boolean hasFocusable() {
        return false;
    }
}
