/*
 * Clears and measures two cache locations together: the root from FileUtil.getCacheRoot and the
 * "image" cache directory for the given context. Both methods do nothing useful for a null context
 * and print, then swallow, any FileException.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Cache management.
 */
public class CacheManager {

    /**
     * Clear the cache root and the image cache directories.
     */
    public static void clearImageCache(Context context) {
        if (context == null) {
            return;
        }
        try {
            // The root is cleared first, so if it throws, the image directory is skipped because
            // control jumps to the catch.
            FileUtil.clearDir(FileUtil.getCacheRoot(), false);
            FileUtil.clearDir(CacheDirectories.getCacheDirectory(context, "image"), false);
        } catch (FileException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calculate total cache size as formatted string.
     */
    public static String getCacheSize(Context context) {
        if (context == null) {
            return "";
        }
        long totalSize = 0;
        try {
            long rootSize = FileUtil.getDirSize(FileUtil.getCacheRoot());
            // totalSize is assigned only after both sizes are read; if either call throws it stays
            // 0 and the formatted result shows zero bytes.
            totalSize = FileUtil.getDirSize(CacheDirectories.getCacheDirectory(context, "image")) + rootSize;
        } catch (FileException e) {
            e.printStackTrace();
        }
        return Formatter.formatFileSize(context, totalSize);
    }
}
