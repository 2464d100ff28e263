/*
 * Holds one order for an order list: its number, status text, creation time, currency, item and
 * amount totals, an update flag, the product lines and the selling store's details. It extends
 * BaseModel and has no logic, so totals are stored as given and never recomputed from the product
 * lines. The store fields mirror ShopModel's fields under a store prefix, with storeBaseUrl where
 * ShopModel has buyLink, but nothing converts between the two types.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.List;

/**
 * 订单
 */
public class OrderModel extends BaseModel {
    // 订单号
    private String incrementId;
    /**
     * Status is a String, unlike the numeric codes in other models, so it must be compared as
     * text.
     */
    private String status;
    private String createdAt;
    private String currencySymbol;
    /**
     * totalItemCount is not checked against the lines: if item holds two lines with itemCount 1
     * and 3, this field still holds whatever was set, not 4.
     */
    private int totalItemCount;
    // 总金额
    private String totalQtyOrdered;
    // 1 有更新
    private int hasUpdated;
    /**
     * setItem keeps the caller's list itself and getItem returns that same list, so edits through
     * either are shared; the field is null until set.
     */
    private List<OrderGoodsModel> item;
    private String storeId;
    private String storeName;
    private String storeLogo;
    private String storeBaseUrl;
    private String storeCountry;
    private String storeDesc;
    private String storeIntroduceImage;
    private String storeRedirectLogo;

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public int getTotalItemCount() {
        return totalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    public String getTotalQtyOrdered() {
        return totalQtyOrdered;
    }

    public void setTotalQtyOrdered(String totalQtyOrdered) {
        this.totalQtyOrdered = totalQtyOrdered;
    }

    public int getHasUpdated() {
        return hasUpdated;
    }

    /**
     * Any int is accepted; an unset flag reads 0, which by the field note means no update.
     */
    public void setHasUpdated(int hasUpdated) {
        this.hasUpdated = hasUpdated;
    }

    public List<OrderGoodsModel> getItem() {
        return item;
    }

    public void setItem(List<OrderGoodsModel> item) {
        this.item = item;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreBaseUrl() {
        return storeBaseUrl;
    }

    public void setStoreBaseUrl(String storeBaseUrl) {
        this.storeBaseUrl = storeBaseUrl;
    }

    public String getStoreCountry() {
        return storeCountry;
    }

    public void setStoreCountry(String storeCountry) {
        this.storeCountry = storeCountry;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getStoreIntroduceImage() {
        return storeIntroduceImage;
    }

    public void setStoreIntroduceImage(String storeIntroduceImage) {
        this.storeIntroduceImage = storeIntroduceImage;
    }

    public String getStoreRedirectLogo() {
        return storeRedirectLogo;
    }

    public void setStoreRedirectLogo(String storeRedirectLogo) {
        this.storeRedirectLogo = storeRedirectLogo;
    }
}
