/*
 * Holds one follower entry: user id, nickname, avatar, whether they have been followed back and
 * whether they are new, each with a plain getter and setter.
 */
package com.belrelia.tunhuoji.model;

/**
 * 粉丝
 */
public class FansListModel {
    private String userId;
    private String nickname;
    private String avatarUrl;
    // 是否已回关
    private int follow;
    // 新粉丝
    private int isNew;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * follow is an int, not a boolean, and no values are checked here.
     */
    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * isNew is an int flag, not a boolean, and no values are checked here.
     */
    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
