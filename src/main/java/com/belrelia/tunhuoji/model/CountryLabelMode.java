/*
 * Holds a country tag's name and cover image address, each with a plain getter and setter and no
 * checks.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 国家标签
 */
public class CountryLabelMode extends BaseModel {
    private String tagName;
    private String coverUrl;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
