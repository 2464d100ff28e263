/*
 * Wires MyPointActivity's level icon, point texts, point layout and rules web view to the views
 * with matching ids in the source, then clears all five fields on unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyPointActivity$$ViewBinder<T extends MyPointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids makes binding fail; castView
   * then converts each view to its field's declared type, and the quoted name appears in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_level_icon, "field 'mIvUserLevelIcon'");
    target.mIvUserLevelIcon = finder.castView(view, R.id.iv_user_level_icon, "field 'mIvUserLevelIcon'");
    view = finder.findRequiredView(source, R.id.tv_total_point, "field 'mTvTotalPoint'");
    target.mTvTotalPoint = finder.castView(view, R.id.tv_total_point, "field 'mTvTotalPoint'");
    view = finder.findRequiredView(source, R.id.tv_point_level, "field 'mTvPointLevel'");
    target.mTvPointLevel = finder.castView(view, R.id.tv_point_level, "field 'mTvPointLevel'");
    view = finder.findRequiredView(source, R.id.rl_point, "field 'mRlPoint'");
    target.mRlPoint = finder.castView(view, R.id.rl_point, "field 'mRlPoint'");
    view = finder.findRequiredView(source, R.id.wv_point_rule, "field 'mWvPointRule'");
    target.mWvPointRule = finder.castView(view, R.id.wv_point_rule, "field 'mWvPointRule'");
  }

  /**
   * Nulling the fields lets the destroyed activity drop its view references.
   */
  @Override public void unbind(T target) {
    target.mIvUserLevelIcon = null;
    target.mTvTotalPoint = null;
    target.mTvPointLevel = null;
    target.mRlPoint = null;
    target.mWvPointRule = null;
  }
}
