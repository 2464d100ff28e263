/*
 * Downloads a URL into a file synchronously on the calling thread, handing the stream, the
 * reported length and the callback to FileUtil.saveStream.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 *  路径下载类
 */
public class FileDownloader {


    public static void downloadFile(String urlStr, File file, SimpleCallback callback){
        InputStream inputStream = null;
        try{
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.connect();
            // getContentLength returns -1 when the server sends no length; that value is passed on
            // unchanged.
            long length = conn.getContentLength();
            inputStream = conn.getInputStream();

            FileUtil.saveStream(file, inputStream, length, callback);

        }catch (Exception e){
            e.printStackTrace();
            callback.onFailed();
        }finally {
            IoUtil.close(inputStream);
        }

    }

}
