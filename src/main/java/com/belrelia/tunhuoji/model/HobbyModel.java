/*
 * Groups a named interest with its list of HobbyTagModel tags. The list is stored and returned as
 * the same reference, not a copy.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.List;

/**
 * 兴趣
 */
public class HobbyModel extends BaseModel {
    private String name;
    private List<HobbyTagModel> tags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<HobbyTagModel> getTags() {
        return tags;
    }

    public void setTags(List<HobbyTagModel> tags) {
        this.tags = tags;
    }
}
