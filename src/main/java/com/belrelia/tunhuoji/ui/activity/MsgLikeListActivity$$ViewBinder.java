/*
 * Attaches MsgLikeListActivity's three views. bind looks up rv_fans_list and swipe_container and
 * casts them to their field types, and takes view_error as a plain View; a missing id makes
 * findRequiredView throw with the quoted field name. unbind nulls all three fields.
 */
package com.belrelia.tunhuoji.ui.activity;


import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MsgLikeListActivity$$ViewBinder<T extends MsgLikeListActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		target.mRvFansList = finder
				.castView(finder.findRequiredView(source,
						R.id.rv_fans_list, "field 'mRvFansList'"),
						R.id.rv_fans_list, "field 'mRvFansList'");
		target.mSwipeContainer = finder
				.castView(finder.findRequiredView(source,
						R.id.swipe_container, "field 'mSwipeContainer'"),
						R.id.swipe_container, "field 'mSwipeContainer'");
		target.mViewError = finder.findRequiredView(source,
				R.id.view_error, "field 'mViewError'");
	}

	@Override
	public void unbind(T target) {
		target.mRvFansList = null;
		target.mSwipeContainer = null;
		target.mViewError = null;
	}
}
