/*
 * Shows a two-tab screen in which tab 1 holds a TipGoodsFragment and tab 2 a FollowTabFragment.
 * Both are created on first selection inside a child fragment manager, and tabs are switched by
 * hiding every child and then adding or showing one. `onCreate` obtains that manager before
 * `onCreateView` binds the views, registers with the event bus and selects tab 1. The title-right
 * button posts a share event on tab 1; on tab 2 it opens a popup whose two choices store
 * `sortByNew` and post it. An event from the bus shows a two-image guide overlay, and clicks on
 * the overlay step through the images and then close it.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ResultSubscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.EventBusHelper;
import unnamed.CompressConfig;
import unnamed.StringUtil;
import unnamed.LoginChecker;
import unnamed.BaseFragment;
import unnamed.Navigation;
import unnamed.SlideInAnimation;
import unnamed.CacheUtils;

/**
 * 发现fragment
 */
public class FoundFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts at 0, meaning no tab is shown yet, so the first `selectTab(1)` always passes its
     * inequality check.
     */
    private int currentTab;
    private FragmentManager fragmentManager;
    /**
     * Each child fragment is created once, on first selection, and after that is only hidden or
     * shown, never replaced.
     */
    private TipGoodsFragment tipGoodsFragment;
    private FollowTabFragment followTabFragment;

    @Bind(R.id.btn_tip_goods)
    TextView mBtnTipGoods;
    @Bind(R.id.btn_follow)
    TextView mBtnFollow;
    @Bind(R.id.view_line_tag)
    View mViewTag;
    @Bind(R.id.rl_tab)
    View mViewTab;
    @Bind(R.id.ll_title_right)
    View mViewTitleRight;
    @Bind(R.id.tv_title_right)
    TextView mTvTitleRight;

    @Bind(R.id.iv_case_1)
    ImageView mIvCase1;
    @Bind(R.id.iv_case_2)
    ImageView mIvCase2;
    @Bind(R.id.rl_case_1)
    View mRlCase;

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before `onCreateView`, because `selectTab` there uses `fragmentManager`.
        initFragmentManager();
    }

    /**
     * 初始化fragment管理类
     */
    private void initFragmentManager() {
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        initViews(view);
        selectTab(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops `onEventMainThread` from touching the bound views after
        // `ButterKnife.unbind` on the next line sets them to null.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        // The bound fields are null until this call, so it has to come before any of the listener
        // or size setup below.
        ButterKnife.bind(this, view);
        EventBusHelper.getInstance().register(this);
        mBtnTipGoods.setOnClickListener(this);
        mBtnFollow.setOnClickListener(this);
        mViewTitleRight.setOnClickListener(this);
        setViewSize(mViewTab, 0, 125);
        setViewSize(mBtnTipGoods, 270, 80);
        setViewSize(mBtnFollow, 270, 80);
        setViewSize(mTvTitleRight, 50, 50);
        LoginChecker.setMargins(mIvCase2, 0, CompressConfig.scaleSize(610), 0, 0);
        LoginChecker.setMargins(mIvCase1, 0, CompressConfig.scaleSize(375), 0, 0);
        setViewSize(mIvCase2, 1080, 680);
        setViewSize(mIvCase1, 1080, 400);
        // 引导图点击：第一张切换到第二张，第二张点击后关闭
        RxView.clicks(mRlCase).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new ResultSubscriber() {
            @Override
            public void call(Object o) {
                onCaseClicked((Void) o);
            }

            public void onCaseClicked(Void aVoid) {
                // The overlay is a two-step sequence: image 1 is visible first, the first click
                // hides it and shows image 2, and a click while image 2 is visible hides the whole
                // overlay.
                if (mIvCase2.getVisibility() == View.VISIBLE) {
                    mRlCase.setVisibility(View.GONE);
                } else {
                    mIvCase1.setVisibility(View.GONE);
                    mIvCase2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_right:
                // On tab 1 the button posts a share event with a null payload. On any other tab it
                // opens the sort popup.
                if (1 == currentTab) {
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_SHARE_TIPS", null));
                } else {
                    // The popup is built on first use and reused after that.
                    if (filterPopup == null) {
                        initFilterPopup();
                    }
                    // Highlights whichever option matches the stored `sortByNew` before showing
                    // the popup, so it reflects the last choice.
                    if (sortByNew) {
                        btnNew.setBackgroundColor(getResources().getColor(R.color.white));
                        btnNew.setTextColor(getResources().getColor(R.color.oval_point));
                        btnHot.setBackgroundColor(Color.TRANSPARENT);
                        btnHot.setTextColor(Color.BLACK);
                    } else {
                        btnHot.setBackgroundColor(getResources().getColor(R.color.white));
                        btnHot.setTextColor(getResources().getColor(R.color.oval_point));
                        btnNew.setBackgroundColor(Color.TRANSPARENT);
                        btnNew.setTextColor(Color.BLACK);
                    }
                    int[] pos = new int[2];
                    mTvTitleRight.getLocationOnScreen(pos);
                    // Places the popup at the top-right with a scaled x offset of 5, at a y of the
                    // title view's screen top (`pos[1]`) plus `scaleSize(50)`.
                    filterPopup.showAtLocation(mTvTitleRight, Gravity.TOP | Gravity.RIGHT, CompressConfig.scaleSize(5.0F), pos[1] + CompressConfig.scaleSize(50));
                }
                break;
            case R.id.btn_tip_goods:
                selectTab(1);
                break;
            case R.id.btn_follow:
                // The follow tab is selected only when this check returns false; when it returns
                // true, the current tab stays as it is.
                if (!Navigation.checkLoginOrRedirect(getActivity())) {
                    selectTab(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The popup fields stay null until `initFilterPopup` runs. `sortByNew` starts true, so the
     * "new" option is highlighted first.
     */
    private PopupWindow filterPopup;
    private TextView btnNew;
    private TextView btnHot;
    private boolean sortByNew = true;

    private void initFilterPopup() {
        View view = View.inflate(getActivity(), R.layout.view_follow_filter_pop, null);
        filterPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View ivArrow = view.findViewById(R.id.iv_arrow);
        btnNew = (TextView) view.findViewById(R.id.btn_new);
        btnHot = (TextView) view.findViewById(R.id.btn_hot);
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before posting, so the event payload carries the choice just
                // made.
                sortByNew = true;
                filterPopup.dismiss();
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_HOT", sortByNew));
            }
        });
        btnHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortByNew = false;
                filterPopup.dismiss();
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_NEW_HOT", sortByNew));
            }
        });
        setViewSize(ivArrow, 273, 19);
        setViewSize(btnHot, 260, 88);
        setViewSize(btnNew, 260, 88);
        // A focusable, outside-touchable popup with a non-null background drawable is dismissed by
        // a touch outside it.
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 选中
     */
    public void selectTab(int selected) {
        // Selecting the tab that is already current does nothing, so repeated taps do not rebuild
        // the transaction.
        if (currentTab != selected) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Every child is hidden first, so after the switch below only the selected fragment is
            // visible, whether it is newly added or shown again.
            hideAllFragments(ft);

            switch (selected) {
                case 1:
                    if (tipGoodsFragment == null) {
                        tipGoodsFragment = TipGoodsFragment.newInstance();
                        ft.add(R.id.fl_content, tipGoodsFragment);
                    } else {
                        ft.show(tipGoodsFragment);
                    }
                    // `updateTabStyle` runs before `currentTab` is updated, so it still sees the
                    // previous tab; on the first call that value is 0.
                    updateTabStyle(true);
                    break;

                case 2:
                    if (followTabFragment == null) {
                        followTabFragment = FollowTabFragment.newInstance();
                        ft.add(R.id.fl_content, followTabFragment);
                    } else {
                        ft.show(followTabFragment);
                    }
                    updateTabStyle(false);
                    break;
                default:
                    break;
            }
            currentTab = selected;
            // `commitAllowingStateLoss` lets the switch commit even after the fragment's state has
            // been saved, at the risk of losing this change on restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏所有Fragment
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // The null check covers a manager that returns no list before any child has been added.
        List<Fragment> trips = fragmentManager.getFragments();
        if (trips != null) {
            for (int i = 0; i < trips.size(); i++) {
                transaction.hide(trips.get(i));
            }
        }
    }

    /**
     * 设置选中tab的样式
     */
    private void updateTabStyle(boolean showTips) {
        if (showTips) {
            mBtnFollow.setTextColor(getResources().getColor(R.color.found_tab_unchecked));
            mBtnTipGoods.setTextColor(getResources().getColor(R.color.black));
            mBtnFollow.setBackgroundColor(Color.TRANSPARENT);
            mTvTitleRight.setBackgroundResource(R.mipmap.icon_share);
            // The indicator animation is skipped on the very first selection, when `currentTab` is
            // still 0.
            if (currentTab != 0) {
                // Posting runs the animation after the current message has been handled, so
                // `getWidth` is read then, not during this call.
                mViewTag.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewTag.startAnimation(new SlideInAnimation(mViewTag.getWidth() + CompressConfig.scaleSize(20.0F), 0.0F, 0.0F, 0.0F));
                    }
                });
            }
        } else {
            // When this returns true, `selectTab(1)` is called instead of applying the follow-tab
            // style.
            if (Navigation.redirectToLoginIfNeeded(getActivity(), new EventBusModel("KEY_ACTION_LOGIN_JUMP_TO_FOLLOW", null))) {
                selectTab(1);
            } else {
                mBtnTipGoods.setBackgroundColor(Color.TRANSPARENT);
                mBtnFollow.setTextColor(getResources().getColor(R.color.black));
                mBtnTipGoods.setTextColor(getResources().getColor(R.color.found_tab_unchecked));
                mTvTitleRight.setBackgroundResource(R.mipmap.icon_follow_filter);
                // The from and to offsets here are the reverse of those used for tab 1: 0 to width
                // plus `scaleSize(20)`, against width plus `scaleSize(20)` to 0.
                mViewTag.startAnimation(new SlideInAnimation(0.0F, mViewTag.getWidth() + CompressConfig.scaleSize(20.0F), 0.0F, 0.0F));
            }
        }
    }

    /**
     * Receives EventBusModel posts on the main thread while registered, which is between
     * `initViews` and `onDestroyView`. A null model or an empty action is ignored.
     */
    public void onEventMainThread(EventBusModel emodel) {
        if (emodel != null && !StringUtil.isEmpty(emodel.getEventBusAction())) {
            switch (emodel.getEventBusAction()) {
                case "KEY_EVENT_ACTION_TIPS_SHOW_CASE":
                    // Resets the overlay to its first step so that the click sequence starts from
                    // image 1.
                    mRlCase.setVisibility(View.VISIBLE);
                    mIvCase1.setVisibility(View.VISIBLE);
                    mIvCase2.setVisibility(View.GONE);
                    // Stores a true flag under this action's key in the global cache file.
                    CacheUtils.put("KEY_GLOBAL_FILE", "KEY_EVENT_ACTION_TIPS_SHOW_CASE", Boolean.valueOf(true));
                    break;
            }
        }
    }
}
