package com.belrelia.tunhuoji.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.htclibrary.widget.RatingBar;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.CleanableEditText;
import com.belrelia.tunhuoji.widget.TagFlowLayout;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the layout, so
    // every listed view must exist.
    view = finder.findRequiredView(source, R.id.edt_publish_title, "field 'mEdtTitle'");
    // castView fails if the view in the layout is not the field's declared type.
    target.mEdtTitle = (CleanableEditText) finder.castView(view, R.id.edt_publish_title, "field 'mEdtTitle'");
    view = finder.findRequiredView(source, R.id.ll_edit_title_item, "field 'mLlEditTitleItem'");
    target.mLlEditTitleItem = (LinearLayout) finder.castView(view, R.id.ll_edit_title_item, "field 'mLlEditTitleItem'");
    view = finder.findRequiredView(source, R.id.rb_starts, "field 'mRbStarts'");
    target.mRbStarts = (RatingBar) finder.castView(view, R.id.rb_starts, "field 'mRbStarts'");
    view = finder.findRequiredView(source, R.id.ll_edit_start, "field 'mLlEditStart'");
    target.mLlEditStart = (LinearLayout) finder.castView(view, R.id.ll_edit_start, "field 'mLlEditStart'");
    view = finder.findRequiredView(source, R.id.edt_publish_content, "field 'mEdtContent'");
    target.mEdtContent = (EditText) finder.castView(view, R.id.edt_publish_content, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.ll_edit_content, "field 'mLlEditContent'");
    target.mLlEditContent = (LinearLayout) finder.castView(view, R.id.ll_edit_content, "field 'mLlEditContent'");
    view = finder.findRequiredView(source, R.id.rv_ugc_photo_list, "field 'mRvUgcPhotoList'");
    target.mRvUgcPhotoList = (RecyclerView) finder.castView(view, R.id.rv_ugc_photo_list, "field 'mRvUgcPhotoList'");
    view = finder.findRequiredView(source, R.id.tv_definition_tag, "field 'mTvDefinitionTag'");
    target.mTvDefinitionTag = (TextView) finder.castView(view, R.id.tv_definition_tag, "field 'mTvDefinitionTag'");
    view = finder.findRequiredView(source, R.id.tag_tab_name, "field 'mTagTabName'");
    target.mTagTabName = (TagFlowLayout) finder.castView(view, R.id.tag_tab_name, "field 'mTagTabName'");
    view = finder.findRequiredView(source, R.id.tv_add_definition_tag, "field 'mTvAddDefinitionTag'");
    target.mTvAddDefinitionTag = (TextView) finder.castView(view, R.id.tv_add_definition_tag, "field 'mTvAddDefinitionTag'");
  }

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
