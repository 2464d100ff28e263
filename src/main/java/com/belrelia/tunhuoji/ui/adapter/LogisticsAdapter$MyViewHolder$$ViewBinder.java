/*
 * Binds the four views of a logistics row into LogisticsAdapter.MyViewHolder by id, casting each
 * to its declared type, and nulls them on unbind. ButterKnife picks this class by name when the
 * holder's constructor calls ButterKnife.bind.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class LogisticsAdapter$MyViewHolder$$ViewBinder<T extends LogisticsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Any id missing from the inflated layout makes findRequiredView throw, naming the field
        // from the quoted string.
        View view;
        view = finder.findRequiredView(source, R.id.iv_logistics_status, "field 'mIvLogisticsStatus'");
        target.mIvLogisticsStatus = finder.castView(view, R.id.iv_logistics_status, "field 'mIvLogisticsStatus'");
        view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
        target.mIvEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'mIvEmptyIcon'");
        view = finder.findRequiredView(source, R.id.tv_logistics_status, "field 'mLogisticsStatus'");
        target.mLogisticsStatus = finder.castView(view, R.id.tv_logistics_status, "field 'mLogisticsStatus'");
        view = finder.findRequiredView(source, R.id.tv_logistics_time, "field 'mLogisticsTime'");
        target.mLogisticsTime = finder.castView(view, R.id.tv_logistics_time, "field 'mLogisticsTime'");
    }

    /**
     * Releases all four views bound above; the holder's fields stay null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mIvLogisticsStatus = null;
        target.mIvEmptyIcon = null;
        target.mLogisticsStatus = null;
        target.mLogisticsTime = null;
    }
}
