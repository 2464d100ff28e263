/*
 * Shows one aggregation of articles: a list header with its cover, description and follow button,
 * then a paged list of its articles that can be narrowed to a level from 1 to 5. onCreate reads
 * the aggregation id from the launching Uri, builds the header, then requests the detail and the
 * first article page. Pull-to-refresh repeats both requests, and load-more appends later pages.
 * One row of level buttons lives in the header and a second copy is pinned under the title bar,
 * shown once the header's copy scrolls beneath it. updateStarViews styles both copies alike, and
 * EventBus results for follow, like, collect and comment are patched into the detail and the
 * matching rows without reloading.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.TogetherDetailModel;
import com.belrelia.tunhuoji.model.viewModel.TogetherArticleListModel;
import com.belrelia.tunhuoji.ui.adapter.ArticleTogetherAdapter;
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

/**
 * Serves as the click listener for the title bar icons and the header's level rows; all clicks,
 * including row buttons tagged with an article model, are told apart by view id in onClick.
 */
public class ArticleTogetherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields belong to the activity layout, not to the list header; the pinned bar
     * mLlStartLevel and its mTvStart/mViewStart pairs duplicate the header's level row.
     */
    @Bind(R.id.rv_article_together)
    AutoLoadRecyclerView mRvArticleTogether;
    @Bind(R.id.swipe_container_refresh)
    SwipeRefreshLayout mSwipeContainerRefresh;
    @Bind(R.id.ll_start_level)
    LinearLayout mLlStartLevel;
    @Bind(R.id.tv_start_5)
    TextView mTvStart5;
    @Bind(R.id.view_start_5)
    View mViewStart5;
    @Bind(R.id.tv_start_4)
    TextView mTvStart4;
    @Bind(R.id.view_start_4)
    View mViewStart4;
    @Bind(R.id.tv_start_3)
    TextView mTvStart3;
    @Bind(R.id.view_start_3)
    View mViewStart3;
    @Bind(R.id.tv_start_2)
    TextView mTvStart2;
    @Bind(R.id.view_start_2)
    View mViewStart2;
    @Bind(R.id.tv_start_1)
    TextView mTvStart1;
    @Bind(R.id.view_start_1)
    View mViewStart1;

    /**
     * Page number the next request sends. It is reset to 1 before a fresh load and raised only
     * after a successful response, so it is 2 once the first page has loaded.
     */
    private int pageIndex = 1;

    /**
     * Taken from the id query parameter of the launching Uri; every API call and every follow
     * event comparison uses it.
     */
    private String togetherId;
    private TogetherDetailModel detailModel;

    private TextView followCountView;
    private TextView followStateView;
    private ImageView coverView;
    private TextView profilesView;
    private TextView contentView;

    /**
     * Level labels and marker views inside the list header; updateStarViews styles them together
     * with their pinned copies bound from the activity layout.
     */
    private TextView headerStartText1;
    private TextView headerStartText2;
    private TextView headerStartText3;
    private TextView headerStartText4;
    private TextView headerStartText5;

    private View headerViewStart1;
    private View headerViewStart2;
    private View headerViewStart3;
    private View headerViewStart4;
    private View headerViewStart5;

    /**
     * True while an article request is in flight; loadArticles drops any call made meanwhile,
     * including a level switch.
     */
    private boolean loading;
    /**
     * Level of the list now shown: 0 until a level is chosen, otherwise 1 to 5. It changes only
     * when a request for the new level succeeds.
     */
    private int startLevel;
    private View startLevelLayout;
    private View headerView;
    private TextView emptyInfoView;
    /**
     * Screen y at or above which the header's level row counts as hidden under the title bar:
     * title bar height plus status bar height. It stays 0 until first computed, because the title
     * bar has no measured height before layout.
     */
    private int scrollThreshold;

    private List<TogetherArticleListModel> articleList;
    private ArticleTogetherAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_together);
        // initData must run first: it binds the view fields, reads togetherId and creates the
        // adapter that initView attaches.
        initData();
        initView();
        loadDetail();
        // startLevel is still 0 here, so the first page is requested at level 0.
        loadArticles(0, startLevel);
    }

    private void initData() {
        ButterKnife.bind(this);
        // Unregistered in onDestroy; onEventMainThread receives the events.
        EventBusHelper.getInstance().register(this);
        articleList = new ArrayList<>();
        Uri uri = getIntent().getData();
        // With no Uri, or an empty id parameter, the activity finishes, and finish also plays the
        // exit transition.
        if (uri == null) {
            finish();
            return;
        } else {
            String keyword = uri.getQueryParameter("id");
            if (!StringUtil.isEmpty(keyword)) {
                this.togetherId = keyword;
            } else {
                finish();
            }
        }
        adapter = new ArticleTogetherAdapter(this, this);
    }


    private void initView() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setRightIcon(R.mipmap.icon_share, this);
        initHeader();
        mRvArticleTogether.setAutoLoad(true, true);
        mRvArticleTogether.setLayoutManager(new LinearLayoutManager(this));
        RefreshUtil.setupRefresh(mSwipeContainerRefresh);
        ActivityTransition.bindScrollToTop(true, mRvArticleTogether, titleView);
        mRvArticleTogether.setAdapter(adapter);
        // onConfirm works as pull-to-refresh, reloading the detail and page 1 at the current
        // level; onCancel works as load-more.
        mRvArticleTogether.setRefreshListener(mSwipeContainerRefresh, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadDetail();
                loadArticles(0, startLevel);
            }

            @Override
            public void onCancel() {
                // pageIndex 1 means no page has succeeded since the last reset, so there is
                // nothing to continue and the loading state is only ended. Otherwise the next page
                // is appended at the same level.
                if (1 == pageIndex) {
                    mRvArticleTogether.finishLoading();
                } else {
                    loadArticles(1, startLevel);
                }
            }
        });
        // The header and list go to the adapter once; later loads change the same articleList
        // instance in place and notify the adapter.
        adapter.setHeaderView(headerView);
        adapter.setItems(articleList);
        mRvArticleTogether.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Computed on the first scroll if the runnable posted in initHeader has not set it
                // yet; titleView has been measured by then.
                if (scrollThreshold == 0) {
                    scrollThreshold = titleView.getMeasuredHeight() + CompressConfig.getStatusBarHeight();
                }
                int location[] = new int[2];
                startLevelLayout.getLocationOnScreen(location);
                // location[1] is the top of the header's level row on screen. Once it reaches the
                // bottom of the title area, the pinned copy is shown; it is hidden when the row
                // scrolls back down. With threshold 200, a top of 180 shows it and 260 hides it.
                if (location[1] <= scrollThreshold) {
                    mLlStartLevel.setVisibility(View.VISIBLE);
                } else {
                    mLlStartLevel.setVisibility(View.GONE);
                }
            }
        });

    }


    private void initHeader() {
        // Inflated without a parent because the adapter hosts it as the list header, not the
        // activity layout.
        headerView = View.inflate(this, R.layout.article_together_header, null);
        View headerLayout = headerView.findViewById(R.id.ll_header);
        followCountView = (TextView) headerView.findViewById(R.id.tv_follow_count);
        followStateView = (TextView) headerView.findViewById(R.id.tv_follow_state);
        coverView = (ImageView) headerView.findViewById(R.id.iv_detail_cover);
        profilesView = (TextView) headerView.findViewById(R.id.tv_profiles);
        contentView = (TextView) headerView.findViewById(R.id.tv_content);
        startLevelLayout = headerView.findViewById(R.id.ll_start_level);
        headerStartText1 = (TextView) headerView.findViewById(R.id.btn_header_start_1);
        headerStartText2 = (TextView) headerView.findViewById(R.id.btn_header_start_2);
        headerStartText3 = (TextView) headerView.findViewById(R.id.btn_header_start_3);
        headerStartText4 = (TextView) headerView.findViewById(R.id.btn_header_start_4);
        headerStartText5 = (TextView) headerView.findViewById(R.id.btn_header_start_5);
        // Each level row's container gets the click listener; onClick maps rl_start_1 to
        // rl_start_5 onto levels 1 to 5.
        headerView.findViewById(R.id.rl_start_1).setOnClickListener(this);
        headerView.findViewById(R.id.rl_start_2).setOnClickListener(this);
        headerView.findViewById(R.id.rl_start_3).setOnClickListener(this);
        headerView.findViewById(R.id.rl_start_4).setOnClickListener(this);
        headerView.findViewById(R.id.rl_start_5).setOnClickListener(this);
        headerViewStart1 = headerView.findViewById(R.id.view_start_1);
        headerViewStart2 = headerView.findViewById(R.id.view_start_2);
        headerViewStart3 = headerView.findViewById(R.id.view_start_3);
        headerViewStart4 = headerView.findViewById(R.id.view_start_4);
        headerViewStart5 = headerView.findViewById(R.id.view_start_5);
        setViewSize(headerLayout, 1080, 175);
        setViewSize(followStateView, 175, 65);
        setViewSize(mLlStartLevel, 0, 175);
        setViewSize(startLevelLayout, 0, 175);
        setViewSize(coverView, 0, 540);
        emptyInfoView = (TextView) headerView.findViewById(R.id.tv_empty_info);
        // Posted so it runs after layout, when titleView reports a real measured height.
        emptyInfoView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollThreshold == 0) {
                    scrollThreshold = titleView.getMeasuredHeight() + CompressConfig.getStatusBarHeight();
                }
                // Pushes the empty message down by the screen height minus the title area and a
                // 155-unit band scaled by screen width over designWidth. With a screen 1920 high
                // and 1080 wide, designWidth 1080 and threshold 200: 1920 - 200 - 1080*155/1080 =
                // 1565. The multiplication comes before the integer division so little is lost to
                // rounding.
                LoginChecker.setTopMargin(emptyInfoView, CompressConfig.getScreenHeight() - scrollThreshold - CompressConfig.getScreenWidth() * 155 / CompressConfig.designWidth);
            }
        });

    }

/*********************************************************************************************************************
 **************************************************  data  ***********************************************************
 *********************************************************************************************************************/

    private void loadDetail() {
        // Shows the refresh spinner at the start of every detail load, including the one from
        // onCreate.
        mSwipeContainerRefresh.setRefreshing(true);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.getAggregationDetail(togetherId);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Results for a closing activity or an absent response are skipped; the failure
                // callback changes nothing either, so any earlier detail stays shown.
                if (response == null || isFinishing()) {
                    return;
                }
                detailModel = (TogetherDetailModel) response.data;
                // The adapter receives the aggregation id as its keyword before the header is
                // refilled.
                adapter.setKeyword(detailModel.getAggregationId());
                bindDetail();
            }

            @Override
            public void onFailure(ApiResponse response) {

            }
        });

    }

    private void loadArticles(final int newAdd, final int level) {
        // A second call while a request is pending returns at once, so a level tap during a load
        // is lost, not queued.
        if (loading) {
            return;
        }
        loading = true;
        // newAdd 0 means start over at page 1; any other value continues from pageIndex. The reset
        // happens before the request, so request() reads 1.
        if (newAdd == 0) {
            pageIndex = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // pageIndex is read from the field when the request runs, not captured when
                // loadArticles is called.
                return ArticleApi.getAggregationArticles(togetherId, pageIndex, level);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                loading = false;
                if (response == null || isFinishing()) {
                    return;
                }
                // Raised only on success, so a failed page is requested again on the next
                // load-more.
                pageIndex++;
                // The level and the old rows change only now, so a failed level switch leaves the
                // previous list and highlight in place.
                startLevel = level;
                if (newAdd == 0) {
                    articleList.clear();
                }
                // A null list changes no rows; only the level highlight and the loading state
                // below are updated.
                List<TogetherArticleListModel> newList = (List<TogetherArticleListModel>) JsonUtils.cast(response.data);
                if (newList != null && newList.size() != 0) {
                    articleList.addAll(newList);
                    adapter.setItems(articleList);
                    adapter.notifyDataSetChanged();
                    // for empty info view
                    emptyInfoView.setVisibility(View.GONE);
                    int location[] = new int[2];
                    startLevelLayout.getLocationOnScreen(location);
                    // New rows can push the header's level row under the title bar without any
                    // scroll event, so the pinned bar is checked again here.
                    if (location[1] <= scrollThreshold) {
                        mLlStartLevel.setVisibility(View.VISIBLE);
                    }
                }

                // An empty first page clears every row; an empty later page only ends the list. The
                // list then shows the empty message for the current level, and level 0 uses the
                // wording for all articles.
                if (newList != null && newList.isEmpty() && newAdd == 0) {
                    articleList.clear();
                    adapter.setItems(articleList);
                    adapter.notifyDataSetChanged();
                    if (startLevel == 0) {
                        emptyInfoView.setText(getResources().getString(R.string.all_empty_info));
                    } else {
                        // The level number is passed as the format argument of empty_info.
                        emptyInfoView.setText(getResources().getString(R.string.empty_info, startLevel));
                    }
                    emptyInfoView.setVisibility(View.VISIBLE);
                    mLlStartLevel.setVisibility(View.GONE);
                }
                // Runs for every non-null response, so both level rows follow startLevel even when
                // the page was empty.
                updateStarViews();
                mRvArticleTogether.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse response) {
                // pageIndex keeps its value on failure, and it is 1 after a failed fresh load, so
                // load-more then only ends loading until a later request succeeds.
                loading = false;
                if (!isFinishing()) {
                    mRvArticleTogether.finishLoading();
                }
            }
        });
    }

    private void bindDetail() {
        titleMidView.setText(detailModel.getTitle());
        followCountView.setText(detailModel.getFollowCount());
        ImageLoader.displayImageWithPlaceholder(detailModel.getCoverUrl(), coverView, R.mipmap.iv_img_loading);
        // An empty profile falls back to the title.
        if (StringUtil.isEmpty(detailModel.getProfiles())) {
            profilesView.setText(detailModel.getTitle());
        } else {
            profilesView.setText(detailModel.getProfiles());
        }
        contentView.setText(detailModel.getContent());
        // canFollow 1 shows the button, labelled by the follow state; 0 hides it but keeps its
        // space; any other value leaves the button as it was.
        if (1 == detailModel.getCanFollow()) {
            followStateView.setVisibility(View.VISIBLE);
            followStateView.setText(1 == detailModel.getFollow() ? R.string.had_follow : R.string.add_follow);
        } else if (detailModel.getCanFollow() == 0) {
            followStateView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rl_start_5:
                // Tapping the level already shown does nothing; a different level restarts from
                // page 1.
                if (5 != startLevel) {
                    loadArticles(0, 5);
                }
                break;
            case R.id.rl_start_4:
                if (4 != startLevel) {
                    loadArticles(0, 4);
                }
                break;
            case R.id.rl_start_3:
                if (3 != startLevel) {
                    loadArticles(0, 3);
                }
                break;
            case R.id.rl_start_2:
                if (2 != startLevel) {
                    loadArticles(0, 2);
                }
                break;
            case R.id.rl_start_1:
                if (1 != startLevel) {
                    loadArticles(0, 1);
                }
                break;
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.ll_title_right:
                // Share needs the loaded detail, so it does nothing until loadDetail has
                // succeeded; the action runs from LoginChecker's callback, keyed by the view id as
                // text.
                if (detailModel != null) {
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            ContentActions.share(ArticleTogetherActivity.this, detailModel.getTitle(), detailModel.getContent(),
                                    detailModel.getCoverUrl(), detailModel.getShareUrl());
                        }
                    });
                }
                break;
            case R.id.tv_follow:
            case R.id.tv_follow_state:
                if (detailModel != null) {
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // The third argument is true when not yet following, so each tap asks
                            // for the opposite state. No view changes here; the follow text and
                            // count are updated in onEventMainThread.
                            ContentActions.setFollow(ArticleTogetherActivity.this, togetherId,
                                    1 != detailModel.getFollow(), false);
                        }
                    });
                }
                break;
            case R.id.ll_collect:
                // Row views carry their TogetherArticleListModel as tag; with no tag, the action
                // is skipped.
                final TogetherArticleListModel collectModel = (TogetherArticleListModel) v.getTag();
                if (collectModel != null) {
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Asks for the opposite of the row's collected flag, where 1 means
                            // collected.
                            ContentActions.setCollection(ArticleTogetherActivity.this, 1 != collectModel.getCollected(), collectModel.getArticleId());
                        }
                    });
                }
                break;
            case R.id.ll_like:
                final TogetherArticleListModel likeModel = (TogetherArticleListModel) v.getTag();
                if (likeModel != null) {
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Asks for the opposite of the row's like flag, where 1 means liked.
                            ContentActions.setLike(ArticleTogetherActivity.this, 1 != likeModel.getLike(), likeModel.getArticleId());
                        }
                    });
                }
                break;
            case R.id.ll_comment:
                final TogetherArticleListModel commentModel = (TogetherArticleListModel) v.getTag();
                // Opens the comment screen at once, with no login check, using the row's title and
                // article id.
                Navigation.openComments(this, commentModel.getTitle(), commentModel.getArticleId());
                break;
        }
    }



    /*********************************************************************************************************************
     **************************************************  eventbus  ***********************************************************
     *********************************************************************************************************************/

    public void onEventMainThread(EventBusModel eventBusModel) {
        // EventBus calls this on the main thread for each posted EventBusModel; events without an
        // action are ignored.
        if (eventBusModel == null || StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            return;
        }
        //处理页面上的部分UI刷新（关注、收藏、喜欢、评论）
        if ("KEY_EVENT_ACTION_FOLLOW_TAG_SUCCESS".equals(eventBusModel.getEventBusAction())) {
            //关注主题成功
            Object tagId = eventBusModel.getEventBusObject();
            if (togetherId.equals(tagId)) {//  ignore other topic follow state change
                detailModel.setFollow(1);
                followStateView.setText(R.string.had_follow);
                // The count is stored as text, so it is parsed, raised by one and written back:
                // "12" becomes "13".
                detailModel.setFollowCount((Integer.parseInt(detailModel.getFollowCount()) + 1) + "");
                followCountView.setText(detailModel.getFollowCount());
            }
        } else if ("KEY_EVENT_ACTION_CANCEL_FOLLOW_TAG_SUCCESS".equals(eventBusModel.getEventBusAction())) {
            //取消关注主题成功
            Object tagId = eventBusModel.getEventBusObject();
            if (togetherId.equals(tagId)) {//  ignore other topic follow state change
                detailModel.setFollow(0);
                followStateView.setText(R.string.add_follow);
                // Same text round trip, lowered by one: "13" becomes "12".
                detailModel.setFollowCount((Integer.parseInt(detailModel.getFollowCount()) - 1) + "");
                followCountView.setText(detailModel.getFollowCount());
            }
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS")) {
            //喜欢文章成功
            String articleId = (String) eventBusModel.getEventBusObject();
            // The event object is the article id; updateLike finds its row.
            updateLike(articleId, true);
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_UNLIKE_SUCCESS")) {
            //取消喜欢文章成功
            String articleId = (String) eventBusModel.getEventBusObject();
            updateLike(articleId, false);
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_COLLECTION_SUCCESS")) {
            //收藏文章成功
            String articleId = (String) eventBusModel.getEventBusObject();
            updateCollected(true, articleId);
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS")) {
            //取消收藏文章成功,
            String articleId = (String) eventBusModel.getEventBusObject();
            updateCollected(false, articleId);
        } else if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_DELETE_COMMENT")){
            //删除文章评论成功
            String articleId = (String) eventBusModel.getEventBusObject();
            updateCommentCount(false, articleId);
        } else if ("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(eventBusModel.getEventBusAction())) {
            //发布文章评论成功
            String articleId = (String) eventBusModel.getEventBusObject();
            updateCommentCount(true, articleId);
        }
    }

    /**
     * Searches the list for the first row with this article id, moves its comment count by one,
     * redraws only that row and stops. Ids not in the list are ignored.
     */
    private void updateCommentCount(boolean isAdd, String articleId) {
        for (int i = 0; i < articleList.size(); i++) {
            TogetherArticleListModel model = articleList.get(i);
            if (articleId.equals(model.getArticleId())) {
                if (isAdd) {
                    model.setCommentCount(model.getCommentCount() + 1);
                } else {
                    model.setCommentCount(model.getCommentCount() - 1);
                }
                adapter.refreshItem(i);
                break;
            }
        }
    }

    /**
     * Sets the collected flag to 1 or 0 on the first matching row and redraws it; no count is
     * changed.
     */
    private void updateCollected(boolean isCollected, String articleId) {
        for (int i = 0; i < articleList.size(); i++) {
            TogetherArticleListModel model = articleList.get(i);
            if (articleId.equals(model.getArticleId())) {
                model.setCollected(isCollected ? 1 : 0);
                adapter.refreshItem(i);
                break;
            }
        }
    }

    /**
     * Sets the like flag and moves the like count by one in the same direction, so a like followed
     * by an unlike returns to the starting count.
     */
    private void updateLike(String articleId, boolean isLike) {
        for (int i = 0; i < articleList.size(); i++) {
            TogetherArticleListModel model = articleList.get(i);
            if (articleId.equals(model.getArticleId())) {
                model.setLike(isLike ? 1 : 0);
                if (isLike) {
                    model.setLikeCount(model.getLikeCount() + 1);
                } else {
                    model.setLikeCount(model.getLikeCount() - 1);
                }
                adapter.refreshItem(i);
                break;
            }
        }
    }

    @Override
    public void finish() {
        // Overridden so every exit, including the early ones from initData, plays the
        // slide-to-right transition after the activity is marked finishing.
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Views are released and the EventBus subscription ended before the superclass teardown;
        // after unregistering, no further events reach this instance.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Resets all ten labels and all ten markers in both level rows, then highlights the matching
     * pair in each row for startLevel. Level 0 falls through to default and leaves every level
     * unhighlighted.
     */
    private void updateStarViews(){
        headerStartText1.setTextColor(getResources().getColor(R.color.star_bg_color));
        headerStartText2.setTextColor(getResources().getColor(R.color.star_bg_color));
        headerStartText3.setTextColor(getResources().getColor(R.color.star_bg_color));
        headerStartText4.setTextColor(getResources().getColor(R.color.star_bg_color));
        headerStartText5.setTextColor(getResources().getColor(R.color.star_bg_color));
        mTvStart1.setTextColor(getResources().getColor(R.color.star_bg_color));
        mTvStart2.setTextColor(getResources().getColor(R.color.star_bg_color));
        mTvStart3.setTextColor(getResources().getColor(R.color.star_bg_color));
        mTvStart4.setTextColor(getResources().getColor(R.color.star_bg_color));
        mTvStart5.setTextColor(getResources().getColor(R.color.star_bg_color));

        headerViewStart1.setVisibility(View.GONE);
        headerViewStart2.setVisibility(View.GONE);
        headerViewStart3.setVisibility(View.GONE);
        headerViewStart4.setVisibility(View.GONE);
        headerViewStart5.setVisibility(View.GONE);

        mViewStart1.setVisibility(View.GONE);
        mViewStart2.setVisibility(View.GONE);
        mViewStart3.setVisibility(View.GONE);
        mViewStart4.setVisibility(View.GONE);
        mViewStart5.setVisibility(View.GONE);
        switch (startLevel) {
            case 1:
                headerViewStart1.setVisibility(View.VISIBLE);
                mViewStart1.setVisibility(View.VISIBLE);
                headerStartText1.setTextColor(getResources().getColor(R.color.oval_point));
                mTvStart1.setTextColor(getResources().getColor(R.color.oval_point));
                break;
            case 2:
                headerViewStart2.setVisibility(View.VISIBLE);
                mViewStart2.setVisibility(View.VISIBLE);
                headerStartText2.setTextColor(getResources().getColor(R.color.oval_point));
                mTvStart2.setTextColor(getResources().getColor(R.color.oval_point));
                break;
            case 3:
                headerViewStart3.setVisibility(View.VISIBLE);
                mViewStart3.setVisibility(View.VISIBLE);
                headerStartText3.setTextColor(getResources().getColor(R.color.oval_point));
                mTvStart3.setTextColor(getResources().getColor(R.color.oval_point));
                break;
            case 4:
                headerViewStart4.setVisibility(View.VISIBLE);
                mViewStart4.setVisibility(View.VISIBLE);
                headerStartText4.setTextColor(getResources().getColor(R.color.oval_point));
                mTvStart4.setTextColor(getResources().getColor(R.color.oval_point));
                break;
            case 5:
                headerViewStart5.setVisibility(View.VISIBLE);
                mViewStart5.setVisibility(View.VISIBLE);
                headerStartText5.setTextColor(getResources().getColor(R.color.oval_point));
                mTvStart5.setTextColor(getResources().getColor(R.color.oval_point));
                break;
            default:
                break;
        }
    }
}
