/*
 * Fills the nine view fields of a FoundFragment from the view hierarchy in `source` by resource
 * id, and clears them again. `bind` looks up each id with `findRequiredView` and stores the
 * result, casting it for fields declared as TextView or ImageView. `unbind` sets the same nine
 * fields back to null.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description, which ButterKnife uses in its error message when a
   * required id is not found in `source`.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tip_goods, "field 'mBtnTipGoods'");
    target.mBtnTipGoods = finder.castView(view, R.id.btn_tip_goods, "field 'mBtnTipGoods'");
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'mBtnFollow'");
    target.mBtnFollow = finder.castView(view, R.id.btn_follow, "field 'mBtnFollow'");
    // Fields declared as plain View take the found view directly, with no cast.
    view = finder.findRequiredView(source, R.id.view_line_tag, "field 'mViewTag'");
    target.mViewTag = view;
    view = finder.findRequiredView(source, R.id.rl_tab, "field 'mViewTab'");
    target.mViewTab = view;
    view = finder.findRequiredView(source, R.id.ll_title_right, "field 'mViewTitleRight'");
    target.mViewTitleRight = view;
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight'");
    target.mTvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'");
    view = finder.findRequiredView(source, R.id.iv_case_1, "field 'mIvCase1'");
    target.mIvCase1 = finder.castView(view, R.id.iv_case_1, "field 'mIvCase1'");
    view = finder.findRequiredView(source, R.id.iv_case_2, "field 'mIvCase2'");
    target.mIvCase2 = finder.castView(view, R.id.iv_case_2, "field 'mIvCase2'");
    view = finder.findRequiredView(source, R.id.rl_case_1, "field 'mRlCase'");
    target.mRlCase = view;
  }

  /**
   * Clears exactly the fields that `bind` set, so the fragment holds no references to views after
   * `ButterKnife.unbind` runs in `onDestroyView`.
   */
  @Override public void unbind(T target) {
    target.mBtnTipGoods = null;
    target.mBtnFollow = null;
    target.mViewTag = null;
    target.mViewTab = null;
    target.mViewTitleRight = null;
    target.mTvTitleRight = null;
    target.mIvCase1 = null;
    target.mIvCase2 = null;
    target.mRlCase = null;
  }
}
