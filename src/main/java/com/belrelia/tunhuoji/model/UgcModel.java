/*
 * Describes one user image entry: several path strings, its labels, counters and flags, and a
 * UUID, all read and written through plain accessors without validation. Only getTags substitutes
 * a value for null; the other getters return fields as stored.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

import java.util.ArrayList;
import java.util.UUID;

/**
 * ugc model
 */
public class UgcModel extends BaseModel {

    /**
     * 图片瓦片路径
     */
    private String clipUrl;
    /**
     * 屏幕宽度截图
     */
    private String screenPath;
    /**
     * 图片真实路径
     */
    private String url;
    /**
     * 标签
     */
    private ArrayList<LabelModel> tags;
    /**
     * 图片总数
     */
    private int imageCount;

    /**
     * 图片滤镜类型
     */
    private int filterType;

    /**
     * 原创标识
     */
    public int isOrigin;

    /**
     * 是否已经被选中
     */
    private boolean isChecked;

    /**
     * No UUID is generated here; mUuid stays null until setUuid is called.
     */
    private UUID mUuid;

    public UUID getUuid() {
        return mUuid;
    }

    public void setUuid(UUID uuid) {
        mUuid = uuid;
    }

    public String getClipUrl() {
        return clipUrl;
    }

    public void setClipUrl(String clipUrl) {
        this.clipUrl = clipUrl;
    }

    /**
     * A null tags field yields a new empty list that is not stored, so adding labels to it leaves
     * the model unchanged; use setTags to keep them.
     */
    public ArrayList<LabelModel> getTags() {
        return tags == null ? new ArrayList<LabelModel>() : tags;
    }

    public void setTags(ArrayList<LabelModel> tags) {
        this.tags = tags;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public String getScreenPath() {
        return screenPath;
    }

    public void setScreenPath(String screenPath) {
        this.screenPath = screenPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * Defaults to false until setChecked is called.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * isOrigin is also a public field, so it can change without going through setIsOrigin.
     */
    public int getIsOrigin() {
        return isOrigin;
    }

    public void setIsOrigin(int isOrigin) {
        this.isOrigin = isOrigin;
    }
}
