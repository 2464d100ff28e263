/*
 * Sets up the app process at start. Sync models are registered first, then database first-open,
 * push setup, SDK setup and crash reporting run on a background thread, while analytics and
 * hot-patch setup run on the calling thread. initPatch creates the static patchManager that
 * loadPatch later shares, so loadPatch has an effect only after onCreate. getToken overrides the
 * base application's hook, returning the logged-in user's token or an empty string.
 */
package com.belrelia.tunhuoji.app;

import com.alipay.euler.andfix.patch.PatchManager;
import com.belrelia.htclibrary.app.HtcApplicationBase;
import com.belrelia.tunhuoji.model.LoginInfoModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.HashMap;

import ly.count.android.sdk.Countly;
import unnamed.AppInfo;
import unnamed.CacheUtils;
import unnamed.DbUtil;
import unnamed.FileUtil;
import unnamed.LoginManager;
import unnamed.PatchException;
import unnamed.PushUtil;
import unnamed.SdkInitializer;
import unnamed.UserSession;

public class HtcApplication extends HtcApplicationBase {

    public static PatchManager patchManager;

    @Override
    public void onCreate() {
        super.onCreate();
        DbUtil.registerSyncModels();
        // These steps run in this order on their own thread, in parallel with initAnalytics and
        // initPatch below, so the main thread cannot assume any of them has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DbUtil.getDataManager().firstOpen();
                PushUtil.initPush();
                SdkInitializer.init(HtcApplication.this);
                // Crash reporting starts only when the debug_model meta-data flag reads false.
                if (!AppInfo.getBooleanMetaData("debug_model")) {
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                }
            }
        }).start();
        initAnalytics();
        initPatch();
    }

    private void initAnalytics() {
        // 统计分析
        Countly.sharedInstance()
                .init(this, "http://stats.analytics.example", AppInfo.getMetaData("COUNTLY_APPKEY"))
                .setLoggingEnabled(true);
        initAdPlatforms();
    }

    private void initPatch() {
        patchManager = new PatchManager(this);
        patchManager.init(AppInfo.getVersionName());
        patchManager.loadPatch();
        // The code treats -1 as no recorded version. With a stored 12 and an installed 13, the old
        // patch files are removed; with 13 and 13 they are kept.
        int lastVersionCode = CacheUtils.getInt("KEY_GLOBAL_FILE",
                "KEY_NEWER_FIX_VERSION_CODE");
        int versionCode = AppInfo.getVersionCode();

        if (-1 == lastVersionCode || versionCode > lastVersionCode) {
            try {
                // 当安装的新版本已经包含了最新版的补丁,则删除本地补丁文件
                File fixDir = FileUtil.getPatchDir();
                // Either early return also skips the version write below, so the check repeats on
                // the next start.
                if (fixDir == null) {
                    return;
                }
                File[] files = fixDir.listFiles();
                if (files == null || files.length == 0) {
                    return;
                }
                String fileName = ".apatch";
                for (File file : fixDir.listFiles()) {
                    if (file.getName().endsWith(fileName)) {
                        // 删除之前的apatch文件
                        file.delete();
                    }
                }
            } catch (PatchException pe) {
                pe.printStackTrace();
            }
        }

        // Recording the current code keeps later starts of the same version from deleting patches
        // again.
        CacheUtils.put("KEY_GLOBAL_FILE",
                "KEY_NEWER_FIX_VERSION_CODE",
                versionCode);
    }

    @Override
    public String getToken() {
        // Returns an empty string rather than null when no user is logged in or no login info is
        // stored.
        if (LoginManager.isLoggedIn()) {
            LoginInfoModel loginInfoModel = UserSession.getLoginInfo();
            if (null != loginInfoModel) {
                return loginInfoModel.getToken();
            }
        }
        return "";
    }

    /**
     * 上报广告平台及其版本
     */
    public void initAdPlatforms() {
        // Two fixed name/version pairs are saved as custom user data; this runs from initAnalytics
        // after the analytics instance has been initialised.
        HashMap<String, String> map = new HashMap<>();
        map.put("Facebook", "3.5");
        map.put("Admob", "6.5");
        Countly.userData.setCustomUserData(map);
        Countly.userData.save();
    }

    /**
     * Does nothing when the file is null or when onCreate has not yet created patchManager.
     * Failures from addPatch are only printed, so the caller gets no signal.
     */
    public static void loadPatch(File fixPatch) {
        if (fixPatch != null && patchManager != null) {
            try {
                patchManager.addPatch(fixPatch.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
