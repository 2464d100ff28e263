/*
 * Shows two paged lists of followed articles, "new" and "hot". Each list has its own swipe-refresh
 * container, recycler, page counter, loading flag and adapter, and each adapter starts from a list
 * cached by ListCache. Only one container is visible at a time, chosen by newTabSelected in
 * switchTab, and one shared error view reflects whichever list is selected. loadNewArticles and
 * loadHotArticles run a RequestTask against ArticleApi.getFollowArticles, then clear or append
 * results and advance paging. Event-bus messages, registered in initData and unregistered in
 * onDestroyView, either reload the lists or edit the like, collection and comment state of
 * matching articles in place.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.FollowArticleHotModel;
import com.belrelia.tunhuoji.model.FollowArticleModel;
import com.belrelia.tunhuoji.model.FollowArticleNewModel;
import com.belrelia.tunhuoji.ui.adapter.FollowArticleAdapter;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.RequestCallback;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.LoginChecker;
import unnamed.BaseFragment;
import unnamed.RequestTask;
import unnamed.ListCache;
import unnamed.Navigation;
import unnamed.ContentActions;
import unnamed.ArticleApi;
import unnamed.ConfirmCancelCallback;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;
import unnamed.RefreshUtil;

public class FollowTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 0 means the list has never been requested, which switchTab uses to trigger a first load. A
     * reload sets it to 1 and each successful response adds one, so it holds the next page to
     * request.
     */
    private int newPage = 0;
    @Bind(R.id.rv_follow_new)
    AutoLoadRecyclerView mRvFollowNew;
    @Bind(R.id.swipe_container_new)
    SwipeRefreshLayout mSwipeRefreshNew;
    @Bind(R.id.view_error)
    View mViewError;
    /**
     * Never reassigned after initData. Loads and event handlers clear, append to or edit this same
     * list and then notify newAdapter, which was built from it.
     */
    private List<FollowArticleNewModel> newArticles;
    private FollowArticleAdapter newAdapter;
    /**
     * Set while a request for the new list is in flight, so a second call is dropped rather than
     * overlapping it.
     */
    private boolean loadingNew;

    /**
     * Decides which container is visible, which list updateEmptyView checks, and which list the
     * error-view click or a login reload refreshes.
     */
    private boolean newTabSelected = true;

    private boolean loadingHot;
    @Bind(R.id.rv_follow_hot)
    AutoLoadRecyclerView mRvFollowHot;
    @Bind(R.id.swipe_container_hot)
    SwipeRefreshLayout mSwipeRefreshHot;
    /**
     * Follows the same rules as newPage, but for the hot list.
     */
    private int hotPage = 0;
    private List<FollowArticleHotModel> hotArticles;
    private FollowArticleAdapter hotAdapter;

    public static FollowTabFragment newInstance() {
        FollowTabFragment fragment = new FollowTabFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData registers on the event bus and builds both adapters here, so they exist before
        // onCreateView puts them on the recyclers.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        // Cached items are shown before any network response. A missing cache gives null, which is
        // replaced by an empty list so that later size(), clear and addAll calls work.
        newArticles = ListCache.load(FollowArticleNewModel.class);
        if (null == newArticles) {
            newArticles = new ArrayList<>();
        }
        newAdapter = new FollowArticleAdapter(getActivity(), newArticles, this);

        hotArticles = ListCache.load(FollowArticleHotModel.class);
        if (null == hotArticles) {
            hotArticles = new ArrayList<>();
        }
        hotAdapter = new FollowArticleAdapter(getActivity(), hotArticles, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the view for the system to attach.
        View rootView = inflater.inflate(R.layout.fragment_tab_follow, container, false);
        // Fills the @Bind fields. This must come before initViews, which uses them.
        ButterKnife.bind(this, rootView);
        initViews();
        // Only the new list loads on creation. The hot list waits until switchTab first selects it
        // while hotPage is still 0.
        loadNewArticles(0);
        return rootView;
    }

    private void initViews() {
        // The error view doubles as an empty-state message. Clicking it retries the selected list
        // (see onClick).
        ActivityTransition.showEmptyView(getString(R.string.empty_follow_hot_info), mViewError);
        mViewError.setOnClickListener(this);

        RefreshUtil.setupRefresh(mSwipeRefreshNew);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mRvFollowNew.setLayoutManager(lm);
        mRvFollowNew.setAdapter(newAdapter);
        // onConfirm reloads from the first page, onCancel loads the next page
        mRvFollowNew.setRefreshListener(mSwipeRefreshNew, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadNewArticles(0);
            }

            @Override
            public void onCancel() {
                // newPage is at most 1 only before any successful load: 0 means never loaded, and
                // 1 means a reload started but did not succeed. In that case there is no next page
                // to append, so the spinner and load indicator are simply stopped.
                if (newPage <= 1) {
                    mSwipeRefreshNew.setRefreshing(false);
                    mRvFollowNew.finishLoading();
                } else {
                    // Type 1 keeps newPage as it is. For example, after pages 1 and 2 have loaded,
                    // newPage is 3 and that page is requested.
                    loadNewArticles(1);
                }
            }
        });

        RefreshUtil.setupRefresh(mSwipeRefreshHot);
        LinearLayoutManager hotLM = new LinearLayoutManager(getActivity());
        mRvFollowHot.setLayoutManager(hotLM);
        mRvFollowHot.setAdapter(hotAdapter);
        // Same pull-to-refresh and load-more wiring as the new list, driven by hotPage and
        // loadHotArticles.
        mRvFollowHot.setRefreshListener(mSwipeRefreshHot, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadHotArticles(0);
            }

            @Override
            public void onCancel() {
                if (hotPage <= 1) {
                    mSwipeRefreshHot.setRefreshing(false);
                    mRvFollowHot.finishLoading();
                } else {
                    loadHotArticles(1);
                }
            }
        });
    }

    // type 0 reloads from the first page, any other value appends the next page
    private void loadNewArticles(final int type) {
        // Hidden on every call, even one that is then dropped because a request is already
        // running.
        mViewError.setVisibility(View.GONE);
        // While a request runs, every further call is ignored. That includes reloads (type 0)
        // triggered by events.
        if (!loadingNew) {
            loadingNew = true;
            if (type == 0) {
                // Only a reload resets paging. An append keeps the current page number.
                newPage = 1;
            }

            mSwipeRefreshNew.setRefreshing(true);
            new RequestTask().execute(getActivity(), true, new RequestCallback() {
                @Override
                public ApiResponse request() {
                    // newPage is read when the request actually runs. The "1" argument separates
                    // this list's request from the hot list's "2".
                    return ArticleApi.getFollowArticles(newPage, "1");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    if (isAdded() && !getActivity().isFinishing()) {
                        List<FollowArticleNewModel> models = (List<FollowArticleNewModel>) JsonUtils.cast(response.data);
                        // On a reload the counter goes from 1 to 2, so the next append asks for
                        // page 2.
                        newPage++;
                        // Old items are cleared only after a successful response, so a failed
                        // reload leaves the previous items on screen.
                        if (type == 0) {
                            newArticles.clear();
                        }
                        // A page with fewer than 10 items is treated as the last one. For example,
                        // 7 items gives setHasMore(false) and 10 items gives setHasMore(true).
                        if (null != models && models.size() < 10) {
                            mRvFollowNew.setHasMore(false);
                        } else {
                            mRvFollowNew.setHasMore(true);
                        }

                        if (null != models) {
                            newArticles.addAll(models);
                        }
                        // This checks the selected list, not necessarily the one just loaded.
                        updateEmptyView();
                        newAdapter.notifyDataSetChanged();
                        mRvFollowNew.finishLoading();
                        loadingNew = false;
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    if (isAdded() && !getActivity().isFinishing()) {
                        // The page counter is left unchanged, so the next append requests the same
                        // page again.
                        mRvFollowNew.finishLoading();
                        loadingNew = false;
                    }
                }
            });
        }
    }

    /**
     * Hot-list counterpart of loadNewArticles, with its own loadingHot flag, hotPage counter and
     * hotAdapter.
     */
    private void loadHotArticles(final int type) {
        mViewError.setVisibility(View.GONE);
        if (!loadingHot) {
            loadingHot = true;
            if (type == 0) {
                hotPage = 1;
            }

            mSwipeRefreshHot.setRefreshing(true);
            new RequestTask().execute(getActivity(), true, new RequestCallback() {
                @Override
                public ApiResponse request() {
                    // "2" is what distinguishes this request from the new list's "1".
                    return ArticleApi.getFollowArticles(hotPage, "2");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    if (isAdded() && !getActivity().isFinishing()) {
                        List<FollowArticleHotModel> models = (List<FollowArticleHotModel>) JsonUtils.cast(response.data);
                        // Advanced only on success, exactly as newPage is.
                        hotPage++;
                        if (type == 0) {
                            hotArticles.clear();
                        }
                        // Uses the same rule of fewer than 10 items meaning the last page.
                        if (null != models && models.size() < 10) {
                            mRvFollowHot.setHasMore(false);
                        } else {
                            mRvFollowHot.setHasMore(true);
                        }

                        if (null != models) {
                            hotArticles.addAll(models);
                        }
                        // Reflects the selected list, which may be the new one while this hot load
                        // finishes.
                        updateEmptyView();
                        hotAdapter.notifyDataSetChanged();
                        mRvFollowHot.finishLoading();
                        loadingHot = false;
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    if (isAdded() && !getActivity().isFinishing()) {
                        mRvFollowHot.finishLoading();
                        loadingHot = false;
                    }
                }
            });
        }
    }

    /**
     * Shows the shared error view when the selected list is null or empty, and hides it otherwise.
     */
    private void updateEmptyView() {
        if (newTabSelected) {
            if (newArticles == null || newArticles.size() == 0) {
                mViewError.setVisibility(View.VISIBLE);
            } else {
                mViewError.setVisibility(View.GONE);
            }
        } else {
            if (hotArticles == null || hotArticles.size() == 0) {
                mViewError.setVisibility(View.VISIBLE);
            } else {
                mViewError.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Besides the error view, this listener gets clicks from item views whose tag holds a
        // FollowArticleModel. The adapters were given this fragment as the listener in initData.
        switch (v.getId()) {
            case R.id.view_error:
                if (newTabSelected) {
                    loadNewArticles(0);
                } else {
                    loadHotArticles(0);
                }
                break;
            case R.id.ll_collect: {
                // A view with no tag is ignored.
                final FollowArticleModel article = (FollowArticleModel) v.getTag();
                if (null != article) {
                    // The action runs inside LoginChecker.check, keyed by the view id as a string.
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Passes true when the article is not currently collected (isCollected
                            // is not 1). The list itself changes only when a collection event
                            // reaches onEventMainThread.
                            ContentActions.setCollection(getActivity(), 1 != article.getIsCollected(), article.getArticleId());
                        }
                    });
                }
                break;
            }
            case R.id.ll_like: {
                final FollowArticleModel article = (FollowArticleModel) v.getTag();
                if (null != article) {
                    LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Passes true when the article is not currently liked. The local state
                            // changes later, through the like events in onEventMainThread.
                            ContentActions.setLike(getActivity(), 1 != article.getLike(), article.getArticleId());
                        }
                    });
                }
                break;
            }
            case R.id.ll_comment: {
                final FollowArticleModel article = (FollowArticleModel) v.getTag();
                if (null != article) {
                    // Needs only the title and id. No login check is done here.
                    Navigation.openComments(getActivity(), article.getTitle(), article.getArticleId());
                }
                break;
            }
        }
    }

    /**
     * Updates the first article in each list whose id matches, so an article shown in both lists
     * is updated in both. The count is stored as a string, so it is parsed, adjusted and turned
     * back into text. A non-numeric count makes Integer.parseInt throw.
     */
    private void updateLikeState(String id, boolean isLike) {
        for (int index = 0; index < newArticles.size(); index++) {
            FollowArticleNewModel model = newArticles.get(index);
            if (id.equals(model.getArticleId())) {
                model.setLike(isLike ? 1 : 0);
                if (isLike) {
                    // Evaluated left to right: for "12", the result is 12 + 1 = 13, then "13".
                    model.setLikeCount(Integer.parseInt(model.getLikeCount()) + 1 + "");
                } else {
                    model.setLikeCount(Integer.parseInt(model.getLikeCount()) - 1 + "");
                }
                // Redraws only the changed row instead of the whole list.
                newAdapter.notifyItemChanged(index);
                break;
            }
        }

        for (int index = 0; index < hotArticles.size(); index++) {
            FollowArticleHotModel model = hotArticles.get(index);
            if (id.equals(model.getArticleId())) {
                model.setLike(isLike ? 1 : 0);
                if (isLike) {
                    model.setLikeCount(Integer.parseInt(model.getLikeCount()) + 1 + "");
                } else {
                    model.setLikeCount(Integer.parseInt(model.getLikeCount()) - 1 + "");
                }
                hotAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Shows one container and hides the other. A list whose page counter is still 0 has never been
     * requested, so it is loaded here the first time it is selected.
     */
    private void switchTab(boolean isNew) {
        newTabSelected = isNew;
        if (newTabSelected) {
            mSwipeRefreshHot.setVisibility(View.GONE);
            mSwipeRefreshNew.setVisibility(View.VISIBLE);
            if (newPage == 0) {
                loadNewArticles(0);
            }
        } else {
            mSwipeRefreshHot.setVisibility(View.VISIBLE);
            mSwipeRefreshNew.setVisibility(View.GONE);

            if (hotPage == 0) {
                loadHotArticles(0);
            }
        }
        // The empty view always follows the newly selected list, even when no load was started.
        updateEmptyView();
    }

    /**
     * Sets the collected flag to 1 or 0 on the first matching article in each list and redraws
     * that row.
     */
    private void updateCollectState(boolean isCollected, String id) {
        for (int index = 0; index < newArticles.size(); index++) {
            FollowArticleNewModel model = newArticles.get(index);
            if (id.equals(model.getArticleId())) {
                model.setIsCollected(isCollected ? 1 : 0);
                newAdapter.notifyItemChanged(index);
                break;
            }
        }

        for (int index = 0; index < hotArticles.size(); index++) {
            FollowArticleHotModel model = hotArticles.get(index);
            if (id.equals(model.getArticleId())) {
                model.setIsCollected(isCollected ? 1 : 0);
                hotAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Adds or subtracts one comment on the first matching article in each list. For example,
     * deleting a comment turns "5" into "4".
     */
    private void updateCommentCount(boolean isAdded, String id) {
        for (int index = 0; index < newArticles.size(); index++) {
            FollowArticleNewModel model = newArticles.get(index);
            if (id.equals(model.getArticleId())) {
                if (isAdded) {
                    model.setCommentCount(Integer.parseInt(model.getCommentCount()) + 1 + "");
                } else {
                    model.setCommentCount(Integer.parseInt(model.getCommentCount()) - 1 + "");
                }
                newAdapter.notifyItemChanged(index);
                break;
            }
        }
        for (int index = 0; index < hotArticles.size(); index++) {
            FollowArticleHotModel model = hotArticles.get(index);
            if (id.equals(model.getArticleId())) {
                if (isAdded) {
                    model.setCommentCount(Integer.parseInt(model.getCommentCount()) + 1 + "");
                } else {
                    model.setCommentCount(Integer.parseInt(model.getCommentCount()) - 1 + "");
                }
                hotAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Handles bus messages keyed by an action string and ignores null messages or empty actions.
     * The payload type depends on the action.
     */
    public void onEventMainThread(EventBusModel eventModel) {
        if (eventModel != null && !StringUtil.isEmpty(eventModel.getEventBusAction())) {
            switch (eventModel.getEventBusAction()) {
                case "KEY_EVENT_ACTION_FOLLOW_SUCCESS":
                case "KEY_EVENT_ACTION_FOLLOW_TAG_SUCCESS":
                case "KEY_EVENT_ACTION_CANCEL_FOLLOW_TAG_SUCCESS":
                case "KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS":
                    // A follow or unfollow can change both feeds, so both restart from page 1.
                    loadHotArticles(0);
                    loadNewArticles(0);
                    break;
                case "KEY_EVENT_ACTION_LIKE_SUCCESS":
                    // For like, collection and comment actions the payload is the article id
                    // string.
                    updateLikeState((String) eventModel.getEventBusObject(), true);
                    break;
                case "KEY_EVENT_ACTION_UNLIKE_SUCCESS":
                    updateLikeState((String) eventModel.getEventBusObject(), false);
                    break;
                case "KEY_EVENT_ACTION_COLLECTION_SUCCESS":
                    updateCollectState(true, (String) eventModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS":
                    updateCollectState(false, (String) eventModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_DELETE_COMMENT":
                    updateCommentCount(false, (String) eventModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_PUBLISH_COMMENT":
                    updateCommentCount(true, (String) eventModel.getEventBusObject());
                    break;
                // Reloads only the new list, whichever list is currently selected.
                case "KEY_ACTION_LOGIN_JUMP_TO_FOLLOW":
                    loadNewArticles(0);
                    break;
                case "KEY_EVENT_ACTION_LOGIN_SUCCESS":
                    // After login, only the selected list is reloaded.
                    if (newTabSelected) {
                        loadNewArticles(0);
                    } else {
                        loadHotArticles(0);
                    }
                    break;
                case "KEY_EVENT_ACTION_NEW_HOT":
                    // The payload is a Boolean, where true selects the new list.
                    switchTab((Boolean) eventModel.getEventBusObject());
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Unregistering right after stops event handlers from
        // reaching views that no longer exist.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
    }
}
