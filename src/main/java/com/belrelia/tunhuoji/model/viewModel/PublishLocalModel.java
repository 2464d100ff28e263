/*
 * Holds an article written on the device and waiting to be sent: text, goods, rating, tags,
 * origin, local image paths and a send status, as a BaseModel with plain accessors.
 */
package com.belrelia.tunhuoji.model.viewModel;

import com.belrelia.htclibrary.orm.BaseModel;
import com.belrelia.tunhuoji.model.LabelModel;

import java.util.List;

/**
 * 待发布的文章（本地）
 */
public class PublishLocalModel extends BaseModel {
    private String title;
    private String content;
    private String goods;
    private int star;
    /**
     * Tags are LabelModel objects, the same type that LabelView places on pictures, and the list
     * is stored by reference.
     */
    private List<LabelModel> tags;
    private int origin;
    // 本地图片路径
    private List<String> images;
    // 1 发送中，2 发送失败
    private int status;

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

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's path list itself, so paths added to that list later also appear here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
