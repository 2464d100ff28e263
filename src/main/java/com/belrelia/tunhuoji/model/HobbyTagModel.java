/*
 * Holds one interest tag's name and whether it is checked. isChecked starts false until setChecked
 * changes it.
 */
package com.belrelia.tunhuoji.model;

import java.io.Serializable;

/**
 * 兴趣标签
 */
public class HobbyTagModel implements Serializable {
    private String tagName;
    private boolean isChecked;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Each tag keeps its own checked state; nothing here unchecks other tags.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
