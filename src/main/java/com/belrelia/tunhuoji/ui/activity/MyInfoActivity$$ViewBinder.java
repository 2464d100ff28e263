/*
 * Connects the profile screen's sixteen view fields to views found in a given source and releases
 * them again. Each field is looked up by its resource ID and cast to its declared type: text
 * views, relative-layout rows, arrow and head images, and the app's own swipe-refresh layout.
 * unbind sets the same sixteen fields to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is a scratch holder reused for every lookup; each field goes through
        // findRequiredView and then castView, so a missing ID or a view of another type is
        // reported with the field name quoted in the message.
        View view;
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
        view = finder.findRequiredView(source, R.id.tv_gender, "field 'mTvGender'");
        target.mTvGender = finder.castView(view, R.id.tv_gender, "field 'mTvGender'");
        view = finder.findRequiredView(source, R.id.tv_birthday, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.tv_birthday, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.tv_signature, "field 'mTvSignature'");
        target.mTvSignature = finder.castView(view, R.id.tv_signature, "field 'mTvSignature'");
        // The cast targets the app's own SwipeRefreshLayout class, so a view of any other class at
        // swipe_layout fails the cast.
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_my_info, "field 'mRlMyInfo'");
        target.mRlMyInfo = finder.castView(view, R.id.rl_my_info, "field 'mRlMyInfo'");
        view = finder.findRequiredView(source, R.id.rl_my_gender, "field 'mRlMyGender'");
        target.mRlMyGender = finder.castView(view, R.id.rl_my_gender, "field 'mRlMyGender'");
        view = finder.findRequiredView(source, R.id.rl_my_birthday, "field 'mRlMyBirthday'");
        target.mRlMyBirthday = finder.castView(view, R.id.rl_my_birthday, "field 'mRlMyBirthday'");
        view = finder.findRequiredView(source, R.id.rl_my_city, "field 'mRlMyCity'");
        target.mRlMyCity = finder.castView(view, R.id.rl_my_city, "field 'mRlMyCity'");
        view = finder.findRequiredView(source, R.id.iv_my_info_arrow, "field 'mIvMyInfoArrow'");
        target.mIvMyInfoArrow = finder.castView(view, R.id.iv_my_info_arrow, "field 'mIvMyInfoArrow'");
        view = finder.findRequiredView(source, R.id.iv_my_gender_arrow, "field 'mIvMyGenderArrow'");
        target.mIvMyGenderArrow = finder.castView(view, R.id.iv_my_gender_arrow, "field 'mIvMyGenderArrow'");
        view = finder.findRequiredView(source, R.id.iv_my_birthday_arrow, "field 'mIvMyBirthdayArrow'");
        target.mIvMyBirthdayArrow = finder.castView(view, R.id.iv_my_birthday_arrow, "field 'mIvMyBirthdayArrow'");
        view = finder.findRequiredView(source, R.id.iv_my_city_arrow, "field 'mIvMyCityArrow'");
        target.mIvMyCityArrow = finder.castView(view, R.id.iv_my_city_arrow, "field 'mIvMyCityArrow'");
        view = finder.findRequiredView(source, R.id.iv_my_head_arrow, "field 'mIvMyHeadArrow'");
        target.mIvMyHeadArrow = finder.castView(view, R.id.iv_my_head_arrow, "field 'mIvMyHeadArrow'");
        // The head image and its row come last; the order is free because every lookup is
        // independent of the others.
        view = finder.findRequiredView(source, R.id.iv_user_head, "field 'mIvUserHead'");
        target.mIvUserHead = finder.castView(view, R.id.iv_user_head, "field 'mIvUserHead'");
        view = finder.findRequiredView(source, R.id.rl_my_head, "field 'mRlMyHead'");
        target.mRlMyHead = finder.castView(view, R.id.rl_my_head, "field 'mRlMyHead'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets the activity drop its views once unbinding has run from
        // onDestroy; any code reading these fields afterwards gets null.
        target.mTvNickname = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.mTvSignature = null;
        target.mSwipeRefreshLayout = null;
        target.mRlMyInfo = null;
        target.mRlMyGender = null;
        target.mRlMyBirthday = null;
        target.mRlMyCity = null;
        target.mIvMyInfoArrow = null;
        target.mIvMyGenderArrow = null;
        target.mIvMyBirthdayArrow = null;
        target.mIvMyCityArrow = null;
        target.mIvMyHeadArrow = null;
        target.mIvUserHead = null;
        target.mRlMyHead = null;
    }
}
