/*
 * Shows a user's followed users and followed articles as two tabs sharing one container, switching
 * by hiding and showing fragments rather than replacing them. start passes the user ID through the
 * intent. onCreate binds views, reads the ID, sets up the title and sizes, then opens the user
 * tab. showTab hides every fragment the manager holds, adds the chosen fragment on first use or
 * shows the existing one, and flips the two underline views through updateTabIndicator. currentTab
 * records the open tab so that repeated requests for it do nothing.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.ui.fragment.MyFollowArticleFragment;
import com.belrelia.tunhuoji.ui.fragment.MyFollowUserFragment;

import java.util.List;

import unnamed.ActivityTransition;
import unnamed.StringUtil;
import unnamed.UserSession;

/**
 * 我的关注活动
 */
public class MyFollowListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_sub_title)
    LinearLayout mLlSubTitle;
    @Bind(R.id.ll_article)
    View mLlArticle;
    @Bind(R.id.ll_user)
    View mLlUser;
    @Bind(R.id.view_article)
    View mViewArticle;
    @Bind(R.id.view_user)
    View mViewUser;
    private FragmentManager fragmentManager;
    private String userId;
    /**
     * Created lazily on the first showTab(1) and kept, so later switches back only show it again;
     * articleFragment follows the same rule for tab 2.
     */
    private Fragment userFragment;
    private Fragment articleFragment;
    /**
     * Starts at 0, so the first showTab call always passes the inequality check; 1 means the user
     * tab and 2 the article tab.
     */
    private int currentTab;

    /**
     * The ID is stored under KEY_USER_ID, which initData reads back; the slide-in transition is
     * applied right after starting the activity.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, MyFollowListActivity.class);
        intent.putExtra("KEY_USER_ID", id);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow_list);
        // initData must run first because initTitleBar reads userId and setViewSize needs the
        // fields that ButterKnife.bind fills.
        initData();
        initViews();
        // The user tab opens by default; this still runs when initTitleBar has called finish,
        // since finish does not end onCreate.
        showTab(1);
    }

    private void initData() {
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("KEY_USER_ID");
        fragmentManager = getSupportFragmentManager();
    }


    @Override
    protected void initTitleBar() {
        // A missing or empty ID finishes the screen instead of building the title; otherwise
        // comparing it with the session user chooses the "my" or the "other" follow title.
        if (StringUtil.isEmpty(userId)) {
            finish();
        } else {
            super.initTitleBar();
            setTitleBackground();
            setLeftIcon(R.drawable.btn_back_bg, this);
            if (userId.equals(UserSession.getUserId())) {
                setTitle(getString(R.string.my_follow));
            } else {
                setTitle(getString(R.string.other_follow));
            }
        }
    }

    private void initViews() {
        initTitleBar();
        setViewSize(mLlSubTitle, 0, 165);
        setViewSize(mLlArticle, 540, 122);
        setViewSize(mLlUser, 540, 122);
        setViewSize(mViewArticle, 200, 8);
        setViewSize(mViewUser, 200, 8);
    }


    public void showTab(int index) {
        // Asking for the tab already showing skips the transaction; an index other than 1 or 2
        // still hides everything and is recorded as current.
        if (currentTab != index) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Hiding every added fragment first leaves at most the chosen one visible, whichever
            // tab was open before.
            hideAllFragments(ft);
            switch (index) {
                case 1:
                    if (userFragment == null) {
                        userFragment = MyFollowUserFragment.newInstance();
                        // The fragment gets the same user ID under authorId, set before it is
                        // added so it is there when the fragment starts.
                        Bundle args = new Bundle();
                        args.putString("authorId", userId);
                        userFragment.setArguments(args);
                        ft.add(R.id.fl_content, userFragment);
                    } else {
                        ft.show(userFragment);
                    }
                    updateTabIndicator(true);
                    break;

                case 2:
                    if (articleFragment == null) {
                        articleFragment = MyFollowArticleFragment.newInstance();
                        Bundle args = new Bundle();
                        args.putString("authorId", userId);
                        articleFragment.setArguments(args);
                        ft.add(R.id.fl_content, articleFragment);
                    } else {
                        ft.show(articleFragment);
                    }
                    updateTabIndicator(false);
                    break;

            }

            currentTab = index;
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // accepting that such a change may be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        // getFragments can return null when nothing has been added yet, so the loop is guarded.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (null != fragments) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                fragmentTransaction.hide(fragment);
            }
        }
    }

    /**
     * true shows the user underline and removes the article one; false does the reverse, so
     * exactly one is visible.
     */
    private void updateTabIndicator(boolean isUser) {
        if (isUser) {
            mViewUser.setVisibility(View.VISIBLE);
            mViewArticle.setVisibility(View.GONE);
        } else {
            mViewUser.setVisibility(View.GONE);
            mViewArticle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen; btn_user maps to tab 1 and btn_article to tab 2.
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.btn_user:
                showTab(1);
                break;
            case R.id.btn_article:
                showTab(2);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Paired with the enter-from-right transition used by start.
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        // Views are released before the base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
