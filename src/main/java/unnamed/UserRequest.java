/*
 * Static wrappers for the account-related HTTP endpoints: register, login, SMS codes, profile
 * updates, points, coupons, stores, orders, fans and follow lists. Each method builds a form of
 * name/value pairs ending with a timestamp, builds the URL through ApiUrl, and calls
 * HttpClientUtil with GET, POST or PUT. Each method returns an ApiResponse with the server's code.
 * On success data holds the parsed model or list; on a failed call data holds the raw response
 * data. A null response and any thrown exception both produce the code 111, and the exception is
 * logged. Register and login also replace the stored UserSession. getOrders and getUserStatus
 * write their results to local caches.
 */
package unnamed;

import com.belrelia.htclibrary.encrypt.Md5Tool;
import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.model.FansListModel;
import com.belrelia.tunhuoji.model.LoginInfoModel;
import com.belrelia.tunhuoji.model.LogisticsModel;
import com.belrelia.tunhuoji.model.MyCouponModel;
import com.belrelia.tunhuoji.model.MyFollowArticleListModel;
import com.belrelia.tunhuoji.model.MyFollowUserListModel;
import com.belrelia.tunhuoji.model.MyPointModel;
import com.belrelia.tunhuoji.model.OrderModel;
import com.belrelia.tunhuoji.model.PointDetailModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.model.viewModel.AccountStoresModel;
import com.belrelia.tunhuoji.model.viewModel.MyInfoViewModel;
import com.belrelia.tunhuoji.model.viewModel.RegisterModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The raw ApiResponse assignments and the deprecated Apache HTTP pair types used throughout would
 * otherwise raise warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class UserRequest {

    //注册

    public static ApiResponse register(RegisterModel model) {
        // Posts phone number, SMS code, device id, channel meta-data, password digest, city,
        // province and timestamp. On success the parsed LoginInfoModel becomes the saved session
        // and is returned as data.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/users/register");
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("phoneNumber", model.getPhoneNumber()));
        params.add(new BasicNameValuePair("code", model.getIdentifyingCode()));
        // The timestamp is taken here but added as the last parameter, after the other fields.
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("deviceId", AppInfo.getDeviceId()));
        params.add(new BasicNameValuePair("channelId", AppInfo.getMetaData("UMENG_CHANNEL")));
        // The password is sent only as its MD5 digest, in the same form that login and
        // resetPassword send.
        params.add(new BasicNameValuePair("password", Md5Tool.md5(model.getPassword())));
        params.add(new BasicNameValuePair("city", model.getCity()));
        params.add(new BasicNameValuePair("province", model.getProvince()));
        params.add(new BasicNameValuePair("timestamp",time));
        try {
            HttpResponse response = HttpClientUtil.post(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    // The existing session is read before the new one is saved, so the two user
                    // ids can be compared.
                    LoginInfoModel oldInfo = UserSession.getLoginInfo();
                    LoginInfoModel info = response.parseObject(LoginInfoModel.class);

                    // When a different account was logged in, LoginManager.logout runs before the
                    // new info overwrites the session. If the parsed info or its user id is null,
                    // this line throws, and the catch turns even a successful server reply into
                    // code 111.
                    if(oldInfo != null && !info.getUserId().equals(oldInfo.getUserId())){
                        LoginManager.logout();
                    }

                    UserSession.saveLoginInfo(info);
                    result.data = info;
                }else{
                    // On failure data is the raw response data, not a LoginInfoModel, so callers
                    // must check the code before casting.
                    result.data = response.data;
                }
                // The server's code is copied in both the success and failure branches.
                result.code = response.code;
            } else {
                // A null response gets the same code as an exception in the catch below, so
                // callers cannot tell the two apart.
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }


    //登录
    public static ApiResponse login(int type, String phoneNumber, String password, String weChatOpenId, String wechatUnionId, String nickname, String gender, String avatorUrl,
                                       String accessToken, String expire, String province, String city) {

        // One endpoint serves every login type, sent as loginType. All fields are always sent, so
        // values that do not apply to the chosen type go through as given, possibly null.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/users/login");
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("loginType", String.valueOf(type)));
        params.add(new BasicNameValuePair("deviceId", AppInfo.getDeviceId()));
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        String time = TimestampUtil.getTimestamp();

        // Only the digest is sent, matching the form register uses when the account is created.
        params.add(new BasicNameValuePair("password", Md5Tool.md5(password)));
        params.add(new BasicNameValuePair("openId", weChatOpenId));
        params.add(new BasicNameValuePair("channelId", AppInfo.getMetaData("UMENG_CHANNEL")));
        params.add(new BasicNameValuePair("unionId", wechatUnionId));
        params.add(new BasicNameValuePair("nickname", nickname));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("avatarUrl", avatorUrl));
        params.add(new BasicNameValuePair("accessToken", accessToken));
        params.add(new BasicNameValuePair("expire", expire));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.post(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {

                    // Same session switch as in register: read the previous info, log out if the
                    // user id differs, then save the new info.
                    LoginInfoModel oldInfo = UserSession.getLoginInfo();
                    LoginInfoModel info = response.parseObject(LoginInfoModel.class);
                    if(oldInfo != null && !info.getUserId().equals(oldInfo.getUserId())){
                        LoginManager.logout();
                    }
                    UserSession.saveLoginInfo(info);
                    result.data = info;
                }else{
                    result.data = response.data;
                }
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    //验证验证码
    public static ApiResponse verifySmsCode(String phoneNumber, String code) {

        // Checks an SMS code with a GET carrying phone, code and timestamp. Nothing is parsed; raw
        // data and code come back on success and failure alike.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/users/auth/sms");
        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("code", code));
        String time = TimestampUtil.getTimestamp();

        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);

            if (response != null) {
                result.data = response.data;
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    //发送验证码
    public static ApiResponse sendSms(String phoneNumber, String type) {
        // Requests an SMS for the phone number. The type string is passed through unchanged, and
        // the response is returned unparsed.
        ApiResponse result = new ApiResponse<>();
        String time = TimestampUtil.getTimestamp();
        String url = ApiUrl.buildUrl("/users/sms");

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.post(url, null, params);

            if (response != null) {
                result.data = response.data;
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }


    //更新用户信息
    public static ApiResponse updateProfile(String nickName, String avatar, String gender, String signature, String oldPsw, String newPsw, String birthday) {

        // PUTs profile changes to the logged-in user's own record, whose id comes from
        // UserSession. An empty or null argument leaves that field out of the request. Both
        // passwords, when present, are sent as MD5 digests.
        ApiResponse result = new ApiResponse<>();
        String time = TimestampUtil.getTimestamp();
        String url = ApiUrl.buildUrl("/users/" + UserSession.getUserId());

        List<NameValuePair> params = new ArrayList<>();
        if (!StringUtil.isEmpty(nickName)) {
            params.add(new BasicNameValuePair("nickname", nickName));
        }
        if (!StringUtil.isEmpty(avatar)) {
            params.add(new BasicNameValuePair("avatarUrl", avatar));
        }
        if (!StringUtil.isEmpty(gender)) {
            params.add(new BasicNameValuePair("gender", gender));
        }
        if (!StringUtil.isEmpty(oldPsw)) {
            params.add(new BasicNameValuePair("oldPassword", Md5Tool.md5(oldPsw)));
        }
        if (!StringUtil.isEmpty(newPsw)) {
            params.add(new BasicNameValuePair("newPassword", Md5Tool.md5(newPsw)));
        }
        // Unlike the other fields, signature is always added, even when null or empty.
        params.add(new BasicNameValuePair("signature", signature));
        if (!StringUtil.isEmpty(birthday)) {
            params.add(new BasicNameValuePair("birthday", birthday));
        }
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            // The raw data and code are returned without parsing, as in the other update calls.
            HttpResponse response = HttpClientUtil.put(url, null, params);

            if (response != null) {
                result.data = response.data;
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }

        return result;
    }

    //更新用户信息
    public static ApiResponse updateProfile(MyInfoViewModel model) {

        // Overload that reads its fields from a MyInfoViewModel. It can also send city, SMS code
        // and phone number, and it never sends a signature. Each field is included only when
        // non-empty.
        ApiResponse result = new ApiResponse<>();
        String time = TimestampUtil.getTimestamp();
        String url = ApiUrl.buildUrl("/users/" + UserSession.getUserId());

        List<NameValuePair> params = new ArrayList<>();
        if (!StringUtil.isEmpty(model.getNickname())) {
            params.add(new BasicNameValuePair("nickname", model.getNickname()));
        }
        if (!StringUtil.isEmpty(model.getAvatarUrl())) {
            params.add(new BasicNameValuePair("avatarUrl", model.getAvatarUrl()));
        }
        if (!StringUtil.isEmpty(model.getGender())) {
            params.add(new BasicNameValuePair("gender", model.getGender()));
        }
        if (!StringUtil.isEmpty(model.getBirthday())) {
            params.add(new BasicNameValuePair("birthday", model.getBirthday()));
        }
        if (!StringUtil.isEmpty(model.getCity())) {
            params.add(new BasicNameValuePair("city", model.getCity()));
        }
        if (!StringUtil.isEmpty(model.getOldPassword())) {
            params.add(new BasicNameValuePair("oldPassword", Md5Tool.md5(model.getOldPassword())));
        }
        if (!StringUtil.isEmpty(model.getNewPassword())) {
            params.add(new BasicNameValuePair("newPassword", Md5Tool.md5(model.getNewPassword())));
        }
        // The code and phone number travel together only when both are set. Either can also be
        // sent alone, because each check is independent.
        if (!StringUtil.isEmpty(model.getCode())) {
            params.add(new BasicNameValuePair("code", model.getCode()));
        }
        if (!StringUtil.isEmpty(model.getPhoneNumber())) {
            params.add(new BasicNameValuePair("phoneNumber", model.getPhoneNumber()));
        }
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.put(url, null, params);

            if (response != null) {
                result.data = response.data;
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }

        return result;
    }

    //重置密码
    public static ApiResponse resetPassword(String psw, String phoneNumber, String code) {
        // Resets a password by phone number plus SMS code, not by session. The new password is
        // sent as its MD5 digest with PUT.
        ApiResponse result = new ApiResponse<>();

        String time = TimestampUtil.getTimestamp();
        String url = ApiUrl.buildUrl("/users/reset");


        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("password", Md5Tool.md5(psw)));
        params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.put(url, null, params);

            if (response != null) {
                result.data = response.data;
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    //获取用户信息
    public static ApiResponse getUserInfo(String userId) {

        // GETs any user's record by the given id. On success data is a parsed UserInfoModel.
        ApiResponse result = new ApiResponse<>();
        String time = TimestampUtil.getTimestamp();

        String url = ApiUrl.buildUrl("/users/" + userId);

        List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("timestamp", time));

        try {

            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if (response.isSuccess()) {
                    UserInfoModel info = response.parseObject(UserInfoModel.class);
                    result.data = info;
                } else {
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }

        return result;
    }

    //上传图片
    public static ApiResponse uploadImages(List<File> files) {

        // Uploads files as a POST to /images with no form fields besides the files, so this call
        // carries no timestamp.
        ApiResponse result = new ApiResponse<>();

        List<NameValuePair> params = new ArrayList<>();

        try {
            HttpResponse response = HttpClientUtil.post(ApiUrl.buildUrl("/images"), null, params, files);
            if (response != null) {
                if(response.isSuccess()) {
                    // On success data is the response's dataList, returned unparsed, not converted
                    // to a model.
                    result.data = response.dataList;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }

        return result;
    }


    //关注列表信息

    /**
     * @param type 1：用户关注，其他：文章关注
     */
    public static ApiResponse getFollowList(int pageNumber, String userId, String type) {
        // Pages through a user's follow list, 20 items per request. pageNumber is sent unchanged
        // as offset, so pageNumber 2 sends offset=2, not 40.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/users/" + userId + "/followers");
        List<NameValuePair> params = new ArrayList<>();

        int openLimit = pageNumber;
        params.add(new BasicNameValuePair("offset", "" + openLimit));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("limit", "20"));
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);

            if (response != null) {
                if(response.isSuccess()) {
                    List<?> data;
                    // A type of "1" parses user entries; any other value, including null, parses
                    // article entries. The constant-first equals avoids a null check.
                    if ("1".equals(type)) {
                        data = response.parseList(MyFollowUserListModel.class);
                    } else {
                        data = response.parseList(MyFollowArticleListModel.class);
                    }
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 我的积分信息
     */
    public static ApiResponse getPointInfo() {
        // Fetches point info for the current session. On success data is a single MyPointModel.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/point/info");
        List<NameValuePair> params = new ArrayList<>();
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    MyPointModel data = response.parseObject(MyPointModel.class);
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 我的积分明细
     */
    public static ApiResponse getPointDetail(int page) {
        // Sends page unchanged as offset with limit 20. The reply is parsed as one
        // PointDetailModel, not a list.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/point/detail");
        List<NameValuePair> params = new ArrayList<>();
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        params.add(new BasicNameValuePair("offset", page + ""));
        params.add(new BasicNameValuePair("limit", "20"));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    PointDetailModel data = response.parseObject(PointDetailModel.class);
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 我的优惠券
     */
    public static ApiResponse getCoupons(int page) {
        // Pages through coupons, sending page as offset with limit 20. On success data is a List
        // of MyCouponModel.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/coupons");
        List<NameValuePair> params = new ArrayList<>();
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        params.add(new BasicNameValuePair("offset", page + ""));
        params.add(new BasicNameValuePair("limit", "20"));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    List<MyCouponModel> data = response.parseList(MyCouponModel.class);
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 获取绑定店铺列表
     */
    public static ApiResponse getStores(int page) {
        // Pages through bound stores, sending page as offset with limit 20. On success data is a
        // List of AccountStoresModel, the type AccountStoresAdapter displays.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/stores");
        List<NameValuePair> params = new ArrayList<>();
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        params.add(new BasicNameValuePair("offset", page + ""));
        params.add(new BasicNameValuePair("limit", "20"));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    List<AccountStoresModel> data = response.parseList(AccountStoresModel.class);
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }


    /**
     * 解除绑定店铺
     */
    public static ApiResponse unbindStore(String storeId) {
        // The store id goes into the path, so a null id becomes the text null in the URL. The
        // reply is returned raw.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/stores/" + storeId + "/unbind");
        List<NameValuePair> params = new ArrayList<>();
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        try {
            HttpResponse response = HttpClientUtil.post(url, null, params);
            if (response != null) {
                result.data = response.data;
                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 绑定店铺物流信息
     */
    public static ApiResponse getLogistics(String storeId, String incrementId) {
        // Both ids travel as request parameters. On success data is a List of LogisticsModel.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/logistics");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeId", storeId));
        params.add(new BasicNameValuePair("incrementId", incrementId));
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    List<LogisticsModel> data = response.parseList(LogisticsModel.class);
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 获取用户所有绑定店铺的订单，并保存到本地
     */
    public static ApiResponse getOrders(int page) {
        // Pages through orders across all bound stores, sending page as offset with limit 20. On
        // success the page is also saved to ListCache.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/stores/orders");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("offset", page + ""));
        params.add(new BasicNameValuePair("limit", "20"));
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    List<OrderModel> data = response.parseList(OrderModel.class);
                    // Only a non-null list touches the cache. Page 1 clears the cached OrderModel
                    // entries before saving, so loading from the first page starts the cache
                    // afresh; later pages are saved without clearing. For example, page 1 clears
                    // then saves, and page 2 only saves.
                    if (data != null) {
                        if (1 == page) {
                            ListCache.clear(OrderModel.class);
                        }
                        ListCache.save(data);
                    }
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 获取粉丝信息
     */
    public static ApiResponse getFans(int page, String userId) {
        // Pages through the given user's fans, sending page as offset with limit 20. On success
        // data is a List of FansListModel.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/users/" + userId + "/fans");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("offset", page + ""));
        params.add(new BasicNameValuePair("limit", "20"));
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    List<FansListModel> data = response.parseList(FansListModel.class);
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

    /**
     * 获取用户状态，并缓存到本地
     */
    public static ApiResponse getUserStatus() {
        // Fetches the current user's status as a StatusModel and also caches it.
        ApiResponse result = new ApiResponse<>();
        String url = ApiUrl.buildUrl("/users/status");
        List<NameValuePair> params = new ArrayList<>();
        String time = TimestampUtil.getTimestamp();
        params.add(new BasicNameValuePair("timestamp", time));
        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if(response.isSuccess()) {
                    StatusModel data = response.parseObject(StatusModel.class);
                    if (data != null) {
                        // The key is StatusModel's fully qualified class name. A null parse result
                        // skips the write, so any earlier cached status stays.
                        CacheUtils.putObject(StatusModel.class.getName(), data);
                    }
                    result.data = data;
                }else{
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }
        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("UserReq", e);
        }
        return result;
    }

}
