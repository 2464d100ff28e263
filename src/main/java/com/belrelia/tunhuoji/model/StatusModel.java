/*
 * Carries counts for order, mail, system and coupon messages plus a first-login value, and sums
 * them up into yes/no answers for red-dot display.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 系统状态
 */
public class StatusModel extends BaseModel {
    // 订单消息（小红点）
    private int orderMsg;
    // 初次登陆
    private int isFirstLogin;
    // Mail 消息（小红点）
    private int mailMsg;
    // 系统消息（小红点）
    private int systemMsg;
    // 优惠券（小红点）
    private int couponMsg;

    public int getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(int orderMsg) {
        this.orderMsg = orderMsg;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public int getMailMsg() {
        return mailMsg;
    }

    public void setMailMsg(int mailMsg) {
        this.mailMsg = mailMsg;
    }

    public int getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(int systemMsg) {
        this.systemMsg = systemMsg;
    }

    /**
     * Any of the four message counts above zero counts as new; isFirstLogin is ignored. For
     * example, couponMsg 1 with all others 0 returns true.
     */
    public boolean hasNew() {
        return systemMsg > 0 || mailMsg > 0 || orderMsg > 0 || couponMsg > 0;
    }

    /**
     * Checks system and mail only, so orderMsg 3 with the rest 0 gives false here but true from
     * hasNew.
     */
    public boolean hasSysNew() {
        return systemMsg > 0 || mailMsg > 0;
    }

    public int getCouponMsg() {
        return couponMsg;
    }

    public void setCouponMsg(int couponMsg) {
        this.couponMsg = couponMsg;
    }
}
