/*
 * Holds one entry of the points history: a description, the score change and a text timestamp.
 */
package com.belrelia.tunhuoji.model;

/**
 * 积分记录
 */
public class PointDetailHistoryModel {
    private String desc;
    /**
     * The score is text and is never parsed here, so any sign or formatting stays as received.
     */
    private String score;
    private String createdAtStr;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }
}
