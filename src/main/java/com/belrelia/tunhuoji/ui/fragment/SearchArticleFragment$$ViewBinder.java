/*
 * Fills the three view fields of a SearchArticleFragment from the inflated layout and empties them
 * again: bind looks each view up by id and casts it to its field's type, and unbind sets every
 * field back to null.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

// Generated code from Butter Knife. Do not modify!
public class SearchArticleFragment$$ViewBinder<T extends SearchArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvArticleList'");
    target.mRvArticleList = finder.castView(view, R.id.rv_fans_list, "field 'mRvArticleList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    // The error view is stored as a plain View, so it needs no cast.
    target.mViewError = view;
  }

  @Override public void unbind(T target) {
    target.mRvArticleList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
