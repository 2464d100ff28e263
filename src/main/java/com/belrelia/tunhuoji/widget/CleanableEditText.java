/*
 * Adds to EditText a right-end clear icon that shows only while the feature is on, the field has
 * focus and it holds text. The first setClearIconEnabled call creates the icon and a text watcher.
 * After that, text changes and focus changes refresh the icon through updateClearIcon, and
 * onTouchEvent clears the text on a release over the icon.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import unnamed.CompressConfig;

/**
 * An input with a clear icon at its right end, shown while it has focus and text; a tap on the
 * icon empties it.
 */
public class CleanableEditText extends EditText {

    private Drawable clearIcon;
    private boolean clearEnabled;

    public CleanableEditText(Context context) {
        super(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns the clear icon on or off and caps the input at maxLength characters; 0 sets no cap.
     */
    public void setClearIconEnabled(boolean enabled, int maxLength) {
        // A positive maxLength replaces all current filters with one length cap; 0 or less keeps
        // the current filters, including a cap set by an earlier call.
        if (maxLength > 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // The icon and its watcher are created once, so repeated calls do not stack watchers.
        if (clearIcon == null) {
            int size = CompressConfig.dpToPx(18);
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            clearIcon.setBounds(0, 0, size, size);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateClearIcon();
                }
            });
        }
        clearEnabled = enabled;
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = clearEnabled && hasFocus() && length() > 0;
        // The left, top and bottom drawables are kept; only the right slot is swapped between the
        // icon and null.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a width of 300, right padding of 10 and a 36 px icon, a release at an x above 254
        // clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Clearing fires the watcher, which hides the icon again because the length is now 0;
            // returning true keeps the release from reaching EditText.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
