/*
 * Butter Knife view binder for the birthday editing screen. bind looks up each of six required
 * views in the given source by id and stores it, cast to the field's type, on the activity. unbind
 * clears those same fields. findRequiredView fails when an id is absent and castView fails on a
 * type mismatch, so the layout ids and the activity's field types must stay in step.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

// Generated code from Butter Knife. Do not modify!
public class EditBirthActivity$$ViewBinder<T extends EditBirthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled by a lookup followed by a cast; the quoted field name only serves the
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.rl_age, "field 'mRlAge'");
    target.mRlAge = finder.castView(view, R.id.rl_age, "field 'mRlAge'");
    view = finder.findRequiredView(source, R.id.wv_year_picker, "field 'mWvYearPicker'");
    target.mWvYearPicker = finder.castView(view, R.id.wv_year_picker, "field 'mWvYearPicker'");
    view = finder.findRequiredView(source, R.id.wv_month_picker, "field 'mWvMonthPicker'");
    target.mWvMonthPicker = finder.castView(view, R.id.wv_month_picker, "field 'mWvMonthPicker'");
    view = finder.findRequiredView(source, R.id.wv_day_picker, "field 'mWvDayPicker'");
    target.mWvDayPicker = finder.castView(view, R.id.wv_day_picker, "field 'mWvDayPicker'");
    view = finder.findRequiredView(source, R.id.ll_wv_picker, "field 'mLlWvPicker'");
    target.mLlWvPicker = finder.castView(view, R.id.ll_wv_picker, "field 'mLlWvPicker'");
  }

  /**
   * Nulls every bound field so the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvAge = null;
    target.mRlAge = null;
    target.mWvYearPicker = null;
    target.mWvMonthPicker = null;
    target.mWvDayPicker = null;
    target.mLlWvPicker = null;
  }
}
