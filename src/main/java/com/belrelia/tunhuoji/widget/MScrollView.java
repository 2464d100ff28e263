/*
 * Notifies a listener when a finger lifts while the bottom of the first child is in view, and
 * keeps the scroll position from jumping to a newly focused child.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MScrollView extends ScrollView {

	private OnBorderListener borderListener;

	public MScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnBorderListener(final OnBorderListener onBorderListener) {
		borderListener = onBorderListener;
	}

	/**
	 * Fires when the child's bottom edge is within the visible area, e.g. child height 1000,
	 * scrollY 600 and view height 400 give 1000 <= 1000.
	 */
	private void checkAtBottom() {
		View view = this.getChildAt(0);

		if (borderListener != null && view != null
				&& view.getMeasuredHeight() <= getScrollY() + getHeight()) {
			borderListener.onBorderReached();
		}
	}

	// Prevents automatic scrolling to a focused child
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

	public static interface OnBorderListener {
		public abstract void onBorderReached();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Checked before the base class handles the release.
		case MotionEvent.ACTION_UP:
			checkAtBottom();
		}

		boolean result = super.dispatchTouchEvent(ev);

		return result;
	}
}
