/*
 * Holds the fields of an article being published: title, body, a goods string, a star rating,
 * tags, an origin marker and images, with plain unchecked accessors.
 */
package com.belrelia.tunhuoji.model;

import java.util.List;

/**
 * 发布文章
 */
public class PublishModel {
    private String title;
    private String content;
    private String goods;
    /**
     * star and origin are ints with no range check; both read 0 until set.
     */
    private int star;
    /**
     * setTags keeps the caller's list itself, so later changes to that list show up here.
     */
    private List<LabelModel> tags;
    private int origin;
    // 上传后的图片
    private String images;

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

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public List<LabelModel> getTags() {
        return tags;
    }

    public void setTags(List<LabelModel> tags) {
        this.tags = tags;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
