/*
 * Holds one system message: its text, a text timestamp, a new-item marker, and where it leads,
 * either as a link or as attached product introduction data. It is a plain holder, and every
 * setter stores its value unchecked.
 */
package com.belrelia.tunhuoji.model;

/**
 * 系统消息
 */
public class MsgThjModel {
    private String content;
    private String createdAtStr;
    private int isNew;
    // 跳转链接
    private String link;
    // 跳转类型，4 为商品介绍
    private int linkType;
    // 商品介绍信息
    private IntroduceInfoModel introduceInfo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAtStr() {
        return createdAtStr;
    }

    public void setCreatedAtStr(String createdAtStr) {
        this.createdAtStr = createdAtStr;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLinkType() {
        return linkType;
    }

    /**
     * An unset type reads 0, not 4; nothing here checks that introduceInfo is filled when the type
     * is 4 or empty otherwise.
     */
    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public IntroduceInfoModel getIntroduceInfo() {
        return introduceInfo;
    }

    public void setIntroduceInfo(IntroduceInfoModel introduceInfo) {
        this.introduceInfo = introduceInfo;
    }
}
