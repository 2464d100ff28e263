/*
 * Attaches MyCollectionActivity's views: rv_fans_list goes into mRvCollectList, swipe_container
 * into mSwipeContainer, view_error into mViewError. findRequiredView throws with the quoted field
 * name when an id is missing, and unbind nulls all three fields.
 */
package com.belrelia.tunhuoji.ui.activity;


import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRvCollectList = finder.castView(finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvCollectList'"), R.id.rv_fans_list, "field 'mRvCollectList'");
        target.mSwipeContainer = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'"), R.id.swipe_container, "field 'mSwipeContainer'");
        target.mViewError = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    }

    @Override
    public void unbind(T target) {
        target.mRvCollectList = null;
        target.mSwipeContainer = null;
        target.mViewError = null;
    }
}
