/*
 * Static helpers that fill a shared empty or error placeholder view with an icon and a message,
 * apply slide transitions to an activity, and wire a view to scroll a RecyclerView back to its
 * top. The transition and scroll helpers do nothing when given a null argument.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;

public class ActivityTransition {

	public static void showEmptyView(String message, View emptyView) {
		TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_error_info);
		ImageView ivIcon = (ImageView) emptyView.findViewById(R.id.iv_error_icon);
		if (ivIcon != null) {
			// The empty and error states share one layout but size the icon differently: 202 by
			// 145 here and 520 by 520 for errors.
			CompressConfig.setViewSize(ivIcon, 202, 145);
			ivIcon.setImageResource(R.mipmap.nothing_info);
		}
		// A message that StringUtil.isEmpty rejects leaves the layout's existing text in place.
		if (tvTips != null && !StringUtil.isEmpty(message)) {
			tvTips.setText(message);
		}
	}

	public static void showErrorView(String message, View emptyView) {
		TextView tvTips = (TextView) emptyView.findViewById(R.id.tv_error_info);
		ImageView ivIcon = (ImageView) emptyView.findViewById(R.id.iv_error_icon);
		if (ivIcon != null) {
			CompressConfig.setViewSize(ivIcon, 520, 520);
			ivIcon.setImageResource(R.mipmap.error_info_icon);
		}
		if (tvTips != null && !StringUtil.isEmpty(message)) {
			tvTips.setText(message);
		}
	}

	public static void enterFromBottom(Activity activity) {
		if (activity != null) {
			// overridePendingTransition applies to the startActivity or finish call just made, and
			// no_anim keeps the other activity still.
			activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.no_anim);
		}
	}

	public static void exitToBottom(Activity activity) {
		if (activity != null) {
			activity.overridePendingTransition(R.anim.no_anim, R.anim.abc_slide_out_bottom);
		}

	}

	public static void enterFromRight(Activity activity) {
		if (activity != null) {
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_anim);
		}
	}

	public static void exitToRight(Activity activity) {
		if (activity != null) {
			activity.overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_right);
		}
	}
	
	/**
	 * 绑定小箭头作为暂存块,用于滚动到顶部
	 * @param checkPosition 是否启用位置检测
	 * @param recyclerView 当前列表
	 * @param target 暂存块
	 */
	public static void bindScrollToTop(final boolean checkPosition, final RecyclerView recyclerView, final View target) {
		if(target != null && recyclerView!= null) {
			target.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(checkPosition) {
						int[] location = new int[2];
						View firstChild = recyclerView.getChildAt(0);
						firstChild.getLocationOnScreen(location);
						// diff is the first child's top on screen minus the target's height and
						// the status bar. For example, a child top of 100 with a target of 80 and
						// a status bar of 50 gives -30, so the list scrolls; a non-negative diff
						// does nothing.
						int diff = location[1] - (target.getMeasuredHeight() + CompressConfig.getStatusBarHeight());
						if(diff < 0) {
							recyclerView.smoothScrollToPosition(0);
						}
					}else {
						recyclerView.smoothScrollToPosition(0);
					}
				}
			});
		}
	}
}
