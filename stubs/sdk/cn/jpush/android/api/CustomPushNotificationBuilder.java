package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush client SDK, which no registry serves: the look of a push notification,
 * a layout and the ids of its icon, title and text views.
 */
public class CustomPushNotificationBuilder {

    public int statusBarDrawable;
    public int layoutIconDrawable;

    public final Context context;
    public final int layout;
    public final int iconId;
    public final int titleId;
    public final int textId;

    /**
     * Only keeps the values; builds no notification.
     */
    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        this.context = context;
        this.layout = layout;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }
}
