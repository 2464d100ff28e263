/*
 * Shows the signed-in user's profile page: nickname, avatar, counters, unread and order/coupon
 * badges, plus links to the account's sub-screens. updateUserInfo draws only from the cached
 * UserInfoModel; loadUserInfo fetches fresh data, writes it to that cache and then redraws.
 * loadUserInfo runs on view creation, on release of a pull on the scroll view, and on several bus
 * events. Badge state arrives as EventBusModel objects in onEventMainThread, which depends on the
 * bus registration held from onCreate to onDestroy. A four-step first-run guide overlay is driven
 * by caseStep and a persisted flag.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrelia.htclibrary.encrypt.Md5Tool;
import com.belrelia.htclibrary.widget.CircleImageView;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.ui.activity.AccountBindActivity;
import com.belrelia.tunhuoji.ui.activity.FansListActivity;
import com.belrelia.tunhuoji.ui.activity.MyCollectionActivity;
import com.belrelia.tunhuoji.ui.activity.MyCouponActivity;
import com.belrelia.tunhuoji.ui.activity.MyFollowListActivity;
import com.belrelia.tunhuoji.ui.activity.MyInfoActivity;
import com.belrelia.tunhuoji.ui.activity.MyMessageActivity;
import com.belrelia.tunhuoji.ui.activity.MyOrdersListActivity;
import com.belrelia.tunhuoji.ui.activity.MyPointActivity;
import com.belrelia.tunhuoji.ui.activity.MyPublishActivity;
import com.belrelia.tunhuoji.ui.activity.SettingActivity;
import com.belrelia.tunhuoji.widget.ObservableScrollView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import unnamed.ApiResponse;
import unnamed.BitmapDecoder;
import unnamed.BaseFragment;
import unnamed.CacheUtils;
import unnamed.CompressConfig;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.ImageRepository;
import unnamed.JsonUtils;
import unnamed.LoginChecker;
import unnamed.LoadingDialog;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.ResultSubscriber;
import unnamed.StatisticsUtils;
import unnamed.CacheDirectories;
import unnamed.StringUtil;
import unnamed.UserRequest;
import unnamed.UserSession;

/**
 * 个人中心首页
 */
public class MineFragment extends BaseFragment {
    /**
     * View fields are filled by ButterKnife.bind in initViews and nulled by ButterKnife.unbind in
     * onDestroy; they stay package-private so the binder can assign them.
     */
    @Bind(R.id.rl_top_view)
    RelativeLayout mRlTopView;
    @Bind(R.id.tv_title_mid)
    TextView mTvNickName;
    @Bind(R.id.iv_setting)
    ImageView mIvSetting;
    @Bind(R.id.iv_msg)
    ImageView mIvMessage;
    @Bind(R.id.ll_user_info)
    View mLlUserInfo;


    @Bind(R.id.tv_all_order)
    TextView mTvAllOrder;
    @Bind(R.id.iv_all_order)
    ImageView mIvAllOrder;
    @Bind(R.id.iv_my_coupon)
    ImageView mIvCoupon;
    @Bind(R.id.tv_my_coupon)
    TextView mTvCoupon;

    @Bind(R.id.iv_account_bind)
    ImageView mIvAccountBind;
    @Bind(R.id.tv_account_bind)
    TextView mTvAccountBind;
    @Bind(R.id.iv_arrow_order)
    ImageView mIvArrowMenuAllOrder;
    @Bind(R.id.iv_arrow_my_coupon)
    ImageView mIvArrowMenuMyCoupon;
    @Bind(R.id.iv_arrow_account_bind)
    ImageView mIvArrowAccountBind;

    @Bind(R.id.iv_my_point)
    ImageView mIvMyMyPoint;
    @Bind(R.id.tv_my_point)
    TextView mTvPoint;
    @Bind(R.id.iv_arrow_menu_my_point)
    ImageView mIvArrowMenuMyPoint;

    @Bind(R.id.rl_my_point)
    RelativeLayout mRlMyPoint;

    /**
     * The avatar view is the Glide target, and the loaded bitmap is also compressed and reused as
     * the background of mRlTopView.
     */
    @Bind(R.id.iv_user_photo)
    CircleImageView mIvMyHead;


    @Bind(R.id.rl_all_order)
    RelativeLayout mRlAllOrder;
    @Bind(R.id.rl_my_coupon)
    RelativeLayout mRlMyCoupon;
    @Bind(R.id.rl_account_bind)
    RelativeLayout mRlAccountBind;

    /**
     * Releasing a pull on this view triggers loadUserInfo(true).
     */
    @Bind(R.id.sv_view)
    ObservableScrollView mScrollView;

    @Bind(R.id.tv_fans_number)
    TextView mTvFansNumber;
    @Bind(R.id.tv_follow_number)
    TextView mTvFollowNumber;
    @Bind(R.id.tv_article_number)
    TextView mTvArticleNumber;
    @Bind(R.id.tv_collect_number)
    TextView mTvCollectNumber;
    @Bind(R.id.view_divider)
    View mViewDivider;
    /**
     * updateUserInfo writes the raw new-fan count here, while the HAS_REFRESH_NEW_FANS case shows
     * most_news_point above 99. A successful load posts that event after calling updateUserInfo,
     * which redraws the badge with the cap applied.
     */
    @Bind(R.id.tv_new_fans_num)
    TextView mTvNewFansNum;
    /**
     * Order dot shown only while StatusModel.getOrderMsg() is above zero.
     */
    @Bind(R.id.view_new_order)
    View mViewNewOrder;
    @Bind(R.id.view_new_coupon)
    TextView mViewNewCoupon;

    /**
     * mIvCase holds the guide image, mViewCase is the tappable overlay containing it, and
     * mViewCaseLeft and mViewCaseTop are placed by margins in positionCaseViews.
     */
    @Bind(R.id.iv_case)
    View mIvCase;
    @Bind(R.id.rl_case)
    View mViewCase;
    @Bind(R.id.iv_case_left)
    View mViewCaseLeft;
    @Bind(R.id.iv_case_top)
    View mViewCaseTop;

    /**
     * Unread badge over the message icon showing system plus mail message counts.
     */
    @Bind(R.id.tv_msg_read)
    TextView mTvMsgRead;

    /**
     * Loading dialog, shown only for a pull-release reload (isAnim true) and hidden on either
     * response.
     */
    private LoadingDialog presenter;
    /**
     * Set before a request and cleared in onSuccess or onFailure; while it is true, further
     * loadUserInfo calls are dropped rather than queued.
     */
    private boolean isLoading = false;    //是否正在加载
    /**
     * Values 0 to 3 pick the guide image and its anchor, and any value of 4 or more ends the
     * guide. The step lives only in memory, so a new instance starts again at 0 while the
     * persisted flag is still false.
     */
    private int caseStep;    //引导页当前步骤

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * The bus registration made by initPresenter is undone only in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    private void initPresenter() {
        presenter = new LoadingDialog(getActivity());
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_my_center, container, false);
        // The order matters: views are bound first, cached data is drawn at once with isSameAvatar
        // false so the avatar always loads, then a silent network reload starts, cached badges are
        // posted, and the guide is scheduled.
        initViews(rootView);
        //只读本地
        updateUserInfo(false);
        //有网络,重载
        loadUserInfo(false);
        postStatusEvent();
        showCaseGuide();
        return rootView;
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // Shared padding for the setting and message icons, passed through
        // CompressConfig.scaleSize like the other sizes here.
        int padding = CompressConfig.scaleSize(50);

        setViewSize(mRlTopView, 0, 622);
        setViewSize(mIvSetting, 150, 150);
        setViewSize(mIvMessage, 158, 147);

        // Right-aligns the unread badge with iv_msg and insets it by scaled 20-unit top and right
        // margins, so it sits near the icon's top-right corner.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, CompressConfig.scaleSize(20), CompressConfig.scaleSize(20), 0);
        mParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.iv_msg);
        mTvMsgRead.setLayoutParams(mParams);

        mIvSetting.setPadding(padding, padding, padding, padding);
        mIvMessage.setPadding(padding, padding, padding, padding);
        mRlTopView.setPadding(0, CompressConfig.scaleSize(95), 0, 0);

        setViewSize(mIvMyHead, 200, 200);
        setViewSize(mLlUserInfo, 0, 160);
        setViewSize(mViewDivider, 0, 15);

        setViewSize(mRlAllOrder, 0, 150);
        setViewSize(mRlMyCoupon, 0, 150);
        setViewSize(mRlAccountBind, 0, 150);
        setViewSize(mRlMyPoint, 0, 150);

        setViewSize(mIvAllOrder, 60, 60);
        setViewSize(mIvCoupon, 60, 60);
        setViewSize(mIvAccountBind, 60, 60);
        setViewSize(mIvMyMyPoint, 60, 60);

        setViewSize(mIvArrowMenuAllOrder, 22, 44);
        setViewSize(mIvArrowMenuMyCoupon, 22, 44);
        setViewSize(mIvArrowAccountBind, 22, 44);
        setViewSize(mIvArrowMenuMyPoint, 22, 44);

        mTvNickName.setPadding(0, CompressConfig.scaleSize(50), 0, 0);
        mScrollView.addItem(mRlTopView);
        mScrollView.addItem(mIvMyHead);
        // This is the only caller that passes true, so it is the only path that shows the loading
        // dialog.
        mScrollView.setOnReleaseListener(new ObservableScrollView.OnReleaseListener() {
            @Override
            public void onRelease() {
                loadUserInfo(true);
            }
        });
    }

    /**
     * The cached StatusModel may be null; the NEW_MSG case treats null as "hide every badge", so a
     * first run shows no badges until fresh status is posted.
     */
    private void postStatusEvent() {
        StatusModel cache = CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class);
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_MSG", cache));
    }

    /**
     * 刷新页面
     */
    private void loadUserInfo(final boolean isAnim) {
        // Guards against overlapping requests; a call made while one is in flight is dropped, not
        // retried afterwards.
        if (!isLoading) {
            isLoading = true;
            if (isAnim) {
                showLoading(presenter);
            }
            new RequestTask().execute(getActivity(), true, new RequestCallback() {
                        @Override
                        public ApiResponse request() {
                            return UserRequest.getUserInfo(UserSession.getUserId());
                        }

                        @Override
                        public void onSuccess(ApiResponse response) {

                            // isSameAvatar must run before putObject below, because it compares
                            // against the previously cached model; after the write it would always
                            // find the new URL.
                            final UserInfoModel userInfoModel = JsonUtils.cast(response.data);
                            boolean isSameAvatar = isSameAvatar(userInfoModel.getAvatarUrl());
                            // Exits before touching views or the dialog once the hosting activity
                            // is finishing.
                            if (getActivity().isFinishing()) {
                                return;
                            }
                            hideLoading(presenter);
                            // The cache is written before updateUserInfo because updateUserInfo
                            // reads the model back from the cache rather than taking it as an
                            // argument.
                            CacheUtils.putObject(UserInfoModel.class.getName(), userInfoModel);
                            updateUserInfo(isSameAvatar);
                            isLoading = false;
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO_LOCAL", null));
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_STATUS", null));
                            // This fragment also handles HAS_REFRESH_NEW_FANS, which redraws the
                            // new-fans badge from the cache just written.
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_HAS_REFRESH_NEW_FANS", null));
                        }

                        @Override
                        public void onFailure(ApiResponse response) {
                            // On failure the cache and views keep their previous values; only the
                            // dialog is hidden and the error is shown.
                            if (getActivity().isFinishing()) {
                                return;
                            }
                            hideLoading(presenter);
                            showApiError(response);
                            isLoading = false;
                        }
                    }
            );
        }
    }


    /**
     * Receives posted EventBusModel objects. A null model or empty action is ignored, and actions
     * without a case fall through the switch with no effect.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel == null || StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            return;
        }

        switch (eventBusModel.getEventBusAction()) {
            // Each of these actions reloads without a dialog, still subject to the isLoading
            // guard.
            case "KEY_EVENT_ACTION_UPDATE_MY_INFO":
            case "KEY_EVENT_ACTION_COLLECTION_SUCCESS":
            case "KEY_EVENT_ACTION_CANCEL_COLLECTION_SUCCESS":
            case "KEY_EVENT_ACTION_FOLLOW_TAG_SUCCESS":
            case "KEY_EVENT_ACTION_CANCEL_FOLLOW_TAG_SUCCESS":
            case "KEY_EVENT_ACTION_FOLLOW_SUCCESS":
            case "KEY_EVENT_ACTION_CANCEL_FOLLOW_SUCCESS":
            case "KEY_EVENT_ACTION_LOGIN_SUCCESS":
            case "KEY_EVENT_ACTION_UPLOAD_UGC_PHOTO_SUCCESS":
                loadUserInfo(false);
                break;
            case "KEY_EVENT_ACTION_HAS_RED_NEW_SHOP_ORDER":
            case "KEY_EVENT_ACTION_NEW_MSG":
                // A null or missing status hides all three badges through the null checks below.
                StatusModel statusModel = JsonUtils.cast(eventBusModel.getEventBusObject());
                if (statusModel != null && statusModel.getOrderMsg() > 0) {
                    mViewNewOrder.setVisibility(View.VISIBLE);
                } else {
                    mViewNewOrder.setVisibility(View.GONE);
                }

                if (statusModel != null && statusModel.getCouponMsg() > 0) {
                    mViewNewCoupon.setText(String.valueOf(statusModel.getCouponMsg()));
                    mViewNewCoupon.setVisibility(View.VISIBLE);
                } else {
                    mViewNewCoupon.setVisibility(View.GONE);
                }

                if (statusModel != null && statusModel.hasSysNew()) {
                    mTvMsgRead.setVisibility(View.VISIBLE);
                    // Example: 60 system plus 45 mail gives 105, which is over 99, so
                    // most_news_point is shown; 3 plus 4 shows "7".
                    int newsPoint = statusModel.getSystemMsg() + statusModel.getMailMsg();
                    if (99 < newsPoint) {
                        mTvMsgRead.setText(getString(R.string.most_news_point));
                    } else {
                        mTvMsgRead.setText(String.valueOf(newsPoint));
                    }
                } else {
                    mTvMsgRead.setVisibility(View.GONE);
                }
                break;
            //更新新粉丝
            case "KEY_EVENT_ACTION_HAS_REFRESH_NEW_FANS":
                // Reads the count from the cache that loadUserInfo wrote just before posting this
                // event.
                UserInfoModel cache = CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
                int newFanCount = cache.getNewFanCount();
                if (newFanCount <= 0) {
                    mTvNewFansNum.setVisibility(View.GONE);
                } else {
                    mTvNewFansNum.setVisibility(View.VISIBLE);
                    // Example: 150 new fans shows most_news_point; 12 shows "12".
                    if (99 < newFanCount) {
                        mTvNewFansNum.setText(getString(R.string.most_news_point));
                    } else {
                        mTvNewFansNum.setText(String.valueOf(newFanCount));
                    }
                }
                break;
        }
    }

    /**
     * Runs only while the persisted KEY_EVENT_ACTION_CASE_MINE flag is false. Each call, first
     * from onCreateView and then from each tap on rl_case, shows one step: images 1 to 4 on calls
     * with caseStep 0 to 3, and the fifth call saves the flag and hides the overlay.
     */
    private void showCaseGuide() {
        boolean isCase = CacheUtils.getBoolean("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_CASE_MINE");
        if (!isCase) {
            // The 200 ms post lets layout run first, so getWidth() in positionCaseViews reads a
            // measured width instead of 0 as it would during onCreateView.
            mTvAccountBind.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewCase.setVisibility(View.VISIBLE);
                    switch (caseStep) {
                        case 0:
                            mIvCase.setBackgroundResource(R.mipmap.case_mine_1);
                            positionCaseViews(mTvAccountBind);
                            setViewSize(mIvCase, 888, 654);
                            break;
                        case 1:
                            mIvCase.setBackgroundResource(R.mipmap.case_mine_2);
                            positionCaseViews(mTvCoupon);
                            setViewSize(mIvCase, 960, 739);
                            break;
                        case 2:
                            mIvCase.setBackgroundResource(R.mipmap.case_mine_3);
                            positionCaseViews(mTvAllOrder);
                            setViewSize(mIvCase, 915, 688);
                            break;
                        case 3:
                            mIvCase.setBackgroundResource(R.mipmap.case_mine_4);
                            positionCaseViews(mTvPoint);
                            setViewSize(mIvCase, 843, 688);
                            break;
                        default:
                            CacheUtils.put("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_CASE_MINE", true);
                            mViewCase.setVisibility(View.GONE);
                            break;
                    }
                    // The increment comes after the switch, so positionCaseViews sees the step
                    // currently being shown.
                    caseStep++;
                }
            }, 200);
        }
    }

    /**
     * Places the arrow pieces by margins from scaled design units, centring a 230-unit span on the
     * anchor's width.
     */
    private void positionCaseViews(View view) {
        int left = CompressConfig.scaleSize(30.0F) + CompressConfig.scaleSize(60) - (CompressConfig.scaleSize(230) - view.getWidth()) / 2;
        // % binds before *, so the offset is (caseStep % 3) * 150: steps 0, 1, 2 and 3 give 582,
        // 732, 882 and 582 again.
        int topHeight = CompressConfig.scaleSize(582 + caseStep % 3 * 150) + CompressConfig.scaleSize(5.0F);
        LoginChecker.setTopMargin(mViewCaseTop, topHeight);
        LoginChecker.setLeftMargin(mViewCaseLeft, left);

    }

    /**
     * Returns false when nothing is cached or newUrl is empty; true only for a non-empty URL equal
     * to the cached avatar URL.
     */
    private boolean isSameAvatar(String newUrl) {
        UserInfoModel oldUserInfoModel = CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        return oldUserInfoModel != null && !StringUtil.isEmpty(newUrl) && newUrl.equals(oldUserInfoModel.getAvatarUrl());
    }

    /**
     * Does nothing when the cache is empty. When isSameAvatar is true the avatar is not reloaded,
     * but the name and counters are still redrawn.
     */
    private void updateUserInfo(boolean isSameAvatar) {
        final UserInfoModel userInfoModel = CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        if (userInfoModel != null) {
            mTvNickName.setText(userInfoModel.getNickname());
            if (!isSameAvatar) {
                RequestListener<String, GlideBitmapDrawable> listener = new RequestListener<String, GlideBitmapDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideBitmapDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideBitmapDrawable resource, String model, Target<GlideBitmapDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Bitmap bitmap = resource.getBitmap();
                        if (bitmap != null) {
                            try {
                                // The file is named by the MD5 of model, the avatar URL, so each
                                // URL maps to one cached background file.
                                File file = new File(CacheDirectories.getCacheDirectory(getActivity(), "image"), Md5Tool.md5(model));
                                if (!file.exists()) {
                                    saveAndApplyBackground(bitmap, file);
                                } else {
                                    // An existing file is decoded and reused, so the compression
                                    // step runs only once per avatar URL.
                                    mRlTopView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(file.getAbsolutePath())));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning false lets Glide go on and set the drawable into mIvMyHead as
                        // usual.
                        return false;
                    }
                };
                ImageLoader.displayImageWithListener(userInfoModel.getAvatarUrl(), mIvMyHead, 0, listener);
            }

            // A count of -1 is shown as 0; any other value, including other negatives, is shown as
            // is.
            int ArticleCount = userInfoModel.getArticleCount();
            if (-1 == ArticleCount) {
                mTvArticleNumber.setText(String.valueOf(0));
            } else {
                mTvArticleNumber.setText(String.valueOf(ArticleCount));
            }

            int CollectionCount = userInfoModel.getCollectionCount();
            if (-1 == CollectionCount) {
                mTvCollectNumber.setText(String.valueOf(0));
            } else {
                mTvCollectNumber.setText(String.valueOf(CollectionCount));
            }

            int FollowerCount = userInfoModel.getFollowerCount();
            if (-1 == FollowerCount) {
                mTvFollowNumber.setText(String.valueOf(0));
            } else {
                mTvFollowNumber.setText(String.valueOf(FollowerCount));
            }

            int FanCount = userInfoModel.getFanCount();
            if (-1 == FanCount) {
                mTvFansNumber.setText(String.valueOf(0));
            } else {
                mTvFansNumber.setText(String.valueOf(FanCount));
            }

            // Unlike the bus handler, this path shows counts above 99 as plain numbers.
            int newFanCount = userInfoModel.getNewFanCount();
            if (newFanCount <= 0) {
                mTvNewFansNum.setVisibility(View.GONE);
            } else {
                mTvNewFansNum.setVisibility(View.VISIBLE);
                mTvNewFansNum.setText(String.valueOf(newFanCount));
            }

        }
    }

    /**
     * Every case logs the same mine_onclick event before acting; each id listed here also has its
     * click listener attached by the binder.
     */
    @OnClick({R.id.rl_case, R.id.ll_follow, R.id.ll_fans, R.id.ll_article, R.id.ll_collect, R.id.rl_my_point, R.id.rl_all_order, R.id.iv_setting, R.id.rl_my_coupon, R.id.iv_msg, R.id.iv_user_photo, R.id.rl_account_bind})
    void onClickEvent(View v) {
        switch (v.getId()) {
            // Moves the guide overlay to its next step, or ends it after the last image.
            case R.id.rl_case:  //引导页
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                showCaseGuide();
                break;
            case R.id.ll_article:   //我的文章
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyPublishActivity.launch(getActivity());
                break;
            case R.id.rl_account_bind://我的绑定账户
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                AccountBindActivity.start(getActivity());
                break;
            case R.id.iv_user_photo:    //点击头像进入我的个人资料
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyInfoActivity.start(getActivity());
                break;
            case R.id.ll_fans:   //粉丝
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                // Both the fans and follow screens are opened for the current session's user id.
                FansListActivity.start(getActivity(), UserSession.getUserId());
                break;
            case R.id.ll_follow: //关注
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyFollowListActivity.start(getActivity(), UserSession.getUserId());
                break;
            case R.id.ll_collect: //我的收藏
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyCollectionActivity.start(getActivity());
                break;
            case R.id.rl_my_coupon://我的优惠券
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyCouponActivity.start(getActivity());
                break;
            case R.id.rl_all_order://所有订单
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyOrdersListActivity.start(getActivity());
                break;
            case R.id.rl_my_point://我的积分
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyPointActivity.start(getActivity());
                break;
            case R.id.iv_setting:   //设置
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                SettingActivity.start(getActivity());
                break;
            case R.id.iv_msg:   //消息中心
                StatisticsUtils.trackEvent(getActivity(), getString(R.string.mine_onclick));
                MyMessageActivity.start(getActivity());
                break;
        }
    }

    /**
     * 保存,并且设置
     */
    private void saveAndApplyBackground(Bitmap bitmap, final File bitmapFile) {
        // Compression runs through an Observable tied to this fragment's lifecycle by
        // bindToLifecycle. The result is applied first and then written to bitmapFile, so the next
        // load can use the file.
        ImageRepository.compressBitmap(bitmap).compose(bindToLifecycle())
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object o) {
                        Bitmap backgroundBitmap = (Bitmap) o;
                        try {
                            if (backgroundBitmap != null || null != mRlTopView) {
                                mRlTopView.setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
                                BitmapDecoder.saveBitmap(getActivity(), backgroundBitmap, bitmapFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Unregisters first so no bus event reaches the fragment after ButterKnife.unbind has nulled
     * its view fields.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
