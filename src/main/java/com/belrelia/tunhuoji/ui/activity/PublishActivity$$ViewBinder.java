/*
 * Looks up each of the ten publish-screen views by resource id in the given source, casts it to
 * the type of the matching field and stores it on the target activity. unbind later clears those
 * same fields. bind has to run before any of the fields is read.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

/**
 * T is bounded to PublishActivity so the assignments can reach that activity's package-private
 * fields. The binder keeps no state of its own.
 */
public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source instead of handing back null, and the
   * quoted field name is the text used in that failure. Each view is found first, then cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and its value matters only until the following
    // cast.
    View view;
    view = finder.findRequiredView(source, R.id.edt_publish_title, "field 'mEdtTitle'");
    target.mEdtTitle = finder.castView(view, R.id.edt_publish_title, "field 'mEdtTitle'");
    view = finder.findRequiredView(source, R.id.ll_edit_title_item, "field 'mLlEditTitleItem'");
    target.mLlEditTitleItem = finder.castView(view, R.id.ll_edit_title_item, "field 'mLlEditTitleItem'");
    view = finder.findRequiredView(source, R.id.rb_starts, "field 'mRbStarts'");
    target.mRbStarts = finder.castView(view, R.id.rb_starts, "field 'mRbStarts'");
    view = finder.findRequiredView(source, R.id.ll_edit_start, "field 'mLlEditStart'");
    target.mLlEditStart = finder.castView(view, R.id.ll_edit_start, "field 'mLlEditStart'");
    view = finder.findRequiredView(source, R.id.edt_publish_content, "field 'mEdtContent'");
    target.mEdtContent = finder.castView(view, R.id.edt_publish_content, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.ll_edit_content, "field 'mLlEditContent'");
    target.mLlEditContent = finder.castView(view, R.id.ll_edit_content, "field 'mLlEditContent'");
    view = finder.findRequiredView(source, R.id.rv_ugc_photo_list, "field 'mRvUgcPhotoList'");
    target.mRvUgcPhotoList = finder.castView(view, R.id.rv_ugc_photo_list, "field 'mRvUgcPhotoList'");
    view = finder.findRequiredView(source, R.id.tv_definition_tag, "field 'mTvDefinitionTag'");
    target.mTvDefinitionTag = finder.castView(view, R.id.tv_definition_tag, "field 'mTvDefinitionTag'");
    view = finder.findRequiredView(source, R.id.tag_tab_name, "field 'mTagTabName'");
    target.mTagTabName = finder.castView(view, R.id.tag_tab_name, "field 'mTagTabName'");
    view = finder.findRequiredView(source, R.id.tv_add_definition_tag, "field 'mTvAddDefinitionTag'");
    target.mTvAddDefinitionTag = finder.castView(view, R.id.tv_add_definition_tag, "field 'mTvAddDefinitionTag'");
  }

  /**
   * Nulls exactly the ten fields bind assigned, so the activity stops referencing its views once
   * it is torn down.
   */
  @Override
  public void unbind(T target) {
    target.mEdtTitle = null;
    target.mLlEditTitleItem = null;
    target.mRbStarts = null;
    target.mLlEditStart = null;
    target.mEdtContent = null;
    target.mLlEditContent = null;
    target.mRvUgcPhotoList = null;
    target.mTvDefinitionTag = null;
    target.mTagTabName = null;
    target.mTvAddDefinitionTag = null;
  }
}
