/*
 * Starts the analytics agent with an app key and a channel read through AppInfo's meta-data
 * lookup, in the normal scenario type.
 */
package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 启动第三方SDK：友盟统计，appkey 与渠道取自 manifest 的 UMENG_APPKEY、UMENG_CHANNEL meta-data。
 * 崩溃由 Bugly 上报，友盟不捕获。
 */
public class SdkInitializer {

    public static void init(Context context) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context,
                AppInfo.getMetaData("UMENG_APPKEY"), AppInfo.getMetaData("UMENG_CHANNEL"),
                MobclickAgent.EScenarioType.E_UM_NORMAL, false));
    }
}
