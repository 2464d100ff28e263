/*
 * Builds request URLs by prefixing a path with the API root, read from preferences under
 * api_root_url on every call; each path supplies its own leading slash.
 */
package unnamed;

import com.belrelia.htclibrary.app.HtcApplicationBase;

public class ApiUrl {
    public static String buildUrl(String path) {
        return getApiRoot() + path;
    }

    private static String getApiRoot() {
        return PrefsUtil.getString(HtcApplicationBase.getInstance().getBaseContext(), "api_root_url");
    }
}
