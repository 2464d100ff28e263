/*
 * Binds RegisterActivity's four view fields to their layout views and later clears them. bind
 * looks up each id in source with findRequiredView, which fails with the quoted field name if the
 * view is missing, then castView converts the view to the field's type.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.CleanableEditText;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T>
{

    @Override
    public void bind(Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
        view = finder.findRequiredView(source, R.id.btn_get_identifying_code,
                "field 'mBtnGetCode'");
        target.mBtnGetCode = finder.castView(view, R.id.btn_get_identifying_code,
                "field 'mBtnGetCode'");
        view = finder.findRequiredView(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'");
        target.mEdtPhoneNumber = finder.castView(view, R.id.edt_phone_number,
                "field 'mEdtPhoneNumber'");
        view = finder.findRequiredView(source, R.id.edt_identifying_code, "field 'mEdtCode'");
        target.mEdtCode = finder.castView(view, R.id.edt_identifying_code, "field 'mEdtCode'");
    }

    /**
     * Called through ButterKnife.unbind in the activity's onDestroy; afterwards all four fields
     * are null, so code that runs later must check them before use.
     */
    @Override
    public void unbind(T target)
    {
        target.mBtnNext = null;
        target.mBtnGetCode = null;
        target.mEdtPhoneNumber = null;
        target.mEdtCode = null;
    }
}
