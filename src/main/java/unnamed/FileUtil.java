package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrelia.htclibrary.app.HtcApplicationBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's cache, download and patch directories, and file writing and deleting.
 */
public class FileUtil {

    private static File makeDir(File dir) throws FileException {
        // exists is checked first because mkdirs returns false for a directory already there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new FileException("Unable to create " + dir);
        }
        return dir;
    }

    /**
     * The root of the files the app caches; clearing the cache empties it.
     */
    public static File getCacheRoot() throws FileException {
        return makeDir(CacheDirectories.getCacheDirectory(HtcApplicationBase.getInstance(), "cache"));
    }

    public static File getDownloadDir() throws FileException {
        return makeDir(new File(getCacheRoot(), "download"));
    }

    /**
     * Downloaded patches live with the app's own files, out of the cache that users clear.
     */
    public static File getPatchDir() throws PatchException {
        // Throws PatchException rather than FileException, for the patch callers to handle.
        File dir = new File(HtcApplicationBase.getInstance().getFilesDir(), "patch");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new PatchException("Unable to create " + dir);
        }
        return dir;
    }

    /**
     * Deletes everything in the directory, and the directory too when deleteSelf is set.
     */
    public static void clearDir(File dir, boolean deleteSelf) throws FileException {
        // null when dir isn't a directory or can't be read; only deleteSelf then applies.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                forceDelete(child);
            }
        }
        if (deleteSelf) {
            forceDelete(dir);
        }
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static void forceDelete(File file) throws FileException {
        // Emptied first, since File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            clearDir(file, false);
        }
        // A file already gone isn't an error.
        if (file.exists() && !file.delete()) {
            throw new FileException("Unable to delete " + file);
        }
    }

    public static long getDirSize(File dir) {
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * Writes the stream to the file, telling the listener the percent written of length bytes.
     */
    public static void saveStream(File file, InputStream in, long length, DownloadListener listener) {
        // The caller owns in and closes it; only out is closed here.
        listener.onStart();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long written = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
                if (length > 0) {
                    // Multiplied as a long before dividing: 4096 of 8192 bytes gives 50. A length
                    // of 0 or less gives no progress calls.
                    listener.onProgress((int) (written * 100 / length));
                }
            }
            // Closed before onFinish so the file is complete; out is nulled so finally doesn't
            // close it again.
            out.close();
            out = null;
            listener.onFinish(file);
        } catch (Exception e) {
            LogUtil.error("FileUtil", e);
            listener.onFailed();
        } finally {
            IoUtil.close(out);
        }
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // Needed when context isn't an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
