package unnamed;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class CacheDirectories {

	/**
	 * Return path to location of cached files by given relative path. If SD card is mounted and the application has the
	 * WRITE_EXTERNAL_STORAGE permission then return path on SD card, else return path to cache directory, falling back to
	 * a path under /data/data.
	 */
	public static File getCacheDirectory(Context context, String relativePath) {
		// An empty state counts as not mounted, so a failure reading the storage state falls
		// through to the internal cache.
		String state = "";
		try {
			state = Environment.getExternalStorageState();
		} catch (Exception e) {}

		File appCacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(state) && hasWritePermission(context)) {
			appCacheDir = getExternalCacheDirectory(context, relativePath);
		}
		// getExternalCacheDirectory returns null when the directory cannot be created, which also
		// lands here.
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/" + relativePath + "/";
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	private static File getExternalCacheDirectory(Context context, String relativePath) {
		File appCacheDir = null;
		// A non-empty "cache_dir" config value replaces Android/data/<package> as the base under
		// external storage.
		String cacheDir = AppInfo.getString("cache_dir");
		if (StringUtil.isEmpty(cacheDir)) {
			File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
			File cacheDirPath = new File(dataDir, context.getPackageName());
			appCacheDir = new File(cacheDirPath, relativePath);
		} else {
			appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
			appCacheDir = new File(appCacheDir, relativePath);
		}

		// Only the external branch creates the directory; the other two return a path without
		// creating it.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				return null;
			}
		}
		return appCacheDir;
	}

	private static boolean hasWritePermission(Context context) {
		return context.checkCallingOrSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

}
