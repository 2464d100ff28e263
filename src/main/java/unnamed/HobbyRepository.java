/*
 * Each public method here builds a parameter list that always carries a timestamp, makes one HTTP
 * request through HttpClientUtil, and wraps the outcome in an ApiResponse. A successful reply is
 * parsed into a model, an unsuccessful one passes its raw data through, and a null reply or any
 * exception yields the code "111" with the exception logged under "SystemReq". Some calls leave
 * side effects behind: the version call stores the server time offset, the bootstrap call caches
 * its models, and the patch call downloads, checks and loads patch files. The hobby list is read
 * from a bundled asset rather than the network.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.belrelia.htclibrary.encrypt.Md5Tool;
import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.app.HtcApplication;
import com.belrelia.tunhuoji.model.BootstrapModel;
import com.belrelia.tunhuoji.model.FixPatchModel;
import com.belrelia.tunhuoji.model.HobbyModel;
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.VersionModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *
 * 获取配置相关.
 */
public class HobbyRepository {

    /**
     * 获取版本信息，并保存服务器时间偏移.
     *
     * @return ApiResponse.
     */
    public static ApiResponse fetchVersion() {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/app/version");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The version request alone adds cid; the other requests in this class send the timestamp
        // with only their own fields.
        nameValuePairs.add(new BasicNameValuePair("cid", AppInfo.getCid()));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    VersionModel versionModel = response.parseObject(VersionModel.class);
                    apiResponse.data = versionModel;
                    // The time offset is stored only when parsing produced a model, yet data is
                    // set to the parsed result even when it is null, so callers must check both
                    // code and data.
                    if (versionModel != null) {
                        CacheUtils.put("KEY_GLOBAL_CONFIG_FILENAME", "timestamp",
                                versionModel.getTimeOffset());
                    }
                } else {
                    // On a non-success reply the unparsed payload is handed back as is.
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            // Any exception, including one thrown while parsing or caching, lands here; data may
            // already hold a parsed model if the failure came after it was assigned.
            apiResponse.code = "111";

            LogUtil.error("SystemReq", e);
        }
        return apiResponse;
    }

    /**
     * 获取Bug补丁.
     *
     * @return ApiResponse.
     */
    public static ApiResponse fetchPatch() {
        // Declared final because the download callback below writes its code field from inside an
        // anonymous class.
        final ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/app/patch");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    apiResponse.data = response.parseList(FixPatchModel.class);
                    // cast reads data back as a FixPatchModel list for the loop; a null or empty
                    // list skips all downloading.
                    List<FixPatchModel> patchModels = JsonUtils.cast(apiResponse.data);
                    if (patchModels != null && !patchModels.isEmpty()) {
                        File patchDir = FileUtil.getPatchDir();
                        File patchFile;
                        for (int i = 0; i < patchModels.size(); i++) {
                            FixPatchModel patch = patchModels.get(i);

                            // Each patch is stored under its expected MD5 plus ".apatch", so the
                            // file name records which checksum the contents must match.
                            patchFile = new File(patchDir, patch.getFileMD5() + ".apatch");
                            // isInsideDir can throw IOException, which the outer handler catches,
                            // stopping the remaining patches with code "111"; a name that resolves
                            // outside the patch directory is skipped instead.
                            if (!isInsideDir(patchDir, patchFile)) {
                                continue;
                            }
                            // An existing file whose checksum equals its name is already in place
                            // and skipped; a mismatching one is deleted so the download starts
                            // from an empty path. Example: abc.apatch hashing to abc is kept,
                            // hashing to anything else is removed.
                            if (patchFile.exists()) {
                                if (patch.getFileMD5().equals(Md5Tool.getFileMD5(patchFile))) {
                                    continue;
                                } else {
                                    patchFile.delete();
                                }
                            }
                            final FixPatchModel finalPatch = patch;
                            FileDownloader.downloadFile(patch.getPatchUrl(), patchFile, new SimpleCallback() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    apiResponse.code = "111";
                                }

                                @Override
                                public void onFinish(File file) {
                                    super.onFinish(file);
                                    // The downloaded file is checked again against the expected
                                    // MD5 before it is loaded; a mismatch deletes it, and code
                                    // becomes "111" only if that delete succeeds.
                                    if (finalPatch.getFileMD5().equals(Md5Tool.getFileMD5(file))) {
                                        HtcApplication.loadPatch(file);
                                    } else if (file.delete()) {
                                        apiResponse.code = "111";
                                    }
                                }
                            });
                        }
                    }
                } else {
                    apiResponse.data = response.data;
                }
                // code is taken from the response after the loop, replacing any value a callback
                // wrote before this line.
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SystemReq", e);
        }
        return apiResponse;
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links, so the check sees
     * where the file really lands. The trailing separator keeps a sibling with a shared prefix
     * out: with dir /data/patch the base is "/data/patch/", so /data/patch2/x.apatch does not
     * match.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 获取系统启动配置.
     *
     * @return ApiResponse.
     */
    public static ApiResponse fetchBootstrap() {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/app/bootstrap");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    BootstrapModel bootstrapModel = response.parseObject(BootstrapModel.class);
                    // Both models are cached under their class names, the nested introduce info
                    // only when present; data is still set to the parsed result when it is null.
                    if (bootstrapModel != null) {
                        CacheUtils.putObject(BootstrapModel.class.getName(), bootstrapModel);
                        IntroduceInfoModel introduceInfoModel = bootstrapModel.getIntroduceInfo();
                        if (introduceInfoModel != null) {
                            CacheUtils.putObject(IntroduceInfoModel.class.getName(), introduceInfoModel);
                        }
                    }
                    apiResponse.data = bootstrapModel;
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SystemReq", e);
        }
        return apiResponse;
    }

    /**
     * 发送意见反馈.
     *
     * @param content
     *            内容
     * @return ApiResponse.
     */
    public static ApiResponse sendFeedback(String content) {
        // Feedback is sent as a POST and the reply is not parsed: code and data are copied as is
        // whether or not the call succeeded.
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/feedback");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        nameValuePairs.add(new BasicNameValuePair("content", content));
        try {
            HttpResponse response = HttpClientUtil.post(url, null, nameValuePairs);
            if (response != null) {
                apiResponse.code = response.code;
                apiResponse.data = response.data;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SystemReq", e);
        }
        return apiResponse;
    }

    /**
     * Reads the bundled asset line by line and joins the lines without separators before parsing,
     * which JSON tolerates because line breaks between tokens are only whitespace. Only
     * IOException is caught, returning the empty list; a parse error from fastjson reaches the
     * caller.
     */
    public static List<HobbyModel> loadHobbyList(Context context) {
        List<HobbyModel> mData = new ArrayList<HobbyModel>();
        InputStream inputStream;
        try {
            inputStream = context.getAssets().open("hobby_data.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String jsonString;
            StringBuilder stringBuilder = new StringBuilder();
            while ((jsonString = br.readLine()) != null) {
                stringBuilder.append(jsonString);
            }
            jsonString = stringBuilder.toString();
            mData = JSON.parseArray(jsonString, HobbyModel.class);
        } catch (IOException e) {
            LogUtil.error("SystemReq", e);
        }
        return mData;
    }
}
