/*
 * Holds the fields of an order push: the order number and the store's ID, name and logo, on top of
 * BaseModel.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 订单推送
 */
public class PushOrderModel extends BaseModel {
    /**
     * incrementId matches OrderModel's order-number field by name; the two types are not linked in
     * code.
     */
    private String incrementId;
    private String storeId;
    private String name;
    private String logo;

    public String getIncrementId() {
        return incrementId;
    }

    public void setIncrementId(String incrementId) {
        this.incrementId = incrementId;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
