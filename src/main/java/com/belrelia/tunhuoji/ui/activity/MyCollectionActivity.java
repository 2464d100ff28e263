/*
 * Shows the user's collected articles in a two-column grid, paged 20 at a time, and keeps the rows
 * in step with like, collection and comment events from the bus. loadData fetches a page through
 * ArticleApi and fills collectList, which the adapter reads. The adapter also receives this
 * activity as its click listener, so onClick handles row buttons whose tag holds the
 * MyCollectModel. Like and comment events change only the matching row, a cancelled collection
 * removes it, and a new collection reloads everything.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.MyCollectModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.ConfirmCancelCallback;
import unnamed.ConfirmDialog;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LoginChecker;
import unnamed.MyCollectAdapter;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvCollectList;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    @Bind(R.id.view_error)
    View mViewError;

    /**
     * Built over collectList with this activity as listener, so its delete, comment and like
     * buttons call onClick.
     */
    private MyCollectAdapter adapter;
    private List<MyCollectModel> collectList;
    /**
     * Next page to request: reset to 1 on a full reload, raised by 1 after each successful
     * response.
     */
    private int page = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_recycleview);

        initData();
        initView();
        loadData(0);
    }

    private void initData() {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);

        collectList = new ArrayList<>();
        // The same collectList instance is later cleared, extended and trimmed in place, and the
        // adapter is notified after each change.
        adapter = new MyCollectAdapter(this, collectList, this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.my_collect_article));
        setLeftIcon(R.drawable.btn_back_bg, this);
    }

    private void initView() {
        initTitleBar();
        ActivityTransition.showEmptyView(getString(R.string.empty_collect_info), mViewError);
        mViewError.setOnClickListener(this);

        mRvCollectList.setLayoutManager(new GridLayoutManager(this, 2));
        mRvCollectList.setAdapter(adapter);
        RefreshUtil.addGridSpacing(mRvCollectList, 10, true);
        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(false, mRvCollectList, titleView);

        // 设置加载更多的监听
        mRvCollectList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                if (1 == page) {
                    mRvCollectList.finishLoading();
                } else {
                    loadData(1);
                }
            }
        });
    }

    /**
     * mode 0 starts over at page 1 and clears the list on success; other modes append. Because
     * page changes only on success, a failed load-more retries the same page.
     */
    private void loadData(final int mode) {
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);

        if (mode == 0) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.getMyCollections(page);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Skips the update when the reply arrives after the screen began closing.
                if (isFinishing()) {
                    return;
                }
                page++;
                if (mode == 0) {
                    collectList.clear();
                }

                List<MyCollectModel> tempList = JsonUtils.cast(response.data);
                // A page shorter than 20 is treated as the last one, so 7 items stops load-more
                // and 20 items keeps it on.
                if (tempList != null && tempList.size() < 20) {
                    mRvCollectList.setHasMore(false);
                } else {
                    mRvCollectList.setHasMore(true);
                }
                if (tempList != null) {
                    collectList.addAll(tempList);
                }

                // The empty view shows only when no collection is left after merging.
                if (collectList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }

                adapter.notifyDataSetChanged();
                mRvCollectList.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (isFinishing()) {
                    return;
                }
                mRvCollectList.finishLoading();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.view_error:
                loadData(0);
                break;
            // Asks for confirmation first. The row is not removed here; collectList changes only
            // when a cancel-collection success event reaches onEventMainThread.
            case R.id.iv_delete://取消收藏
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(getString(R.string.sure_delete_collect));
                dialog.setNegativeButton(getString(R.string.text_cancel), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getString(R.string.text_confirm), new OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        // Reads the tag of the tapped delete icon v, not of the dialog button.
                        final MyCollectModel collect = (MyCollectModel) v.getTag();
                        LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                ContentActions.setCollection(MyCollectionActivity.this, false, collect.getArticleId());
                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_comment_count:
                MyCollectModel model1 = (MyCollectModel) v.getTag();
                Navigation.openComments(this, model1.getTitle(), model1.getArticleId());
                break;
            case R.id.ll_like_count:
                final MyCollectModel collect = (MyCollectModel) v.getTag();
                if (collect != null) {
                    LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            // Liked is stored as 1, so a liked article is sent false to unlike and
                            // any other value is sent true.
                            ContentActions.setLike(MyCollectionActivity.this, 1 != collect.getLike(), collect.getArticleId());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each event carries an article id as its object, and each branch passes that id to the
     * matching update method.
     */
    public void onEventMainThread(EventBusModel model) {
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        if (model.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS")) {
            updateLikeState((String) model.getEventBusObject(), true);
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_UNLIKE_SUCCESS")) {
            updateLikeState((String) model.getEventBusObject(), false);
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_COLLECTION_SUCCESS")) {
            updateCollection(true, (String) model.getEventBusObject());
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS")) {
            updateCollection(false, (String) model.getEventBusObject());
        } else if (model.getEventBusAction().equals("KEY_EVENT_ACTION_DELETE_COMMENT")) {//刪除评论
            updateCommentCount(false, (String) model.getEventBusObject());
        } else if ("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(model.getEventBusAction())) {//发布评论
            updateCommentCount(true, (String) model.getEventBusObject());
        }
    }

    //增加或删除一条评论后，更新列表中的评论数
    private void updateCommentCount(boolean needAdd, String articleId) {
        // Only the first row with this article id changes; a comment count of 5 becomes 6 on
        // publish and 4 on delete, and only that row is rebound.
        for (int i = 0; i < collectList.size(); ++i) {
            MyCollectModel model = collectList.get(i);
            if (!articleId.equals(model.getArticleId())) {
                continue;
            }
            if (needAdd) {
                model.setCommentCount(model.getCommentCount() + 1);
            } else {
                model.setCommentCount(model.getCommentCount() - 1);
            }
            adapter.notifyItemChanged(i);
            break;
        }
    }

    //更新收藏
    private void updateCollection(boolean isCollection, String articleId) {
        // A new collection's place in the server order is not known here, so the whole list is
        // reloaded from page 1; a removal drops only the first matching row and shows the empty
        // view once the list is empty.
        if (isCollection) {
            loadData(0);
        } else {
            for (int i = 0; i < collectList.size(); ++i) {
                MyCollectModel model = collectList.get(i);
                if (!articleId.equals(model.getArticleId())) {
                    continue;
                }
                collectList.remove(model);
                // Called with the index the row had before removal, which matches where the
                // adapter last drew it.
                adapter.notifyItemRemoved(i);
                if (collectList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    //点赞或取消点赞之后，更新界面
    private void updateLikeState(String articleId, boolean isLike) {
        // Sets the flag and moves the count by one: liking an article with 3 likes gives like 1
        // and count 4, unliking gives like 0 and count 2.
        for (int i = 0; i < collectList.size(); ++i) {
            MyCollectModel model = collectList.get(i);
            if (!articleId.equals(model.getArticleId())) {
                continue;
            }

            model.setLike(isLike ? 1 : 0);
            if (isLike) {
                model.setLikeCount(model.getLikeCount() + 1);
            } else {
                model.setLikeCount(model.getLikeCount() - 1);
            }
            adapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
    }
}
