package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK, which no registry serves: the error given to a listener when the WeChat
 * client is not installed.
 */
public class WechatClientNotExistException extends Exception {
}
