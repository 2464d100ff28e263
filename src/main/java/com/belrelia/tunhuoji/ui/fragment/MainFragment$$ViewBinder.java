/*
 * Copies the views that MainFragment's @Bind fields name from an inflated layout into those
 * fields, and clears them again. bind looks each view up by resource id and casts it where the
 * field has a narrower type than View. unbind nulls the same seven fields, so the fragment holds
 * no view references after unbinding.
 */
package com.belrelia.tunhuoji.ui.fragment;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MainFragment$$ViewBinder<T extends com.belrelia.tunhuoji.ui.fragment.MainFragment>
    implements ButterKnife.ViewBinder<T>
{

  /**
   * Every lookup is required: a missing id or a wrong view type fails with the quoted field
   * description in the error, rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.findRequiredView(source, R.id.view_title, "field 'mToolbar'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'"), R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    target.mPrvMainRecycleView = finder.castView(finder.findRequiredView(source, R.id.prv_main_recycle_view, "field 'mPrvMainRecycleView'"), R.id.prv_main_recycle_view, "field 'mPrvMainRecycleView'");
    target.mViewPublishError = finder.findRequiredView(source, R.id.rl_publish_error_view, "field 'mViewPublishError'");
    target.mIvPublishIcon = finder.castView(finder.findRequiredView(source, R.id.iv_publish_icon, "field 'mIvPublishIcon'"), R.id.iv_publish_icon, "field 'mIvPublishIcon'");
    target.mIbtnRetry = finder.castView(finder.findRequiredView(source, R.id.ibtn_retry_publish, "field 'mIbtnRetry'"), R.id.ibtn_retry_publish, "field 'mIbtnRetry'");
    target.mIbtnCancel = finder.castView(finder.findRequiredView(source, R.id.ibtn_cancel_publish, "field 'mIbtnCancel'"), R.id.ibtn_cancel_publish, "field 'mIbtnCancel'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mPrvMainRecycleView = null;
    target.mViewPublishError = null;
    target.mIvPublishIcon = null;
    target.mIbtnRetry = null;
    target.mIbtnCancel = null;
  }
}
