/*
 * Holds one home-page hot article: its id, title, cover, a liked flag, and like and comment
 * counts, each with a plain getter and setter.
 */
package com.belrelia.tunhuoji.model;

/**
 * 首页热门文章
 */
public class MainArticleModel {
    private String articleId;
    private String articleTitle;
    private String coverUrl;
    /**
     * This flag is named liked here, while the article models above use a field named like. Either
     * way it is an int with no checked values.
     */
    private int liked;
    /**
     * Counts are ints here, unlike the string counts in FollowArticleModel.
     */
    private int likeCount;
    private int commentCount;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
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
