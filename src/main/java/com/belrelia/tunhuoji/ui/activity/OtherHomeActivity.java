/*
 * Shows another user's profile header (avatar, nickname, follow and fan counts, and a follow
 * toggle in the title bar) above a paged list of that user's articles. onCreate binds views,
 * registers for bus events, reads the user id and puts the header into the adapter, then requests
 * the first article page and the profile. Pull-to-refresh reloads both; the list's second callback
 * fetches the next page. Clicks from list rows, the header and the title bar all arrive in one
 * onClick. Bus events for follow, like, collect and comment changes patch the cached userInfo and
 * publishes in place and redraw the matching row instead of refetching.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.htclibrary.widget.CircleImageView;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.model.UserPublishModel;
import com.belrelia.tunhuoji.ui.adapter.OtherArticleAdapter;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.CompressConfig;
import unnamed.ConfirmCancelCallback;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;

/**
 * @Description 作者其他文章列表
 */
public class OtherHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the binder during ButterKnife.bind in initData and nulled by ButterKnife.unbind in
     * onDestroy, so both are only usable between those calls.
     */
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvPublishList;

    // activity view
    private View headerView;
    /**
     * Found inside headerView, so the empty/retry view scrolls with the list header rather than
     * overlaying the list.
     */
    private View errorView;

    /**
     * These header views are assigned in initHeader and written by bindUserInfo and the follow
     * events.
     */
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView followCountView;
    private TextView fansCountView;

    // extra data
    private String userId;

    // list data
    private List<UserPublishModel> publishes;

    // server data
    private UserInfoModel userInfo;

    // adapter
    private OtherArticleAdapter adapter;

    /**
     * Next page number to request: loadArticles(0, ...) resets it to 1 and each successful
     * response increments it, so after the first page loads it is 2. A value of 1 therefore means
     * no page has loaded since the last reset.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);
        // initData must run first because initView attaches the adapter it creates, and initView
        // must precede loadArticles, which touches errorView and mSwipeContainer.
        initData();
        initView();
        loadArticles(0, false);
        loadUserInfo();
    }

    private void initData() {
        // Must run before anything reads mRvPublishList or mSwipeContainer.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; events are delivered to onEventMainThread.
        EventBusHelper.getInstance().register(this);

        userId = getIntent().getStringExtra("KEY_USER_ID");
        if (StringUtil.isEmpty(userId)) {
            // finish() returns at once, so the rest of onCreate still runs with the empty id.
            finish();
        }

        publishes = new ArrayList<>();
        // The activity is also the second argument; the row ids handled in onClick (ll_collect,
        // ll_comment, ll_like) carry their UserPublishModel as the view tag.
        adapter = new OtherArticleAdapter(this, this);
    }

    private void initView() {
        // initTitleBar sets up titleView for bindScrollToTop, and initHeader creates headerView,
        // which the next line searches.
        initTitleBar();
        initHeader();

        errorView = headerView.findViewById(R.id.view_error);
        // The empty text is set once; loadArticles hides this view before each request and shows
        // it again only when a successful load leaves the list empty.
        ActivityTransition.showEmptyView(getString(R.string.empty_publish_info), errorView);
        // A tap reaches onClick's view_error case, which retries the first page with showLoading
        // set.
        errorView.setOnClickListener(this);
        setViewSize(errorView, 0, 540);

        mRvPublishList.setLayoutManager(new LinearLayoutManager(this));
        mRvPublishList.setAdapter(adapter);
        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(true, mRvPublishList, titleView);
        // onConfirm reloads the first page and the profile; onCancel loads the next page.
        mRvPublishList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadArticles(0, false);
                loadUserInfo();
            }

            @Override
            public void onCancel() {
                // No page has loaded yet, so only the list's loading state is ended.
                if (1 == page) {
                    mRvPublishList.finishLoading();
                } else {
                    // Mode 1 keeps the current page number and appends the results.
                    loadArticles(1, false);
                }
            }
        });

        // The header becomes part of the adapter, which is why errorView and the counts scroll
        // with the list.
        adapter.setHeaderView(headerView);
    }

    private void initHeader() {
        headerView = View.inflate(this, R.layout.view_other_home_header, null);
        View bottomView = headerView.findViewById(R.id.view_empty);
        View accountBottomView = headerView.findViewById(R.id.rl_account_bottom);
        avatarView = (CircleImageView) headerView.findViewById(R.id.iv_user_photo);
        nicknameView = (TextView) headerView.findViewById(R.id.tv_user_name);
        View fansLayout = headerView.findViewById(R.id.ll_fans);
        View followLayout = headerView.findViewById(R.id.ll_follow);
        fansCountView = (TextView) headerView.findViewById(R.id.tv_fans_number);
        followCountView = (TextView) headerView.findViewById(R.id.tv_follow_number);

        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        // Top padding comes from CompressConfig.scaleSize(72).
        headerView.setPadding(0, CompressConfig.scaleSize(72), 0, 0);

        setViewSize(avatarView, 168, 168);
        setViewSize(bottomView, 1080, 40);
        setViewSize(nicknameView, 0, 120);
        setViewSize(accountBottomView, 1080, 140);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        setTitleBackground();
        setTitle(getString(R.string.other_article));
        setLeftIcon(R.drawable.btn_back_bg, this);
        // The follow icon is the default until bindUserInfo reads the real state.
        setRightIcon(R.mipmap.icon_follow, this);
    }

    private void loadUserInfo() {
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.getUserInfo(userId);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Skips view updates once the activity is finishing.
                if (!isFinishing()) {
                    UserInfoModel userInfo = (UserInfoModel) JsonUtils.cast(apiResponse.data);
                    if (userInfo != null) {
                        bindUserInfo(userInfo);
                    }
                    // Runs whether or not the data could be cast, and together with onFailure's
                    // call it ends the loading state after a pull-to-refresh, which loadArticles
                    // in mode 0 without showLoading leaves alone.
                    mRvPublishList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                if (!isFinishing()) {
                    showApiError(apiError);
                    mRvPublishList.finishLoading();
                }
            }
        });
    }

    private void bindUserInfo(UserInfoModel userInfo) {
        // Cached for the title-right follow toggle and the follow events, both of which do nothing
        // while it is null.
        this.userInfo = userInfo;

        nicknameView.setText(userInfo.getNickname());
        ImageLoader.displayImageWithPlaceholder(userInfo.getAvatarUrl(), avatarView, R.mipmap.icon_default_head);

        int followCount = userInfo.getFollowerCount();
        // A count of -1 is shown as "0"; any other value is shown as is, e.g. 12 gives "12".
        if (-1 == followCount) {
            followCountView.setText(String.valueOf(0));
        } else {
            followCountView.setText(String.valueOf(followCount));
        }

        int fansCount = userInfo.getFanCount();
        if (-1 == fansCount) {
            fansCountView.setText(String.valueOf(0));
        } else {
            fansCountView.setText(String.valueOf(fansCount));
        }

        // A follow value of 1 means followed, so the icon offers to cancel.
        if (1 == userInfo.getFollow()) {
            setRightIcon(R.mipmap.icon_cancel_follow, this);
        } else {
            setRightIcon(R.mipmap.icon_follow, this);
        }
    }

    // mode 0 reloads from the first page, mode 1 loads the next page
    private void loadArticles(final int mode, final boolean showLoading) {
        // Hidden before the request and shown again only by a successful load that leaves the list
        // empty; a failure leaves it hidden.
        errorView.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);

        if (mode == 0) {
            // Reset before the request because request() reads the page field when it runs, not a
            // copy.
            page = 1;
        }

        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.getUserArticles(page, userId);
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (!isFinishing()) {
                    // Incremented before the items are handled, e.g. a first-page success moves
                    // page from 1 to 2.
                    page++;

                    if (mode == 0) {
                        // Cleared only after a successful reload, so a failed refresh keeps the
                        // old items.
                        publishes.clear();
                    }

                    List<UserPublishModel> array = (List<UserPublishModel>) JsonUtils.cast(apiResponse.data);
                    // Fewer than 20 items ends paging: 7 items sets hasMore false, while 20 items
                    // or a null array sets it true.
                    if (array != null && array.size() < 20) {
                        mRvPublishList.setHasMore(false);
                    } else {
                        mRvPublishList.setHasMore(true);
                    }

                    if (array != null) {
                        publishes.addAll(array);
                    }
                    // The same list object is passed every time.
                    adapter.setItems(publishes);

                    // Only retries and next-page loads end the loading state here; plain refreshes
                    // rely on loadUserInfo's callbacks.
                    if (showLoading || (1 == mode)) {
                        mRvPublishList.finishLoading();
                    }

                    if (publishes.isEmpty()) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse apiError) {
                // Same rule as onSuccess: plain refresh failures leave finishLoading to
                // loadUserInfo.
                if (!isFinishing() && (showLoading || (1 == mode))) {
                    mRvPublishList.finishLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                final UserPublishModel collectModel = (UserPublishModel) v.getTag();
                // The key is the view id as a string, with 2000 as the interval.
                LoginChecker.checkWithInterval(v.getId() + "", 2000, new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // Requests collecting when isCollected is not 1 and uncollecting when it
                        // is; the list changes only when the success bus event arrives.
                        ContentActions.setCollection(OtherHomeActivity.this,
                                1 != collectModel.getIsCollected(), collectModel.getArticleId());
                    }
                });
                break;
            case R.id.ll_comment:
                UserPublishModel commentModel = (UserPublishModel) v.getTag();
                Navigation.openComments(this, commentModel.getTitle(), commentModel.getArticleId());
                break;
            case R.id.ll_like:
                final UserPublishModel likeModel = (UserPublishModel) v.getTag();
                LoginChecker.checkWithInterval(v.getId() + "", 2000, new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // Same toggle rule with getLike; the like bus event then updates state and
                        // count.
                        ContentActions.setLike(OtherHomeActivity.this, 1 != likeModel.getLike(), likeModel.getArticleId());
                    }
                });
                break;

            case R.id.ll_follow:
                // Both header counts open their list for the viewed user's id.
                MyFollowListActivity.start(this, userId);
                break;
            case R.id.ll_fans:
                FansListActivity.start(this, userId);
                break;
            case R.id.ll_title_right:
                // Ignored until the profile has loaded, since the current follow state is unknown
                // before then.
                if (userInfo != null) {
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Asks for the opposite of the cached follow state; the icon and fan
                            // count change only in the follow events.
                            ContentActions.setFollow(OtherHomeActivity.this, userId, 1 != userInfo.getFollow(), true);
                        }
                    });
                }
                break;
            case R.id.view_error:
                // showLoading true makes loadArticles end the loading state on both success and
                // failure.
                loadArticles(0, true);
                break;

            case R.id.ll_title_left:
                // Calls this class's finish, so the exit transition also plays.
                finish();
                break;
        }
    }

    public void onEventMainThread(EventBusModel event) {
        // Null events and events with an empty action are ignored.
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        if ("KEY_EVENT_ACTION_FOLLOW_SUCCESS".equals(event.getEventBusAction())) {
            Object userId = event.getEventBusObject();
            // The comparison is against this activity's userId field, so follow changes for other
            // users are ignored.
            if (this.userId.equals(userId) && userInfo != null) {
                // userInfo is only set after loadUserInfo succeeds, so this event is ignored until
                // the profile has loaded.
                userInfo.setFollow(1);
                setRightIcon(R.mipmap.icon_cancel_follow, this);
                // The fan count changes locally without a refetch, e.g. 4 becomes 5.
                userInfo.setFanCount(userInfo.getFanCount() + 1);
                int fansCount = userInfo.getFanCount();
                if (-1 == fansCount) {
                    fansCountView.setText(String.valueOf(0));
                } else {
                    fansCountView.setText(String.valueOf(fansCount));
                }
            }

        } else if ("KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS".equals(event.getEventBusAction())) {
            Object userId = event.getEventBusObject();
            if (this.userId.equals(userId) && userInfo != null) {
                userInfo.setFollow(0);
                setRightIcon(R.mipmap.icon_follow, this);
                // Unfollowing at 0 gives -1, which the check below displays as "0".
                userInfo.setFanCount(userInfo.getFanCount() - 1);
                int fansCount = userInfo.getFanCount();
                if (-1 == fansCount) {
                    fansCountView.setText(String.valueOf(0));
                } else {
                    fansCountView.setText(String.valueOf(fansCount));
                }
            }

        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS")) {
            // Each article event carries the article id as its object, cast to String.
            String articleId = (String) event.getEventBusObject();
            updateLikeState(articleId, true);

        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_UNLIKE_SUCCESS")) {
            String articleId = (String) event.getEventBusObject();
            updateLikeState(articleId, false);

        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_COLLECTION_SUCCESS")) {
            String articleId = (String) event.getEventBusObject();
            updateCollectState(true, articleId);

        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS")) {
            String articleId = (String) event.getEventBusObject();
            updateCollectState(false, articleId);

        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_DELETE_COMMENT")) {// 文章评论数减一
            String articleId = (String) event.getEventBusObject();
            updateCommentCount(false, articleId);

        } else if ("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(event.getEventBusAction())) {// 文章评论数加一
            String articleId = (String) event.getEventBusObject();
            updateCommentCount(true, articleId);
        }
    }

    private void updateCommentCount(boolean addOne, String articleId) {
        // Linear scan that updates only the first row with a matching id, then stops; an id not in
        // the list changes nothing.
        for (int i = 0; i < publishes.size(); i++) {
            UserPublishModel temp = publishes.get(i);
            if (articleId.equals(temp.getArticleId())) {
                if (addOne) {
                    temp.setCommentCount(temp.getCommentCount() + 1);
                } else {
                    temp.setCommentCount(temp.getCommentCount() - 1);
                }
                // Redraws only this row's position in publishes.
                adapter.refreshItem(i);

                break;
            }
        }
    }

    private void updateCollectState(boolean collected, String articleId) {
        for (int i = 0; i < publishes.size(); i++) {
            UserPublishModel temp = publishes.get(i);
            if (articleId.equals(temp.getArticleId())) {
                // Stores the same 1/0 convention that onClick checks with getIsCollected.
                temp.setIsCollected(collected ? 1 : 0);
                adapter.refreshItem(i);
                break;
            }
        }
    }

    private void updateLikeState(String articleId, boolean like) {
        for (int i = 0; i < publishes.size(); i++) {
            UserPublishModel temp = publishes.get(i);
            if (articleId.equals(temp.getArticleId())) {
                // The flag and count move together, e.g. a like takes the count from 3 to 4 and an
                // unlike back to 3.
                temp.setLike(like ? 1 : 0);
                if (like) {
                    temp.setLikeCount(temp.getLikeCount() + 1);
                } else {
                    temp.setLikeCount(temp.getLikeCount() - 1);
                }
                adapter.refreshItem(i);
                break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so it replaces the default transition.
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and bus delivery stops, so no event can reach the nulled fields after
        // destroy.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
    }
}
