/*
 * Describes one store that an account can be bound to: its identity and display assets, two links
 * and a binding status. It is a plain class with a getter and setter per field, does not extend
 * BaseModel, and its accessors neither check nor convert anything.
 */
package com.belrelia.tunhuoji.model.viewModel;

/**
 * 绑定账号的店铺
 */
public class AccountStoresModel {
    private String storeId;
    private String name;
    private String logo;
    private String country;
    // 简介
    private String profiles;
    /**
     * desc is a separate field from profiles; nothing here derives one from the other.
     */
    private String desc;
    private String introduceImage;
    /**
     * redirectLogo is a separate image link from logo; the class keeps both and chooses neither.
     */
    private String redirectLogo;
    // 店铺首页
    private String baseUrl;
    // 授权页
    private String authUrl;
    // 绑定状态：0 未绑定，1 已绑定
    private int status;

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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProfiles() {
        return profiles;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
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

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
