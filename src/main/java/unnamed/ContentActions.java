/*
 * Runs user actions on articles, users, tags and hobbies as background requests through
 * RequestTask, then reports the outcome by posting an EventBusModel keyed by action and carrying
 * the affected id. Most actions first call Navigation.checkLoginOrRedirect and stop if the login
 * screen was opened; setHobby and openTagRedirect skip that check. Each callback checks
 * activity.isFinishing before posting or toasting, so a closing screen gets no events or messages.
 * Failures go to showError, which turns the response into a toast. share builds a ShareSDK one-key
 * share dialog and adjusts its content per platform when one is picked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.TipGoodsModel;
import com.belrelia.tunhuoji.model.viewModel.TagRedirectModel;

import java.util.HashMap;
import java.util.List;

/**
 * Content actions (like, dislike, follow, collect, hobby, tag redirect, share).
 *
 * Request-based actions run via RequestTask and post their result as an
 * EventBusModel event.
 */
public class ContentActions {

    /**
     * Set or remove a like on an article and broadcast the result.
     */
    public static void setLike(final Activity activity, final boolean like, final String articleId) {
        // A true result means the login screen was already opened with no follow-up event, so the
        // like is dropped and must be repeated after logging in.
        if (Navigation.checkLoginOrRedirect(activity)) {
            return;
        }
        // The click is tracked before the request, so it is counted even when the request later
        // fails.
        StatisticsUtils.trackEvent(activity, activity.getString(R.string.like_onclick));
        // RequestTask receives the callback; request() supplies the API call, and onSuccess or
        // onFailure receives its ApiResponse.
        new RequestTask().execute(activity, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.setArticleLike(like, articleId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!activity.isFinishing()) {
                    // The key follows the requested flag, not the response: like=false posts the
                    // unlike-success key with the same articleId.
                    if (like) {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_LIKE_SUCCESS", articleId));
                    } else {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UNLIKE_SUCCESS", articleId));
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!activity.isFinishing()) {
                    // On failure only a toast is shown and no event is posted, so listeners keep
                    // their previous state.
                    showError(activity, response);
                }
            }
        });
    }

    /**
     * Delete a tip (dislikes the article) and broadcast the result.
     */
    public static void setDislike(final Activity activity, final String articleId) {
        if (Navigation.checkLoginOrRedirect(activity)) {
            return;
        }
        new RequestTask().execute(activity, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // A dislike is sent to the server as deleting the tip for this article.
                return ArticleApi.deleteTip(articleId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!activity.isFinishing()) {
                    // Cached TipGoodsModel rows for this article are removed before the event is
                    // posted, so a reload from the list cache triggered by the event no longer
                    // finds them.
                    ListCache.delete(TipGoodsModel.class, "ARTICLE_ID = ?", new String[]{articleId});
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_DO_NOT_LIKE", articleId));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!activity.isFinishing()) {
                    showError(activity, response);
                }
            }
        });
    }

    /**
     * Follow or unfollow a user or tag.
     */
    public static void setFollow(final Activity activity, final String useId, final boolean follow, final boolean isUser) {
        if (Navigation.checkLoginOrRedirect(activity)) {
            return;
        }
        new RequestTask().execute(activity, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // useId is a user id when isUser is true and a tag id otherwise; the same id
                // travels in the posted event.
                return ArticleApi.followOrUnfollow(useId, follow, isUser);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!activity.isFinishing()) {
                    // The two flags pick one of four keys: isUser chooses user or tag keys, follow
                    // chooses follow or cancel; isUser=false with follow=true posts the
                    // follow-tag-success key.
                    if (isUser) {
                        if (follow) {
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_FOLLOW_SUCCESS", useId));
                        } else {
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS", useId));
                        }
                    } else {
                        if (follow) {
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_FOLLOW_TAG_SUCCESS", useId));
                        } else {
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_CANCEL_FOLLOW_TAG_SUCCESS", useId));
                        }
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!activity.isFinishing()) {
                    showError(activity, response);
                }
            }
        });
    }

    /**
     * Update a user's hobby preference.
     */
    public static void setHobby(final Activity activity, final String hobbyName) {
        // No login check here, so the request is also sent when nobody is logged in.
        new RequestTask().execute(activity, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.updatePreferences(hobbyName);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!activity.isFinishing()) {
                    // The success event carries only the key, with null data.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HOBBY_SETTING_SUCCESS", null));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!activity.isFinishing()) {
                    showError(activity, response);
                }
            }
        });
    }

    /**
     * Collect or uncollect an article and broadcast the result.
     */
    public static void setCollection(final Activity activity, final boolean collect, final String articleId) {
        if (Navigation.checkLoginOrRedirect(activity)) {
            return;
        }
        new RequestTask().execute(activity, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.setArticleCollected(collect, articleId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                if (!activity.isFinishing()) {
                    if (collect) {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_COLLECTION_SUCCESS", articleId));
                    } else {
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS", articleId));
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!activity.isFinishing()) {
                    showError(activity, response);
                }
            }
        });
    }

    /**
     * Resolve a tag redirect and open either an article list or aggregation detail.
     */
    public static void openTagRedirect(final Activity activity, final String tagName, final String tagId) {
        // Also sent without a login check.
        new RequestTask().execute(activity, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.getTagRedirect(tagName, tagId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // A null cast result or a finishing activity ends the callback with no navigation
                // and no toast.
                TagRedirectModel tagRedirectModel = (TagRedirectModel) JsonUtils.cast(response.data);
                if (tagRedirectModel == null || activity.isFinishing()) {
                    return;
                }
                // Type 1 opens the aggregation page for the returned rid; any other type opens the
                // tag article list with the caller's tagName but the returned rid as tag id.
                if (1 == tagRedirectModel.getType()) {
                    Navigation.openAggregation(activity, tagRedirectModel.getRid());
                } else {
                    Navigation.openTagArticleList(activity, tagName, tagRedirectModel.getRid());
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!activity.isFinishing()) {
                    showError(activity, response);
                }
            }
        });
    }

    /**
     * Share content via ShareSDK one-key share menu.
     */
    public static void share(final Activity activity, String title, String text, String image, String url) {
        // ShareSDK is initialised with this activity on every call, before the menu is built.
        ShareSDK.initSDK(activity);
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The same url serves as title link, content link and site link, and title doubles as the
        // site name.
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(image);
        oks.setUrl(url);
        oks.setSite(title);
        oks.setSiteUrl(url);
        oks.setSilent(false);
        oks.setShareFromQQAuthSupport(false);
        oks.setDialogMode();
        // Runs when platforms are chosen, before sharing, and rewrites the content on oks in
        // place; only the first selected platform is considered.
        oks.setOnShareButtonClickListener(new PlatformListFakeActivity.OnShareButtonClickListener() {
            @Override
            public void onClick(View view, List<Object> selected_platform_list) {
                if (selected_platform_list != null && !selected_platform_list.isEmpty()) {
                    final Platform platform = (Platform) selected_platform_list.get(0);
                    // Weibo gets title and url joined as the text, so title "A" and url "B" give
                    // "AB"; WeChat Moments gets "A--" plus text as its title; other platforms keep
                    // the values set above.
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        oks.setText(title + url);
                    } else if (WechatMoments.NAME.equals(platform.getName())) {
                        oks.setTitle(title + "--" + text);
                    }
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int arg1, final Throwable throwable) {
                // The toast is posted through runOnUiThread so it runs on the main thread whatever
                // thread reports the error.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing WeChat client gets its own message; every other error shows
                        // the generic share-failure text.
                        if (throwable instanceof WechatClientNotExistException) {
                            ToastUtil.show(activity, activity.getString(R.string.wechat_not_install));
                        } else {
                            ToastUtil.show(activity, activity.getString(R.string.share_fail));
                        }
                    }
                });
            }

            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                // platform checks only; no action on completion
                if (QQ.NAME.equals(platform.getName())
                        || Wechat.NAME.equals(platform.getName())
                        || SinaWeibo.NAME.equals(platform.getName())
                        || WechatMoments.NAME.equals(platform.getName())) {
                } else if (QZone.NAME.equals(platform.getName())) {
                }
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
            }
        });
        // The dialog is shown last so that every setting and listener above is already in place.
        oks.show(activity);
    }

    /**
     * Show a toast for API errors (internal).
     */
    private static void showError(Activity activity, ApiResponse response) {
        // A null response shows nothing.
        if (response != null) {
            String noNetworkError = activity.getResources().getString(R.string.network_is_not_available);
            // The string "111" in the code, or in the data's text, shows the localized
            // network-unavailable message instead of the raw value.
            if ("111".equals(response.code)) {
                ToastUtil.show(activity, noNetworkError);
            } else if (response.data != null) {
                if ("111".equals(response.data.toString())) {
                    ToastUtil.show(activity, noNetworkError);
                } else {
                    // Otherwise the data's string form is shown as the message; with null data and
                    // a code other than "111", nothing is shown.
                    ToastUtil.show(activity, response.data.toString());
                }
            }
        }
    }
}
