/*
 * Holds the details of one aggregation as plain fields, with a getter and setter for each. The
 * accessors do no checking or conversion, and unlike most of the models beside it, this class does
 * not extend BaseModel.
 */
package com.belrelia.tunhuoji.model;

/**
 * 聚合详情
 */
public class TogetherDetailModel {
    private String aggregationId;
    private String title;
    private String content;
    // 简介
    private String profiles;
    private String coverUrl;
    private String shareUrl;
    /**
     * Kept as a String rather than an int, so the count is returned exactly as it was set, and any
     * arithmetic on it needs a parse first.
     */
    private String followCount;
    /**
     * follow and canFollow are ints, not booleans; each reads 0 until its setter assigns it.
     */
    private int follow;
    private int canFollow;

    public String getAggregationId() {
        return aggregationId;
    }

    public void setAggregationId(String aggregationId) {
        this.aggregationId = aggregationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getCanFollow() {
        return canFollow;
    }

    public void setCanFollow(int canFollow) {
        this.canFollow = canFollow;
    }
}
