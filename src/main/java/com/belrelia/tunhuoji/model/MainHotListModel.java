/*
 * Holds one home-page hot-list entry: an image, a link with its link type and product
 * introduction, and a list of MainArticleModel articles. Each field has a plain getter and setter.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.List;

/**
 * 首页热门列表
 */
public class MainHotListModel extends BaseModel {
    private String image;
    // 跳转链接
    private String link;
    // 跳转类型，4 为商品介绍
    private int linkType;
    // 商品介绍信息
    private IntroduceInfoModel introduceInfo;
    /**
     * Starts null, unlike the empty list in ImageAlbumModel, so readers need to allow for null
     * until setArticles runs.
     */
    private List<MainArticleModel> articles;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public IntroduceInfoModel getIntroduceInfo() {
        return introduceInfo;
    }

    public void setIntroduceInfo(IntroduceInfoModel introduceInfo) {
        this.introduceInfo = introduceInfo;
    }

    public List<MainArticleModel> getArticles() {
        return articles;
    }

    public void setArticles(List<MainArticleModel> articles) {
        this.articles = articles;
    }
}
