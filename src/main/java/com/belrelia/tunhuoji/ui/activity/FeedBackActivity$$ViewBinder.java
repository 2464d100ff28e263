/*
 * Butter Knife binder for the feedback screen: bind looks up the content editor, the edit icon and
 * the submit button as required views and casts each to its field type, and unbind sets all three
 * fields back to null so the activity keeps no view references.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

// Generated code from Butter Knife. Do not modify!
public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_feedback_content, "field 'mEdtFeedbackContent'");
    target.mEdtFeedbackContent = finder.castView(view, R.id.edt_feedback_content, "field 'mEdtFeedbackContent'");
    view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'mIvEditIcon'");
    target.mIvEditIcon = finder.castView(view, R.id.iv_edit_icon, "field 'mIvEditIcon'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
  }

  @Override public void unbind(T target) {
    target.mEdtFeedbackContent = null;
    target.mIvEditIcon = null;
    target.mBtnSubmit = null;
  }
}
