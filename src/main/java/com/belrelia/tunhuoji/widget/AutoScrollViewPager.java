package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that moves on to the next page every interval while cycling.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * The default wait in milliseconds, used until setInterval is called.
     */
    private long interval = 5000;
    private boolean cycle;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps to the first page after the last: with 3 pages, item 2 goes to (2 + 1) % 3
                // = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            // Reschedules even with no adapter or a single page, so cycling resumes on its own
            // once pages are added.
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true starts moving on by itself, false stops it
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
        schedule();
    }

    /**
     * milliseconds between two pages
     */
    public void setInterval(long interval) {
        this.interval = interval;
        schedule();
    }

    public void stop() {
        setCycle(false);
    }

    private void schedule() {
        // Clears any pending post first so at most one is queued. Without it, repeated calls would
        // stack posts and pages would turn faster than the interval.
        removeCallbacks(next);
        if (cycle) {
            postDelayed(next, interval);
        }
    }
}
