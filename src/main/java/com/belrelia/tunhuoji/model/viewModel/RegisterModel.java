/*
 * Carries the fields of a sign-up request (phone number, verification code, password and location)
 * in BaseModel form, with plain accessors that do no validation.
 */
package com.belrelia.tunhuoji.model.viewModel;

import com.belrelia.htclibrary.orm.BaseModel;

/**
 * 注册信息
 */
public class RegisterModel extends BaseModel {
    private String phoneNumber;
    private String identifyingCode;
    /**
     * The password is stored and returned exactly as set; this class neither hashes nor checks it.
     */
    private String password;
    /**
     * Unlike UserInfoModel, this class keeps both a province and a city.
     */
    private String province;
    private String city;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
