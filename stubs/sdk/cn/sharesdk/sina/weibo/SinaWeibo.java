package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK, which no registry serves: the name of a platform, for
 * {@link cn.sharesdk.framework.ShareSDK#getPlatform}.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
