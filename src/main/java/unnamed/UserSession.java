package unnamed;

import com.belrelia.tunhuoji.model.LoginInfoModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;

/**
 * The logged-in user: the login info (user id and token) and the cached profile and status.
 */
public class UserSession {

    /**
     * One entry keyed by the class name, so each save replaces the previous login.
     */
    public static LoginInfoModel getLoginInfo() {
        return CacheUtils.getObject(LoginInfoModel.class.getName(), LoginInfoModel.class);
    }

    public static void saveLoginInfo(LoginInfoModel loginInfo) {
        CacheUtils.putObject(LoginInfoModel.class.getName(), loginInfo);
    }

    public static void clearLoginInfo() {
        CacheUtils.remove(CacheUtils.OBJECT_FILE, LoginInfoModel.class.getName());
    }

    /**
     * Drops the cached profile and status of the user.
     */
    public static void clearUserData() {
        // Only the profile and the status are dropped. The login info stays until clearLoginInfo.
        CacheUtils.remove(CacheUtils.OBJECT_FILE, UserInfoModel.class.getName());
        CacheUtils.remove(CacheUtils.OBJECT_FILE, StatusModel.class.getName());
    }

    /**
     * @return the logged-in user's id, or "" when nobody is logged in.
     */
    public static String getUserId() {
        LoginInfoModel loginInfo = getLoginInfo();
        // An empty id means nobody is logged in, never a null.
        return loginInfo == null ? "" : loginInfo.getUserId();
    }

    /**
     * The visitor in statistics: the user id when logged in, otherwise "0".
     */
    public static String getVisitId() {
        // This goes by LoginManager.isLoggedIn(), not by whether login info is cached.
        return LoginManager.isLoggedIn() ? getUserId() : "0";
    }
}
