package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK, which no registry serves: the name of a platform, for
 * {@link cn.sharesdk.framework.ShareSDK#getPlatform}.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
