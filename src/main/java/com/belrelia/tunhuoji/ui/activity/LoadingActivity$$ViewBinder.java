/*
 * Connects LoadingActivity's background image, logo and app name fields to its layout: bind finds
 * each id as a required view and casts it to the field's type, naming the field for error
 * messages, and unbind sets all three fields back to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class LoadingActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.LoadingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
    target.mIvLoading = finder.castView(view, R.id.iv_loading, "field 'mIvLoading'");
    view = finder.findRequiredView(source, R.id.iv_loading_logo, "field 'mIvLoadingLogo'");
    target.mIvLoadingLogo = finder.castView(view, R.id.iv_loading_logo, "field 'mIvLoadingLogo'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'mTvAppName'");
    target.mTvAppName = finder.castView(view, R.id.tv_app_name, "field 'mTvAppName'");
  }

  @Override public void unbind(T target) {
    target.mIvLoading = null;
    target.mIvLoadingLogo = null;
    target.mTvAppName = null;
  }
}
