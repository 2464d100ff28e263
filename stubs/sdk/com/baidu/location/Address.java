package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which no registry serves: the address of a fix.
 */
public class Address {

    public final String province;
    public final String city;

    public Address(String province, String city) {
        this.province = province;
        this.city = city;
    }
}
