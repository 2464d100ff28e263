/*
 * Binds three views from the activity's layout into its fields, and clears them again. bind looks
 * each view up by id and casts it to the field's type. unbind sets the same three fields to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so the layout
        // must contain all three ids.
        view = finder.findRequiredView(source, R.id.swipe_container_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_container_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
        target.mViewError = view;
        view = finder.findRequiredView(source, R.id.rv_relation, "field 'mRvRelation'");
        target.mRvRelation = finder.castView(view, R.id.rv_relation, "field 'mRvRelation'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the views.
        target.mSwipeRefreshLayout = null;
        target.mViewError = null;
        target.mRvRelation = null;
    }

}
