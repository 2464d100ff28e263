package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK, which no registry serves: a sign-in and share platform. Asking for the
 * user signs in the account that {@link ShareSDK#setAccount} set for the platform and gives its id
 * and name to the listener; with none the sign-in ends as when the user backs out (onCancel).
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Whether an account is signed in on this platform.
     */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /**
     * Signs in and reads the user; a null account stands for the one the user signs in with.
     */
    public void showUser(String account) {
        // The account argument is ignored, and the listener answers before this returns, unlike
        // ShareSDK, which answers later.
        String[] signedIn = ShareSDK.getAccount(name);
        if (signedIn == null) {
            if (listener != null) {
                listener.onCancel(this, ACTION_USER_INFOR);
            }
            return;
        }
        db.put("userID", signedIn[0]);
        db.put("nickname", signedIn[1]);
        HashMap<String, Object> user = new HashMap<>();
        user.put("id", signedIn[0]);
        user.put("nickname", signedIn[1]);
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, user);
        }
    }
}
