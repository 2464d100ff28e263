/*
 * Holds a launch advertisement: an image, a link, a link type and a product introduction, each
 * with a plain getter and setter.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 启动广告
 */
public class BootstrapModel extends BaseModel {
    private String image;
    // 跳转链接
    private String link;
    // 跳转类型，4 为商品介绍
    private int linkType;
    // 商品介绍信息
    private IntroduceInfoModel introduceInfo;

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

    /**
     * May be null; nothing here requires it to be set when linkType says it is needed.
     */
    public IntroduceInfoModel getIntroduceInfo() {
        return introduceInfo;
    }

    public void setIntroduceInfo(IntroduceInfoModel introduceInfo) {
        this.introduceInfo = introduceInfo;
    }
}
