/*
 * Shows search results for one keyword in two tabs, articles and users, each a fragment placed in
 * the same container. onCreate reads the keyword from the launching intent, sizes the views, then
 * opens the article tab. Taps on the tab labels call switchTab, which hides every fragment in the
 * manager, adds or shows the chosen one and slides an indicator line under it. Closing through the
 * cancel button or the back key posts a close-search-input event, and finish plays an
 * exit-to-right transition.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.ui.fragment.SearchArticleFragment;
import com.belrelia.tunhuoji.ui.fragment.SearchUserFragment;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.CompressConfig;
import unnamed.EventBusHelper;
import unnamed.LoginChecker;
import unnamed.SlideInAnimation;
import unnamed.StatisticsUtils;
import unnamed.StringUtil;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_search_icon)
    ImageView mIvSearchIcon;

    @Bind(R.id.tv_search_cancel)
    TextView mTvClean;

    @Bind(R.id.tv_search_content)
    TextView mTvSearchContent;

    @Bind(R.id.tv_search_key)
    TextView mTvSearchKey;

    @Bind(R.id.rl_search_top)
    RelativeLayout mRlSearchTop;

    @Bind(R.id.ll_tab)
    View mRlTab;

    @Bind(R.id.tv_article)
    TextView mBtnArticle;

    @Bind(R.id.tv_user)
    TextView mBtnUser;

    @Bind(R.id.view_line)
    View mViewLine;

    /**
     * Each is created on the first visit to its tab and kept afterwards, so a later switch only
     * shows the existing instance.
     */
    private Fragment searchArticleFragment;
    private Fragment searchUserFragment;

    private FragmentManager fragmentManager;
    /**
     * Starts at 0, which matches neither tab id (0x01 article, 0x02 user), so the first switchTab
     * call from onCreate goes through.
     */
    private int currentTab;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initIntentData();
        initViews();
        switchTab(0x01);//文章
        //统计
        StatisticsUtils.trackEvent(this, getString(R.string.search_content));
    }

    private void initIntentData() {
        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra("keyword");
        fragmentManager = getSupportFragmentManager();
        // An empty or absent keyword closes the screen.
        if (StringUtil.isEmpty(keyword)) {
            finish();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBackground();
        // initViews calls this after initIntentData has set keyword, so the key shown is the one
        // from the intent.
        mTvSearchKey.setText(keyword);
    }

    private void initViews() {
        initTitleBar();
        setViewSize(mRlTab, 0, 122);
        setViewSize(mRlSearchTop, 0, 135);
        setViewSize(mIvSearchIcon, 45, 45);
        setViewSize(mTvSearchContent, 0, 90);
        setViewSize(mTvClean, 125, 85);
        setViewSize(mBtnArticle, 540, 0);
        setViewSize(mBtnUser, 540, 0);

        // The indicator line starts under the article tab, offset from the left by a scaled 170
        // and sized 200 by 8.
        LoginChecker.setMargins(mViewLine, CompressConfig.scaleSize(170), 0, 0, 0);
        setViewSize(mViewLine, 200, 8);
    }

    public void switchTab(final int tab) {
        // Tapping the tab that is already open does nothing, so no empty transaction is committed.
        if (currentTab != tab) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Hiding everything first leaves only the fragment added or shown below visible.
            hideAllFragments(fragmentTransaction);
            switch (tab) {
                case 0x01:
                    //文章
                    if (searchArticleFragment == null) {
                        searchArticleFragment = SearchArticleFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", keyword);
                        searchArticleFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fl_content, searchArticleFragment);
                    } else {
                        fragmentTransaction.show(searchArticleFragment);
                    }
                    // currentTab still holds the previous tab here, which animateLine depends on:
                    // on the first call from onCreate it is 0, so the line is not animated.
                    animateLine(false);
                    break;

                case 0x02:
                    //用户
                    if (searchUserFragment == null) {
                        searchUserFragment = SearchUserFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("keyword", keyword);
                        searchUserFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.fl_content, searchUserFragment);
                    } else {
                        fragmentTransaction.show(searchUserFragment);
                    }
                    animateLine(true);
                    break;

            }
            currentTab = tab;
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, at the cost that this change may not be restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // The manager can report null before any fragment has been added, as on the very first
        // switch.
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            fragmentTransaction.hide(fragment);
        }
    }

    /**
     * true slides the line to the user tab. false slides it back only when a tab was already open:
     * going from user (2) to article plays the reverse slide, while the initial 0 to article
     * leaves the line where it is.
     */
    private void animateLine(boolean animate) {
        if (animate) {
            startAnimate();
        } else {
            if (currentTab != 0) {
                // Posting to the view's queue defers reading the width until the runnable runs
                // instead of reading it immediately.
                mViewLine.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same distance as startAnimate with the first two arguments swapped, so
                        // the line travels back from the user tab position.
                        SlideInAnimation slideInAnimation = new SlideInAnimation(mViewLine.getWidth() + CompressConfig.scaleSize(340), 0, 0, 0);
                        mViewLine.startAnimation(slideInAnimation);
                    }
                });
            }
        }
    }

    /**
     * 指示线滑动到用户标签下
     */
    private void startAnimate() {
        // The distance is the line's own width plus a scaled 340.
        SlideInAnimation slideInAnimation = new SlideInAnimation(0, mViewLine.getWidth() + CompressConfig.scaleSize(340), 0, 0);
        mViewLine.startAnimation(slideInAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_top:
                finish();
                break;

            case R.id.tv_search_cancel:
                // The cancel button posts the close-search-input event so subscribers can close as
                // well, then finishes this screen.
                EventBusHelper.getInstance().post(new EventBusModel("KEY_CLOSE_SEARCH_INPUT", null));
                finish();
                break;

            case R.id.tv_article:
                //文章
                switchTab(0x01);
                break;

            case R.id.tv_user:
                switchTab(0x02);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key posts the same close event as the cancel button.
        EventBusHelper.getInstance().post(new EventBusModel("KEY_CLOSE_SEARCH_INPUT", null));
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so every finish call in this class, including those from
        // onClick, plays the exit-to-right transition.
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
