/*
 * Holds one purchased product's name, image, currency symbol, price, country and tag name as plain
 * strings, with a getter and setter for each and nothing more.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 已购商品
 */
public class AddPurchasedModel extends BaseModel {
    private String productName;
    private String productImage;
    private String currencySymbol;
    /**
     * Price is text, not a number, and is kept apart from currencySymbol. Nothing here parses or
     * formats it.
     */
    private String price;
    /**
     * Country is a plain string with no check on its form.
     */
    private String country;
    private String productTagName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProductTagName() {
        return productTagName;
    }

    public void setProductTagName(String productTagName) {
        this.productTagName = productTagName;
    }
}
