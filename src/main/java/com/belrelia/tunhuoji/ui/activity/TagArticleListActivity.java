/*
 * Lists the articles for one tag, whose id and name come from intent extras, in a two-column grid
 * with reload and load-more paging. loadArticles(0) restarts at page 1 and replaces the list;
 * loadArticles(1) fetches the current page and appends it. The EventBus handler updates like,
 * collection and comment state in the articles list in place and then notifies the adapter. Item
 * clicks arrive in onClick, which opens comments, toggles likes or confirms removing a collection,
 * with each change behind a login check.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.viewModel.TagArticleModel;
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
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.TagListAdapter;

/**
 * 标签相关的文章列表
 */
public class TagArticleListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handed to TagListAdapter in initData; every change is followed by
     * adapter.notifyDataSetChanged.
     */
    private List<TagArticleModel> articles;
    /**
     * Next page to request: reset to 1 on a reload and incremented after each successful response,
     * so it is 2 after the first load succeeds.
     */
    private int page = 1;

    private String tagName;
    private String tagId;
    private TagListAdapter adapter;

    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mRvCollectList;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.view_error)
    View mViewError;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycleview);
        initData();
        initViews();
        loadArticles(0);
    }

    private void initData() {
        // Binding comes first because initTitleBar, called from initViews, already uses
        // mViewError.
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        tagName = getIntent().getStringExtra("tagName");
        tagId = getIntent().getStringExtra("tagId");
        // An empty tagId finishes the activity, but onCreate still continues into initViews and
        // loadArticles.
        if (StringUtil.isEmpty(tagId)) {
            finish();
        }
        articles = new ArrayList<>();
        adapter = new TagListAdapter(this, articles, this);
    }

    /**
     * 设置标题
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The empty view is prepared here and, through onClick, also works as a retry button.
        ActivityTransition.showEmptyView(getString(R.string.empty_content_info), mViewError);
        mViewError.setOnClickListener(this);
        setTitleBackground();
        setTitle(tagName);
        setLeftIcon(R.drawable.btn_back_bg, this);
    }

    private void initViews() {
        initTitleBar();
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 2);
        mRvCollectList.setLayoutManager(mGridLayoutManager);
        mRvCollectList.setAdapter(adapter);
        RefreshUtil.setupRefresh(mSwipeContainer);
        // onConfirm reloads from page 1; onCancel appends the next page only after at least one
        // load has succeeded, since page is still 1 until then, and otherwise just ends the
        // loading state.
        mRvCollectList.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadArticles(0);
            }

            @Override
            public void onCancel() {
                if (1 == page) {
                    mRvCollectList.finishLoading();
                } else {
                    loadArticles(1);
                }
            }
        });
    }

    /**
     * 加载标签对应的文章
     */
    private void loadArticles(final int refresh) {
        // Every load first hides the empty view and shows the refresh indicator; onSuccess or
        // onFailure decides whether the empty view comes back.
        mViewError.setVisibility(View.GONE);
        mSwipeContainer.setRefreshing(true);
        // A refresh value of 0 restarts at page 1; any other value keeps page, which already
        // points past the last loaded page.
        if (0 == refresh) {
            page = 1;
        }
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // page is read when the request runs, not when loadArticles was called.
                return ArticleApi.getTagArticles(tagId, page);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                // Responses arriving after the activity has begun finishing are dropped without
                // touching the views.
                if (isFinishing()) {
                    return;
                }
                // page advances even when the response holds no articles.
                page++;
                if (0 == refresh) {
                    // The old list is cleared only after a successful reload, so it stays visible
                    // if the reload fails.
                    articles.clear();
                }
                List<TagArticleModel> tempArticles = (List<TagArticleModel>) JsonUtils.cast(data.data);
                // A page shorter than 20 items ends paging: 12 items turn load-more off, while
                // exactly 20 items or a null list leave it on.
                if (tempArticles != null && tempArticles.size() < 20) {
                    mRvCollectList.setHasMore(false);
                } else {
                    mRvCollectList.setHasMore(true);
                }
                if (tempArticles != null) {
                    articles.addAll(tempArticles);
                }
                // The empty view returns only when the whole list is empty, not when just this
                // page is.
                if (articles.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                mRvCollectList.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse data) {
                if (isFinishing()) {
                    return;
                }
                // On failure the loaded items stay, and the empty view appears only if nothing has
                // been loaded.
                if (articles.isEmpty()) {
                    mViewError.setVisibility(View.VISIBLE);
                }
                mRvCollectList.finishLoading();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.view_error://点击重新加载
                loadArticles(0);
                break;
            case R.id.ll_title_left://返回
                finish();
                break;
            case R.id.iv_delete://取消收藏
                // The confirm handler reads the article from the tag of the clicked delete view v,
                // not from the dialog button it receives.
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage(getString(R.string.sure_delete_collect));
                dialog.setNegativeButton(getString(R.string.text_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton(getString(R.string.text_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        final TagArticleModel article = (TagArticleModel) v.getTag();
                        // The clicked view's id, as a string, goes to LoginChecker along with the
                        // action; ContentActions then sends the uncollect request for this
                        // article's id.
                        LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                //发起取消收藏请求
                                ContentActions.setCollection(TagArticleListActivity.this, false, article.getArticleId());
                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_comment_count: //打开评论
                // The clicked view's tag carries its TagArticleModel, whose title and id open the
                // comments screen.
                TagArticleModel article = (TagArticleModel) v.getTag();
                Navigation.openComments(TagArticleListActivity.this, article.getTitle(), article.getArticleId());
                break;
            case R.id.ll_like_count: //点赞或者取消点赞
                // 1 != getLike() flips the current state: an article with like 1 sends false, any
                // other value sends true.
                final TagArticleModel like = (TagArticleModel) v.getTag();
                if (like != null) {
                    LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                        @Override
                        public void onAction() {
                            //发起点赞/取消点赞请求
                            ContentActions.setLike(TagArticleListActivity.this, 1 != like.getLike(), like.getArticleId()); }
                    });
                }
                break;
        }
    }

    public void onEventMainThread(EventBusModel event) {
        // Null events and empty actions are ignored; for every handled action the event object is
        // cast to String and used as the article id.
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        if (event.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS")) {//喜欢成功
            updateLikeState((String) event.getEventBusObject(), true);
        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_UNLIKE_SUCCESS")) {//喜欢取消
            updateLikeState((String) event.getEventBusObject(), false);
        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_COLLECTION_SUCCESS")) { //收藏+1
            updateCollectionState(true, (String) event.getEventBusObject());
        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS")) {//收藏－1
            updateCollectionState(false, (String) event.getEventBusObject());
        } else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_DELETE_COMMENT")) {//删除评论－1
            updateCommentCount(false, (String) event.getEventBusObject());
        } else if ("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(event.getEventBusAction())) {//评论数+1
            updateCommentCount(true, (String) event.getEventBusObject());
        }
    }

    /**
     * 根据文章ID更新评论数
     *
     * @param addOrRemove 是加操作还是减操作，true：＋1，false：－1
     * @param articleId   原生文章ID
     */
    private void updateCommentCount(boolean addOrRemove, String articleId) {
        for (TagArticleModel articleModel : articles) {
            // equals is called on articleId, so it must be non-null; only the first article with a
            // matching id changes, by exactly one comment.
            if (articleId.equals(articleModel.getArticleId())) {
                if (addOrRemove) {
                    articleModel.setCommentCount(articleModel.getCommentCount() + 1);
                } else {
                    articleModel.setCommentCount(articleModel.getCommentCount() - 1);
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 根据收藏状态更新列表：取消收藏时移除该文章，收藏时重新加载
     *
     * @param islike    收藏还是取消收藏
     * @param articleId 原生文章ID
     */
    private void updateCollectionState(boolean islike, String articleId) {
        // On uncollect the first matching article is removed, and the break right after remove
        // leaves the for-each before its iterator advances, which avoids a
        // ConcurrentModificationException; on collect the whole list reloads from page 1.
        if (!islike) {
            for (TagArticleModel articleModel : articles) {
                if (articleId.equals(articleModel.getArticleId())) {
                    articles.remove(articleModel);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            loadArticles(0);
        }
    }

    /**
     * 根据数据状态判断点赞/取消点赞的逻辑
     *
     * @param articleId 原生文章ID
     * @param like      该条文章数据是否点赞，true：点赞，false：取消点赞
     */
    private void updateLikeState(String articleId, boolean like) {
        for (TagArticleModel articleModel : articles) {
            if (articleId.equals(articleModel.getArticleId())) {
                // The like flag is stored as 1 or 0, matching the 1 != getLike() test in onClick,
                // and the count moves by one.
                articleModel.setLike(like ? 1 : 0);
                if (like) {
                    articleModel.setLikeCount(articleModel.getLikeCount() + 1);
                } else {
                    articleModel.setLikeCount(articleModel.getLikeCount() - 1);
                }
                adapter.notifyDataSetChanged();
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
        // Unbinding clears the bound view fields, then unregistering stops further event delivery.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
    }
}
