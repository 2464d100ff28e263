package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK, which no registry serves: the name of a platform, for
 * {@link cn.sharesdk.framework.ShareSDK#getPlatform}.
 */
public class QZone {

    public static final String NAME = "QZone";
}
