/*
 * Holds one logistics step's description and time text, with plain getters and setters.
 */
package com.belrelia.tunhuoji.model;

/**
 * 物流信息
 */
public class LogisticsModel {
    private String description;
    /**
     * The time is held as display text, not a timestamp.
     */
    private String createdAtStr;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }
}
