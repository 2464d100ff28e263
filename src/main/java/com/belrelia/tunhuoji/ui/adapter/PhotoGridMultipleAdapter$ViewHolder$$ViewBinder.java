/*
 * Assigns the photo grid holder's image view and count badge from the cell layout by id, casting
 * each to its field type. unbind nulls both so the holder no longer holds the cell's views.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class PhotoGridMultipleAdapter$ViewHolder$$ViewBinder<T extends com.belrelia.tunhuoji.ui.adapter.PhotoGridMultipleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'");
    target.mTvPhotoCount = finder.castView(finder.findRequiredView(source, R.id.tv_photo_count, "field 'mTvPhotoCount'"), R.id.tv_photo_count, "field 'mTvPhotoCount'");
  }

  @Override public void unbind(T target) {
    target.mIvPhoto = null;
    target.mTvPhotoCount = null;
  }
}
