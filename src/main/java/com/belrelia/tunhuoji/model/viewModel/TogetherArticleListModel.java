/*
 * Holds one article as listed on an aggregation page: its text, cover, rating, engagement counts,
 * tags and the stores tied to it. It is a plain class with a getter and setter per field.
 */
package com.belrelia.tunhuoji.model.viewModel;

import com.belrelia.tunhuoji.model.ShopModel;
import unnamed.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合页文章
 */
public class TogetherArticleListModel {
    private String articleId;
    private String title;
    private String content;
    private String coverUrl;
    private int star;
    /**
     * like and likeCount are separate ints that nothing here keeps in step.
     */
    private int like;
    private int likeCount;
    /**
     * UserPublishModel uses isCollected where this class uses collected, and it has no stores
     * list, so copying between the two cannot be done by matching every field name.
     */
    private int collected;
    private int commentCount;
    private List<TagModel> tagArray;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList, while
     * tagArray takes any List.
     */
    private ArrayList<ShopModel> stores;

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

    public List<TagModel> getTagArray() {
        return tagArray;
    }

    public void setTagArray(List<TagModel> tagArray) {
        this.tagArray = tagArray;
    }

    public ArrayList<ShopModel> getStores() {
        return stores;
    }

    /**
     * Keeps the passed list itself, not a copy; null is stored as is.
     */
    public void setStores(ArrayList<ShopModel> stores) {
        this.stores = stores;
    }
}
