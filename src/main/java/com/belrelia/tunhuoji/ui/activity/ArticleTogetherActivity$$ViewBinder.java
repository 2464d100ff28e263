/*
 * Connects the activity's view fields to views in its inflated layout and later releases them.
 * bind looks up each required view by resource id in source and stores it in the matching field of
 * target. unbind sets the same thirteen fields back to null, so the two calls bracket the
 * activity's use of its views.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ArticleTogetherActivity$$ViewBinder<T extends ArticleTogetherActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Reused as scratch for each lookup; every result is stored in its field before the next
		// lookup overwrites it.
		View view;
		// The description string names the field in the error ButterKnife raises when the id is
		// absent from the layout or the view has the wrong type.
		view = finder.findRequiredView(source, R.id.rv_article_together, "field 'mRvArticleTogether'");
		target.mRvArticleTogether = finder.castView(view, R.id.rv_article_together, "field 'mRvArticleTogether'");
		view = finder.findRequiredView(source, R.id.swipe_container_refresh, "field 'mSwipeContainerRefresh'");
		target.mSwipeContainerRefresh = finder.castView(view, R.id.swipe_container_refresh, "field 'mSwipeContainerRefresh'");
		view = finder.findRequiredView(source, R.id.ll_start_level, "field 'mLlStartLevel'");
		target.mLlStartLevel = finder.castView(view, R.id.ll_start_level, "field 'mLlStartLevel'");
		view = finder.findRequiredView(source, R.id.tv_start_5, "field 'mTvStart5'");
		target.mTvStart5 = finder.castView(view, R.id.tv_start_5, "field 'mTvStart5'");
		view = finder.findRequiredView(source, R.id.view_start_5, "field 'mViewStart5'");
		// The five marker views are declared as plain View, so they are stored without castView.
		target.mViewStart5 = view;
		view = finder.findRequiredView(source, R.id.tv_start_4, "field 'mTvStart4'");
		target.mTvStart4 = finder.castView(view, R.id.tv_start_4, "field 'mTvStart4'");
		view = finder.findRequiredView(source, R.id.view_start_4, "field 'mViewStart4'");
		target.mViewStart4 = view;
		view = finder.findRequiredView(source, R.id.tv_start_3, "field 'mTvStart3'");
		target.mTvStart3 = finder.castView(view, R.id.tv_start_3, "field 'mTvStart3'");
		view = finder.findRequiredView(source, R.id.view_start_3, "field 'mViewStart3'");
		target.mViewStart3 = view;
		view = finder.findRequiredView(source, R.id.tv_start_2, "field 'mTvStart2'");
		target.mTvStart2 = finder.castView(view, R.id.tv_start_2, "field 'mTvStart2'");
		view = finder.findRequiredView(source, R.id.view_start_2, "field 'mViewStart2'");
		target.mViewStart2 = view;
		view = finder.findRequiredView(source, R.id.tv_start_1, "field 'mTvStart1'");
		target.mTvStart1 = finder.castView(view, R.id.tv_start_1, "field 'mTvStart1'");
		view = finder.findRequiredView(source, R.id.view_start_1, "field 'mViewStart1'");
		target.mViewStart1 = view;
	}

	@Override
	public void unbind(T target) {
		target.mRvArticleTogether = null;
		target.mSwipeContainerRefresh = null;
		target.mLlStartLevel = null;
		target.mTvStart5 = null;
		target.mViewStart5 = null;
		target.mTvStart4 = null;
		target.mViewStart4 = null;
		target.mTvStart3 = null;
		target.mViewStart3 = null;
		target.mTvStart2 = null;
		target.mViewStart2 = null;
		target.mTvStart1 = null;
		target.mViewStart1 = null;
	}

}
