/*
 * Finds the photo picker's count badge, album arrow and photo grid by resource id and assigns them
 * to the target activity's fields, then sets them back to null on unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ChooseMultiplePhotoActivity$$ViewBinder<T extends ChooseMultiplePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If any of the three ids is missing, findRequiredView fails and names the field in its error.
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
  }

  @Override public void unbind(T target) {
    target.mTvCount = null;
    target.mIvArrow = null;
    target.mGvPhoto = null;
  }
}
