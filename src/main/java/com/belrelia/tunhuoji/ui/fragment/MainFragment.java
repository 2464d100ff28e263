/*
 * Drives the home screen: a pull-to-refresh, auto-loading list of hot-list blocks whose header
 * holds a rotating banner, a horizontal discount strip and a quality list, plus an overlay for a
 * photo post that failed to publish. Data lives in four lists shared with the adapters.
 * loadHomeData fills all four from one index request and resets paging, loadMoreHotList appends
 * later hot-list pages, and subscribeHomeData also feeds each list from its own repository stream.
 * Event-bus messages, received after registering in onCreate, trigger reloads, show or hide the
 * failed-publish overlay, and patch like and comment counts in place. The toolbar fades from
 * transparent to white as the list scrolls.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.BannerModel;
import com.belrelia.tunhuoji.model.DiscountModel;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.MainArticleModel;
import com.belrelia.tunhuoji.model.MainHotListModel;
import com.belrelia.tunhuoji.model.QualityModel;
import com.belrelia.tunhuoji.model.viewModel.MainModel;
import com.belrelia.tunhuoji.model.viewModel.PublishLocalModel;
import com.belrelia.tunhuoji.service.PublishIntentService;
import com.belrelia.tunhuoji.ui.activity.SearchActivity;
import com.belrelia.tunhuoji.ui.adapter.MainListAdapter;
import com.belrelia.tunhuoji.widget.AutoScrollViewPager;
import com.belrelia.tunhuoji.widget.CircleFlowIndicator;
import com.belrelia.tunhuoji.widget.MListView;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import unnamed.BaseFragment;
import unnamed.BannerPagerAdapter;
import unnamed.BitmapDecoder;
import unnamed.CompressConfig;
import unnamed.ConfirmCancelCallback;
import unnamed.DiscountAdapter;
import unnamed.EventBusHelper;
import unnamed.HomeApi;
import unnamed.HomeRepository;
import unnamed.JsonUtils;
import unnamed.ListCache;
import unnamed.LoginChecker;
import unnamed.QualityAdapter;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.ResultSubscriber;
import unnamed.SimplePageChangeListener;
import unnamed.ActivityTransition;
import unnamed.StringUtil;

public class MainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These lists are created once, in initData. Refreshes clear and refill them in place rather
     * than assigning new lists, then notify the matching adapter.
     */
    private List<BannerModel> banners;
    private List<DiscountModel> discounts;
    private List<QualityModel> qualities;
    private List<MainHotListModel> hotLists;

    private BannerPagerAdapter bannerAdapter;
    private DiscountAdapter discountAdapter;
    private QualityAdapter qualityAdapter;
    private MainListAdapter listAdapter;

    private HomeRepository dataRepository;

    /**
     * This is the next hot-list page to request. loadHomeData resets it to 1 and raises it to 2
     * once the index arrives. Each successful loadMoreHotList requests this page and then
     * increments it, so a value of 1 means the first page has not loaded yet.
     */
    private int pageIndex = 1;

    @Bind(R.id.view_title) View mToolbar;
    @Bind(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.prv_main_recycle_view) AutoLoadRecyclerView mPrvMainRecycleView;

    @Bind(R.id.rl_publish_error_view) View mViewPublishError;
    @Bind(R.id.iv_publish_icon) ImageView mIvPublishIcon;
    @Bind(R.id.ibtn_retry_publish) ImageButton mIbtnRetry;
    @Bind(R.id.ibtn_cancel_publish) ImageButton mIbtnCancel;

    private View headView;
    private AutoScrollViewPager bannerPager;
    private CircleFlowIndicator bannerIndicator;
    private MListView qualityListView;

    /**
     * This is the stored publish record shown in the error overlay. Retry sends it to
     * PublishIntentService, cancel deletes it from ListCache, and a success event clears it.
     */
    private PublishLocalModel pendingPublish;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Event-bus registration and adapter creation happen before super.onCreate, and
        // onCreateView relies on both already existing.
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
        EventBusHelper.getInstance().register(this);
        dataRepository = new HomeRepository();

        banners = new ArrayList<>();
        discounts = new ArrayList<>();
        qualities = new ArrayList<>();
        hotLists = new ArrayList<>();

        // The adapters are built before any view exists so that initViews can attach them; the
        // banner, discount and quality adapters receive the shared lists directly.
        listAdapter = new MainListAdapter(getActivity());
        bannerAdapter = new BannerPagerAdapter(getActivity(), banners);
        discountAdapter = new DiscountAdapter(getActivity(), discounts);
        qualityAdapter = new QualityAdapter(getActivity(), qualities);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.fragment_main_page, null);
        // Views are bound before the data calls because every result handler writes into views
        // such as bannerPager, qualityListView and mPrvMainRecycleView.
        initViews(view);
        subscribeHomeData();
        loadHomeData();
        // This runs last so that a stored failed post can raise the overlay, which initViews has
        // just bound.
        checkPendingPublish();
        return view;
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        super.initToolbar(mToolbar);
        setViewSize(mToolbar, 0, 110);
        setTitleText(getString(R.string.app_name));

        setRightIcon(R.mipmap.search_new_icon, this);
        setToolbarColor(Color.TRANSPARENT);
        setTitleColor(Color.TRANSPARENT);

        initHeaderView();

        mPrvMainRecycleView.setAutoLoad(true, true);
        mPrvMainRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RefreshUtil.setupRefresh(mSwipeRefreshLayout);
        ActivityTransition.bindScrollToTop(true, mPrvMainRecycleView, mToolbar);

        mPrvMainRecycleView.setAdapter(listAdapter);
        //设置Adapter的header
        listAdapter.setHeaderView(headView);
        // The header takes the adapter's header slot, and the items are the same hotLists object
        // that later handlers refill in place.
        listAdapter.setItems(hotLists);

        // onConfirm reloads the whole screen through loadHomeData, while onCancel fetches the next
        // hot-list page.
        mPrvMainRecycleView.setRefreshListener(mSwipeRefreshLayout, new ConfirmCancelCallback() {
            @Override
            public void onConfirm() {
                loadHomeData();
            }

            @Override
            public void onCancel() {
                //第一页数据还没加载到时不加载下一页
                if (MainFragment.this.pageIndex == 1) {
                    // finishLoading is still called so the list leaves its loading state even
                    // though no request was made.
                    mPrvMainRecycleView.finishLoading();
                    return;
                }
                loadMoreHotList();
            }
        });

        //滑动效果: 工具栏由透明渐变为不透明
        mPrvMainRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // This is a running sum of the dy values, used as the list's scroll offset from the
            // top.
            private int scrollY = 0;
            // The 630 here matches the 630 that initHeaderView passes to setViewSize for
            // bannerPager.
            private int threshold = CompressConfig.scaleSize(630);   //首页面板的高度 630

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //这个dy指相邻的两个onScroll事件中，从上一个事件到下一个事件内所滑动的距离
                scrollY += dy;

                //透明度0
                if (scrollY <= 0) {
                    setToolbarColor(Color.TRANSPARENT);
                    setTitleColor(Color.TRANSPARENT);
                    setRightIcon(R.mipmap.search_new_icon, MainFragment.this);
                } else if (scrollY > 0 && scrollY <= threshold) {

                    // Alpha grows linearly with scroll. If threshold were 630, a scrollY of 315
                    // gives 315 / 630 * 255 = 127.5, which the cast turns into 127: a half-opaque
                    // white toolbar with a half-opaque black title.
                    float f = (float) scrollY / threshold * 255;
                    setToolbarColor(Color.argb((int) f, 255, 255, 255));
                    setTitleColor(Color.argb((int) f, 0, 0, 0));

                    //3/8
                    if (scrollY <= threshold * 3 / 8) {
                        // search_new_icon stays until the fade is three-eighths done. With a
                        // threshold of 630 the switch point is 630 * 3 / 8 = 236 by integer
                        // division, after which icon_search is shown.
                        setRightIcon(R.mipmap.search_new_icon, MainFragment.this);
                    } else {
                        setRightIcon(R.mipmap.icon_search, MainFragment.this);
                    }
                } else {
                    //透明度255
                    setToolbarColor(Color.WHITE);
                    setTitleColor(Color.BLACK);
                    setRightIcon(R.mipmap.icon_search, MainFragment.this);
                }
            }
        });
    }

    /**
     * Subscribes to four repository streams, one per section. A null result leaves that section's
     * current content in place. bindToLifecycle ties each subscription to the fragment's
     * lifecycle.
     */
    private void subscribeHomeData(){
        dataRepository.fetchBanners()
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object data) {
                        List<BannerModel> response = (List<BannerModel>) data;
                        handleBanners(response);
                    }

                    public void handleBanners(List<BannerModel> models) {
                        if (models != null) {
                            banners.clear();
                            banners.addAll(models);
                            // setupBanner is called rather than a bare notify because the pager
                            // and the indicator both depend on the new banner count.
                            setupBanner();
                        }
                    }
                });

        dataRepository.fetchDiscounts()
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object data) {
                        List<DiscountModel> response = (List<DiscountModel>) data;
                        handleDiscounts(response);
                    }

                    public void handleDiscounts(List<DiscountModel> models) {
                        if (models != null) {
                            discounts.clear();
                            discounts.addAll(models);
                            discountAdapter.notifyDataSetChanged();
                        }
                    }
                });

        dataRepository.fetchQualities()
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object data) {
                        List<QualityModel> response = (List<QualityModel>) data;
                        handleQualities(response);
                    }

                    public void handleQualities(List<QualityModel> models) {
                        if (models != null) {
                            qualities.clear();
                            qualities.addAll(models);
                            qualityAdapter.notifyDataSetChanged();
                            LoginChecker.updateListState(qualityListView, false);
                        }
                    }
                });

        dataRepository.fetchHotLists()
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object data) {
                        List<MainHotListModel> response = (List<MainHotListModel>) data;
                        handleHotLists(response);
                    }

                    public void handleHotLists(List<MainHotListModel> models) {
                        if (models != null) {
                            hotLists.clear();
                            hotLists.addAll(models);
                            // The refilled list, still the same object, is handed back to the
                            // adapter through setItems.
                            listAdapter.setItems(hotLists);
                        }
                    }
                });
    }

    /**
     * Looks up a stored PublishLocalModel and, if one is found, posts the same action string that
     * onEventMainThread routes to showPublishError. That method loads the record by id and shows
     * the overlay.
     */
    private void checkPendingPublish() {
        PublishLocalModel publishLocalModel = ListCache.find(PublishLocalModel.class, null);
        if (publishLocalModel != null) {
            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UGC_PHOTO_FAIL_LEFT", publishLocalModel.getID()));
        }
    }

    private void initHeaderView() {
        headView = View.inflate(getActivity(), R.layout.view_main_pager_head, null);
        // The header is inflated with no parent, so it gets no layout params of its own.
        // RecyclerView.LayoutParams are set explicitly because it is added as a RecyclerView
        // child.
        headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bannerPager = (AutoScrollViewPager) headView.findViewById(R.id.scroll_pager);
        bannerIndicator = (CircleFlowIndicator) headView.findViewById(R.id.indicator);

        TextView discount = (TextView) headView.findViewById(R.id.tv_discount);
        TextView high_quality = (TextView) headView.findViewById(R.id.tv_high_quality);
        TextView hot_list = (TextView) headView.findViewById(R.id.tv_hot_list);

        RecyclerView discountRecyclerView = (RecyclerView) headView.findViewById(R.id.rv_discount);
        qualityListView = (MListView) headView.findViewById(R.id.lv_quality);
        qualityListView.setAdapter(qualityAdapter);

        //首页面板 630
        setViewSize(bannerPager, 0, 630);
        setViewSize(discountRecyclerView, 0, 390);
        discountRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        discountRecyclerView.setAdapter(discountAdapter);

        //错误发布点击事件
        mIbtnRetry.setOnClickListener(this);
        mIbtnCancel.setOnClickListener(this);

        //拦截触摸事件，防止下层view接收
        mViewPublishError.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setViewSize(mViewPublishError, 0, 90);
        setViewSize(mIvPublishIcon, 50, 50);
        setViewSize(mIbtnRetry, 50, 50);
        setViewSize(mIbtnCancel, 50, 50);

        setViewSize(discount, 0, 110);
        setViewSize(high_quality, 0, 117);
        setViewSize(hot_list, 0, 110);
    }

    /**
     * Rebuilds the banner after its list changes; both the streamed banner result and loadHomeData
     * call it. With zero or one banner, the indicator is hidden and the method returns before
     * adding a page listener.
     */
    private void setupBanner() {
        bannerPager.setCycle(true);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setInterval(8000);
        bannerPager.setInterval(8000);

        bannerIndicator.setCount(banners.size());
        if (banners.size() <= 1) {
            bannerIndicator.setVisibility(View.GONE);
            return;
        }

        bannerIndicator.setVisibility(View.VISIBLE);
        bannerIndicator.setSelection(0);

        bannerPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Cycling is on, so pager positions can exceed the banner count and are wrapped.
                // With 3 banners, position 4 selects dot 4 % 3 = 1.
                bannerIndicator.setSelection(arg0 % (banners.size()));
            }
        });
    }

    /**
     * Requests the page numbered pageIndex through RequestTask and appends it to hotLists. On
     * success with a non-null list, it advances pageIndex and keeps hasMore only when the page
     * held at least two items; a one-item page stops further auto-loading. Both callbacks end the
     * loading state with finishLoading.
     */
    private void loadMoreHotList() {
        mSwipeRefreshLayout.setRefreshing(true);
        new RequestTask().execute(getActivity(), true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return HomeApi.fetchHotListPage(pageIndex);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                //如果不属于当前-》跳转或者在finishing过程中
                if (MainFragment.this.isAdded() && !getActivity().isFinishing()) {
                    List<MainHotListModel> newList = (List<MainHotListModel>) JsonUtils.cast(response.data);
                    if (newList != null) {
                        hotLists.addAll(newList);
                        listAdapter.setItems(hotLists);
                        mPrvMainRecycleView.setHasMore(newList.size() >=2);
                        pageIndex++;
                    }
                    mPrvMainRecycleView.finishLoading();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                mPrvMainRecycleView.finishLoading();
            }
        });
    }

    /**
     * A full reload resets paging, then one index request replaces all four sections at once. Data
     * changes only when the code is "200" and the MainModel is non-null. Any other response still
     * reaches finishLoading, so the loading state ends.
     */
    private void loadHomeData() {
        pageIndex = 1;
        mSwipeRefreshLayout.setRefreshing(true);

        dataRepository.fetchIndex()
                .compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object data) {
                        handleHomeResponse((ApiResponse) data);
                    }

                    public void handleHomeResponse(ApiResponse response) {
                        if ("200".equals(response.code)) {
                            MainModel model = (MainModel) JsonUtils.cast(response.data);
                            if (model != null) {
                                List<BannerModel> bannerModels = model.getBanners();
                                banners.clear();
                                // The four getters are used without null checks, so each section
                                // must arrive as a list, possibly an empty one, or addAll throws.
                                banners.addAll(bannerModels);
                                setupBanner();

                                List<DiscountModel> discountModels = model.getDiscounts();
                                discounts.clear();
                                discounts.addAll(discountModels);
                                discountAdapter.notifyDataSetChanged();

                                List<QualityModel> qualityModels = model.getSelections();
                                qualities.clear();
                                qualities.addAll(qualityModels);
                                qualityAdapter.notifyDataSetChanged();
                                LoginChecker.updateListState(qualityListView, false);

                                List<MainHotListModel> hotListModels = model.getHotLists();
                                hotLists.clear();
                                hotLists.addAll(hotListModels);
                                listAdapter.setItems(hotLists);
                                // hasMore uses the same two-item rule as loadMoreHotList.
                                // pageIndex becomes 2, so the next load-more asks for page 2.
                                mPrvMainRecycleView.setHasMore(hotListModels.size() >= 2);
                                pageIndex++;
                            }
                        }
                        mPrvMainRecycleView.finishLoading();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // ll_title_right opens SearchActivity with a slide-in from the right. The other two cases
        // handle the overlay's cancel and retry buttons.
        switch (v.getId()) {
            case R.id.ll_title_right:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                ActivityTransition.enterFromRight(getActivity());
                break;
            case R.id.ibtn_cancel_publish:
                if (pendingPublish != null) {
                    // The record is deleted from ListCache by its _id before the overlay hides.
                    // checkPendingPublish then shows the next stored record, if one is found.
                    ListCache.delete(PublishLocalModel.class, "_id = ?", String.valueOf(pendingPublish.getID()));
                    pendingPublish = null;
                    mViewPublishError.setVisibility(View.GONE);
                }
                checkPendingPublish();
                break;
            case R.id.ibtn_retry_publish:
                // Retry goes through LoginChecker, keyed by the button id as text. Only its
                // onAction callback hides the overlay and sends pendingPublish to
                // PublishIntentService. pendingPublish itself is kept until a success event clears
                // it or a failure event replaces it.
                LoginChecker.check(v.getId() + "", new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        if (pendingPublish != null) {
                            mViewPublishError.setVisibility(View.GONE);

                            // 交给发布服务重新发布
                            final Intent i = new Intent(getActivity(), PublishIntentService.class);
                            i.putExtra("KEY_EVENT_ACTION_PUBLISH_UGC_PHOTO", pendingPublish);
                            getActivity().startService(i);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Dispatches on the event's action string and ignores events that have none. Both failure
     * actions carry a record id as a Long, and the comment and like actions carry an article id as
     * a String.
     */
    public void onEventMainThread(final EventBusModel event) {
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }
        switch (event.getEventBusAction()) {
            case "KEY_EVENT_ACTION_LOGIN_SUCCESS": {
                loadHomeData();
                break;
            }
            case "KEY_EVENT_ACTION_UGC_PHOTO_FAIL_LEFT":
            case "KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_FAIL": {
                showPublishError((Long) event.getEventBusObject());
                break;
            }
            case "KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_SUCCESS": {
                showToast(getString(R.string.article_publish_success));
                pendingPublish = null;
                // 发布成功，则隐藏发布失败信息
                mViewPublishError.setVisibility(View.GONE);
                break;
            }

            case "KEY_EVENT_ACTION_PUBLISH_COMMENT": {
                String articleId = (String) event.getEventBusObject();
                updateCommentCount(true, articleId);
                break;
            }
            case "KEY_EVENT_ACTION_DELETE_COMMENT": {
                String articleId = (String) event.getEventBusObject();
                updateCommentCount(false, articleId);
                break;
            }
            case "KEY_EVENT_ACTION_LIKE_SUCCESS": {
                String articleId = (String) event.getEventBusObject();
                updateLikeState(articleId, true);
                break;
            }
            case "KEY_EVENT_ACTION_UNLIKE_SUCCESS": {
                String articleId = (String) event.getEventBusObject();
                updateLikeState(articleId, false);
                break;
            }
        }
    }

    /**
     * Walks every block's articles. For an article matching articleId, it sets the liked flag to 1
     * or 0 and moves the like count up or down by one. The break leaves only the inner loop, so
     * later blocks are still scanned and a matching article in another block is updated too.
     */
    private void updateLikeState(String articleId, boolean isLike) {
        if (hotLists != null && !hotLists.isEmpty()) {
            for (int i = 0; i < hotLists.size(); i++) {
                //大block
                List<MainArticleModel> articles = hotLists.get(i).getArticles();
                //小block
                for (int j = 0; j < articles.size(); j++) {
                    MainArticleModel article = articles.get(j);
                    if (article.getArticleId().equals(articleId)) {
                        article.setLiked(isLike ? 1 : 0);
                        article.setLikeCount(isLike ? (article.getLikeCount() + 1) : (article.getLikeCount() - 1));
                        listAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Flattens all blocks' articles into one list. It then changes the comment count of the first
     * article whose id matches by plus or minus one, with xiadd choosing the increment, and
     * returns.
     */
    private void updateCommentCount(boolean xiadd, String articleId) {
        if (hotLists != null && !hotLists.isEmpty()) {
            List<MainArticleModel> articles = new ArrayList<>();
            for (MainHotListModel hotListModel : hotLists) {
                articles.addAll(hotListModel.getArticles());
            }

            for (MainArticleModel article : articles) {
                if (article.getArticleId().equals(articleId)) {
                    if (xiadd) {
                        article.setCommentCount(article.getCommentCount() + 1);
                    } else {
                        article.setCommentCount(article.getCommentCount() - 1);
                    }
                    listAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Loads the stored record for id. If it is found, it becomes pendingPublish and the overlay
     * shows, with the first image decoded at a 55 by 55 sample as the thumbnail. A missing record
     * leaves both the overlay and pendingPublish unchanged.
     */
    private void showPublishError(final long id) {
        PublishLocalModel localModel = ListCache.find(PublishLocalModel.class, id);
        if (localModel != null) {
            this.pendingPublish = localModel;
            mViewPublishError.setVisibility(View.VISIBLE);
            List<String> images = localModel.getImages();
            if (images != null && !images.isEmpty()) {
                mIvPublishIcon.setImageBitmap(BitmapDecoder.decodeSampled(Uri.decode(images.get(0)), 55, 55));
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration made in initData, so events stop reaching
        // a destroyed fragment.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner's auto-scroll is stopped before unbinding. ButterKnife.unbind nulls only the
        // @Bind fields, so headView and the header children are still referenced afterwards.
        bannerPager.stop();
        ButterKnife.unbind(this);
    }
}
