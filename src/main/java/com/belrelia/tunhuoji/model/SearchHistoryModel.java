/*
 * Holds one search history row: the key text, a row type and an aggregate ID, on top of BaseModel.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 搜索历史
 */
public class SearchHistoryModel extends BaseModel {
    private String key;
    // 1 关键字，2 聚合，-1 清除按钮
    private int type;
    /**
     * An unset type reads 0, which is none of the listed values, and pid is stored whatever the
     * type.
     */
    private String pid;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
