/*
 * Holds one product line inside an order: name, image link, price, quantity, country and a tag
 * name, with plain unchecked accessors.
 */
package com.belrelia.tunhuoji.model;

/**
 * 订单商品
 */
public class OrderGoodsModel {
    private String productName;
    private String imageUrl;
    /**
     * The price is text and is never multiplied by itemCount here; any total must parse it first,
     * for example "12.50" times 2 gives 25.00.
     */
    private String price;
    /**
     * The quantity is an int that reads 0 until set.
     */
    private int itemCount;
    private String country;
    private String productTagName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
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
