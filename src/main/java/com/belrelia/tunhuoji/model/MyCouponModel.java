/*
 * Holds one coupon: its code, amount and currency symbol, where and when it applies, a status, a
 * usage link and attached product introduction data. It is a plain holder with no logic.
 */
package com.belrelia.tunhuoji.model;

/**
 * 优惠券
 */
public class MyCouponModel {
    private String code;
    /**
     * The amount is text and the currency symbol is a separate field; nothing here parses the
     * amount or combines the two.
     */
    private String amount;
    private String currencySymbol;
    // 使用范围
    private String area;
    // 使用条件
    private String condition;
    /**
     * Status is not derived from this date; it is only what setStatus stored.
     */
    private String validDate;
    // 0 可用，1 已使用，2 已过期
    private int status;
    private String usageUrl;
    private IntroduceInfoModel introduceInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Values outside 0 to 2 are stored as given; an unset status reads 0, which marks the coupon
     * as usable.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsageUrl() {
        return usageUrl;
    }

    public void setUsageUrl(String usageUrl) {
        this.usageUrl = usageUrl;
    }

    public IntroduceInfoModel getIntroduceInfo() {
        return introduceInfo;
    }

    public void setIntroduceInfo(IntroduceInfoModel introduceInfo) {
        this.introduceInfo = introduceInfo;
    }
}
