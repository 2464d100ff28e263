/*
 * Binds the follow-list screen's five view fields from a layout source and clears them again. Only
 * the sub-title row is cast to LinearLayout; the other four stay plain Views. unbind nulls the
 * same five fields so the activity no longer holds its views after teardown.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyFollowListActivity$$ViewBinder<T extends MyFollowListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the ID is missing from the
        // source, and castView narrows the result to the field's LinearLayout type.
        view = finder.findRequiredView(source, R.id.ll_sub_title, "field 'mLlSubTitle'");
        target.mLlSubTitle = finder.castView(view, R.id.ll_sub_title, "field 'mLlSubTitle'");
        target.mLlArticle = finder.findRequiredView(source, R.id.ll_article, "field 'mLlArticle'");
        target.mLlUser = finder.findRequiredView(source, R.id.ll_user, "field 'mLlUser'");
        target.mViewArticle = finder.findRequiredView(source, R.id.view_article, "field 'mViewArticle'");
        target.mViewUser = finder.findRequiredView(source, R.id.view_user, "field 'mViewUser'");
    }

    @Override
    public void unbind(T target) {
        target.mLlSubTitle = null;
        target.mLlArticle = null;
        target.mLlUser = null;
        target.mViewArticle = null;
        target.mViewUser = null;
    }
}
