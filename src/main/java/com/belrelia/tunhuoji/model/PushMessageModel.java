/*
 * Plain holder for a push message: an int key and a string body, each read and written through a
 * getter and setter with no checks.
 */
package com.belrelia.tunhuoji.model;

/**
 * 推送消息
 */
public class PushMessageModel {

    /**
     * 消息标识
     */
    private int pushKey;

    /**
     * 推送消息体
     */
    private String pushVal;

    public int getPushKey() {
        return pushKey;
    }

    public void setPushKey(int pushKey) {
        this.pushKey = pushKey;
    }

    public String getPushVal() {
        return pushVal;
    }

    public void setPushVal(String pushVal) {
        this.pushVal = pushVal;
    }
}
