/*
 * Wires the mail form's views into SendMailActivity's fields and clears them again. bind assigns
 * the seven fields by id, and unbind nulls the same seven, so both lists must match the activity's
 * @Bind fields.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.CleanableEditText;

public class SendMailActivity$$ViewBinder<T extends SendMailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is missing from the source. castView then casts the
        // view to each field's type, such as CleanableEditText for mEdtMainTitle, so a layout view
        // of another class also fails here at bind time.
        target.mTvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'"), R.id.tv_shop_name, "field 'mTvShopName'");
        target.mIvEditThemeIcon = finder.castView(finder.findRequiredView(source, R.id.iv_edit_theme_icon, "field 'mIvEditThemeIcon'"), R.id.iv_edit_theme_icon, "field 'mIvEditThemeIcon'");
        target.mEdtMainTitle = finder.castView(finder.findRequiredView(source, R.id.edt_main_title, "field 'mEdtMainTitle'"), R.id.edt_main_title, "field 'mEdtMainTitle'");
        target.mLlEditTheme = finder.castView(finder.findRequiredView(source, R.id.ll_edit_theme, "field 'mLlEditTheme'"), R.id.ll_edit_theme, "field 'mLlEditTheme'");
        target.mIvEditContentIcon = finder.castView(finder.findRequiredView(source, R.id.iv_edit_content_icon, "field 'mIvEditContentIcon'"), R.id.iv_edit_content_icon, "field 'mIvEditContentIcon'");
        target.mEdtMainContent = finder.castView(finder.findRequiredView(source, R.id.edt_main_content, "field 'mEdtMainContent'"), R.id.edt_main_content, "field 'mEdtMainContent'");
        target.mBtnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"), R.id.btn_submit, "field 'mBtnSubmit'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field after teardown stops the activity from holding its detached views.
        target.mTvShopName = null;
        target.mIvEditThemeIcon = null;
        target.mEdtMainTitle = null;
        target.mLlEditTheme = null;
        target.mIvEditContentIcon = null;
        target.mEdtMainContent = null;
        target.mBtnSubmit = null;
    }
}
