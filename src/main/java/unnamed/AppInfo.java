package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.belrelia.htclibrary.app.HtcApplicationBase;

/**
 * The app's package facts, its manifest meta-data and its config resources (res/values/config.xml).
 */
public class AppInfo {

    /**
     * Every lookup here uses the application instance, so callers need no context of their own.
     */
    private static Context getContext() {
        return HtcApplicationBase.getInstance();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    private static Bundle getMetaDataBundle() {
        try {
            // metaData is null when the manifest declares no meta-data, so the getters below
            // expect at least one entry.
            return getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getMetaData(String name) {
        // null when the name is absent or its value isn't a string.
        return getMetaDataBundle().getString(name);
    }

    public static boolean getBooleanMetaData(String name) {
        // false when the name is absent.
        return getMetaDataBundle().getBoolean(name);
    }

    /**
     * The channel the app was released in, as the version check asks for it.
     */
    public static String getCid() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**
     * The push tag of test devices: "test" in a debug_model build, else none.
     */
    public static String getTestTag() {
        return getBooleanMetaData("debug_model") ? "test" : "";
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A config string by its resource name, such as "db_name".
     */
    public static String getString(String name) {
        Context context = getContext();
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", getPackageName()));
    }

    /**
     * A config integer by its resource name, such as "db_version".
     */
    public static int getInt(String name) {
        Context context = getContext();
        return context.getResources().getInteger(context.getResources().getIdentifier(name, "integer",
                getPackageName()));
    }

    public static boolean isActivityAlive(Activity activity) {
        // Only null and finishing count as not alive.
        return activity != null && !activity.isFinishing();
    }
}
