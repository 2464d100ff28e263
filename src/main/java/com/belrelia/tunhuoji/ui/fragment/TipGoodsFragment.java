/*
 * Shows server-supplied tip items one per page in a horizontal pager, starting from a locally
 * cached list, and keeps those items in step with like, comment, collection, dislike, share and
 * login events from the event bus. Each response from loadPage lands in tipGoodsList, the same
 * list object the adapter renders, so every change to it is followed by an adapter notification
 * and usually updateEmptyView. Settling a scroll past the first or last item, or tapping an arrow
 * there, starts either a refresh from page one or a next-page load. The page counter moves up
 * after each successful response, is reset on refresh and is recomputed after an item is removed.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.TipGoodsDisLikeModel;
import com.belrelia.tunhuoji.model.TipGoodsModel;
import com.belrelia.tunhuoji.ui.adapter.TipGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResultSubscriber;
import unnamed.ApiResponse;
import unnamed.EventBusHelper;
import unnamed.StringUtil;
import unnamed.LoginChecker;
import unnamed.LoadingDialog;
import unnamed.BaseFragment;
import unnamed.ListCache;
import unnamed.ContentActions;
import unnamed.PageLoader;
import unnamed.AnimationAdapter;
import unnamed.CacheUtils;
import unnamed.JsonUtils;
import unnamed.ActivityTransition;

public class TipGoodsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Takes no arguments; the fragment builds all its state itself in onCreate.
     */
    public static TipGoodsFragment newInstance() {
        return new TipGoodsFragment();
    }

    /**
     * Passed as the tag to every LoginChecker.check call made by this fragment.
     */
    private static final String logTag = TipGoodsFragment.class.getName();

    @Bind(R.id.rv_pager)                 RecyclerViewPager mRvTipGoods;
    @Bind(R.id.view_error)               View              mViewError;
    @Bind(R.id.iv_left_arrow)            ImageView         mIvLeftArrow;
    @Bind(R.id.iv_right_arrow)           ImageView         mIvRightArrow;
    @Bind(R.id.rv_arrow)                 RelativeLayout    mRvArrow;
    /**
     * Same instance is handed to the adapter in initData, so edits here change what the pager
     * shows once the adapter is notified.
     */
    private List<TipGoodsModel> tipGoodsList;
    private TipGoodsAdapter     adapter;
    private LoadingDialog       loadingView;
    /**
     * Next page number to request, 1-based: set to 1 on refresh, raised by one after each response
     * with code "200".
     */
    private int     page         = 1;
    /**
     * Latest horizontal dx from onScrolled; its sign tells whether the last movement went left
     * (negative) or right (positive).
     */
    private int     scrollOffset = 0;
    /**
     * True when the last page returned at least 20 items.
     */
    private boolean hasMore;

    /**
     * Root view of the item whose dislike button was tapped last; removeItem animates it once the
     * matching dislike-success event arrives.
     */
    private View dislikedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the bus registration, loading dialog and adapter exist
        // before onCreateView needs them.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        loadingView = new LoadingDialog(getActivity());

        tipGoodsList = ListCache.load(TipGoodsModel.class);
        // ListCache.load may return null when nothing is cached, so an empty list is used instead.
        if (tipGoodsList == null) tipGoodsList = new ArrayList<>();
        adapter = new TipGoodsAdapter(getActivity(), tipGoodsList, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_tip_goods, container, false);
        initViews(rootView);
        // Every new view starts a refresh, and the cached items are replaced when that response
        // arrives.
        loadPage(0);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // Puts the empty-list text into the error view; updateEmptyView later decides whether that
        // view is shown.
        ActivityTransition.showEmptyView(getString(R.string.empty_tip_goods_info), mViewError);
        mViewError.setOnClickListener(this);
        mIvLeftArrow.setOnClickListener(this);
        mIvRightArrow.setOnClickListener(this);
        LinearLayoutManager linearManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvTipGoods.setLayoutManager(linearManager);
        mRvTipGoods.setAdapter(adapter);
        mRvTipGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset = dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int totalItemCount = mRvTipGoods.getAdapter().getItemCount();
                int position = mRvTipGoods.getCurrentPosition();
                // At the first item, settling after a leftward or zero movement refreshes from
                // page one; for example position 0 with a last dx of -15 calls loadPage(0) once
                // the login check passes.
                if (position == 0 && scrollOffset <= 0 && RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    LoginChecker.check(logTag, new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            loadPage(0);
                        }
                    });
                }
                // At the last item, for example position 19 of 20, settling after a rightward
                // movement loads the next page while hasMore is true and refreshes from page one
                // otherwise.
                if (position >= totalItemCount - 1 && RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    if (scrollOffset >= 0) {
                        LoginChecker.check(logTag, new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                if (hasMore) {
                                    loadPage(1);
                                } else {
                                    loadPage(0);
                                }
                            }
                        });
                    }
                }
            }
        });
        //屏幕适配
        setViewSize(mRvArrow, 0, 1080);
        setViewSize(mIvLeftArrow, 80, 125);
        setViewSize(mIvLeftArrow, 80, 125);
    }

    /**
     * refreshType 0 restarts at page 1 and replaces the list; any other value requests the current
     * page and appends to it. Hides the error view and shows the loading dialog until the response
     * arrives.
     */
    private void loadPage(final int refreshType) {
        if (refreshType == 0) {
            page = 1;
        }
        showLoading(loadingView);
        mViewError.setVisibility(View.GONE);

        // The request is composed with bindToLifecycle, which ties its subscription to this
        // fragment's lifecycle.
        PageLoader.loadByType(page).compose(this.<ApiResponse>bindToLifecycle()).subscribe(new ResultSubscriber() {
            @Override
            public void call(Object o) {
                handleResponse((ApiResponse) o);
            }

            public void handleResponse(ApiResponse response) {
                hideLoading(loadingView);
                // On any code other than "200" the page counter and the list stay as they were,
                // and only the empty view and the error are updated.
                if (!"200".equals(response.code)) {
                    updateEmptyView();
                    showApiError(response);
                    return;
                }
                // Raised before the data is checked, so a "200" response whose data casts to null
                // still moves on to the next page.
                page++;
                List<TipGoodsModel> tipGoodsModelList = JsonUtils.cast(response.data);
                if (tipGoodsModelList != null) {
                    //刷新时，清空集合
                    if (refreshType == 0) {
                        // scrollOffset is reset with the list so an old scroll direction does not
                        // pick the next load.
                        tipGoodsList.clear();
                        scrollOffset = 0;
                    }
                    tipGoodsList.addAll(tipGoodsModelList);
                    updateEmptyView();
                    adapter.notifyDataSetChanged();
                    if (refreshType == 0) {
                        // After a refresh the pager jumps back to the first item.
                        mRvTipGoods.scrollToPosition(0);
                    }

                    //每页大小为20条数据
                    int responseSize = tipGoodsModelList.size();
                    // Pages hold 20 items: 20 returned gives hasMore true, 13 gives false; a last
                    // page of exactly 20 leads to one more request that returns fewer.
                    hasMore = responseSize >= 20;
                    if (responseSize > 0) {
                        // While the cached flag stays false, every non-empty response posts the
                        // show-case event again.
                        if (!CacheUtils.getBoolean("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_TIPS_SHOW_CASE")) {
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_TIPS_SHOW_CASE", null));
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows either the error view alone or the pager with its arrow bar, depending on whether the
     * list has any items.
     */
    private void updateEmptyView() {
        if (tipGoodsList == null || tipGoodsList.isEmpty()) {
            mViewError.setVisibility(View.VISIBLE);
            mRvTipGoods.setVisibility(View.GONE);
            mRvArrow.setVisibility(View.GONE);
        } else {
            mViewError.setVisibility(View.GONE);
            mRvTipGoods.setVisibility(View.VISIBLE);
            mRvArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus事件处理
     *
     * @param eventBusModel 模型数据
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        // Events with a null model or an empty action string are ignored.
        if (eventBusModel != null && !StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            switch (eventBusModel.getEventBusAction()) {
                case "KEY_EVENT_ACTION_LIKE_SUCCESS"://点赞成功
                    // For the like, comment, collection and dislike actions the event object must
                    // be the article id as a String.
                    String likedArticleId = (String) eventBusModel.getEventBusObject();
                    updateLikedState(likedArticleId, true);
                    break;
                case "KEY_EVENT_ACTION_UNLIKE_SUCCESS"://取消点赞成功
                    String unLikedArticleId = (String) eventBusModel.getEventBusObject();
                    updateLikedState(unLikedArticleId, false);
                    break;
                case "KEY_EVENT_ACTION_DELETE_COMMENT"://删除评论成功
                    updateCommentCount(false, (String) eventBusModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_PUBLISH_COMMENT"://发表评论成功
                    updateCommentCount(true, (String) eventBusModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_COLLECTION_SUCCESS"://收藏成功
                    updateCollectedState(true, (String) eventBusModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS"://取消收藏
                    updateCollectedState(false, (String) eventBusModel.getEventBusObject());
                    break;
                case "KEY_EVENT_ACTION_DO_NOT_LIKE"://不感兴趣成功
                    String articleId = (String) eventBusModel.getEventBusObject();
                    removeItem(articleId);
                    break;
                case "KEY_EVENT_ACTION_SHARE_TIPS"://分享
                    int position = mRvTipGoods.getCurrentPosition();
                    // Shares the item under the current pager position, and only when that
                    // position is inside the list.
                    if (position < tipGoodsList.size()) {
                        TipGoodsModel tipGoodsModel = tipGoodsList.get(position);
                        ContentActions.share(getActivity(), tipGoodsModel.getTitle(), tipGoodsModel.getContent(), tipGoodsModel.getCoverUrl(), tipGoodsModel.getShareUrl());
                    }
                    break;
                case "KEY_EVENT_ACTION_LOGIN_SUCCESS"://登录成功
                // Login and logout share one case: both refresh from page one.
                case "KEY_EVENT_ACTION_LOGOUT"://退出成功
                    loadPage(0);
                    break;
            }
        }
    }

    /**
     * The item leaves the list only in onAnimationEnd, so it is removed only when dislikedView's
     * tag equals articleId and the animation was started.
     */
    private void removeItem(final String articleId) {
        // 缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0f, 1, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        // fillAfter keeps the view at zero size until the list change redraws it.
        scaleAnimation.setFillAfter(true);
        if (articleId.equals(dislikedView.getTag())) {
            dislikedView.startAnimation(scaleAnimation);
        }
        scaleAnimation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                for (int i = 0; i < tipGoodsList.size(); i++) {
                    TipGoodsModel model = tipGoodsList.get(i);
                    if (articleId.equals(model.getArticleId())) {
                        tipGoodsList.remove(i);
                        adapter.notifyItemRemoved(i);
                        // Page is recomputed from the remaining count: removing one of 40 items
                        // leaves 39, and 39 / 20 + 1 = 2.
                        page = tipGoodsList.size() / 20 + 1;
                        break;
                    }
                }

                updateEmptyView();
            }
        });
    }

    /**
     * Sets the collected flag (1 or 0) on the first item with this article id, saves it to
     * ListCache by ARTICLE_ID and redraws only that position; ids not in the list are ignored.
     */
    private void updateCollectedState(boolean isCollected, String articleId) {
        for (int i = 0; i < tipGoodsList.size(); i++) {
            TipGoodsModel tipGoodsModel = tipGoodsList.get(i);
            if (articleId.equals(tipGoodsModel.getArticleId())) {
                tipGoodsModel.setIsCollected(isCollected ? 1 : 0);
                ListCache.update(tipGoodsModel, "ARTICLE_ID = ?", articleId);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Adds or subtracts one comment on the first item with this article id, then saves it and
     * redraws that position.
     */
    private void updateCommentCount(boolean isAdd, String articleId) {
        for (int i = 0; i < tipGoodsList.size(); i++) {
            TipGoodsModel tipGoodsModel = tipGoodsList.get(i);
            if (articleId.equals(tipGoodsModel.getArticleId())) {
                if (isAdd) {
                    tipGoodsModel.setCommentCount(tipGoodsModel.getCommentCount() + 1);
                } else {
                    tipGoodsModel.setCommentCount(tipGoodsModel.getCommentCount() - 1);
                }
                ListCache.update(tipGoodsModel, "ARTICLE_ID = ?", articleId);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets the liked flag and moves the like count by one in the same direction, then saves to
     * ListCache and redraws that position.
     */
    private void updateLikedState(String articleId, boolean isLiked) {
        for (int i = 0; i < tipGoodsList.size(); i++) {
            TipGoodsModel tipGoodsModel = tipGoodsList.get(i);
            if (articleId.equals(tipGoodsModel.getArticleId())) {
                tipGoodsModel.setIsLiked(isLiked ? 1 : 0);
                if (isLiked) {
                    tipGoodsModel.setLikeCount(tipGoodsModel.getLikeCount() + 1);
                } else {
                    tipGoodsModel.setLikeCount(tipGoodsModel.getLikeCount() - 1);
                }
                ListCache.update(tipGoodsModel, "ARTICLE_ID = ?", articleId);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_error://失败错误提示
                loadPage(0);
                break;
            case R.id.iv_left_arrow://左滑箭头
                // Steps back one item; if the pager then reports position 0, a refresh follows.
                mRvTipGoods.scrollToPosition(mRvTipGoods.getCurrentPosition() - 1);
                if (mRvTipGoods.getCurrentPosition() == 0) {
                    loadPage(0);
                }
                break;
            case R.id.iv_right_arrow://右滑箭头
                mRvTipGoods.scrollToPosition(mRvTipGoods.getCurrentPosition() + 1);
                // Steps forward one item; at the last item it loads the next page or refreshes,
                // the same choice the scroll listener makes.
                if (mRvTipGoods.getCurrentPosition() >= mRvTipGoods.getAdapter().getItemCount() - 1) {
                    if (hasMore) {
                        loadPage(1);
                    } else {
                        loadPage(0);
                    }
                }
                break;
            case R.id.iv_dislike://不喜欢
                // The dislike button's tag holds the item's root view together with its model; the
                // view is kept for removeItem and the article id is sent to setDislike.
                TipGoodsDisLikeModel tipGoodsDisLikeModel = (TipGoodsDisLikeModel) v.getTag();
                dislikedView = tipGoodsDisLikeModel.getRootView();
                ContentActions.setDislike(getActivity(), tipGoodsDisLikeModel.getTipGoodsModel().getArticleId());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery and clears the bound view fields, since the views are gone after
        // this point.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }
}
