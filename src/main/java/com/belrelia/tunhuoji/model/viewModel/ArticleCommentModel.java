/*
 * Holds one comment on an article: its text, a preformatted creation time, the author and an
 * optional reply target, with plain BaseModel accessors.
 */
package com.belrelia.tunhuoji.model.viewModel;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 文章评论
 */
public class ArticleCommentModel extends BaseModel {
    private String commentId;
    private String content;
    /**
     * The creation time is kept only as a display string, so comments cannot be sorted or compared
     * by time from this field without parsing it.
     */
    private String createdAtStr;
    private String authorId;
    private String authorName;
    private String authorAvatarUrl;
    // 被回复人
    private String atUserId;
    private String atUserName;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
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

    public String getAtUserId() {
        return atUserId;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }
}
