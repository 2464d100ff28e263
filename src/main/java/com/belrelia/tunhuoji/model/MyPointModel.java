/*
 * Holds the user's point balance with the name and icon of a level; it has no logic, so it does
 * not work out the level from the points.
 */
package com.belrelia.tunhuoji.model;

/**
 * 我的积分
 */
public class MyPointModel {
    private int point;
    // 等级名称
    private String name;
    // 等级图标
    private String icon;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
