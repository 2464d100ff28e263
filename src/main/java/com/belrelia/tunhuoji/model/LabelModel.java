/*
 * Holds one tag placed on an image: its type, name and position, with plain getters and setters.
 */
package com.belrelia.tunhuoji.model;

import java.io.Serializable;

/**
 * 图片标签
 */
public class LabelModel implements Serializable {
    // 1 国家，3 商品，4 自定义，5 自定义商品
    private int type;
    private String tagName;
    // 横向位置（百分比）
    private int x;
    // 纵向位置（百分比）
    private int y;

    /**
     * Leaves type 0, which is not one of the listed types, tagName null and position 0, 0.
     */
    public LabelModel() {
    }

    /**
     * Sets only type and name; x and y stay 0 until set.
     */
    public LabelModel(int type, String tagName) {
        this.type = type;
        this.tagName = tagName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
