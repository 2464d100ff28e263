/*
 * Holds one customer-service mail for display: subject, body, sender name, sender avatar link and
 * a text timestamp. It has no logic; each getter returns the field as stored and each setter
 * overwrites it without checks, so unset fields read as null.
 */
package com.belrelia.tunhuoji.model;

/**
 * 客服邮件
 */
public class MsgCustomServiceDetailModel {
    private String subject;
    private String content;
    private String fromName;
    private String fromAvatarUrl;
    /**
     * The time is kept as a string, so this class never parses or formats it.
     */
    private String createdAtStr;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
