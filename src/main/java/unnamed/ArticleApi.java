/*
 * Wraps the server's article, tag, tip, aggregation, comment, like, collection and follow
 * endpoints as static calls that each return an ApiResponse. Every method resolves its path with
 * ApiUrl.buildUrl, builds a NameValuePair list that includes a timestamp from TimestampUtil, and
 * sends it by GET, POST or DELETE through HttpClientUtil. Read methods parse a successful payload
 * into a model list or a single model. Write methods store response.data unparsed whether or not
 * the call succeeded. Some list readers also write pages into the shared ListCache, where a first
 * page (offset 1) clears that model type before the new page is saved.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.belrelia.htclibrary.http.HttpClientUtil;
import com.belrelia.htclibrary.http.HttpResponse;
import com.belrelia.tunhuoji.model.ArticleDetailModel;
import com.belrelia.tunhuoji.model.FollowArticleHotModel;
import com.belrelia.tunhuoji.model.FollowArticleNewModel;
import com.belrelia.tunhuoji.model.MyCollectModel;
import com.belrelia.tunhuoji.model.PublishModel;
import com.belrelia.tunhuoji.model.SearchHotArticlesModel;
import com.belrelia.tunhuoji.model.TipGoodsModel;
import com.belrelia.tunhuoji.model.TogetherDetailModel;
import com.belrelia.tunhuoji.model.UserPublishModel;
import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;
import com.belrelia.tunhuoji.model.viewModel.TagArticleModel;
import com.belrelia.tunhuoji.model.viewModel.TagRedirectModel;
import com.belrelia.tunhuoji.model.viewModel.TogetherArticleListModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Each method builds one request, sends it through HttpClientUtil and fills a ApiResponse. The
 * result code is "111" when no response comes back or any exception is thrown; otherwise it is the
 * server's code. On a non-success response, data holds the raw response data rather than parsed
 * models, so callers must check the code before casting data.
 */
public class ArticleApi {

	/**
	 * 获取发现全部文章
	 * 
	 * @param offset
	 *            偏移量，第一页为1
	 * @param order
	 *            排序类型 1为最新，其他为最热
	 * 
	 * @return
	 */
	public static ApiResponse<List<?>> getFollowArticles(
			int offset, String order) {
		// Starts empty; every path below sets code, but data is set only when a response object
		// comes back, so on "111" data stays at whatever ApiResponse starts with.
		ApiResponse<List<?>> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/followers");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		// limit goes out as an empty string here, while the other list calls in this file send a
		// fixed page size.
		params.add(new BasicNameValuePair("limit", ""));
		params.add(new BasicNameValuePair("order", order));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			// The second argument is null in every HttpClientUtil call in this file; only url and
			// params vary.
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					// Only the exact string "1" selects the newest list; any other value,
					// including null, takes the hot branch, because "1".equals(null) is false.
					if("1".equals(order)){
						// 最新
						List<FollowArticleNewModel> models = response.parseList(FollowArticleNewModel.class);
						// A null parse skips the cache entirely, so the previously cached list for
						// this type is left untouched.
						if (models != null) {
							// Offset 1 is the first page, so the cached FollowArticleNewModel list
							// is replaced; for offset 2, 3 and so on, the page is saved without
							// clearing, on top of the earlier pages.
							if (1 == offset) {
								ListCache.clear(FollowArticleNewModel.class);
							}
							ListCache.save(models);
						}
						// data may be null here even though code will carry the server's success
						// code, so callers should check data as well as code.
						result.data = models;
					}else{
						// 最热
						List<FollowArticleHotModel> models = response.parseList(FollowArticleHotModel.class);
						if (models != null) {
							if (1 == offset) {
								// Same first-page rule as the newest branch, but it clears the hot
								// model type, so the two cached lists never clear each other.
								ListCache.clear(FollowArticleHotModel.class);
							}
							ListCache.save(models);
						}
						result.data = models;
					}
				} else {
					// On a non-success reply the raw payload is stored instead of models, which an
					// unchecked List<?> target allows; callers must read code before casting data.
					result.data = response.data;
				}

				// Set after data in both branches, so code always reflects the server's reply
				// whenever a response object exists.
				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			// Exceptions are logged under the "ArticleReq" tag; the same tag is used by every
			// method in this class.
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 获取我的收藏文章列表
	 * 
	 * @param offset
	 * @return
	 */
	public static ApiResponse<List<MyCollectModel>> getMyCollections(int offset) {
		ApiResponse<List<MyCollectModel>> result = new ApiResponse<>();

		// The path uses the signed-in user's id from UserSession, so this call always lists the
		// current user's collections, never another user's.
		final String url = ApiUrl.buildUrl("/users/"
		+ UserSession.getUserId() + "/collections");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		// Fixed page size of 20; offset is passed through unchanged.
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<MyCollectModel> models = response.parseList(MyCollectModel.class);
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
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}
	
	/**
	 * 获取标签文章列表
	 * 
	 * @param offset
	 * @param tag
	 * @return
	 */
	public static ApiResponse<List<TagArticleModel>> getTagArticles(String tag,
			int offset) {
		ApiResponse<List<TagArticleModel>> result = new ApiResponse<>();

		// The tag text becomes a path segment exactly as passed in.
		final String url = ApiUrl.buildUrl("/tags/" + tag + "/articles");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<TagArticleModel> models = response.parseList(TagArticleModel.class);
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
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 获取用户发表文章列表
	 * 
	 * @param offset
	 * @param userId
	 * @return
	 */
	public static ApiResponse<List<UserPublishModel>> getUserArticles(int offset,
			String userId) {
		ApiResponse<List<UserPublishModel>> result = new ApiResponse<>();

		// Unlike getMyCollections, the user id comes from the caller, so any user's published list
		// can be requested.
		final String url = ApiUrl.buildUrl("/users/" + userId
				+ "/articles");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<UserPublishModel> models = response.parseList(UserPublishModel.class);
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
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 获取达人推荐列表
	 * 
	 * @param offset
	 * @return
	 */
	public static ApiResponse<List<TipGoodsModel>> getTips(int offset) {
		ApiResponse<List<TipGoodsModel>> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/tips");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<TipGoodsModel> models = response.parseList(TipGoodsModel.class);
					// Same cache rule as getFollowArticles: a null parse skips caching, offset 1
					// clears the cached TipGoodsModel list, and later offsets are saved without
					// clearing.
					if (models != null) {
						if (1 == offset) {
							ListCache.clear(TipGoodsModel.class);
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
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 更新搜索喜好
	 *
	 * @param keywords
	 *            搜索关键字
	 *
	 * @return
	 */
	public static ApiResponse<Object> updatePreferences(String keywords) {
		final ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();

		final String url = ApiUrl.buildUrl("/preference");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("preferences", keywords));
		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			// Sent as POST with no isSuccess check; data holds the raw payload on success and on
			// failure alike.
			HttpResponse response = HttpClientUtil.post(url, null, params);
			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 关注或取消关注
	 * 
	 * @param followId
	 *            关注ID
	 * @param isFollow
	 *            关注或取消关注 True为关注，False为取消
	 * @param isNewType
	 *            最新或最热 True为最新，False为最热
	 * @return
	 */
	public static ApiResponse<Object> followOrUnfollow(String followId,
			boolean isFollow, boolean isNewType) {
		ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();
		final String url;

		// Following POSTs to the shared /followers path, while unfollowing DELETEs
		// /followers/{followId}, so the id travels in the path for unfollow.
		if (isFollow) {
			url = ApiUrl.buildUrl("/followers");
		} else {
			url = ApiUrl.buildUrl("/followers/" + followId);
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (isFollow) {
			// followId is added as a parameter only for a follow, because the unfollow request
			// already carries it in the URL.
			params.add(new BasicNameValuePair("followId", followId));
		}

		// type为最新1最热2
		params.add(new BasicNameValuePair("type", isNewType ? "1" : "2"));
		// The type flag is sent for both follow and unfollow, so each call names which list it
		// applies to.
		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			HttpResponse response;
			// The verb must be chosen by the same isFollow flag that picked the URL; mixing them
			// would DELETE the bare collection path or POST to an id path.
			if (isFollow) {
				response = HttpClientUtil.post(url, null, params);
			} else {
				response = HttpClientUtil.delete(url, null, params);
			}

			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 删除达人推荐
	 * 
	 * @param tipId
	 * @return
	 */
	public static ApiResponse<Object> deleteTip(String tipId) {
		ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();
		// The tip id is the last path segment; only the timestamp is sent as a parameter.
		final String url = ApiUrl.buildUrl("/tips/" + tipId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			HttpResponse response = HttpClientUtil.delete(url, null, params);
			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 点赞或取消点赞
	 *
	 * @param islike
	 *            点赞或取消点赞 True为点赞，False为取消
	 * @return
	 */
	public static ApiResponse<Object> setArticleLike(boolean islike, String articleId) {
		ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();
		final String url;

		// One URL serves both directions; whether the article is liked or unliked is carried only
		// by the HTTP verb chosen below.
		url = ApiUrl.buildUrl("/articles/" + articleId + "/likes");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			HttpResponse response;
			if (islike) {
				// POST adds the like, DELETE removes it.
				response = HttpClientUtil.post(url, null, params);
			} else {
				response = HttpClientUtil.delete(url, null, params);
			}

			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 删除文章
	 * 
	 * @param articleId
	 * @return
	 */
	public static ApiResponse<Object> deleteArticle(String articleId) {
		ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();
		// Same path as getArticleDetail; the DELETE verb is what makes this a removal.
		final String url = ApiUrl.buildUrl("/articles/" + articleId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			HttpResponse response = HttpClientUtil.delete(url, null, params);
			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 获取文章详情
	 *
	 * @param articleId
	 * @return
	 */
	public static ApiResponse<ArticleDetailModel> getArticleDetail(String articleId) {
		ApiResponse<ArticleDetailModel> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/articles/" + articleId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					// parseObject yields a single model rather than a list, since the endpoint
					// returns one article.
					ArticleDetailModel model = response.parseObject(ArticleDetailModel.class);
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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 获取汇总信息
	 * 
	 * @param aggregationId
	 * @return
	 */
	public static ApiResponse<TogetherDetailModel> getAggregationDetail(String aggregationId) {
		ApiResponse<TogetherDetailModel> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/aggregations/" + aggregationId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					// Parsed as one TogetherDetailModel; the matching article list comes from
					// getAggregationArticles.
					TogetherDetailModel model = response.parseObject(TogetherDetailModel.class);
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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 获取汇总文章列表
	 * 
	 * @param offset
	 * @param aggregationId
	 * @param star
	 * @return
	 */
	public static ApiResponse<List<TogetherArticleListModel>> getAggregationArticles(String aggregationId, int offset,
			int star) {
		ApiResponse<List<TogetherArticleListModel>> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/aggregations/" + aggregationId + "/articles");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		params.add(new BasicNameValuePair("limit", "20"));
		// star is sent as its decimal string, for example 4 becomes "4".
		params.add(new BasicNameValuePair("star", String.valueOf(star)));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<TogetherArticleListModel> models = response.parseList(TogetherArticleListModel.class);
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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 获取文章评论列表
	 *
	 * @param articleId
	 * @param offset
	 * @param brief
	 *            True时只取3条，否则取20条
	 * @return
	 */
	public static ApiResponse<List<ArticleCommentModel>> getArticleComments(String articleId, int offset,
			boolean brief) {
		ApiResponse<List<ArticleCommentModel>> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/articles/" + articleId + "/comments");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		// brief picks the page size: true sends "3" for a short preview, false sends "20" for a
		// full page.
		params.add(new BasicNameValuePair("limit", brief ? "3" : "20"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<ArticleCommentModel> models = response.parseList(ArticleCommentModel.class);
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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 获取聚合页重定向目标
	 * 
	 * @param tagName
	 * @param articleId
	 * @return
	 */
	public static ApiResponse<TagRedirectModel> getTagRedirect(String tagName, String articleId) {
		ApiResponse<TagRedirectModel> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/tags/redirect");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Both tagName and articleId go as parameters to a fixed path; a null value still creates
		// a pair.
		params.add(new BasicNameValuePair("tagName", tagName));
		params.add(new BasicNameValuePair("articleId", articleId));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					TagRedirectModel model = response.parseObject(TagRedirectModel.class);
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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 发表评论
	 *
	 * @param articleId
	 *            文章Id
	 * @param atId
	 *            被@的用户Id
	 * @param content
	 *            评论内容
	 * @return
	 */
	public static ApiResponse<Object> postComment(String articleId, String atId, String content) {
		final ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();

		final String url = ApiUrl.buildUrl("/articles/" + articleId + "/comments");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		// atUserId is added whether or not atId is set, so the pair is always present in the
		// request.
		params.add(new BasicNameValuePair("atUserId", atId));
		params.add(new BasicNameValuePair("timestamp", timestamp));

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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 发布文章
	 * 
	 * @param publishModel
	 * @return
	 */
	public static ApiResponse<Object> publishArticle(PublishModel publishModel) {
		final ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();

		final String url = ApiUrl.buildUrl("/articles");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Tags are turned into one JSON text with fastjson, since each form value must be a
		// string; a list of "a" and "b" becomes ["a","b"].
		String tags = JSON.toJSONString(publishModel.getTags());
		params.add(new BasicNameValuePair("title", publishModel.getTitle()));
		params.add(new BasicNameValuePair("content", publishModel.getContent()));
		params.add(new BasicNameValuePair("images", publishModel.getImages()));
		// Prefixing "" converts the star value to text, for example 5 becomes "5"; origin is
		// converted the same way below.
		params.add(new BasicNameValuePair("star", "" + publishModel.getStar()));
		params.add(new BasicNameValuePair("tags", tags));
		params.add(new BasicNameValuePair("origin", "" + publishModel.getOrigin()));
		params.add(new BasicNameValuePair("timestamp", timestamp));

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
			LogUtil.error("ArticleReq", e);
		}

		return result;
	}

	/**
	 * 收藏或取消收藏
	 * 
	 * @param isCollected
	 * @param articleId
	 * @return
	 */
	public static ApiResponse<Object> setArticleCollected(boolean isCollected, String articleId) {
		ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();
		final String url;

		// One URL serves both directions; the verb chosen below decides between collecting and
		// uncollecting.
		url = ApiUrl.buildUrl("/articles/" + articleId + "/collections");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			HttpResponse response;
			if (isCollected) {
				// POST collects the article, DELETE removes it from collections.
				response = HttpClientUtil.post(url, null, params);
			} else {
				response = HttpClientUtil.delete(url, null, params);
			}

			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}

	/**
	 * 删除评论
	 * 
	 * @param articleId
	 * @param commentId
	 * @return
	 */
	public static ApiResponse<Object> deleteComment(String articleId, String commentId) {
		ApiResponse<Object> result = new ApiResponse<>();
		final String timestamp = TimestampUtil.getTimestamp();
		// Both ids form the path, so a comment is addressed under its article.
		final String url = ApiUrl.buildUrl("/articles/" + articleId + "/comments/" + commentId);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("timestamp", timestamp));

		try {
			HttpResponse response = HttpClientUtil.delete(url, null, params);
			if (response != null) {
				result.data = response.data;

				result.code = response.code;
			} else {
				result.code = "111";
			}
		} catch (Exception e) {
			result.code = "111";
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}
	
	/**
	 * 获取推荐文章列表
	 * @param offset
	 * @return
	 */
	public static ApiResponse<List<SearchHotArticlesModel>> getRecommendedArticles(int offset) {
		ApiResponse<List<SearchHotArticlesModel>> result = new ApiResponse<>();

		final String url = ApiUrl.buildUrl("/search/recommend/articles");

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
		// Page size is 10 here, smaller than the 20 used by most list calls.
		params.add(new BasicNameValuePair("limit", "10"));
		params.add(new BasicNameValuePair("timestamp", TimestampUtil.getTimestamp()));

		try {
			HttpResponse response = HttpClientUtil.get(url, null, params);
			if (response != null) {
				if (response.isSuccess()) {
					List<SearchHotArticlesModel> models = response.parseList(SearchHotArticlesModel.class);
					// Saved with no clearing step, so each page is saved on top of whatever the
					// cache already holds for this type.
					ListCache.save(models);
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
			LogUtil.error("ArticleReq", e);
		}
		return result;
	}
}
