package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK, which no registry serves: what a platform holds of the account signed in
 * on it.
 */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    void removeAccount() {
        values.clear();
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public long getExpiresIn() {
        String expiresIn = get("expiresIn");
        return expiresIn == null ? 0 : Long.parseLong(expiresIn);
    }
}
