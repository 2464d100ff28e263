/*
 * Holds one search suggestion: a title, an aggregate ID and an avatar link, with plain accessors.
 */
package com.belrelia.tunhuoji.model;

/**
 * 搜索联想
 */
public class SearchAssociateModel {
    private String title;
    // 聚合 ID
    private String pid;
    /**
     * All fields start null, and the setters store any string, null included.
     */
    private String avatarUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
