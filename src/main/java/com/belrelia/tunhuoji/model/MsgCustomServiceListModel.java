/*
 * Holds one row of the customer-service conversation list: mail and store identifiers, site name,
 * subject, sender details, a text timestamp and a read flag. It extends BaseModel and adds only
 * plain fields with unchecked getters and setters.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 客服会话
 */
public class MsgCustomServiceListModel extends BaseModel {
    // 邮件 ID
    private String mid;
    /**
     * The store and repay identifiers are plain strings carried next to the mail ID; nothing here
     * validates them or links them to each other.
     */
    private String storeId;
    private String repayId;
    private String websiteName;
    private String subject;
    private String fromName;
    private String fromAvatarUrl;
    private String createdAtStr;
    // 0 未读
    private int read;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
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

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromAvatarUrl() {
        return fromAvatarUrl;
    }

    public void setFromAvatarUrl(String fromAvatarUrl) {
        this.fromAvatarUrl = fromAvatarUrl;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public int getRead() {
        return read;
    }

    /**
     * Any int is stored as given; since an int field starts at 0, a row whose flag was never set
     * counts as unread.
     */
    public void setRead(int read) {
        this.read = read;
    }
}
