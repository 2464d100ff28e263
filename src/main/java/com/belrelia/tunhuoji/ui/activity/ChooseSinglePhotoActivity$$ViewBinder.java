/*
 * Binds the arrow icon and photo grid of a ChooseSinglePhotoActivity. Each id is looked up as a
 * required view in source and cast into its field. unbind sets both fields to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ChooseSinglePhotoActivity$$ViewBinder<T extends ChooseSinglePhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.gv_photo, "field 'mGvPhoto'");
    target.mGvPhoto = finder.castView(view, R.id.gv_photo, "field 'mGvPhoto'");
  }

  @Override public void unbind(T target) {
    target.mIvArrow = null;
    target.mGvPhoto = null;
  }
}
