package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK, which no registry serves: the platforms by name and, standing for the
 * platforms' services, the accounts signed in on them (none unless a test sets one).
 */
public class ShareSDK {

    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, String[]> accounts = new HashMap<>();
    private static Context context;

    public static void initSDK(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized Platform getPlatform(String name) {
        if (context == null) {
            throw new IllegalStateException("ShareSDK.initSDK was not called");
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests: the account the user signs in with on a platform; a null id signs none in.
     */
    public static synchronized void setAccount(String platformName, String userId, String userName) {
        if (userId == null) {
            accounts.remove(platformName);
        } else {
            accounts.put(platformName, new String[]{userId, userName});
        }
    }

    static synchronized String[] getAccount(String platformName) {
        return accounts.get(platformName);
    }
}
