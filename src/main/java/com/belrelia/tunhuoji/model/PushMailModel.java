/*
 * Holds the fields of a customer-service mail push: mail ID, title, store ID and repay ID, on top
 * of BaseModel.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 客服邮件推送
 */
public class PushMailModel extends BaseModel {
    private String mid;
    private String title;
    /**
     * mid, storeId and repayId share their names with MsgCustomServiceListModel, but nothing here
     * copies values between the two types.
     */
    private String storeId;
    private String repayId;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getRepayId() {
        return repayId;
    }

    public void setRepayId(String repayId) {
        this.repayId = repayId;
    }
}
