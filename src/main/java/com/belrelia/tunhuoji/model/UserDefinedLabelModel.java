/*
 * Carries a single tag name on top of BaseModel; the setter stores the value as given, null
 * included.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 自定义标签
 */
public class UserDefinedLabelModel extends BaseModel {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
