/*
 * Zoomable image view from ImageViewTouch that also lets registered LabelView overlays be dragged.
 * startDrag selects a label and records where it was grabbed, each later touch event moves it, and
 * a release close to the starting point counts as a click on it. While a label is selected, events
 * skip the base class's zoom and pan handling. Dropping the selection on release or cancel returns
 * later gestures to normal image handling.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belrelia.htclibrary.widget.imageviewtouch.ImageViewTouch;

import java.util.ArrayList;
import java.util.List;

public class UgcImageView extends ImageViewTouch {

    private LabelView selectedLabel;
    private float downRawX;
    private float downRawY;
    private float grabOffsetX;
    private float grabOffsetY;

    private List<LabelView> labels = new ArrayList<LabelView>();
    private OnLabelClickListener clickListener;

    public UgcImageView(Context context) {
        super(context);
    }

    public UgcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UgcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only labels added through addLabel can be selected; null clears the selection and any other
     * label is ignored. The grab offset is the start point minus the label's screen position, e.g.
     * start (300, 500) with the label at (250, 420) gives (50, 80).
     */
    public void startDrag(LabelView label, float startX, float startY) {
        if (labels.contains(label)) {
            this.selectedLabel = label;
            int[] location = new int[2];
            label.getLocationOnScreen(location);
            grabOffsetX = startX - location[0];
            grabOffsetY = startY - location[1];
            downRawX = startX;
            downRawY = startY;
        } else if (label == null) {
            this.selectedLabel = null;
        }
    }

    public void addLabel(LabelView label) {
        labels.add(label);
    }

    public void removeLabel(LabelView label) {
        this.selectedLabel = null;
        labels.remove(label);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (selectedLabel != null) {
            // Keeps the grabbed point under the finger: x 400 with grab offset 50 moves the label
            // to 350.
            int destX = (int) (x - grabOffsetX);
            int destY = (int) (y - grabOffsetY);
            selectedLabel.moveTo(destX, destY);
            selectedLabel.invalidate();
        }

        boolean handled = false;
        if (selectedLabel != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float raw_x = event.getRawX();
                float raw_y = event.getRawY();
                // Straight-line distance in raw screen pixels from the drag start; a move of 9 and
                // 12 gives exactly 15, which is not under the limit and so is not a click.
                double distanceFromClick = Math.sqrt((Math.abs(raw_x - downRawX) * Math.abs(raw_x - downRawX))
                        + (Math.abs(raw_y - downRawY) * Math.abs(raw_y - downRawY)));
                if (distanceFromClick < 15 && clickListener != null) {
                    clickListener.onClick(selectedLabel);
                }
                selectedLabel = null;
                break;
            }
            // Every event of a label drag is reported as handled so the base class never sees it.
            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    protected void panBy(double deltaX, double deltaY) {
        RectF bitmapRect = getBitmapRect();
        scrollRect.set((float) deltaX, (float) deltaY, 0, 0);
        updateRect(bitmapRect, scrollRect);
        center(true, true);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Double-tap slop comes from the system configuration, and long press is turned off for
        // this view's gesture detector.
        doubleTapSlop = configuration.getScaledDoubleTapSlop();

        gestureDetector.setIsLongpressEnabled(false);
    }

    public static interface OnLabelClickListener {
        void onClick(LabelView label);
    }
}
