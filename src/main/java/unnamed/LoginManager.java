package unnamed;

import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.LoginInfoModel;

public class LoginManager {

    /**
     * Log out the current user.
     */
    public static void logout() {
        // Login info and user data are cleared, and cookies reset, so later requests and
        // isLoggedIn see a logged-out state; listeners are then told there are no new messages.
        UserSession.clearLoginInfo();
        UserSession.clearUserData();
        ListCache.clearRegistered();
        HttpClientUtil.setCookieStore(null);
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NO_NEW_MSG", null));
    }

    /**
     * Returns true if a user is logged in.
     */
    public static boolean isLoggedIn() {
        LoginInfoModel loginInfo = UserSession.getLoginInfo();
        // Logged in means a login record exists with a non-empty user id.
        return loginInfo != null && !StringUtil.isEmpty(loginInfo.getUserId());
    }

    /**
     * Returns true if the given userId is the current logged-in user.
     */
    public static boolean isCurrentUser(String userId) {
        return !StringUtil.isEmpty(userId) && userId.equals(UserSession.getUserId());
    }
}
