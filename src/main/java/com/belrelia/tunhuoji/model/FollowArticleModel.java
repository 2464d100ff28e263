/*
 * Holds one article in the followed-content feed: text, cover, time, the followed target's id and
 * type, a nickname and avatar, star and like values, counts, a collected flag and tags. Each field
 * has a plain getter and setter with nothing in between. All fields stay null or 0 until set.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;
import unnamed.TagModel;

import java.util.List;

/**
 * 关注页文章
 */
public class FollowArticleModel extends BaseModel {
    private String articleId;
    private String title;
    private String content;
    private String coverUrl;
    /**
     * Creation time is display text, not a timestamp.
     */
    private String createdAtStr;
    // 关注对象
    private String followId;
    // 关注类型：1 为用户
    private int followType;
    private String nickname;
    private String avatarUrl;
    private int star;
    /**
     * like is an int flag, and nothing here limits its values.
     */
    private int like;
    /**
     * likeCount and commentCount are strings here, unlike the int counts in ArticleDetailModel and
     * MainArticleModel. They cannot be incremented without parsing.
     */
    private String likeCount;
    private String commentCount;
    /**
     * isCollected is an int, not a boolean, and no values are checked here.
     */
    private int isCollected;
    /**
     * The list is stored and returned as the same reference, not a copy.
     */
    private List<TagModel> tagArray;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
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

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public List<TagModel> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<TagModel> tagArray) {
        this.tagArray = tagArray;
    }
}
