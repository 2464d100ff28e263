/*
 * Binds the four gender-picker views of a ChooseSexActivity to its fields and clears them again.
 * bind looks up each id in source as a required view, casts it to the field's type and stores it;
 * the quoted text names the field in the error a missing view produces. unbind sets all four
 * fields to null so the views can be freed.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ChooseSexActivity$$ViewBinder<T extends ChooseSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_male, "field 'mIvMale'");
    target.mIvMale = finder.castView(view, R.id.iv_male, "field 'mIvMale'");
    view = finder.findRequiredView(source, R.id.rl_choose_sex_male, "field 'mRlChooseSexMale'");
    target.mRlChooseSexMale = finder.castView(view, R.id.rl_choose_sex_male, "field 'mRlChooseSexMale'");
    view = finder.findRequiredView(source, R.id.iv_female, "field 'mIvFemale'");
    target.mIvFemale = finder.castView(view, R.id.iv_female, "field 'mIvFemale'");
    view = finder.findRequiredView(source, R.id.rl_choose_sex_female, "field 'mRlChooseSexFemale'");
    target.mRlChooseSexFemale = finder.castView(view, R.id.rl_choose_sex_female, "field 'mRlChooseSexFemale'");
  }

  @Override public void unbind(T target) {
    target.mIvMale = null;
    target.mRlChooseSexMale = null;
    target.mIvFemale = null;
    target.mRlChooseSexFemale = null;
  }
}
