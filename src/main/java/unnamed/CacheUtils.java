package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.belrelia.htclibrary.app.HtcApplicationBase;

/**
 * Values kept in SharedPreferences: small values in a named file ("KEY_GLOBAL_FILE", ...) and
 * models as JSON in OBJECT_FILE under a key, mostly the model's class name.
 */
public class CacheUtils {

    public static final String OBJECT_FILE = "KEY_OBJECT_FILE";

    private static SharedPreferences getPrefs(String file) {
        return HtcApplicationBase.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Stores an int, a boolean or, for any other value, its text.
     */
    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = getPrefs(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Longs, floats and other types are stored as text and read back only with getString;
            // null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background; reads in this process see the value at once.
        editor.apply();
    }

    /**
     * @return the stored int, or -1 when none is stored.
     */
    public static int getInt(String file, String key) {
        // A stored -1 can't be told apart from a missing value.
        return getPrefs(file).getInt(key, -1);
    }

    public static boolean getBoolean(String file, String key) {
        return getPrefs(file).getBoolean(key, false);
    }

    /**
     * @return the stored text, or "" when none is stored.
     */
    public static String getString(String file, String key) {
        // A key stored as an int or boolean throws ClassCastException here.
        return getPrefs(file).getString(key, "");
    }

    public static void remove(String file, String key) {
        getPrefs(file).edit().remove(key).apply();
    }

    public static void putObject(String key, Object object) {
        getPrefs(OBJECT_FILE).edit().putString(key, JSON.toJSONString(object)).apply();
    }

    /**
     * @return the stored model, or null when none is stored.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        return JSON.parseObject(getPrefs(OBJECT_FILE).getString(key, null), clazz);
    }
}
