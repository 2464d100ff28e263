/*
 * Looks up the four views that CustomServiceDetailActivity binds, by resource ID, and stores them
 * in its fields. The recycler and the refresh layout are cast to their declared types, while the
 * two plain View fields are stored as found.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class CustomServiceDetailActivity$$ViewBinder<T extends CustomServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_write_comment, "field 'mRlWriteComment'");
    target.mRlWriteComment = view;
    view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'mIvEdit'");
    target.mIvEdit = view;
    view = finder.findRequiredView(source, R.id.rv_custom_service_detail, "field 'mRvFansList'");
    target.mRvFansList = finder.castView(view, R.id.rv_custom_service_detail, "field 'mRvFansList'");
    view = finder.findRequiredView(source, R.id.swipe_container_refresh, "field 'mSwipeContainer'");
    target.mSwipeContainer = finder.castView(view, R.id.swipe_container_refresh, "field 'mSwipeContainer'");
  }

  @Override
  public void unbind(T target) {
    // Called through ButterKnife.unbind from onDestroy; afterwards all four fields are null, so
    // callbacks arriving later must not use them.
    target.mRlWriteComment = null;
    target.mIvEdit = null;
    target.mRvFansList = null;
    target.mSwipeContainer = null;
  }
}
