/*
 * Connects the views of an AccountBindActivity layout to its seven fields by id, then clears them
 * again. bind looks each view up through the finder with findRequiredView, so a layout missing any
 * of the ids fails at bind time. The recycler and the swipe container are cast to their field
 * types, and the other five are stored as plain Views. unbind sets every field back to null so the
 * activity keeps no view references after teardown.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class AccountBindActivity$$ViewBinder<T extends AccountBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes the field's description, which the finder uses in its error message when
   * that view cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mLoadRecyclerView'");
    target.mLoadRecyclerView = finder.castView(view, R.id.rv_fans_list, "field 'mLoadRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipePointContainer'");
    target.mSwipePointContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipePointContainer'");
    view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    target.mViewError = view;
    view = finder.findRequiredView(source, R.id.iv_case, "field 'mIvCase'");
    target.mIvCase = view;
    view = finder.findRequiredView(source, R.id.rl_case, "field 'mViewCase'");
    target.mViewCase = view;
    view = finder.findRequiredView(source, R.id.iv_case_left, "field 'mViewCaseLeft'");
    target.mViewCaseLeft = view;
    view = finder.findRequiredView(source, R.id.iv_case_top, "field 'mViewCaseTop'");
    target.mViewCaseTop = view;
  }

  @Override public void unbind(T target) {
    target.mLoadRecyclerView = null;
    target.mSwipePointContainer = null;
    target.mViewError = null;
    target.mIvCase = null;
    target.mViewCase = null;
    target.mViewCaseLeft = null;
    target.mViewCaseTop = null;
  }
}
