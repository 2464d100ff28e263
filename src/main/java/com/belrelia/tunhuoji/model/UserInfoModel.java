/*
 * Collects one user's profile fields and counters in BaseModel form, each with a plain getter and
 * setter that store and return values unchanged.
 */
package com.belrelia.tunhuoji.model;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 用户信息
 */
public class UserInfoModel extends BaseModel {
    private String nickname;
    private String avatarUrl;
    /**
     * Gender is free text; this class enforces no set of allowed values.
     */
    private String gender;
    /**
     * Birthday is held as a String, so no date format is checked here; whatever the caller sets is
     * returned as is.
     */
    private String birthday;
    private String signature;
    private String phoneNumber;
    private String province;
    /**
     * The counters are ints, so they read 0, not null, when never set, and no setter rejects
     * negative values.
     */
    private int articleCount;
    private int collectionCount;
    // 关注数
    private int followerCount;
    /**
     * fanCount and newFanCount are separate fields that nothing here keeps in step; setting one
     * leaves the other unchanged.
     */
    private int fanCount;
    private int newFanCount;
    // 是否已关注
    private int follow;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getNewFanCount() {
        return newFanCount;
    }

    public void setNewFanCount(int newFanCount) {
        this.newFanCount = newFanCount;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }
}
