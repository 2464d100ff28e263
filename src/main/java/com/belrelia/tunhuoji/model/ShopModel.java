/*
 * Holds one store's details: ID, name, logo, a buy link, country, description, an introduction
 * image and a redirect logo, with plain unchecked accessors and no logic.
 */
package com.belrelia.tunhuoji.model;

/**
 * 店铺
 */
public class ShopModel {
    private String storeId;
    private String name;
    private String logo;
    /**
     * OrderModel carries the same store details under a store prefix, with storeBaseUrl where this
     * class has buyLink; nothing converts one into the other.
     */
    private String buyLink;
    private String country;
    private String desc;
    private String introduceImage;
    /**
     * Every field is a String that starts null, so a partly filled store returns null for the
     * fields that were not set.
     */
    private String redirectLogo;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBuyLink() {
        return buyLink;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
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
