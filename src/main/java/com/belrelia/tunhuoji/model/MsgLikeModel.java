/*
 * Holds one like notification: who liked (user ID, nickname, avatar link), when, as a text
 * timestamp, and which article, with its ID, title, content and cover image link. It is a plain
 * holder with no logic; every setter overwrites its field unchecked, so strings stay null and ints
 * stay 0 until set.
 */
package com.belrelia.tunhuoji.model;

/**
 * 点赞消息
 */
public class MsgLikeModel {
    private String userId;
    private String nickname;
    private String avatarUrl;
    private String createdAtStr;
    /**
     * A numeric new-item marker that the class gives no meaning to; it reads 0 until setIsNew is
     * called.
     */
    private int isNew;
    /**
     * The article fields are set separately from the user fields; nothing in this class ties the
     * two groups together.
     */
    private String articleId;
    private String articleTitle;
    private String articleContent;
    private String coverUrl;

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

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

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

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
