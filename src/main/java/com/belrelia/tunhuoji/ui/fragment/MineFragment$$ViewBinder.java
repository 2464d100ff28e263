/*
 * Connects MineFragment to its inflated layout. bind finds each view by resource id in source,
 * casts it to the field's type and stores it on target, and attaches click listeners that all
 * forward to target.onClickEvent. unbind sets the same fields back to null. MineFragment.initViews
 * calls ButterKnife.bind before it touches any view field, and onDestroy calls ButterKnife.unbind,
 * so the fields are non-null only between those two calls.
 */
package com.belrelia.tunhuoji.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrelia.tunhuoji.R;

/**
 * Fields are assigned directly on target, so they must stay non-private in MineFragment; the bound
 * T also accepts subclasses of MineFragment.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder resolves ids against it. Steps
   * run top to bottom and an exception stops the rest, so a layout missing a later id leaves the
   * earlier fields set and the later ones null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // following cast and listener refer to.
    View view;
    // findRequiredView throws rather than returning null when the id is absent, and puts the
    // quoted field text in the message; later casts and setOnClickListener calls therefore need no
    // null check.
    view = finder.findRequiredView(source, R.id.rl_top_view, "field 'mRlTopView'");
    // castView casts to the field's declared type (RelativeLayout for this one) and names the same
    // field if the layout uses an incompatible class.
    target.mRlTopView = finder.castView(view, R.id.rl_top_view, "field 'mRlTopView'");
    view = finder.findRequiredView(source, R.id.tv_title_mid, "field 'mTvNickName'");
    target.mTvNickName = finder.castView(view, R.id.tv_title_mid, "field 'mTvNickName'");
    // The text names both a field and the click method because this view is stored and also gets a
    // listener.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClickEvent'");
    target.mIvSetting = finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
    // DebouncingOnClickListener ignores a tap that arrives before its posted re-enable has run, so
    // a quick double tap produces one onClickEvent call instead of opening a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // v is the tapped view; onClickEvent switches on v.getId(), so an id wired here that has
          // no case there is silently ignored.
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'mIvMessage' and method 'onClickEvent'");
    target.mIvMessage = finder.castView(view, R.id.iv_msg, "field 'mIvMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    // Fields typed as plain View need no cast, so the found view is assigned as is.
    view = finder.findRequiredView(source, R.id.ll_user_info, "field 'mLlUserInfo'");
    target.mLlUserInfo = view;
    view = finder.findRequiredView(source, R.id.tv_all_order, "field 'mTvAllOrder'");
    target.mTvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'mTvAllOrder'");
    view = finder.findRequiredView(source, R.id.iv_all_order, "field 'mIvAllOrder'");
    target.mIvAllOrder = finder.castView(view, R.id.iv_all_order, "field 'mIvAllOrder'");
    view = finder.findRequiredView(source, R.id.iv_my_coupon, "field 'mIvCoupon'");
    target.mIvCoupon = finder.castView(view, R.id.iv_my_coupon, "field 'mIvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_my_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = finder.castView(view, R.id.tv_my_coupon, "field 'mTvCoupon'");
    view = finder.findRequiredView(source, R.id.iv_account_bind, "field 'mIvAccountBind'");
    target.mIvAccountBind = finder.castView(view, R.id.iv_account_bind, "field 'mIvAccountBind'");
    view = finder.findRequiredView(source, R.id.tv_account_bind, "field 'mTvAccountBind'");
    target.mTvAccountBind = finder.castView(view, R.id.tv_account_bind, "field 'mTvAccountBind'");
    view = finder.findRequiredView(source, R.id.iv_arrow_order, "field 'mIvArrowMenuAllOrder'");
    target.mIvArrowMenuAllOrder = finder.castView(view, R.id.iv_arrow_order, "field 'mIvArrowMenuAllOrder'");
    view = finder.findRequiredView(source, R.id.iv_arrow_my_coupon, "field 'mIvArrowMenuMyCoupon'");
    target.mIvArrowMenuMyCoupon = finder.castView(view, R.id.iv_arrow_my_coupon, "field 'mIvArrowMenuMyCoupon'");
    view = finder.findRequiredView(source, R.id.iv_arrow_account_bind, "field 'mIvArrowAccountBind'");
    target.mIvArrowAccountBind = finder.castView(view, R.id.iv_arrow_account_bind, "field 'mIvArrowAccountBind'");
    view = finder.findRequiredView(source, R.id.iv_my_point, "field 'mIvMyMyPoint'");
    target.mIvMyMyPoint = finder.castView(view, R.id.iv_my_point, "field 'mIvMyMyPoint'");
    view = finder.findRequiredView(source, R.id.tv_my_point, "field 'mTvPoint'");
    target.mTvPoint = finder.castView(view, R.id.tv_my_point, "field 'mTvPoint'");
    view = finder.findRequiredView(source, R.id.iv_arrow_menu_my_point, "field 'mIvArrowMenuMyPoint'");
    target.mIvArrowMenuMyPoint = finder.castView(view, R.id.iv_arrow_menu_my_point, "field 'mIvArrowMenuMyPoint'");
    view = finder.findRequiredView(source, R.id.rl_my_point, "field 'mRlMyPoint' and method 'onClickEvent'");
    target.mRlMyPoint = finder.castView(view, R.id.rl_my_point, "field 'mRlMyPoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_user_photo, "field 'mIvMyHead' and method 'onClickEvent'");
    target.mIvMyHead = finder.castView(view, R.id.iv_user_photo, "field 'mIvMyHead'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_all_order, "field 'mRlAllOrder' and method 'onClickEvent'");
    target.mRlAllOrder = finder.castView(view, R.id.rl_all_order, "field 'mRlAllOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_coupon, "field 'mRlMyCoupon' and method 'onClickEvent'");
    target.mRlMyCoupon = finder.castView(view, R.id.rl_my_coupon, "field 'mRlMyCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_account_bind, "field 'mRlAccountBind' and method 'onClickEvent'");
    target.mRlAccountBind = finder.castView(view, R.id.rl_account_bind, "field 'mRlAccountBind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    // The id is cast to the custom ObservableScrollView, whose release callback drives
    // pull-to-refresh; a stock ScrollView at sv_view would make this cast throw.
    view = finder.findRequiredView(source, R.id.sv_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.sv_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'mTvFansNumber'");
    target.mTvFansNumber = finder.castView(view, R.id.tv_fans_number, "field 'mTvFansNumber'");
    view = finder.findRequiredView(source, R.id.tv_follow_number, "field 'mTvFollowNumber'");
    target.mTvFollowNumber = finder.castView(view, R.id.tv_follow_number, "field 'mTvFollowNumber'");
    view = finder.findRequiredView(source, R.id.tv_article_number, "field 'mTvArticleNumber'");
    target.mTvArticleNumber = finder.castView(view, R.id.tv_article_number, "field 'mTvArticleNumber'");
    view = finder.findRequiredView(source, R.id.tv_collect_number, "field 'mTvCollectNumber'");
    target.mTvCollectNumber = finder.castView(view, R.id.tv_collect_number, "field 'mTvCollectNumber'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider = view;
    view = finder.findRequiredView(source, R.id.tv_new_fans_num, "field 'mTvNewFansNum'");
    target.mTvNewFansNum = finder.castView(view, R.id.tv_new_fans_num, "field 'mTvNewFansNum'");
    view = finder.findRequiredView(source, R.id.view_new_order, "field 'mViewNewOrder'");
    target.mViewNewOrder = view;
    view = finder.findRequiredView(source, R.id.view_new_coupon, "field 'mViewNewCoupon'");
    // Although the id is prefixed view_, it is cast to TextView because the fragment writes the
    // coupon count into it.
    target.mViewNewCoupon = finder.castView(view, R.id.view_new_coupon, "field 'mViewNewCoupon'");
    view = finder.findRequiredView(source, R.id.iv_case, "field 'mIvCase'");
    target.mIvCase = view;
    // rl_case is both stored as mViewCase and clickable; each tap moves the guide overlay one step
    // through showCaseGuide.
    view = finder.findRequiredView(source, R.id.rl_case, "field 'mViewCase' and method 'onClickEvent'");
    target.mViewCase = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_case_left, "field 'mViewCaseLeft'");
    target.mViewCaseLeft = view;
    view = finder.findRequiredView(source, R.id.iv_case_top, "field 'mViewCaseTop'");
    target.mViewCaseTop = view;
    view = finder.findRequiredView(source, R.id.tv_msg_read, "field 'mTvMsgRead'");
    target.mTvMsgRead = finder.castView(view, R.id.tv_msg_read, "field 'mTvMsgRead'");
    // The last four ids are bound only for clicks, with no field stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_follow, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_article, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'onClickEvent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickEvent(v);
        }
      });
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the fragment no longer holds view
   * references after destroy. The click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.mRlTopView = null;
    target.mTvNickName = null;
    target.mIvSetting = null;
    target.mIvMessage = null;
    target.mLlUserInfo = null;
    target.mTvAllOrder = null;
    target.mIvAllOrder = null;
    target.mIvCoupon = null;
    target.mTvCoupon = null;
    target.mIvAccountBind = null;
    target.mTvAccountBind = null;
    target.mIvArrowMenuAllOrder = null;
    target.mIvArrowMenuMyCoupon = null;
    target.mIvArrowAccountBind = null;
    target.mIvMyMyPoint = null;
    target.mTvPoint = null;
    target.mIvArrowMenuMyPoint = null;
    target.mRlMyPoint = null;
    target.mIvMyHead = null;
    target.mRlAllOrder = null;
    target.mRlMyCoupon = null;
    target.mRlAccountBind = null;
    target.mScrollView = null;
    target.mTvFansNumber = null;
    target.mTvFollowNumber = null;
    target.mTvArticleNumber = null;
    target.mTvCollectNumber = null;
    target.mViewDivider = null;
    target.mTvNewFansNum = null;
    target.mViewNewOrder = null;
    target.mViewNewCoupon = null;
    target.mIvCase = null;
    target.mViewCase = null;
    target.mViewCaseLeft = null;
    target.mViewCaseTop = null;
    target.mTvMsgRead = null;
  }
}
