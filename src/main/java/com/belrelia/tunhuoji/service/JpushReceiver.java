/*
 * Handles JPush broadcasts by action type. Registration, rich-push and connection-change actions
 * are only logged. A custom message, for logged-in users, and an arriving notification are turned
 * into an in-app broadcast by sendPushBroadcast. Opening a notification picks a screen through
 * Navigation from the push key. Payloads come from the EXTRA_EXTRA JSON and are parsed into
 * PushMessageModel, whose key selects the action and whose value holds the string or nested JSON
 * the target screen needs.
 */
package com.belrelia.tunhuoji.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belrelia.tunhuoji.model.PushMailModel;
import com.belrelia.tunhuoji.model.PushMessageModel;
import com.belrelia.tunhuoji.model.PushOrderModel;

import unnamed.Navigation;
import unnamed.LoginManager;
import com.alibaba.fastjson.JSON;

/**
 * 自定义JPush接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every incoming action is logged with all of its extras before any branch runs.
        Log.d("JPush", "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d("JPush", "[JpushReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            this.handleMessageReceived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[JpushReceiver] 接收到推送下来的通知");
            // When a notification arrives, only keys 15 and 16 are forwarded in-app, so open
            // screens can refresh before the user taps it. All other keys are ignored here.
            PushMessageModel pushMessageModel = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA), PushMessageModel.class);
            if (null != pushMessageModel && 15 == pushMessageModel.getPushKey()) {
                sendPushBroadcast(context, pushMessageModel.getPushKey(), pushMessageModel.getPushVal());
            }
            if (null != pushMessageModel && 16 == pushMessageModel.getPushKey()) {
                sendPushBroadcast(context, pushMessageModel.getPushKey(), pushMessageModel.getPushVal());
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[JpushReceiver] 用户点击打开了通知");
            PushMessageModel pushMessageModel = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA), PushMessageModel.class);
            if (null != pushMessageModel) {
                String pushStr = pushMessageModel.getPushVal();
                // Keys 11 and 12 open their screens for anyone. Keys 14, 15 and 16 open only for a
                // logged-in user; otherwise the tap does nothing.
                switch (pushMessageModel.getPushKey()) {
                    case 11:
                        Navigation.openAggregationFromContext(context, pushStr);
                        break;
                    case 12:
                        Navigation.openArticleFromContext(context, pushStr);
                        break;
                    case 14:
                        if (LoginManager.isLoggedIn())
                            Navigation.openWebFromContext(context, pushStr);
                        break;
                    //邮政消息详情
                    case 15:
                        if (LoginManager.isLoggedIn())
                            Navigation.openMailFromContext(context, JSON.parseObject(pushStr, PushMailModel.class));
                        break;
                    //海淘详情
                    case 16:
                        if (LoginManager.isLoggedIn())
                            Navigation.openLogisticsFromContext(context, JSON.parseObject(pushStr, PushOrderModel.class));
                        break;
                    default:
                        break;
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w("JPush", "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[JpushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // A missing bundle logs as an empty string instead of failing.
        if (bundle == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification id and the connection flag are read with their own typed getters.
            // Every other key goes through getString, which gives null for values that are not
            // strings.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value_extra:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    private void handleMessageReceived(Context context, Bundle bundle) {
        // Custom messages are dropped entirely when no user is logged in.
        if (LoginManager.isLoggedIn()) {
            PushMessageModel pushMessageModel = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA), PushMessageModel.class);
            if (null != pushMessageModel) {
                // Only keys 21, 22 and 23 are forwarded. Any other key is ignored.
                switch (pushMessageModel.getPushKey()) {
                    case 21:
                    case 22:
                    case 23:
                        sendPushBroadcast(context, pushMessageModel.getPushKey(), pushMessageModel.getPushVal());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void sendPushBroadcast(Context context, int pushKey, String pushVal) {
        Intent intent = new Intent();
        intent.setAction("ACTION_KEY_EVENT_PUSH_RECEIVER");
        // Setting the package keeps the broadcast within this app.
        intent.setPackage(context.getPackageName());
        // Receivers read the push key as an int and the value as a String under these two extra
        // names.
        intent.putExtra("KEY_EVENT_PUSH_RECEIVER_KEY", pushKey);
        intent.putExtra("KEY_EVENT_PUSH_RECEIVER_VALUE", pushVal);
        context.sendBroadcast(intent);
    }
}
