/*
 * Connects a SettingActivity instance to its inflated layout. bind looks up each view by resource
 * id in the given source and stores it in the matching field of the target, and unbind clears
 * those same fields. bind must run after the layout is set, since every lookup is required. After
 * unbind the target holds no view references. The quoted field names only label error messages.
 */
package com.belrelia.tunhuoji.ui.activity;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

/**
 * T is bounded to SettingActivity so the binder can assign its package-private fields directly;
 * the same instance is passed to bind and later to unbind.
 */
public class SettingActivity$$ViewBinder<T extends com.belrelia.tunhuoji.ui.activity.SettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * source is the object searched for views, here the activity itself when reached through
     * ButterKnife.bind(this). Each findRequiredView fails instead of returning null, so a layout
     * missing any of these nineteen ids breaks at bind time rather than with a later
     * NullPointerException.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the field's declared type, here RelativeLayout; a
        // view of another type under this id raises an error that names the field.
        target.mRlMyInfo = finder.castView(finder.findRequiredView(source, R.id.rl_my_info, "field 'mRlMyInfo'"), R.id.rl_my_info, "field 'mRlMyInfo'");
        target.mRlServiceTerm = finder.castView(finder.findRequiredView(source, R.id.rl_service_term, "field 'mRlServiceTerm'"), R.id.rl_service_term, "field 'mRlServiceTerm'");
        target.mRlChangePassword = finder.castView(finder.findRequiredView(source, R.id.rl_change_password, "field 'mRlChangePassword'"), R.id.rl_change_password, "field 'mRlChangePassword'");
        target.mRlPointLevel = finder.castView(finder.findRequiredView(source, R.id.rl_point_level, "field 'mRlPointLevel'"), R.id.rl_point_level, "field 'mRlPointLevel'");
        target.mRlCleanCache = finder.castView(finder.findRequiredView(source, R.id.rl_clean_cache, "field 'mRlCleanCache'"), R.id.rl_clean_cache, "field 'mRlCleanCache'");
        target.mRlFeedback = finder.castView(finder.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback'"), R.id.rl_feedback, "field 'mRlFeedback'");
        target.mRlAccountBind = finder.castView(finder.findRequiredView(source, R.id.rl_account_bind, "field 'mRlAccountBind'"), R.id.rl_account_bind, "field 'mRlAccountBind'");
        target.mBtnLogout = finder.castView(finder.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout'"), R.id.btn_logout, "field 'mBtnLogout'");
        target.mTvPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'"), R.id.tv_phone_number, "field 'mTvPhoneNumber'");
        target.mTvCacheSize = finder.castView(finder.findRequiredView(source, R.id.tv_cache_size, "field 'mTvCacheSize'"), R.id.tv_cache_size, "field 'mTvCacheSize'");
        target.mIvSettingArrowMySource = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_my_source, "field 'mIvSettingArrowMySource'"), R.id.iv_setting_arrow_my_source, "field 'mIvSettingArrowMySource'");
        target.mIvSettingArrowService = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_service, "field 'mIvSettingArrowService'"), R.id.iv_setting_arrow_service, "field 'mIvSettingArrowService'");
        target.mIvSettingArrowResetPassword = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_reset_password, "field 'mIvSettingArrowResetPassword'"), R.id.iv_setting_arrow_reset_password, "field 'mIvSettingArrowResetPassword'");
        target.mIvSettingArrowPointRote = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_point_rote, "field 'mIvSettingArrowPointRote'"), R.id.iv_setting_arrow_point_rote, "field 'mIvSettingArrowPointRote'");
        target.mIvSettingArrowRemoveCache = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_remove_cache, "field 'mIvSettingArrowRemoveCache'"), R.id.iv_setting_arrow_remove_cache, "field 'mIvSettingArrowRemoveCache'");
        target.mIvSettingArrowAdvice = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_advice, "field 'mIvSettingArrowAdvice'"), R.id.iv_setting_arrow_advice, "field 'mIvSettingArrowAdvice'");
        target.mIvSettingArrowBindPhone = finder.castView(finder.findRequiredView(source, R.id.iv_setting_arrow_bind_phone, "field 'mIvSettingArrowBindPhone'"), R.id.iv_setting_arrow_bind_phone, "field 'mIvSettingArrowBindPhone'");
        // mViewToast is declared as a plain View, so the found view is stored without castView.
        target.mViewToast = finder.findRequiredView(source, R.id.view_toast, "field 'mViewToast'");
        target.mTvToast = finder.castView(finder.findRequiredView(source, R.id.tv_toast, "field 'mTvToast'"), R.id.tv_toast, "field 'mTvToast'");
    }

    /**
     * Sets every field assigned by bind back to null; callbacks that can run after this, such as
     * delayed runnables, must check those fields for null.
     */
    @Override
    public void unbind(T target) {
        target.mRlMyInfo = null;
        target.mRlServiceTerm = null;
        target.mRlChangePassword = null;
        target.mRlPointLevel = null;
        target.mRlCleanCache = null;
        target.mRlFeedback = null;
        target.mRlAccountBind = null;
        target.mBtnLogout = null;
        target.mTvPhoneNumber = null;
        target.mTvCacheSize = null;
        target.mIvSettingArrowMySource = null;
        target.mIvSettingArrowService = null;
        target.mIvSettingArrowResetPassword = null;
        target.mIvSettingArrowPointRote = null;
        target.mIvSettingArrowRemoveCache = null;
        target.mIvSettingArrowAdvice = null;
        target.mIvSettingArrowBindPhone = null;
        target.mViewToast = null;
        target.mTvToast = null;
    }
}
