/*
 * Shows the search landing screen: a tappable search bar, a header with a country list and a
 * two-column life grid, and below it a two-column grid of hot articles that refreshes on pull and
 * loads more pages. initData restores cached country and life lists so the header has content
 * before the network answers. loadFirstPage replaces all three lists from the recommend call, and
 * loadNextPage appends further article pages tracked by page. Bus events for likes and comments
 * patch the matching article in place and redraw only its row.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.SearchCountryModel;
import com.belrelia.tunhuoji.model.SearchHotArticlesModel;
import com.belrelia.tunhuoji.model.SearchLifeModel;
import com.belrelia.tunhuoji.model.SearchModel;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.ArticleApi;
import unnamed.ConfirmCancelCallback;
import unnamed.ContentActions;
import unnamed.EventBusHelper;
import unnamed.GlobalCountryAdapter;
import unnamed.GlobalLifeAdapter;
import unnamed.JsonUtils;
import unnamed.ListCache;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.SearchApi;
import unnamed.SearchHotArticlesAdapter;
import unnamed.StringUtil;
import unnamed.ActivityTransition;

public class SearchActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.rv_fans_list)
    AutoLoadRecyclerView mPrvGlobalRecycleView;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    @Bind(R.id.tv_search_content)
    TextView mTvSearchContent;

    @Bind(R.id.iv_search_icon)
    ImageView mIvSearchIcon;

    @Bind(R.id.rl_search_top)
    RelativeLayout mRlSearchTop;

    @Bind(R.id.tv_search_cancel)
    TextView mTvSearchCancel;

    private GlobalCountryAdapter countryAdapter;

    private GlobalLifeAdapter lifeAdapter;

    private View headerView;

    private List<SearchCountryModel> countryList;

    private List<SearchLifeModel> lifeList;

    private RecyclerView countryRecycler;

    private RecyclerView lifeRecycler;

    /**
     * 热门文章列表
     */
    private SearchHotArticlesAdapter articleAdapter;

    private List<SearchHotArticlesModel> hotArticles;

    /**
     * Next article page to request. It stays 1 until the first page loads successfully, then
     * loadFirstPage moves it to 2 and each successful loadNextPage adds one.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initData must run first because it binds the views and creates the lists. loadFirstPage
        // then shows the spinner and starts the request, and setupViews builds the header and the
        // adapters that the request's success callback notifies.
        initData();
        loadFirstPage();
        setupViews();
    }

    private void initData()
    {
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        // ListCache.load may return null; an empty list takes its place so the header sizing and
        // adapters below always get a non-null list.
        countryList = ListCache.load(SearchCountryModel.class);
        if (null == countryList)
        {
            countryList = new ArrayList<>();
        }
        lifeList = ListCache.load(SearchLifeModel.class);
        if (null == lifeList)
        {
            lifeList = new ArrayList<>();
        }
        hotArticles = new ArrayList<>();
    }

    private void setupViews()
    {
        createHeader();
        // 调整搜索组件尺寸
        setViewSize(mRlSearchTop, 0, 120);
        setViewSize(mTvSearchContent, 0, 90);
        setViewSize(mIvSearchIcon, 40, 40);
        setViewSize(mTvSearchCancel, 140, 0);

        // 调整RecyclerView
        mPrvGlobalRecycleView.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
        RefreshUtil.setupRefresh(mSwipeContainer);
        articleAdapter = new SearchHotArticlesAdapter(SearchActivity.this, this);
        mPrvGlobalRecycleView.setAdapter(articleAdapter);
        articleAdapter.setHeaderView(headerView);
        articleAdapter.setItems(hotArticles);

        // The first callback reloads page 1. The second asks for more and, while page is still 1
        // because no first page has loaded yet, only ends the loading state instead of calling the
        // article API.
        mPrvGlobalRecycleView.setRefreshListener(mSwipeContainer, new ConfirmCancelCallback()
        {

            @Override
            public void onConfirm()
            {
                loadFirstPage();
            }

            @Override
            public void onCancel()
            {
                if (1 == page)
                {
                    mPrvGlobalRecycleView.finishLoading();
                }
                else
                {
                    loadNextPage();
                }
            }
        });
    }

    private void createHeader()
    {
        headerView = View.inflate(SearchActivity.this, R.layout.header_global_shopping, null);
        View mTvSearchTitle = headerView.findViewById(R.id.tv_search_title);
        countryRecycler = (RecyclerView) headerView.findViewById(R.id.rv_header_country);
        View mTvCountryMore = headerView.findViewById(R.id.tv_country_more);
        View mTvSuperLife = headerView.findViewById(R.id.tv_super_life);
        lifeRecycler = (RecyclerView) headerView.findViewById(R.id.rv_super_life);
        View mTvLifeMore = headerView.findViewById(R.id.tv_super_life_more);

        // 设置组件尺寸大小
        setViewSize(countryRecycler, 0, countryList.size() * 394);
        setViewSize(lifeRecycler, 0, ((lifeList.size() + 1) / 2) * 341);
        setViewSize(mTvSearchTitle, 0, 105);
        setViewSize(mTvSuperLife, 0, 115);
        setViewSize(mTvLifeMore, 0, 140);
        setViewSize(mTvCountryMore, 0, 140);

        countryRecycler.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        lifeRecycler.setLayoutManager(new GridLayoutManager(SearchActivity.this, 2));
        countryAdapter = new GlobalCountryAdapter(this, countryList);
        lifeAdapter = new GlobalLifeAdapter(this, lifeList);
        countryRecycler.setAdapter(countryAdapter);
        lifeRecycler.setAdapter(lifeAdapter);
    }

    private void loadFirstPage()
    {
        mSwipeContainer.setRefreshing(true);
        // Resetting page before the request makes a refresh start the article paging over.
        page = 1;
        new RequestTask().execute(this, true, new RequestCallback()
        {
            @Override
            public ApiResponse request()
            {
                return SearchApi.searchRecommend();
            }

            @Override
            public void onSuccess(ApiResponse response)
            {
                // The activity may be closing when the answer arrives; in that case nothing is
                // touched.
                if (isFinishing())
                {
                    return;
                }
                SearchModel model = (SearchModel) JsonUtils.cast(response.data);
                if (null != model)
                {
                    // The three lists are cleared and refilled in place because these same list
                    // objects were handed to the adapters being notified below. A null model
                    // leaves their old contents and keeps page at 1.
                    countryList.clear();
                    lifeList.clear();
                    hotArticles.clear();
                    countryList.addAll(model.getGlobalShopping());
                    lifeList.addAll(model.getSuperiorLife());
                    hotArticles.addAll(model.getArticles());
                    // A full first page of 10 means more pages may follow.
                    if (10 <= hotArticles.size())
                    {
                        mPrvGlobalRecycleView.setHasMore(true);
                    }
                    articleAdapter.notifyDataSetChanged();
                    countryAdapter.notifyDataSetChanged();
                    lifeAdapter.notifyDataSetChanged();
                    page++;
                }
                // 调整头部列表的大小
                setViewSize(countryRecycler, 0, countryList.size() * 394);
                setViewSize(lifeRecycler, 0, ((lifeList.size() + 1) / 2) * 341);
                mPrvGlobalRecycleView.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse error)
            {
                if (isFinishing())
                {
                    return;
                }
                mPrvGlobalRecycleView.finishLoading();
            }
        });
    }

    private void loadNextPage()
    {
        new RequestTask().execute(this, true, new RequestCallback()
        {
            @Override
            public ApiResponse request()
            {
                return ArticleApi.getRecommendedArticles(page);
            }

            @Override
            public void onSuccess(ApiResponse response)
            {
                if (isFinishing())
                {
                    return;
                }

                // page advances on any successful answer, even when data is null, so the next
                // load-more asks for the following page.
                page++;
                // 刷新列表数据
                List<SearchHotArticlesModel> data = (List<SearchHotArticlesModel>) JsonUtils
                        .cast(response
                                .data);
                // A short page of fewer than 10 items marks that no more pages follow; null data
                // or a full page keeps it marked as having more. Example: page 3 returns 7
                // articles, so setHasMore(false) is called.
                if (null != data && data.size() < 10)
                {
                    mPrvGlobalRecycleView.setHasMore(false);
                }
                else
                {
                    mPrvGlobalRecycleView.setHasMore(true);
                }
                if (null != data)
                {
                    hotArticles.addAll(data);
                    articleAdapter.setItems(hotArticles);
                }
                mPrvGlobalRecycleView.finishLoading();
            }

            @Override
            public void onFailure(ApiResponse error)
            {
                if (isFinishing())
                {
                    return;
                }
                mPrvGlobalRecycleView.finishLoading();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_search_top:
                startActivity(new Intent(SearchActivity.this, SearchInputActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.tv_country_more:
                startActivity(new Intent(SearchActivity.this, SearchCountryActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.tv_super_life_more:
                startActivity(new Intent(SearchActivity.this, SearchLifeActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.ll_comment_count:
                // Article rows carry their model in the view's tag; the comment control opens the
                // comment screen with that article's title and id.
                SearchHotArticlesModel article = (SearchHotArticlesModel) v.getTag();
                Navigation.openComments(this, article.getTitle(), article.getArticleId());
                break;
            case R.id.ll_like_count:
                final SearchHotArticlesModel article2 = (SearchHotArticlesModel) v.getTag();
                if (null != article2)
                {
                    LoginChecker
                            .check("" + v.getId(), new LoginChecker.ActionCallback()
                            {
                                @Override
                                public void onAction()
                                {
                                    // A getLiked() value of 1 means the article is currently
                                    // liked, so the request asks for the opposite state. The
                                    // action runs inside LoginChecker's callback, keyed by the
                                    // view id as a string; the list itself changes later through
                                    // the like bus events.
                                    ContentActions.setLike(SearchActivity.this,
                                            1 != article2.getLiked(), article2.getArticleId());
                                }
                            });

                }
                break;
        }
    }

    /**
     * Like and comment results arrive as bus events carrying the article id, and each adjusts the
     * local counts instead of reloading the list.
     */
    public void onEventMainThread(EventBusModel event)
    {
        if (null == event || StringUtil.isEmpty(event.getEventBusAction()))
        {
            return;
        }
        if (event.getEventBusAction().equals("KEY_EVENT_ACTION_LIKE_SUCCESS"))
        {// 点赞成功
            updateLikeState((String) event.getEventBusObject(), true);
        }
        else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_UNLIKE_SUCCESS"))
        {// 取消点赞
            updateLikeState((String) event.getEventBusObject(), false);
        }
        else if (event.getEventBusAction().equals("KEY_EVENT_ACTION_DELETE_COMMENT"))
        {// 删除评论
            updateCommentCount(false, (String) event.getEventBusObject());
        }
        else if ("KEY_EVENT_ACTION_PUBLISH_COMMENT".equals(event.getEventBusAction()))
        {// 发布评论
            updateCommentCount(true, (String) event.getEventBusObject());
        }
    }

    /**
     * 点赞、取消点赞
     *
     * @param articleId 文章Id
     * @param like      true：点赞 false：取消点赞
     */
    private void updateLikeState(String articleId, boolean like)
    {
        if (null == hotArticles || hotArticles.isEmpty())
        {
            return;
        }
        // Stops at the first article with that id, sets its liked flag to 1 or 0, moves its like
        // count by one and redraws only that row.
        for (int index = 0; index < hotArticles.size(); index++)
        {
            SearchHotArticlesModel likeModel = hotArticles.get(index);
            if (!articleId.equals(likeModel.getArticleId()))
            {// 不是该文章
                continue;
            }
            likeModel.setLiked(like ? 1 : 0);
            if (like)
            {
                likeModel.setLikeCount(likeModel.getLikeCount() + 1);
            }
            else
            {
                likeModel.setLikeCount(likeModel.getLikeCount() - 1);
            }
            articleAdapter.refreshItem(index);
            break;
        }
    }

    /**
     * 更新评论数量
     *
     * @param add       true：添加 false：删除
     * @param articleId 文章Id
     */
    private void updateCommentCount(boolean add, String articleId)
    {
        if (null == hotArticles || hotArticles.isEmpty())
        {
            return;
        }
        // Same lookup as updateLikeState: the first matching article's comment count goes up or
        // down by one, and only its row is refreshed.
        for (int index = 0; index < hotArticles.size(); index++)
        {
            SearchHotArticlesModel likeModel = hotArticles.get(index);
            if (!articleId.equals(likeModel.getArticleId()))
            {// 不是该文章
                continue;
            }
            if (add)
            {
                likeModel.setCommentCount(likeModel.getCommentCount() + 1);
            }
            else
            {
                likeModel.setCommentCount(likeModel.getCommentCount() - 1);
            }
            articleAdapter.refreshItem(index);
            break;
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy()
    {
        // Unbinding nulls the view fields; the bus registration made in initData is removed here
        // so no further events reach this screen.
        ButterKnife.unbind(this);
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

}
