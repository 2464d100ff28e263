/*
 * Connects SearchActivity's six view fields to views in its layout and releases them again. bind
 * looks up each id in source: findRequiredView fails with the quoted field name when a view is
 * missing, and castView converts the view to the declared field type. unbind nulls all six fields
 * and is reached through ButterKnife.unbind in the activity's onDestroy.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.AutoLoadRecyclerView;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T>
{

    @Override
    public void bind(Finder finder, final T target, Object source)
    {
        View view;
        // Field and id names differ here: the article grid bound to mPrvGlobalRecycleView comes
        // from the rv_fans_list id, so renaming either side means updating this lookup and its
        // message together.
        view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mPrvGlobalRecycleView'");
        target.mPrvGlobalRecycleView = finder.castView(view, R.id.rv_fans_list,
                "field 'mPrvGlobalRecycleView'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
        target.mSwipeContainer = finder.castView(view, R.id.swipe_container,
                "field 'mSwipeContainer'");
        view = finder.findRequiredView(source, R.id.tv_search_content, "field 'mTvSearchContent'");
        target.mTvSearchContent = finder.castView(view, R.id.tv_search_content,
                "field 'mTvSearchContent'");
        view = finder.findRequiredView(source, R.id.iv_search_icon, "field 'mIvSearchIcon'");
        target.mIvSearchIcon = finder.castView(view, R.id.iv_search_icon, "field 'mIvSearchIcon'");
        view = finder.findRequiredView(source, R.id.rl_search_top, "field 'mRlSearchTop'");
        target.mRlSearchTop = finder.castView(view, R.id.rl_search_top, "field 'mRlSearchTop'");
        view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvSearchCancel'");
        target.mTvSearchCancel = finder.castView(view, R.id.tv_search_cancel,
                "field 'mTvSearchCancel'");
    }

    /**
     * After this runs, any late request callback or click handler that reaches these fields finds
     * null.
     */
    @Override
    public void unbind(T target)
    {
        target.mPrvGlobalRecycleView = null;
        target.mSwipeContainer = null;
        target.mTvSearchContent = null;
        target.mIvSearchIcon = null;
        target.mRlSearchTop = null;
        target.mTvSearchCancel = null;
    }
}
