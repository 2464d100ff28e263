package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK, which no registry serves: how an authorization or a share on a platform
 * ends.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
