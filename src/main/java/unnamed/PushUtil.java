/*
 * Wraps JPush for the app. It initialises the SDK with a custom notification layout, stops it, and
 * registers the device under an alias derived from the login token and under tags built from the
 * province, the app version and a test tag. Both registration paths resume push first if it was
 * stopped, send one setAliasAndTags request, and on response code 6002 resend once with no
 * callback. The token and the version and test tags are screened by one regular expression.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.belrelia.htclibrary.encrypt.Md5Tool;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.HtcApplication;
import com.belrelia.tunhuoji.model.UserInfoModel;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class PushUtil {

    public static void initPush(){
        // Init runs before the notification builder and debug flag are set, with the application
        // instance as context.
        JPushInterface.init(HtcApplication.getInstance());
        setNotificationBuilder(HtcApplication.getInstance());
        JPushInterface.setDebugMode(AppInfo.getBooleanMetaData("debug_model"));
    }


    /**
     * 停止极光推送
     */
    public static void stopPush(){
        JPushInterface.stopPush(HtcApplication.getInstance());
    }

    /**
     * 自定义通知样式
     */
    private static void setNotificationBuilder(final Context context) {
        // The first value is a layout resource; the three ids name the icon, title and text views
        // inside it that the builder fills.
        int notificationIcon = R.layout.customer_notitfication_layout;
        int notificationIconItem = R.id.iv_message_icon;
        int notificationTitleItem = R.id.tv_message_title;
        int notificationTextItem = R.id.tv_message_content;
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, notificationIcon,
                notificationIconItem, notificationTitleItem, notificationTextItem);
        builder.statusBarDrawable =  R.mipmap.icon_notify_small;
        builder.layoutIconDrawable =  R.mipmap.icon_notify;
        JPushInterface.setDefaultPushNotificationBuilder(builder);

    }

    /**
     * 校验别名或标签是否只含中文、数字、字母、下划线和减号
     */
    private static boolean isValidAlias(String alias) {
        // Accepts CJK unified ideographs, ASCII digits and letters, underscore and hyphen. {0,}
        // also matches the empty string, so callers check for emptiness separately.
        String pattern = "^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$";
        Pattern pattern1 = Pattern.compile(pattern);
        return pattern1.matcher(alias).matches();
    }

    /**
     * 设置别名，取其 MD5 值
     */
    public static void setAlias() {
        String token = HtcApplication.getInstance().getToken();

        // The hash is computed before the token is checked, and it is the token, not the hash,
        // that gets validated.
        final String md5Alias = Md5Tool.md5(token);

        if (TextUtils.isEmpty(token) || !isValidAlias(token)) {
            LogUtil.debug("PushUtil", "别名不规范：" + token);
            return;
        }

        // Push is resumed only if it is stopped, so the request is made while the service is
        // running.
        if (JPushInterface.isPushStopped(HtcApplication.getInstance())) {
            JPushInterface.resumePush(HtcApplication.getInstance());
        }
        JPushInterface.setAliasAndTags(HtcApplication.getInstance(), md5Alias, null, new TagAliasCallback() {

            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {

                switch (responseCode) {
                    case 0:
                        Log.i("PushUtil", "Set alias success:" + md5Alias);
                        break;
                    // Code 6002, logged as a timeout, triggers one immediate resend of the same
                    // alias. The resend has a null callback, so its result is not seen and no
                    // further retries follow.
                    case 6002:
                        Log.i("PushUtil", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        JPushInterface.setAliasAndTags(HtcApplication.getInstance(), md5Alias, null, null);
                        break;
                    default:
                        Log.e("PushUtil", "Failed with errorCode = " + responseCode);
                }
            }
        });
    }

    /**
     * 设置标签
     */
    public static void setTags() {
        // The cached user profile may be absent; in that case only the version and test tags can
        // be added.
        UserInfoModel userInfoModel = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);

        // LinkedHashSet drops duplicate tags and keeps insertion order.
        final Set<String> tags = new LinkedHashSet<>();
        //地域身份
        if (userInfoModel != null) {
            // The province is added without passing through isValidAlias, unlike the other two
            // tags.
            if (!StringUtil.isEmpty(userInfoModel.getProvince())) {
                tags.add(userInfoModel.getProvince());
            }
        }

        String tag = AppInfo.getVersionName();
        if (!StringUtil.isEmpty(tag)) {
            // Dots become underscores so the tag passes the pattern: version 2.1.0 gives
            // android2_1_0.
            String pushChannelTag = "android" + tag.replace(".", "_");
            if (isValidAlias(pushChannelTag)) {
                tags.add(pushChannelTag);
            }
        }

        String tagTestInfo  =  AppInfo.getTestTag();
        if(!StringUtil.isEmpty(tagTestInfo) && isValidAlias(tagTestInfo)){
            tags.add(tagTestInfo);
        }

        // With no tags the method returns before resuming push or contacting the server.
        if (tags.isEmpty()) {
            LogUtil.debug("PushUtil", "标签不能为空");
            return;
        }

        if (JPushInterface.isPushStopped(HtcApplication.getInstance())) {
            JPushInterface.resumePush(HtcApplication.getInstance());
        }

        //设置标签
        JPushInterface.setAliasAndTags(HtcApplication.getInstance(), null, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> resultTags) {
                switch (responseCode) {
                    case 0:
                        Log.i("PushUtil", "Set tag success" + resultTags);
                        break;
                    // Same single retry as in setAlias, reusing the final tags set captured by the
                    // callback.
                    case 6002:
                        Log.i("PushUtil", "Failed to set alias and tags due to timeout. Try again after 60s.");
                        JPushInterface.setAliasAndTags(HtcApplication.getInstance(), null, tags, null);
                        break;
                    default:
                        Log.e("PushUtil", "Failed with errorCode = " + responseCode);
                }
            }
        });
    }

}
