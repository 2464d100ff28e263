/*
 * Binds the single root layout of the service terms screen to mRootView, failing at bind time if
 * the id is missing, and clears it on unbind.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class ServiceTermActivity$$ViewBinder<T extends ServiceTermActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRootView = finder.castView(finder.findRequiredView(source, R.id.root_view, "field 'mRootView'"), R.id.root_view, "field 'mRootView'");
    }

    @Override
    public void unbind(T target) {
        target.mRootView = null;
    }
}
