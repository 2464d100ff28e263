package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Set;

/**
 * Stand-in for the JPush client SDK, which no registry serves: a push service that keeps its
 * stopped/resumed state, the alias and tags it is given and the notification builder, and takes
 * every alias and tag (code 0). A push reaches the app as the service's broadcast, sent by
 * {@link #deliver} to the app's own receivers.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static Context appContext;
    private static volatile boolean stopped;
    private static boolean debug;
    private static String alias;
    private static Set<String> tags;
    private static CustomPushNotificationBuilder builder;
    private static int notificationId;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void stopPush(Context context) {
        // Only sets the flag that deliver reads; the JPush SDK stops its push service.
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setDefaultPushNotificationBuilder(CustomPushNotificationBuilder notificationBuilder) {
        builder = notificationBuilder;
    }

    /**
     * A null alias or null tags leave the kept ones as they are.
     */
    public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
                                                    TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = newTags;
        }
        if (debug) {
            Log.d("JPush", "alias " + alias + ", tags " + tags);
        }
        if (callback != null) {
            // Called at once with code 0 for any alias or tags; the JPush SDK answers
            // asynchronously and rejects invalid ones.
            callback.gotResult(0, alias, tags);
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return tags;
    }

    /**
     * For tests: the service delivers a push, as its broadcast with the action, the message and the
     * extra (JSON) to the app's receivers. A stopped or not yet started service delivers nothing.
     *
     * @return whether the push was sent
     */
    public static boolean deliver(String action, String message, String extra) {
        if (stopped || appContext == null) {
            return false;
        }
        Intent intent = new Intent(action).setPackage(appContext.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extra);
        if (ACTION_NOTIFICATION_RECEIVED.equals(action) || ACTION_NOTIFICATION_OPENED.equals(action)) {
            intent.putExtra(EXTRA_NOTIFICATION_ID, ++notificationId);
        }
        appContext.sendBroadcast(intent);
        return true;
    }
}
