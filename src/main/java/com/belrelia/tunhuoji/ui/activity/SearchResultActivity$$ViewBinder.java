/*
 * Wires the search result screen's views into the activity's fields and clears them again. bind
 * looks up each id in the source and assigns the view to the matching field of the target. unbind
 * sets the same nine fields back to null, so both methods must stay in step with the @Bind fields
 * of SearchResultActivity.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent from the source, so a view missing from the
        // layout fails here at bind time rather than later; castView then casts the found view to
        // the field's declared type.
        target.mIvSearchIcon = finder.castView(finder.findRequiredView(source, R.id.iv_search_icon, "field 'mIvSearchIcon'"), R.id.iv_search_icon, "field 'mIvSearchIcon'");
        target.mTvClean = finder.castView(finder.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvClean'"), R.id.tv_search_cancel, "field 'mTvClean'");
        target.mTvSearchContent = finder.castView(finder.findRequiredView(source, R.id.tv_search_content, "field 'mTvSearchContent'"), R.id.tv_search_content, "field 'mTvSearchContent'");
        target.mTvSearchKey = finder.castView(finder.findRequiredView(source, R.id.tv_search_key, "field 'mTvSearchKey'"), R.id.tv_search_key, "field 'mTvSearchKey'");
        target.mRlSearchTop = finder.castView(finder.findRequiredView(source, R.id.rl_search_top, "field 'mRlSearchTop'"), R.id.rl_search_top, "field 'mRlSearchTop'");

        // mRlTab and mViewLine are plain View fields, so they are assigned without a cast.
        target.mRlTab = finder.findRequiredView(source, R.id.ll_tab, "field 'mRlTab'");
        target.mBtnArticle = finder.castView(finder.findRequiredView(source, R.id.tv_article, "field 'mBtnArticle'"), R.id.tv_article, "field 'mBtnArticle'");
        target.mBtnUser = finder.castView(finder.findRequiredView(source, R.id.tv_user, "field 'mBtnUser'"), R.id.tv_user, "field 'mBtnUser'");

        target.mViewLine = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field after teardown stops the activity from keeping references to
        // its detached views.
        target.mIvSearchIcon = null;
        target.mTvClean = null;
        target.mTvSearchContent = null;
        target.mTvSearchKey = null;
        target.mRlSearchTop = null;

        target.mRlTab = null;
        target.mBtnArticle = null;
        target.mBtnUser = null;

        target.mViewLine = null;
    }

}
