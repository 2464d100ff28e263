/*
 * Abstract DownloadListener with empty onStart, onProgress, onFinish and onFailed, so subclasses
 * override only the events they need.
 */
package unnamed;

import java.io.File;

public abstract class SimpleCallback implements DownloadListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onFinish(File file) {

    }

    @Override
    public void onFailed() {

    }
}
