/*
 * Connects the three view fields of MyFollowUserFragment to an inflated layout and clears them
 * again. bind requires each view to exist, finds it by id and casts it to the field's type. The
 * quoted text names the field in the error raised if that fails.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyFollowUserFragment$$ViewBinder<T extends com.belrelia.tunhuoji.ui.fragment.MyFollowUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvFansList'");
    target.mRvFansList = finder.castView(view, R.id.rv_fans_list, "field 'mRvFansList'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
  }

  /**
   * Drops the fragment's references to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.mRvFansList = null;
    target.mSwipeContainer = null;
    target.mViewError = null;
  }
}
