/*
 * Downloads an update package on its own thread and reports progress, completion or failure by
 * posting EventBusModel events keyed by a download status string. run builds the target file from
 * the download directory, the package name and the new version, then calls downloadApk.
 * downloadApk streams the response into that file through FileUtil.saveStream.
 */
package unnamed;

import com.belrelia.htclibrary.app.HtcApplicationBase;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.HtcApplication;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.VersionModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateDownloadThread extends Thread {

    /**
     * May be null, in which case run does nothing.
     */
    private VersionModel version;

    public UpdateDownloadThread(VersionModel version) {
        this.version = version;
    }

    @Override
    public void run() {
        super.run();
        if (version != null) {
            try {
                File dir = FileUtil.getDownloadDir();
                // The file is named package name, underscore, current version, then .apk, so each
                // version gets its own file.
                String fileName = HtcApplication.getInstance().getBaseContext().getPackageName()
                        + "_" + version.getCurrentVersion() + ".apk";
                File file = new File(dir, fileName);
                downloadApk(version.getUpdateUrl(),file);
            }catch (Exception e){
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FAILED", HtcApplicationBase.getInstance().getResources().getString(R.string.no_sdcard)));
            }
        }
    }

    /**
     * 下载安装文件
     */
    public boolean downloadApk(String url, File file) {

        InputStream inputStream = null;
        long length = 0;
        try {

            URL url_ = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url_
                    .openConnection();
            conn.connect();
            length = conn.getContentLength();
            inputStream = conn.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            FileUtil.saveStream(file, inputStream, length, new SimpleCallback() {
                @Override
                public void onProgress(int progress) {
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_DOWNLOAD_STATUS_NORMAL",progress));
                }

                @Override
                public void onFinish(File file) {
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FINISH",file));
                }

                @Override
                public void onFailed() {
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_DOWNLOAD_STATUS_FAILED", null));
                }
            });
            // True means saveStream returned without throwing; run ignores this result.
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The stream is closed here whatever saveStream did, guarded against the null left by
            // a failed connect.
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
