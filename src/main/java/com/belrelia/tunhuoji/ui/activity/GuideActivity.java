/*
 * Shows a fixed set of four guide images in a swipeable pager with a dot indicator, then hands off
 * to MainActivity. onCreate binds views and builds the adapter in initData before initViews wires
 * the pager, since setupPager reads pageImages and pagerAdapter. A page listener keeps
 * currentPage, the indicator and the start button in step, and currentPage also drives the back
 * key. Pressing start stores the running version code, so the version check in LoadingActivity
 * skips this screen until the version code rises.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.widget.CircleFlowIndicator;

import unnamed.ActivityTransition;
import unnamed.AppInfo;
import unnamed.CacheUtils;
import unnamed.ImagePagerAdapter;
import unnamed.SimplePageChangeListener;

/**
 * 用户引导界面，在app第一次升级有引导界面的版本时出现。（app更新以后发布版本号与保存的版本号不一样则算为第一次升级）
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.vp_hobby_pager)
    ViewPager mVpGuidePager;
    @Bind(R.id.hobby_indicator)
    CircleFlowIndicator mGuideIndicator;
    @Bind(R.id.btn_start)
    Button mBtnStart;

    /*图片数组*/
    private int[] pageImages;
    /*引导页适配器*/
    private ImagePagerAdapter pagerAdapter;
    /*当前页*/
    private int currentPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initData();
        initViews();
    }

    private void initViews() {
        setupPager();
        setViewSize(mBtnStart, 622, 154);
    }

    private void initData() {
        ButterKnife.bind(this);
        pageImages = new int[]{
                R.mipmap.guide_1,
                R.mipmap.guide_2,
                R.mipmap.guide_3,
                R.mipmap.guide_4,
        };
        pagerAdapter = new ImagePagerAdapter(this, pageImages);
    }

    private void setupPager() {
        mVpGuidePager.setAdapter(pagerAdapter);
        mGuideIndicator.setCount(pageImages.length);
        // With a single image there is nothing to page, so the indicator is hidden and no listener
        // is added; currentPage then stays 0.
        if (pageImages.length > 1) {
            mGuideIndicator.setVisibility(View.VISIBLE);
            mVpGuidePager.addOnPageChangeListener(new SimplePageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    mGuideIndicator.setSelection(position % pageImages.length);
                    // The start button shows only on the last page; with four images that is
                    // position 3, and swiping back from it hides the button again.
                    if (position == (pageImages.length - 1)) {
                        mBtnStart.setVisibility(View.VISIBLE);
                    } else {
                        mBtnStart.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mGuideIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                // 存储当前版本码
                CacheUtils.put("KEY_GLOBAL_FILE", "KEY_NEWER_GUIDING_VERSION_CODE", AppInfo.getVersionCode());
                // 进入主界面
                startActivity(new Intent(this, MainActivity.class));
                // finish runs the override below, which also plays the exit transition.
                finish();
                break;

            default:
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
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen because super is not called: it steps one page left, e.g.
        // from page 2 to page 1, and does nothing on page 0.
        if (currentPage != 0) {
            mVpGuidePager.setCurrentItem(currentPage - 1, true);
        }
    }
}
