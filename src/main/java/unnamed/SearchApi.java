/*
 * Six GET calls under /search that each wrap their reply in an ApiResponse: parsed on success, raw
 * data otherwise, and code "111" with a "SearchReq" log on a null reply or exception. Five of them
 * return a parsed list and cache nothing. The recommend call parses one combined model and
 * refreshes the ListCache lists of SearchCountryModel and SearchLifeModel, the same element types
 * the two paged recommendation calls return.
 */
package unnamed;

import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.model.SearchArticleModel;
import com.belrelia.tunhuoji.model.SearchAssociateModel;
import com.belrelia.tunhuoji.model.SearchCountryModel;
import com.belrelia.tunhuoji.model.SearchLifeModel;
import com.belrelia.tunhuoji.model.SearchModel;
import com.belrelia.tunhuoji.model.SearchUserModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索相关
 */
public class SearchApi {

    /**
     * 搜索联想词
     *
     * @param keyword
     *            关键词
     * @return ApiResponse.
     */
    public static ApiResponse searchAssociates(String keyword) {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/search/associate");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The keyword is passed unchanged here, while the article and customer searches prefix it
        // with "", which turns a null keyword into the text "null".
        nameValuePairs.add(new BasicNameValuePair("keyword", keyword));
        // Suggestions are requested with a page size of 5 and sent without an offset.
        nameValuePairs.add(new BasicNameValuePair("limit", String.valueOf(5)));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    apiResponse.data = response.parseList(SearchAssociateModel.class);
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SearchReq", e);
        }
        return apiResponse;
    }

    /**
     * 搜索文章
     *
     * @param keyword
     *            关键词
     * @param offset
     *            偏移量
     * @return ApiResponse.
     */
    public static ApiResponse searchArticles(String keyword, int offset) {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/search/article");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Concatenating with "" makes a null keyword the literal text "null" rather than a null
        // parameter value.
        nameValuePairs.add(new BasicNameValuePair("keyword", "" + keyword));
        // offset is forwarded as given; unlike the label calls, nothing here treats offset 1
        // specially.
        nameValuePairs.add(new BasicNameValuePair("offset", "" + offset));
        // Fixed page size of 20, shared with the customer search.
        nameValuePairs.add(new BasicNameValuePair("limit", "20"));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    apiResponse.data = response.parseList(SearchArticleModel.class);
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SearchReq", e);
        }
        return apiResponse;
    }

    /**
     * 搜索用户
     *
     * @param keyword
     *            关键词
     * @param offset
     *            偏移量
     */
    public static ApiResponse searchCustomers(String keyword, int offset) {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/search/customer");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Same parameter layout as the article search; only the path and the parsed model differ.
        nameValuePairs.add(new BasicNameValuePair("keyword", "" + keyword));
        nameValuePairs.add(new BasicNameValuePair("offset", "" + offset));
        nameValuePairs.add(new BasicNameValuePair("limit", "20"));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    apiResponse.data = response.parseList(SearchUserModel.class);
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SearchReq", e);
        }
        return apiResponse;
    }

    /**
     * 环球购推荐
     *
     * @param offset
     *            偏移量
     */
    public static ApiResponse searchGlobalRecommends(int offset) {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/search/recommend/globals");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // offset + "" gives the decimal text, for example 3 becomes "3"; limit is fixed at 30.
        nameValuePairs.add(new BasicNameValuePair("offset", offset + ""));
        nameValuePairs.add(new BasicNameValuePair("limit", 30 + ""));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    // Parsed into SearchCountryModel, the element type that searchRecommend caches
                    // from the global shopping list, but this call does not touch the cache.
                    apiResponse.data = response.parseList(SearchCountryModel.class);
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SearchReq", e);
        }
        return apiResponse;
    }

    /**
     * 精种生活推荐
     *
     * @param offset
     *            偏移量
     */
    public static ApiResponse searchSuperiorRecommends(int offset) {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/search/recommend/superior");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Same paging as the global call: the caller's offset and a fixed limit of 30.
        nameValuePairs.add(new BasicNameValuePair("offset", offset + ""));
        nameValuePairs.add(new BasicNameValuePair("limit", 30 + ""));
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    // Parsed into SearchLifeModel, matching the superior list that searchRecommend
                    // caches; nothing is cached here.
                    apiResponse.data = response.parseList(SearchLifeModel.class);
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SearchReq", e);
        }
        return apiResponse;
    }

    /**
     * 获取搜索推荐，并缓存环球购和精种生活列表
     */
    public static ApiResponse searchRecommend() {
        ApiResponse apiResponse = new ApiResponse();
        String url = ApiUrl.buildUrl("/search/recommend");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, nameValuePairs);
            if (response != null) {
                if (response.isSuccess()) {
                    // Both cached lists are cleared and refilled only when a model was parsed, so
                    // a null parse leaves the previous cache in place while data still becomes
                    // null.
                    SearchModel model = response.parseObject(SearchModel.class);
                    if (model != null) {
                        // Clearing both types before either save keeps the two cached lists from
                        // the same reply; an exception part way through reaches the catch below
                        // with the cache partly refreshed.
                        ListCache.clear(SearchCountryModel.class);
                        ListCache.clear(SearchLifeModel.class);
                        ListCache.save(model.getGlobalShopping());
                        ListCache.save(model.getSuperiorLife());
                    }
                    apiResponse.data = model;
                } else {
                    apiResponse.data = response.data;
                }
                apiResponse.code = response.code;
            } else {
                apiResponse.code = "111";
            }
        } catch (Exception e) {
            apiResponse.code = "111";
            LogUtil.error("SearchReq", e);
        }
        return apiResponse;
    }
}
