/*
 * Fills the twelve view fields of the activity and clears them again: bind looks each layout id up
 * in the source through the finder, and unbind sets every one of those fields back to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class UgcActivity$$ViewBinder<T extends UgcActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so if the layout lacks any of these ids, binding fails here
   * instead of leaving a null field behind. The quoted string names the field and is only used to
   * describe that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_ugc_title, "field 'mViewUgcTitle'");
    // Fields declared as plain View take the found view directly. Typed fields such as TextView,
    // RecyclerView or GPUImageView go through castView, which checks the view against the field's
    // type.
    target.mViewUgcTitle = view;
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'mTvTitleLeft'");
    target.mTvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'mTvTitleLeft'");
    view = finder.findRequiredView(source, R.id.rv_selected_photo, "field 'mRvSelectedPhoto'");
    target.mRvSelectedPhoto = finder.castView(view, R.id.rv_selected_photo, "field 'mRvSelectedPhoto'");
    view = finder.findRequiredView(source, R.id.iv_gpu_image, "field 'mGPUImageView'");
    target.mGPUImageView = finder.castView(view, R.id.iv_gpu_image, "field 'mGPUImageView'");
    view = finder.findRequiredView(source, R.id.rl_drawing_container, "field 'mRlDrawingContainer'");
    target.mRlDrawingContainer = finder.castView(view, R.id.rl_drawing_container, "field 'mRlDrawingContainer'");
    view = finder.findRequiredView(source, R.id.ll_tools, "field 'mLlTools'");
    target.mLlTools = view;
    view = finder.findRequiredView(source, R.id.btn_clip, "field 'mBtnClip'");
    target.mBtnClip = view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
    view = finder.findRequiredView(source, R.id.rl_tag, "field 'mViewTag'");
    target.mViewTag = view;
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter'");
    target.mTvFilter = finder.castView(view, R.id.tv_filter, "field 'mTvFilter'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'mIvLock'");
    target.mIvLock = view;
    view = finder.findRequiredView(source, R.id.view_line_tag, "field 'mViewLineTag'");
    target.mViewLineTag = view;
  }

  /**
   * Undoes bind field by field so that the activity holds no views afterwards.
   * UgcActivity.onDestroy reaches this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mViewUgcTitle = null;
    target.mTvTitleLeft = null;
    target.mRvSelectedPhoto = null;
    target.mGPUImageView = null;
    target.mRlDrawingContainer = null;
    target.mLlTools = null;
    target.mBtnClip = null;
    target.mTvTag = null;
    target.mViewTag = null;
    target.mTvFilter = null;
    target.mIvLock = null;
    target.mViewLineTag = null;
  }
}
