/*
 * Copies references to views in a MainActivity layout into the activity's fields, and clears them
 * again. bind looks up each id with findRequiredView, so a view that is missing makes the bind
 * fail. Typed fields go through castView, while three fields take the View as found. unbind sets
 * every field bound here back to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MainActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_main, "field 'mIvMain'");
    target.mIvMain = finder.castView(view, R.id.iv_main, "field 'mIvMain'");
    view = finder.findRequiredView(source, R.id.iv_found, "field 'mIvFound'");
    target.mIvFound = finder.castView(view, R.id.iv_found, "field 'mIvFound'");
    view = finder.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish'");
    target.mIvPublish = finder.castView(view, R.id.iv_publish, "field 'mIvPublish'");
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'mIvMine'");
    target.mIvMine = finder.castView(view, R.id.iv_mine, "field 'mIvMine'");
    view = finder.findRequiredView(source, R.id.view_foot, "field 'mViewFoot'");
    target.mViewFoot = finder.castView(view, R.id.view_foot, "field 'mViewFoot'");
    view = finder.findRequiredView(source, R.id.tv_main, "field 'mTvMain'");
    target.mTvMain = finder.castView(view, R.id.tv_main, "field 'mTvMain'");
    view = finder.findRequiredView(source, R.id.tv_found, "field 'mTvFound'");
    target.mTvFound = finder.castView(view, R.id.tv_found, "field 'mTvFound'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'mTvMine'");
    target.mTvMine = finder.castView(view, R.id.tv_mine, "field 'mTvMine'");
    // The view with id view_read goes into mViewNew; this field and the next two are stored
    // uncast, so they hold a plain View.
    view = finder.findRequiredView(source, R.id.view_read, "field 'mViewNew'");
    target.mViewNew = view;
    view = finder.findRequiredView(source, R.id.iv_case_main, "field 'mIvCase'");
    target.mIvCase = view;
    view = finder.findRequiredView(source, R.id.rl_case_main, "field 'mViewCase'");
    target.mViewCase = view;
  }

  /**
   * Nulls the same eleven fields that bind assigned, so a binding added in bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.mIvMain = null;
    target.mIvFound = null;
    target.mIvPublish = null;
    target.mIvMine = null;
    target.mViewFoot = null;
    target.mTvMain = null;
    target.mTvFound = null;
    target.mTvMine = null;
    target.mViewNew = null;
    target.mIvCase = null;
    target.mViewCase = null;
  }
}
