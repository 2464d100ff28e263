/*
 * Thin wrappers over two analytics libraries: plain events go to MobclickAgent, and events with a
 * parameter map go to Countly's shared instance with a count of 1.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import ly.count.android.sdk.Countly;

import java.util.Map;

public class StatisticsUtils {
	
	/**
	 * 记录统计事件
	 * @param context
	 * @param eventId
	 */
	public static void trackEvent(Context context, final String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
	
	/**
	 * 通过map形式记录统计
	 * @param id
	 * @param params
	 */
	public static void trackEventWithParams(String id, Map<String, String> params) {
		Countly.sharedInstance().recordEvent(id, params, 1);
	}
	
}
