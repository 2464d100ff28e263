/*
 * Scroll view that enlarges registered views while the user pulls down from the top, then animates
 * them back to their size when the finger lifts. Both onTouchEvent and onInterceptTouchEvent run
 * the same handling and share touchStartY, so a gesture is tracked whichever path receives it.
 * ACTION_DOWN must capture each item's base size before any ACTION_MOVE stretches it. On release,
 * a long enough downward drag also notifies the release listener.
 */
package com.belrelia.tunhuoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressConfig;
import unnamed.LoginChecker;

public class ObservableScrollView extends ScrollView {

	private List<ElasticItem> items = new ArrayList<ElasticItem>();
	private float touchStartY;
	private OnReleaseListener releaseListener;

	public ObservableScrollView(Context context) {
		this(context, null);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addItem(View view) {
		ElasticItem item = new ElasticItem();
		item.setView(view);
		// Image views grow by only 0.3 of the pull offset; other views grow by the full offset.
		if (view instanceof ImageView) {
			item.setScale(0.3f);
		} else {
			item.setScale(1f);
		}
		items.add(item);
	}

	public void setOnReleaseListener(OnReleaseListener onReleaseListener) {
		releaseListener = onReleaseListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			for (ElasticItem item : items) {
				item.captureSize();
			}
			touchStartY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			// The cast applies to the drag distance before the integer division, so a 57.9 px pull
			// gives 57 / 5 = 11, which passes the check below and stretches items by 11 times
			// their scale.
			int offset = (int) (ev.getY() - touchStartY) / 5;

			// Stretching happens only while scrolled to the top and after more than 10 units of
			// pull, which is about 55 px of drag.
			if (getScrollY() == 0 && offset > 10) {
				for (ElasticItem item : items) {
					item.stretchBy(offset);
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			for (ElasticItem item : items) {
				item.playReturnAnimation();
			}

			// The release check uses the total vertical drag since ACTION_DOWN and runs even when
			// the view is not at the top.
			if (ev.getY() - touchStartY > CompressConfig.dpToPx(200.0F) && releaseListener != null) {
				releaseListener.onRelease();
			}

			// Clearing the start point keeps the next gesture from measuring against this one.
			touchStartY = 0;
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d("aaa", "onTouchEvent---ACTION_DOWN");

			for (ElasticItem item : items) {
				item.captureSize();
			}
			touchStartY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE:
			int offset = (int) (ev.getY() - touchStartY) / 5;

			if (getScrollY() == 0 && offset > 10) {
				for (ElasticItem item : items) {
					item.stretchBy(offset);
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			for (ElasticItem item : items) {
				item.playReturnAnimation();
			}

			if (ev.getY() - touchStartY > CompressConfig.dpToPx(200.0F) && releaseListener != null) {
				releaseListener.onRelease();
			}

			touchStartY = 0;
			break;
		default:
			break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public static interface OnReleaseListener {
		public abstract void onRelease();
	}

	/**
	 * Holds one stretchable view with its base size, its scale factor and the last stretch offset,
	 * which the return animation shrinks back from.
	 */
	static class ElasticItem {
		private View view;

		private int offset;

		private int height;

		private int width;

		private float scale;


		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setScale(float scale) {
			this.scale = scale;
		}

		public void setView(View view) {
			// CENTER_CROP makes the image fill its bounds as they grow.
			if (view != null && view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			this.view = view;
		}

		/**
		 * The base size is read only while the stored height or width is not positive, so later
		 * gestures keep the first captured size even if the view is currently stretched.
		 */
		private void captureSize() {
			offset = 0;
			if (view != null && (height <= 0 || width <= 0)) {
				setHeight(view.getHeight());
				setWidth(view.getWidth());
			}
		}

		/**
		 * Over 500 ms the extra size goes from scale times offset down to zero, e.g. offset 20 and
		 * scale 0.3 add 6 px at the start and 3 px halfway. Offset is zeroed when it finishes.
		 */
		public void playReturnAnimation() {
			view.clearAnimation();
			Animation animation = new Animation() {
				@Override
				public void applyTransformation(float interpolatedTime, Transformation t) {
					float t2 = (1 - interpolatedTime) * offset;

					LoginChecker.setHeight(view, getHeight() + (int) (scale * t2));

					LoginChecker.setWidth(view, getWidth() + (int) (scale * t2));

				}
			};

			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					offset = 0;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			animation.setDuration(500);
			view.startAnimation(animation);
		}

		/**
		 * When the view's animation has both started and ended, it is cancelled and the view is
		 * set back to its base size without recording an offset. Otherwise the view is set to base
		 * plus offset times scale, and the offset is stored for the return animation.
		 */
		public void stretchBy(int offset) {
			if (view != null) {
				Animation animation = view.getAnimation();
				if (animation != null && animation.hasStarted() && animation.hasEnded()) {
					animation.cancel();
					LoginChecker.setHeight(view, getHeight());
					LoginChecker.setWidth(view, getWidth());
				} else {
					LoginChecker.setHeight(view, getHeight() + (int) (offset * scale));
					LoginChecker.setWidth(view, getWidth() + (int) (offset * scale));
					this.offset = offset;
				}
			}
		}
	}
}
