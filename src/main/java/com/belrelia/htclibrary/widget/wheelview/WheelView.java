/*
 * Shows a window of adapter items as equal-height rows in a vertical LinearLayout, with the
 * current item in the middle row framed by two lines. A GestureDetector turns each drag, fling or
 * tap into a target index and passes it to setCurrentItem. setCurrentItem wraps or clamps that
 * index, rebuilds the rows and notifies listeners. rebuild drops every child and asks the adapter
 * again for each row, and each setter calls it.
 */
package com.belrelia.htclibrary.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelChangeListener;
import unnamed.WheelTextAdapter;

/**
 * A column of visibleItems items of an adapter with the current one in the middle between two
 * lines. Dragging, flinging or tapping an item turns it; cyclic wheels run on past their ends.
 */
public class WheelView extends LinearLayout {

    private WheelTextAdapter<?> adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    /**
     * Drag distance in pixels not yet turned into whole item steps. It is zeroed on each down
     * event, so leftover movement never carries into the next gesture.
     */
    private float scrolled;
    private final List<WheelChangeListener> listeners = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector goes on to report scroll,
                // fling and tap for it.
                scrolled = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled += distanceY;
                // distanceY is positive when the finger moves up, so dragging up moves to later
                // items. The int cast truncates toward zero: with 100 px rows, 250 gives 2 steps
                // and keeps 50, and -250 gives -2 and keeps -50.
                int steps = (int) (scrolled / itemHeight());
                if (steps != 0) {
                    scrolled -= steps * itemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Speed becomes steps at one item per four row heights per second, truncated. With
                // 100 px rows an upward fling of -800 px/s gives -2, so the index rises by 2, and
                // anything under 400 px/s moves nothing.
                setCurrentItem(currentItem - (int) (velocityY / (itemHeight() * 4)));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tapped row minus the middle row gives the offset. With 5 rows of 100 px, a
                // tap at y 350 lands on row 3, and 3 - 2 moves one item on.
                setCurrentItem(currentItem + (int) (e.getY() / itemHeight()) - visibleItems / 2);
                return true;
            }
        });
    }

    private float itemHeight() {
        // The result is at least 1, so the gesture divisions never divide by zero before layout.
        // For example, 500 px over 5 rows gives 100.
        return Math.max(1f, (float) getHeight() / visibleItems);
    }

    /**
     * The current item stays, moved to the adapter's last item when it has fewer.
     */
    public void setViewAdapter(WheelTextAdapter<?> adapter) {
        this.adapter = adapter;
        // With an empty adapter the min gives -1 and the max lifts it to 0. Listeners are not told
        // of this change.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        rebuild();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Listeners hear of every change of the current item, whether from a touch or a call.
     */
    public void addChangeListener(WheelChangeListener listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // In cyclic mode, adding count turns Java's negative remainder positive: with 10 items, -1
        // gives 9 and 12 gives 2. Otherwise the index is clamped to 0 and count - 1.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Rows are rebuilt before listeners run, so a listener already sees the new item in
            // the middle.
            rebuild();
            for (WheelChangeListener listener : listeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        for (int i = currentItem - visibleItems / 2; i < currentItem - visibleItems / 2 + visibleItems; i++) {
            // Cyclic rows wrap, so current 0 with 5 rows and 10 items shows 8, 9, 0, 1, 2.
            // Otherwise out-of-range rows get blank views that hold the middle row in place. The
            // count > 0 test avoids a modulo by zero.
            int index = cyclic && count > 0 ? (i % count + count) % count : i;
            View item = index >= 0 && index < count ? adapter.getItem(index, this) : new View(getContext());
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they sit on top. With 5 rows of 100 px they
        // fall at 200 and 300.
        super.dispatchDraw(canvas);
        float top = itemHeight() * (visibleItems / 2);
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight(), getWidth(), top + itemHeight(), linePaint);
    }
}
