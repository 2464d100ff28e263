package unnamed;

import java.io.File;

/**
 * Progress of a download that FileUtil.saveStream writes to a file.
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param progress percent written, 0 to 100
     */
    void onProgress(int progress);

    void onFinish(File file);

    /**
     * Called in place of onFinish when opening, reading or writing fails.
     */
    void onFailed();
}
