/*
 * Wraps the message endpoints as static calls returning ApiResponse: typed notification lists, a
 * combined notification summary, and private mail threads. Each method builds its path with
 * ApiUrl.buildUrl, adds an offset, a limit and a timestamp, or mail fields, then calls
 * HttpClientUtil with GET, or POST for sending. Reads parse a successful payload into models,
 * while sendMail stores the raw payload. The mail list shares the ListCache rule in which offset 1
 * clears the cached type before saving. Failures set code "111" and log under the "MessageReq"
 * tag.
 */
package unnamed;

import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.model.MsgAllModel;
import com.belrelia.tunhuoji.model.MsgCustomServiceDetailModel;
import com.belrelia.tunhuoji.model.MsgCustomServiceListModel;
import com.belrelia.tunhuoji.model.MsgThjModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no fields; every method is static and independent, so calls can be made in any order.
 */
public class MessageApi {
	/**
	 * 获取消息
	 * 
	 * @param offset
	 * @param notifyType
	 *            通知类型
	 * @param model
	 *            列表元素的类型
	 * @return
	 */
	public static ApiResponse<List<?>> getNotifications(int offset, String notifyType, Class<?> model) {
		ApiResponse<List<?>> result = new ApiResponse<>();

		// notifyType is the last path segment; "6" reaches the same endpoint that
		// getThjNotifications calls.
		final String url = ApiUrl.buildUrl("/messages/notifications/" + notifyType);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					// The element class comes from the caller, so the caller must pass the class
					// that matches notifyType's payload; the result is a wildcard list that
					// callers cast.
					List<?> models = response.parseList(model);
					result.data = models;
				} else {
					result.data = response.data;
				}

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("MessageReq", e);
		}
		return result;
	}

	/**
	 * 发送私信
	 * 
	 * @return
	 */
	public static ApiResponse<Object> sendMail(String to, String repayId, String subject, String content) {
		final ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();

		final String url = ApiUrl.buildUrl("/messages/mails");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Recipient, reply id, subject and body are each sent exactly as given, so a null value
		// still creates its pair.
		params.add(new BasicNameValuePair("to", to));
		params.add(new BasicNameValuePair("repayId", repayId));
		params.add(new BasicNameValuePair("subject", subject));
		params.add(new BasicNameValuePair("content", content));

		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			// POSTs to /messages/mails, the same path that getCustomServiceList reads with GET;
			// only the verb differs.
			HttpResponse response = HttpClientUtil.post(url, null, params);
			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("MessageReq", e);
		}

		return result;
	}

	/**
	 * 获取所有的消息
	 * 
	 * @return
	 */
	public static ApiResponse<MsgAllModel> getAllNotifications() {
		ApiResponse<MsgAllModel> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/messages/notifications");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					// Parsed as one MsgAllModel rather than a list, since this endpoint returns a
					// single summary.
					MsgAllModel model = response.parseObject(MsgAllModel.class);
					result.data = model;
				} else {
					result.data = response.data;
				}

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("MessageReq", e);
		}
		return result;
	}

    /**
     * 获取类型为6的通知列表
     *
     * @param offset
     * @return
     */
    public static ApiResponse<List<MsgThjModel>> getThjNotifications(int offset) {
        ApiResponse<List<MsgThjModel>> result = new ApiResponse<>();

        // The notification type is fixed at 6 in the path, so this is the typed form of
        // getNotifications for MsgThjModel.
        final String url = ApiUrl.buildUrl("/messages/notifications/6");

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        params.add(new BasicNameValuePair("limit", "20"));
        params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

        try {
            HttpResponse response = HttpClientUtil.get(url, null, params);
            if (response != null) {
                if (response.isSuccess()) {
                    List<MsgThjModel> model = response.parseList(MsgThjModel.class);
                    result.data = model;
                } else {
                    result.data = response.data;
                }

                result.code = response.code;
            } else {
                result.code = "111";
            }

        } catch (Exception e) {
            result.code = "111";
            LogUtil.error("MessageReq", e);
        }
        return result;
    }

	/**
	 * 获取客服消息列表
	 * 
	 * @param offset
	 * @return
	 */
	public static ApiResponse<List<MsgCustomServiceListModel>> getCustomServiceList(int offset) {
		ApiResponse<List<MsgCustomServiceListModel>> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/messages/mails");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<MsgCustomServiceListModel> models = response.parseList(MsgCustomServiceListModel.class);
					// Same cache rule as the article lists: a null parse skips caching, offset 1
					// clears the cached list, and later offsets are saved without clearing.
					if (models != null) {
						if (1 == offset) {
							ListCache.clear(MsgCustomServiceListModel.class);
						}
						ListCache.save(models);
					}
					result.data = models;
				} else {
					result.data = response.data;
				}

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("MessageReq", e);
		}
		return result;
	}

	/**
	 * 获取客服消息详情
	 * 
	 * @param offset
	 * @param mailId
	 * @return
	 */
	public static ApiResponse<List<MsgCustomServiceDetailModel>> getCustomServiceDetail(int offset, String mailId) {
		ApiResponse<List<MsgCustomServiceDetailModel>> result = new ApiResponse<>();

		// The mail id selects one thread; its entries are paged 10 at a time, not 20.
		final String url = ApiUrl.buildUrl("/messages/mails/" + mailId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "10"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<MsgCustomServiceDetailModel> model = response.parseList(MsgCustomServiceDetailModel.class);
					result.data = model;
				} else {
					result.data = response.data;
				}

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("MessageReq", e);
		}
		return result;
	}
}
