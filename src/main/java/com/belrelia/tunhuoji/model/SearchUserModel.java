/*
 * Holds one user in search results: customer ID, nickname and avatar link, with plain accessors
 * and no logic.
 */
package com.belrelia.tunhuoji.model;

/**
 * 搜索用户
 */
public class SearchUserModel {
    /**
     * All three fields start null, and the setters accept any string.
     */
    private String customerId;
    private String nickname;
    private String avatarUrl;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
