/*
 * Holds one message category (ID, name and unread count) on top of BaseModel, with plain
 * accessors.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 消息分类
 */
public class MsgSystemListModel extends BaseModel {
    // 1 赞，2 评论，99 客服
    private String nid;
    private String name;
    // 未读数
    private int count;

    public String getNid() {
        return nid;
    }

    /**
     * The ID is a String, so the listed kinds must be compared as text such as "99", not as
     * numbers.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
