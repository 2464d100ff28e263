/*
 * Holds one saved article in the user's collection: its ID, title, cover image link, a like
 * marker, and like and comment counts, extending BaseModel with plain accessors.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 我的收藏
 */
public class MyCollectModel extends BaseModel {
    private String articleId;
    private String title;
    private String coverUrl;
    /**
     * like is a per-item marker while likeCount is a total; setLike does not touch likeCount, so a
     * toggle that should change the total has to call both setters.
     */
    private int like;
    private int likeCount;
    private int commentCount;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
