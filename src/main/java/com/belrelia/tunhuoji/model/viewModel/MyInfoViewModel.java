/*
 * Gathers the values a user may submit to change their own details, including the profile fields,
 * an old and a new password, and a phone number with a verification code. These are plain fields
 * with getters and setters, and the class does not extend BaseModel.
 */
package com.belrelia.tunhuoji.model.viewModel;

/**
 * 个人资料修改
 */
public class MyInfoViewModel {
    private String nickname;
    private String avatarUrl;
    private String gender;
    private String birthday;
    /**
     * UserInfoModel has a province field but no city field, so this value has no direct
     * counterpart there.
     */
    private String city;
    /**
     * Both passwords are held as Strings in memory; this class does no hashing, comparing or
     * checking of them.
     */
    private String oldPassword;
    private String newPassword;
    // 验证码
    private String code;
    private String phoneNumber;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
