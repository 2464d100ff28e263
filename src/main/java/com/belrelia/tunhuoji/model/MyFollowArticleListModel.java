/*
 * Holds one followed aggregate in the user's follow list: its ID, name, avatar link and a follow
 * marker, with plain unchecked accessors.
 */
package com.belrelia.tunhuoji.model;

/**
 * 我关注的聚合
 */
public class MyFollowArticleListModel {
    private String followId;
    private String name;
    private String avatarUrl;
    /**
     * The follow marker is an int that reads 0 until set; the class gives its values no meaning.
     */
    private int follow;

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
