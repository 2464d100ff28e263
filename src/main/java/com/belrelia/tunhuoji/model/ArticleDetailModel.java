/*
 * Holds what is shown for one article: its text, images, two kinds of tags, author, counts and
 * flags, plus lists of related shops, related articles and latest comments. Each field has a plain
 * getter and setter. Getters hand back the stored array or list itself, and setters keep the one
 * passed in, so callers share them rather than copies. Every field stays null or 0 until set.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;
import unnamed.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailModel {
    private String articleId;
    private String title;
    private String content;
    private String shareUrl;
    // 图片
    private String[] coverUrls;
    // 图片标签
    private ArrayList<LabelModel> tags;
    // 文章标签
    private List<TagModel> tagArray;
    private String authorId;
    private String authorName;
    private String authorAvatarUrl;
    /**
     * Creation time is held as display text, not a timestamp, so this class cannot compare or sort
     * articles by it.
     */
    private String createdAtStr;
    // 是否关注作者
    private int follow;
    // 原创标识
    private int origin;
    // 星级
    private int star;
    /**
     * like and the other flag fields are ints rather than booleans, and nothing in this class
     * limits them to particular values.
     */
    private int like;
    /**
     * likeCount is stored apart from like, so setting one leaves the other as it is.
     */
    private int likeCount;
    private int collected;
    /**
     * commentCount is stored on its own and is not derived from the size of the comments list.
     */
    private int commentCount;
    // 相关店铺
    private ArrayList<ShopModel> stores;
    // 相关文章
    private List<RelationArticleModel> relatedArticles;
    // 最新评论
    private List<ArticleCommentModel> comments;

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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the stored array itself, which may be null; writing into it changes this model.
     */
    public String[] getCoverUrls() {
        return coverUrls;
    }

    public void setCoverUrls(String[] coverUrls) {
        this.coverUrls = coverUrls;
    }

    /**
     * Image tags are LabelModel objects, which carry a type and an x, y position. They form a
     * separate list from tagArray.
     */
    public ArrayList<LabelModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<LabelModel> tags) {
        this.tags = tags;
    }

    /**
     * Article tags are TagModel objects, held apart from the image tags in tags.
     */
    public List<TagModel> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<TagModel> tagArray) {
        this.tagArray = tagArray;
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

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Declared as ArrayList rather than List, so a setter caller must pass that concrete type.
     */
    public ArrayList<ShopModel> getStores() {
        return stores;
    }

    public void setStores(ArrayList<ShopModel> stores) {
        this.stores = stores;
    }

    public List<RelationArticleModel> getRelatedArticles() {
        return relatedArticles;
    }

    public void setRelatedArticles(List<RelationArticleModel> relatedArticles) {
        this.relatedArticles = relatedArticles;
    }

    public List<ArticleCommentModel> getComments() {
        return comments;
    }

    public void setComments(List<ArticleCommentModel> comments) {
        this.comments = comments;
    }
}
