package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings in the context's default SharedPreferences, such as "api_root_url".
 */
public class PrefsUtil {

    public static String getString(Context context, String key) {
        // A missing key gives an empty string rather than null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
