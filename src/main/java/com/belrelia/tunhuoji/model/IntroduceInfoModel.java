/*
 * Holds what is needed to show or open a product introduction: a URL type, store id, name,
 * country, description, introduction image and redirect logo, each with a plain getter and setter.
 * The banner, launch, coupon and hot-list models all reach it through their introduceInfo field.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 商品介绍信息
 */
public class IntroduceInfoModel extends BaseModel {
    // 1 网页，2 店铺介绍，3 外链店铺
    private int urlType;
    private String storeId;
    private String name;
    private String country;
    private String desc;
    private String introduceImage;
    private String redirectLogo;

    /**
     * Returns the raw int; nothing here rejects values other than those in the field note.
     */
    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntroduceImage() {
        return introduceImage;
    }

    public void setIntroduceImage(String introduceImage) {
        this.introduceImage = introduceImage;
    }

    public String getRedirectLogo() {
        return redirectLogo;
    }

    public void setRedirectLogo(String redirectLogo) {
        this.redirectLogo = redirectLogo;
    }
}
