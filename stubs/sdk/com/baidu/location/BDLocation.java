package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which no registry serves: a fix of the device's location.
 */
public class BDLocation {

    private final Address address;

    public BDLocation(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
