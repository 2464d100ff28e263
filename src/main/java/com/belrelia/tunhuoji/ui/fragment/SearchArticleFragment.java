/*
 * Shows article search results for one keyword in a two-column grid with pull-to-refresh and paged
 * loading. initData creates the list and adapter once per fragment, onCreateView binds the views
 * and starts the first load, and loadPage drives every request, either replacing the list or
 * appending the next page. The page field is shared by refresh, load-more and the request itself.
 * Like and comment taps go out through onClick, and rows are later patched in place from event bus
 * messages rather than by reloading.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.SearchArticleModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.ConfirmCancelCallback;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.SearchApi;
import unnamed.SearchArticleAdapter;
import unnamed.StringUtil;
import unnamed.ActivityTransition;

public class SearchArticleFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvArticleList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;

    private SearchArticleAdapter adapter;
    /**
     * The adapter wraps this same list object, so rows change by mutating the list and then
     * notifying the adapter; the list is never reassigned.
     */
    private List<SearchArticleModel> articleList;
    private String keyword;
    /**
     * Next page number to request: set to 1 by a refresh and raised by one after each successful
     * load, so 1 means nothing has loaded since the last reset.
     */
    private int page = 1;

    public static SearchArticleFragment newInstance() {
        return new SearchArticleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        articleList = new ArrayList<SearchArticleModel>();
        adapter = new SearchArticleAdapter(getActivity(), articleList, this);
        // Needs an arguments bundle holding a "keyword" string before onCreate runs; newInstance
        // attaches none, so the caller must set it.
        keyword = getArguments().getString("keyword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.view_refresh_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        loadPage(0);
        return view;
    }

    private void initView() {
        ActivityTransition.showEmptyView(getString(R.string.empty_search_article_info), mViewError);
        mViewError.setOnClickListener(this);

        mRvArticleList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        RefreshUtil.addGridSpacing(mRvArticleList, 10, true);
        mRvArticleList.setAdapter(adapter);
        RefreshUtil.setupRefresh(mSwipeContainer);
        // onConfirm reloads from page 1. onCancel appends the next page, unless page is still 1;
        // then there is nothing to extend, so it only ends loading. Example: after one successful
        // load page is 2, so onCancel requests page 2.
        mRvArticleList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadPage(0);
            }

            @Override
            public void onCancel() {
                if(1 == page){
                    mRvArticleList.finishLoading();
                } else {
                    loadPage(1);
                }
            }
        });
    }

    /**
     * loadType 0 resets page to 1 and replaces the list on success; any other value appends the
     * current page. request() reads page when it runs, so the reset must come before execute.
     */
    private void loadPage(final int loadType) {
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);

        if (loadType == 0) {
            page = 1;
        }

        new RequestTask().execute(getActivity(), true, new RequestCallback() {

            @Override
            public ApiResponse request() {
                return SearchApi.searchArticles(keyword, page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The reply can arrive after the fragment has left its activity; isAdded is
                // checked first so that getActivity() is non-null for the finishing check.
                if (isAdded() && !getActivity().isFinishing()) {
                    page++;
                    if (loadType == 0) {
                        articleList.clear();
                    }
                    List<SearchArticleModel> listAdd = (List<SearchArticleModel>) JsonUtils.cast(response.data);
                    // A page shorter than 20 items is taken as the last one. Example: 12 items
                    // turns further loading off, while 20 items or a null list leaves it on.
                    if (listAdd != null && listAdd.size() < 20) {
                        mRvArticleList.setHasMore(false);
                    } else {
                        mRvArticleList.setHasMore(true);
                    }

                    if (listAdd != null) {
                        articleList.addAll(listAdd);
                    }

                    // The empty view shows only when a successful load leaves no items; an append
                    // that adds nothing keeps the earlier rows.
                    if (articleList.isEmpty()) {
                        mViewError.setVisibility(View.VISIBLE);
                    }

                    adapter.notifyDataSetChanged();
                    mRvArticleList.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                // Failure leaves page and the list unchanged and keeps the error view hidden, so
                // earlier results stay on screen.
                if (isAdded() && !getActivity().isFinishing()) {
                    mRvArticleList.finishLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_like_count:
                final SearchArticleModel article = (SearchArticleModel) v.getTag();
                if (null != article) {
                    // onAction sends the opposite of the stored state, so liked 1 requests an
                    // unlike and any other value requests a like. The row itself changes only when
                    // updateLikeState handles the matching success event.
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            ContentActions.setLike(getActivity(), !(1 == article.getLiked()),
                                    article.getArticleId());
                        }
                    });
                }
                break;
            case R.id.ll_comment_count:
                SearchArticleModel articleModel = (SearchArticleModel) v.getTag();
                Navigation.openComments(getActivity(), articleModel.getTitle(),
                        articleModel.getArticleId());
                break;
            case R.id.view_error:
                loadPage(0);
                break;
        }
    }


    /**
     * Routes event bus messages by action string. Like and unlike successes update one article, a
     * login success reloads from page 1, and comment delete or publish adjust one comment count.
     * The event object is cast to the article id; empty or unknown actions are ignored.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (null != eventBusModel && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            if (eventBusModel.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS")) { //赞成功
                updateLikeState((String) eventBusModel.getEventBusObject(), true);
            } else if (eventBusModel.getEventBusAction().equals(
                    "KEY_EVENT_ACTION_UNLIKE_SUCCESS")) {//取消赞成功
                updateLikeState((String) eventBusModel.getEventBusObject(), false);
            } else if (eventBusModel.getEventBusAction().equals(
                    "KEY_EVENT_ACTION_LOGIN_SUCCESS")) {//登录成功
                LogUtil.debug("EventBus", "用户登录，更新粉丝列表的状态");
                loadPage(0);
            } else if (eventBusModel.getEventBusAction().equals(
                    "KEY_EVENT_ACTION_DELETE_COMMENT")) {//删除评论
                updateCommentCount(false, (String) eventBusModel.getEventBusObject());
            }else if("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(eventBusModel.getEventBusAction())){
                updateCommentCount(true, (String) eventBusModel.getEventBusObject());
            }

        }
    }

    /**
     * Only the first article with a matching id changes, and only its row is redrawn. Example:
     * liking an article with 5 likes gives liked 1 and 6 likes; unliking it then gives 0 and 5.
     */
    private void updateLikeState(String articleId, boolean isLike) {
        if (null != articleList && !articleList.isEmpty()) {
            for (int i = 0; i < articleList.size(); i++) {
                SearchArticleModel article = articleList.get(i);
                if (article.getArticleId().equals(articleId)) {
                    article.setLiked(isLike ? 1 : 0);
                    article.setLikeCount(isLike ? article.getLikeCount() + 1 : article
                            .getLikeCount() - 1);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

        }
    }

    /**
     * Moves the matching article's comment count by one, e.g. 3 becomes 4 on publish or 2 on
     * delete. articleId must be non-null, and an id not in the list changes nothing.
     */
    private void updateCommentCount(boolean add, String articleId) {
        for (int i = 0; i < articleList.size(); i++) {
            SearchArticleModel article = articleList.get(i);
            if (articleId.equals(article.getArticleId())) {
                if (add) {
                    article.setCommentCount(article.getCommentCount() + 1);
                } else {
                    article.setCommentCount(article.getCommentCount() - 1);
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Leaves the event bus before ButterKnife.unbind clears the view fields that the event
        // handlers use.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }



}
