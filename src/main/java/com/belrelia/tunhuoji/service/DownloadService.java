/*
 * Downloads a new app version in the background and shows its progress in an ongoing notification.
 * onStartCommand reads a VersionModel from the intent, posts the notification and starts
 * UpdateDownloadThread. Status events then arrive on the event bus at onEventMainThread, which
 * updates the progress bar, or installs the APK or shows a toast and stops the service. The
 * service registers on the bus in onCreate and unregisters in onDestroy. The notification fields
 * are set only by showProgressNotification, so progress events must not arrive before a download
 * has started.
 */
package com.belrelia.tunhuoji.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.VersionModel;

import java.io.File;

import unnamed.EventBusHelper;
import unnamed.FileUtil;
import unnamed.StringUtil;
import unnamed.UpdateDownloadThread;

/**
 * 新版本APK下载服务
 */
public class DownloadService extends Service {
    private Notification notification;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;


    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets the download thread's status events reach onEventMainThread for as
        // long as the service lives.
        this.registerEventBus();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent can be null when the system restarts the service. The model is looked up
        // under its class name as the extra key.
        VersionModel versionModelServiceModel = intent == null ? null : (VersionModel) intent.getSerializableExtra(VersionModel.class.getName());
        if (versionModelServiceModel != null && !StringUtil.isEmpty(versionModelServiceModel.getUpdateUrl())) {
            // The notification is posted before the thread starts, so remoteViews and notification
            // are already set when the first progress event arrives.
            this.showProgressNotification();//启动下载带Notification通知
            new UpdateDownloadThread(versionModelServiceModel).start();
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private void registerEventBus() {
        EventBusHelper.getInstance().register(this);
    }


    //启动Service后马上弹出一个下载Notification图标
    private void showProgressNotification() {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The empty Intent means tapping the notification opens nothing in particular; it exists
        // only to satisfy setContentIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("下载新版本");
        builder.setSmallIcon(R.mipmap.icon_notify);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setContentIntent(pendingIntent);

        notification = builder.build();
        remoteViews = new RemoteViews(this.getPackageName(), R.layout.notification);
        // The bar runs from 0 to 100, so progress events are treated as whole percentages.
        remoteViews.setProgressBar(R.id.progress_horizontal, 100, 0, false);
        remoteViews.setImageViewResource(R.id.notification_image, R.mipmap.icon_notify);
        remoteViews.setTextViewText(R.id.tip, "下载进度:" + 0 + "%");
        notification.contentView = remoteViews;
        notification.contentIntent = pendingIntent;
        // The id 10010 must match the id in the cancel and update calls below, or they would act
        // on a different notification.
        notificationManager.notify(10010, notification);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 接收下载状态事件
    public void onEventMainThread(EventBusModel event) {

        if (event != null && !StringUtil.isEmpty(event.getEventBusAction())) {

            if (event.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FINISH")) {//成功的情况
                //自动安装
                FileUtil.installApk(this, (File) event.getEventBusObject());
                notificationManager.cancel(10010);
                this.stopSelf();
            } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FAILED")) {//失败的情况
                notificationManager.cancel(10010);
                // On failure, a non-null event object is expected to be the error text; otherwise
                // the generic download_failed string is shown.
                if (event.getEventBusObject() != null)
                    Toast.makeText(this, (String) event.getEventBusObject(), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, getString(R.string.download_failed), Toast.LENGTH_LONG).show();

                this.stopSelf();
            } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_DOWNLOAD_STATUS_NORMAL")) {//下载中的情况
                // Progress is clamped to the bar's maximum; for example, a reported 130 becomes
                // 100 and shows "下载进度:100%".
                int downPercent = (Integer) event.getEventBusObject();
                if (downPercent > 100) {
                    downPercent = 100;
                }
                remoteViews.setProgressBar(R.id.progress_horizontal, 100, downPercent, false);
                remoteViews.setImageViewResource(R.id.notification_image, R.mipmap.icon_notify);
                remoteViews.setTextViewText(R.id.tip, "下载进度:" + downPercent + "%");

                notification.contentView = remoteViews;
                // Re-notifying with the same id replaces the displayed notification rather than
                // adding a new one.
                notificationManager.notify(10010, notification);
            }

        }

    }


    @Override
    public void onDestroy() {
        // Unregistering before the service goes away stops later bus events from reaching a
        // destroyed service.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
