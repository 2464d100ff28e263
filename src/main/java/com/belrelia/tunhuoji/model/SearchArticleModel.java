/*
 * Holds one article in search results: ID, title, cover link, a liked marker, and like and comment
 * counts, with plain unchecked accessors and no logic.
 */
package com.belrelia.tunhuoji.model;

/**
 * 搜索文章
 */
public class SearchArticleModel {
    private String articleId;
    private String title;
    private String coverUrl;
    /**
     * liked and the two counts are independent ints that read 0 until set, so a fresh object shows
     * no likes or comments, and nothing here keeps likeCount in step with liked.
     */
    private int liked;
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
