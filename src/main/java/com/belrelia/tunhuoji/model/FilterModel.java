/*
 * Holds one filter choice: a title, a preview path, a filter type and whether it is checked. The
 * constructor sets the first three, and isChecked starts false until setChecked changes it.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 滤镜
 */
public class FilterModel extends BaseModel {
    private String title;
    // 预览图片路径
    private String uri;
    // 滤镜类型
    private int type;
    private boolean isChecked;

    public FilterModel(String title, String uri, int type) {
        this.title = title;
        this.uri = uri;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Any number of filters may be marked checked; nothing here clears the others.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
