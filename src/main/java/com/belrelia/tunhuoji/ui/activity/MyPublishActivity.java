/*
 * Lists the current user's published articles in a two-column grid with pull-to-refresh and
 * load-more, and handles delete, open-comments and like taps from its items. The adapter is given
 * this activity as its click listener, so item views reach onClick carrying their article in the
 * view tag. An event bus subscription keeps the list in sync with other screens: an upload success
 * reloads it, and like, unlike and comment events adjust the counters of the matching item. An
 * empty view appears when the list ends up empty after a load or a delete, and tapping it reloads.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserPublishModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.ConfirmDialog;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.JsonUtils;
import unnamed.LoginChecker;
import unnamed.MyPublishAdapter;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserSession;
import unnamed.ConfirmCancelCallback;

public class MyPublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts this screen and plays the enter-from-right transition; finish plays the matching
     * exit.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyPublishActivity.class);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    private List<UserPublishModel> publishList;
    private MyPublishAdapter publishAdapter;
    /**
     * Next page to request. It is reset to 1 by loadData(0) and incremented after each successful
     * load.
     */
    private int pageIndex = 1;


    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvPublishList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;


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
        // Registers for onEventMainThread; the registration is removed in onDestroy.
        EventBusHelper.getInstance().register(this);
        publishList = new ArrayList<>();
        // The activity is passed as the item click listener, which routes the delete, comment and
        // like taps to onClick.
        publishAdapter = new MyPublishAdapter(this, publishList, this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.my_publish_article));
        setLeftIcon(R.drawable.btn_back_bg, this);
    }

    private void initView() {
        initTitleBar();

        // Prepares the empty view with its message; loadData and deleteArticle decide when it is
        // visible.
        ActivityTransition.showEmptyView(getString(R.string.empty_publish_info), mViewError);
        mViewError.setOnClickListener(this);

        mRvPublishList.setLayoutManager(new GridLayoutManager(this, 2));
        RefreshUtil.addGridSpacing(mRvPublishList, 10, true);
        mRvPublishList.setAdapter(publishAdapter);
        RefreshUtil.setupRefresh(mSwipeContainer);
        ActivityTransition.bindScrollToTop(false, mRvPublishList, titleView);
        mRvPublishList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadData(0);
            }

            @Override
            public void onCancel() {
                if (1 == pageIndex) {
                    mRvPublishList.finishLoading();
                } else {
                    loadData(1);
                }
            }
        });
    }

    private void loadData(final int page) {
        // Hides the empty view before every load, so it only reappears if this load leaves the
        // list empty.
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);
        if (page == 0) {//下拉刷新
            pageIndex = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.getUserArticles(pageIndex, UserSession.getUserId());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (isFinishing()) {
                    return;
                }

                pageIndex++;
                if (page == 0) {
                    publishList.clear();
                }

                // Unchecked cast of the response data. A null result leaves the list unchanged and
                // keeps hasMore true.
                List<UserPublishModel> list = (List<UserPublishModel>) JsonUtils.cast(apiResponse.data);
                // Fewer than 20 items means this was the last page. For example, 12 items stop
                // load-more and 20 items allow another page.
                if (null != list && list.size() < 20) {
                    mRvPublishList.setHasMore(false);
                } else {
                    mRvPublishList.setHasMore(true);
                }
                if (list != null) {
                    publishList.addAll(list);
                }
                publishAdapter.notifyDataSetChanged();
                mRvPublishList.finishLoading();
                // The empty view shows only after a successful load with nothing in the list; a
                // failed load leaves it hidden.
                if (publishList.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                // No error is shown here, and pageIndex stays put, so a retry asks for the same
                // page.
                if (!isFinishing()) {
                    mRvPublishList.finishLoading();
                }
            }
        });
    }

    /**
     * view is final because the dialog's confirm listener reads its tag later.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.view_error:
                loadData(0);
                break;
            case R.id.ll_title_left:
                finish();
                break;

            case R.id.iv_delete://删除稿件
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(getString(R.string.sure_delete_info));
                dialog.setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        // the article comes from the clicked delete icon, not from the dialog button
                        UserPublishModel publish = (UserPublishModel) view.getTag();
                        deleteArticle(publish);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

            // This case assumes the tag holds an article; unlike the like case, it does not check
            // for null.
            case R.id.ll_comment_count://稿件评论
                UserPublishModel article = (UserPublishModel) view.getTag();
                Navigation.openComments(this, article.getTitle(), article.getArticleId());
                break;
            case R.id.ll_like_count://喜欢稿件
                final UserPublishModel likeArticle = (UserPublishModel) view.getTag();
                if (likeArticle != null) {
                    // The action runs through LoginChecker, keyed by the view id as a string. A
                    // like value of 1 means already liked, so the call sends false to unlike and
                    // otherwise sends true; the list itself is updated later by the like or unlike
                    // event.
                    LoginChecker.check("" + view.getId(), new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            ContentActions.setLike(MyPublishActivity.this, 1 != likeArticle.getLike(), likeArticle.getArticleId());
                        }
                    });
                }
                break;
        }
    }


    /**
     * Deletes the article on the server. On success it posts the update-my-info event and removes
     * the first list entry with the same article id, animating that single removal. It shows the
     * empty view if nothing is left. On failure it only shows the API error.
     */
    private void deleteArticle(final UserPublishModel article) {
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return ArticleApi.deleteArticle(article.getArticleId());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
                for (int i = 0; i < publishList.size(); i++) {
                    UserPublishModel publish = publishList.get(i);
                    if (article.getArticleId().equals(publish.getArticleId())) {
                        // The item is removed by object, but the adapter is told the index i where
                        // it was found. The break matters because the list has just shrunk under
                        // the loop.
                        publishList.remove(publish);
                        publishAdapter.notifyItemRemoved(i);
                        if (publishList.isEmpty()) {
                            mViewError.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                showApiError(apiResponse);
            }
        });
    }

    /**
     * Dispatches on the action string and ignores null events or empty actions. For the like and
     * comment events, the event object is cast to a String holding the article id.
     */
    public void onEventMainThread(EventBusModel eventbus) {
        if (eventbus != null && !StringUtil.isEmpty(eventbus.getEventBusAction())) {
            if ("KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_SUCCESS".equals(eventbus.getEventBusAction())) {
                loadData(0);
            } else if (eventbus.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS")) {
                updateLikeState((String) eventbus.getEventBusObject(), true);
            } else if (eventbus.getEventBusAction().equals("KEY_EVENT_ACTION_UNLIKE_SUCCESS")) {
                updateLikeState((String) eventbus.getEventBusObject(), false);
            }else if(eventbus.getEventBusAction().equals("KEY_EVENT_ACTION_DELETE_COMMENT")){
                updateCommentCount(false, (String) eventbus.getEventBusObject());
            }else if("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(eventbus.getEventBusAction())){
                updateCommentCount(true, (String) eventbus.getEventBusObject());
            }
        }
    }
    /**
     * Changes the comment count of the first article with a matching id by one and redraws only
     * that cell; for example, 3 becomes 4 on publish and 2 on delete. An id not in the list does
     * nothing.
     */
    private void updateCommentCount(boolean add, String articleId) {
        for (int i = 0; i < publishList.size(); i++) {
            UserPublishModel article = publishList.get(i);
            if (articleId.equals(article.getArticleId())) {
                if(add){
                    article.setCommentCount(article.getCommentCount()+1);
                }
                else {
                    article.setCommentCount(article.getCommentCount()-1);
                }
                publishAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets the like flag to 1 or 0 and moves the like count by one in the same direction, for the
     * first matching article only.
     */
    private void updateLikeState(String articleId, boolean like) {
        for (int i = 0; i < publishList.size(); i++) {
            UserPublishModel article = publishList.get(i);
            if (articleId.equals(article.getArticleId())) {
                article.setLike(like ? 1 : 0);
                if (like) {
                    article.setLikeCount(article.getLikeCount() + 1);
                } else {
                    article.setLikeCount(article.getLikeCount() - 1);
                }
                publishAdapter.notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Stops receiving events once the activity is destroyed, which pairs with the registration
        // in initData.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
    }

}
