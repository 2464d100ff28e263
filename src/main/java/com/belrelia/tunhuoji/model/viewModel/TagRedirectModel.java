/*
 * Pairs a redirect type with an id, rid, as a plain class; a type that was never set reads 0 and
 * so counts as a value other than 1.
 */
package com.belrelia.tunhuoji.model.viewModel;

/**
 * 标签跳转
 */
public class TagRedirectModel {
    // 1 聚合页，其他为文章列表
    private int type;
    private String rid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
