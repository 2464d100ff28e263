/*
 * Scroll view that takes over a touch stream only when the base class would and the gesture
 * detector also sees a mostly vertical scroll, leaving other gestures to its children.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class WebScrollView extends ScrollView {
	private GestureDetector gestureDetector;

	public WebScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because of short-circuit evaluation, the detector only receives events for which the
		// base class already wants to intercept.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Vertical wins when it moved more, e.g. distanceY 10 and distanceX 4 returns true.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
