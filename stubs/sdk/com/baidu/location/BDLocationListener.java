package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK, which no registry serves: receives the fixes of a
 * {@link LocationClient}.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
