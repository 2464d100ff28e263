/*
 * Holds one recommended article by an author: article ID, title, content, cover and share links,
 * the author's ID, name and avatar, a star rating, liked and collected markers, and like and
 * comment counts. It extends BaseModel and has no logic, so none of the markers and counts affect
 * each other.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 达人推荐
 */
public class TipGoodsModel extends BaseModel {
    private String articleId;
    private String title;
    private String content;
    private String coverUrl;
    /**
     * The share link is stored as given; nothing builds it from articleId.
     */
    private String shareUrl;
    private String authorId;
    private String authorName;
    private String authorAvatarUrl;
    /**
     * star accepts any int with no range check and reads 0 until set.
     */
    private int star;
    /**
     * setIsLiked does not adjust likeCount; for example isLiked 0 with likeCount 7 still shows 7
     * after setIsLiked(1) unless setLikeCount(8) is also called.
     */
    private int isLiked;
    private int likeCount;
    /**
     * isCollected is a separate marker from isLiked; both read 0 until set.
     */
    private int isCollected;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
