/*
 * Three GET calls for labels and purchase history, each wrapping its reply in an ApiResponse the
 * same way: parsed list on success, raw data otherwise, and code "111" with a "UgcReq" log on a
 * null reply or exception. The two paged calls also mirror their results into ListCache, clearing
 * the cached list first when offset is 1 and only saving for any other offset.
 */
package unnamed;

import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.model.AddPurchasedModel;
import com.belrelia.tunhuoji.model.CountryLabelMode;
import com.belrelia.tunhuoji.model.UserDefinedLabelModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 标签与购买记录接口
 */
public class LabelApi {

    /**
     * 按名称查询标签
     *
     * @param tagName
     *            标签名称
     * @param type
     *            类型
     * @return 标签列表
     */
    public static ApiResponse searchTags(String tagName, int type) {
        // The paging fields are fixed at offset 1 and limit 10 and the type is passed through
        // unchanged; unlike the calls below, nothing is cached.
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/tags");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(type)));
        nameValuePairs.add(new BasicNameValuePair("offset", String.valueOf(1)));
        nameValuePairs.add(new BasicNameValuePair("name", tagName));
        nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(10)));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    apiResponse.data = response.parseList(UserDefinedLabelModel.class);
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("UgcReq", e);
        }
        return apiResponse;
    }

    /**
     * 获取所有国家.
     *
     * @param offset
     *            偏移
     * @return ApiResponse.
     */
    public static ApiResponse fetchCountryLabels(int offset) {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/tags");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The type is fixed at 1 here and the page size at 100.
        nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(1)));
        nameValuePairs.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(100)));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    List<CountryLabelMode> countries = response.parseList(CountryLabelMode.class);
                    // Offset 1 marks the first page: the cached country list is emptied before
                    // saving, so a fresh load does not mix with old rows. Example: offset 1 clears
                    // and then stores its rows, while a later call with offset 2 stores its rows
                    // without clearing.
                    if (1 == offset) {
                        ListCache.clear(CountryLabelMode.class);
                    }
                    ListCache.save(countries);
                    apiResponse.data = countries;
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            // An exception raised by the save, after the clear, leaves the cleared list
            // unrestored.
            apiResponse.code = "111";
            LogUtil.error("UgcReq", e);
        }
        return apiResponse;
    }

    /**
     * 获取所有曾经购买过的.
     *
     * @param offset
     *            偏移
     * @return ApiResponse.
     */
    public static ApiResponse fetchPurchased(int offset) {
        // Same paging and cache pattern as the country call, with a page size of 20 and no type
        // field.
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/purchased");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(20)));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    List<AddPurchasedModel> purchasedModelList = response.parseList(AddPurchasedModel.class);
                    // As above, offset 1 empties the cached purchase list before the new page is
                    // saved.
                    if (1 == offset) {
                        ListCache.clear(AddPurchasedModel.class);
                    }
                    ListCache.save(purchasedModelList);
                    apiResponse.data = purchasedModelList;
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("UgcReq", e);
        }
        return apiResponse;
    }
}
