/*
 * Holds one image album: a bucket name, a directory path, a count and its image list. getThumbPath
 * reads the first image in the list as the cover. The other members are plain getters and setters.
 */
package com.belrelia.tunhuoji.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class ImageAlbumModel {
    private String bucketName;
    // 目录
    private String path;
    /**
     * count is set on its own and is not kept in step with the size of imageList.
     */
    private int count;
    /**
     * Starts as an empty list, but setImageList may replace it with null, which getThumbPath
     * allows for.
     */
    private List<ImageItemModel> imageList = new ArrayList<>();

    /**
     * 封面：相册第一张图片
     */
    public String getThumbPath() {
        // Reads the imagePath field of the first ImageItemModel directly. It returns null when the
        // list is null or empty.
        return imageList == null || imageList.isEmpty() ? null : imageList.get(0).imagePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ImageItemModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItemModel> imageList) {
        this.imageList = imageList;
    }
}
