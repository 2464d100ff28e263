/*
 * Connects CommentListActivity's seven view fields to views looked up by resource id. bind finds
 * each view and fails with the quoted field name when it is missing. Fields typed as plain View
 * take the result as is; the rest go through castView into their own type. unbind sets the same
 * seven fields back to null.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView searches source for each id. castView reports a view of the wrong type
     * using the same field description, so a layout mismatch shows which field failed.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_write_comment, "field 'mRlWriteComment'");
        target.mRlWriteComment = view;
        view = finder.findRequiredView(source, R.id.edt_comment_content, "field 'mEdtContent'");
        target.mEdtContent = finder.castView(view, R.id.edt_comment_content, "field 'mEdtContent'");
        view = finder.findRequiredView(source, R.id.rv_fans_list, "field 'mRvComment'");
        target.mRvComment = finder.castView(view, R.id.rv_fans_list, "field 'mRvComment'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
        target.mSwipeContainer = finder.castView(view, R.id.swipe_container, "field 'mSwipeContainer'");
        view = finder.findRequiredView(source, R.id.view_error, "field 'mViewError'");
        target.mViewError = view;
        view = finder.findRequiredView(source, R.id.iv_edit_icon, "field 'mIvEdit'");
        target.mIvEdit = view;
        view = finder.findRequiredView(source, R.id.view_cover, "field 'mIvCover'");
        target.mIvCover = view;
    }

    /**
     * Clearing the fields drops the activity's references to its views. CommentListActivity
     * reaches this through ButterKnife.unbind in its onDestroy.
     */
    @Override public void unbind(T target) {
        target.mRlWriteComment = null;
        target.mEdtContent = null;
        target.mRvComment = null;
        target.mSwipeContainer = null;
        target.mViewError = null;
        target.mIvEdit = null;
        target.mIvCover = null;
    }
}
