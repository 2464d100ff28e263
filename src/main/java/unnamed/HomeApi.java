/*
 * Performs the home-screen HTTP GETs and turns each outcome into an ApiResponse. On success the
 * body is parsed into models, written into ListCache and returned as data. On a server-side
 * failure the raw response data is passed through, and a null response or any exception yields
 * code "111". Both methods block the calling thread, so HomeRepository subscribes to them on an IO
 * thread.
 */
package unnamed;

import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.model.BannerModel;
import com.belrelia.tunhuoji.model.DiscountModel;
import com.belrelia.tunhuoji.model.MainHotListModel;
import com.belrelia.tunhuoji.model.QualityModel;
import com.belrelia.tunhuoji.model.viewModel.MainModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HomeApi {

    /**
     * Never throws: network failures and exceptions both return an ApiResponse whose code is
     * "111".
     */
    public static ApiResponse fetchIndex() {
        ApiResponse apiResponse = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/index");
        List<NameValuePair> params = new ArrayList<>();
        // Every request carries a timestamp from TimestampUtil alongside the path built by ApiUrl.
        params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (null != response) {
                if (response.isSuccess()) {
                    MainModel mainModel = response.parseObject(MainModel.class);
                    if (null != mainModel) {
                        // The four cached list types are cleared and refilled only when parsing
                        // produced a model; if it returned null, the earlier cache is left
                        // untouched.
                        ListCache.clear(BannerModel.class);
                        ListCache.clear(DiscountModel.class);
                        ListCache.clear(QualityModel.class);
                        ListCache.clear(MainHotListModel.class);
                        ListCache.save(mainModel.getBanners());
                        ListCache.save(mainModel.getDiscounts());
                        ListCache.save(mainModel.getSelections());
                        ListCache.save(mainModel.getHotLists());
                    }
                    // data may be null here when parsing yields nothing, while code still
                    // carries the server code.
                    apiResponse.data = mainModel;
                } else {
                    //服务器接口有返回
                    apiResponse.data = response.data;
                }
                // The server code is copied in both the success and the failure branch, so callers
                // have to check code rather than only whether data is set.
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("ActivityReq", e);
        }
        return apiResponse;
    }

    /**
     * Fetches one page of hot lists. The page is sent unchanged as offset with a fixed limit of 2,
     * so page 3 becomes offset=3 and limit=2.
     */
    public static ApiResponse fetchHotListPage(int page) {
        ApiResponse apiResponse = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/index/lists");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("offset", page + ""));
        params.add(new BasicNameValuePair("limit", "2"));
        params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (null != response) {
                if (response.isSuccess()) {
                    List<MainHotListModel> hotListModels = response.parseList(MainHotListModel.class);
                    if (null != hotListModels) {
                        // Unlike fetchIndex, no ListCache.clear runs before this save.
                        ListCache.save(hotListModels);
                    }
                    apiResponse.data = hotListModels;
                } else {
                    //服务器接口有返回
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("ActivityReq", e);
        }
        return apiResponse;
    }
}
