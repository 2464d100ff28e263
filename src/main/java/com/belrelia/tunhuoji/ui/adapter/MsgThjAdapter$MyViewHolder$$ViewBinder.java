/*
 * Copies views out of an inflated message row into MsgThjAdapter.MyViewHolder's fields, and unbind
 * clears them again. bind looks up each id with findRequiredView, which fails with the quoted
 * field description if the view is absent. castView then converts the found view to the field's
 * type. The root view is stored as a plain View with no cast, and unbind sets all five fields back
 * to null.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MsgThjAdapter$MyViewHolder$$ViewBinder<T extends MsgThjAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_message_icon, "field 'mIvMsgIcon'");
    target.mIvMsgIcon = finder.castView(view, R.id.iv_message_icon, "field 'mIvMsgIcon'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_message_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_message_read, "field 'mTvMessageRead'");
    target.mTvMessageRead = finder.castView(view, R.id.tv_message_read, "field 'mTvMessageRead'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'mViewRoot'");
    target.mViewRoot = view;
  }

  @Override
  public void unbind(T target) {
    target.mIvMsgIcon = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mTvMessageRead = null;
    target.mViewRoot = null;
  }
}
