package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for ShareSDK's one-key share, which no registry serves: a share whose menu, once shown,
 * waits for the user to pick a platform ({@link #shareTo}, called by a test); then the share is
 * recorded in {@link #SHARED} and the callback told it completed.
 */
public class OnekeyShare {

    /** The shares whose menu was shown, oldest first. */
    public static final List<OnekeyShare> SHOWN = new ArrayList<>();
    /** What was shared, oldest first: the fields set and the "platform" name. */
    public static final List<HashMap<String, Object>> SHARED = new ArrayList<>();

    private final HashMap<String, Object> fields = new HashMap<>();
    private PlatformListFakeActivity.OnShareButtonClickListener buttonListener;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        fields.put("disableSSO", true);
    }

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        fields.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setSite(String site) {
        fields.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        fields.put("siteUrl", siteUrl);
    }

    public void setSilent(boolean silent) {
        fields.put("silent", silent);
    }

    public void setShareFromQQAuthSupport(boolean support) {
        fields.put("shareFromQQAuthSupport", support);
    }

    public void setDialogMode() {
        fields.put("dialogMode", true);
    }

    public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener listener) {
        buttonListener = listener;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // This only records the share. ShareSDK's OnekeyShare opens its platform menu here, while
        // this one waits for shareTo.
        SHOWN.add(this);
    }

    /**
     * For tests: the user picks a platform in this share's menu, and the share goes out.
     */
    public void shareTo(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (buttonListener != null) {
            buttonListener.onClick(null, Collections.<Object>singletonList(platform));
        }
        HashMap<String, Object> shared = new HashMap<>(fields);
        shared.put("platform", platformName);
        SHARED.add(shared);
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, shared);
        }
    }
}
