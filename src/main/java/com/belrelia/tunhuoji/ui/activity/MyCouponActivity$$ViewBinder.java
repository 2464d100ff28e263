/*
 * Attaches MyCouponActivity's views: rv_fans_list goes into mLoadRecyclerView, swipe_container
 * into mSwipePointContainer, view_error into mViewError. findRequiredView throws with the quoted
 * field name if an id is absent, and unbind clears all three references.
 */
package com.belrelia.tunhuoji.ui.activity;


import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mLoadRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_fans_list, "field 'mLoadRecyclerView'"), R.id.rv_fans_list, "field 'mLoadRecyclerView'");
        target.mSwipePointContainer = finder.castView(finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipePointContainer'"), R.id.swipe_container, "field 'mSwipePointContainer'");
        target.mViewError = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
    }

    @Override
    public void unbind(T target) {
        target.mLoadRecyclerView = null;
        target.mSwipePointContainer = null;
        target.mViewError = null;
    }
}
