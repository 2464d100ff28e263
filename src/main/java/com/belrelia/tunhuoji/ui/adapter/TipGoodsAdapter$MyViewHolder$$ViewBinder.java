/*
 * Connects the views in a TipGoodsAdapter item layout to the holder's fields, and disconnects them
 * again. bind looks up all eighteen views by resource id in the given source and assigns each one
 * to the holder field of the same name. Fields narrower than View are cast first. unbind sets
 * those same eighteen fields back to null. The holder's constructor reaches bind through
 * ButterKnife.bind, so the fields are filled before any other code reads them.
 */
package com.belrelia.tunhuoji.ui.adapter;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

/**
 * The type bound limits this binder to MyViewHolder and its subclasses, so every field written
 * below must exist there with a type the cast accepts.
 */
public class TipGoodsAdapter$MyViewHolder$$ViewBinder<T extends TipGoodsAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * If an id is absent from the source, findRequiredView throws an exception that names the
     * field from its description string. A layout missing any of these ids therefore breaks holder
     * creation. castView also checks the found view against the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fields declared as plain View take the found view as is, with no cast step.
        target.mViewRoot = finder.findRequiredView(source, R.id.root_view, "field 'mViewRoot'");
        target.mIvHeadImg = finder.castView(finder.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg'"), R.id.iv_head_img, "field 'mIvHeadImg'");
        target.mTvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'"), R.id.tv_nickname, "field 'mTvNickname'");
        target.mIvCover = finder.castView(finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'"), R.id.iv_cover, "field 'mIvCover'");
        target.mIvShader = finder.findRequiredView(source, R.id.view_shader, "field 'mIvShader'");
        target.mTvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        target.mRbRating = finder.castView(finder.findRequiredView(source, R.id.rb_starts, "field 'mRbRating'"), R.id.rb_starts, "field 'mRbRating'");
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_like_article_content, "field 'mTvTitle'"), R.id.tv_like_article_content, "field 'mTvTitle'");
        target.mLlComment = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
        target.mIvComment = finder.castView(finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'"), R.id.iv_comment, "field 'mIvComment'");
        target.mTvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'"), R.id.tv_comment, "field 'mTvComment'");
        target.mLlCollect = finder.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect'");
        target.mIvCollect = finder.castView(finder.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect'"), R.id.iv_collect, "field 'mIvCollect'");
        target.mViewAction = finder.findRequiredView(source, R.id.ll_view_action, "field 'mViewAction'");
        target.mLlLike = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike'");
        target.mIvLike = finder.castView(finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'"), R.id.iv_like, "field 'mIvLike'");
        target.mTvLike = finder.castView(finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'"), R.id.tv_like, "field 'mTvLike'");
        target.mViewDislike = finder.findRequiredView(source, R.id.iv_dislike, "field 'mViewDislike'");
    }

    /**
     * Clears exactly the fields that bind sets, so the holder stops referring to the views. Any
     * field added to bind must also be cleared here.
     */
    @Override public void unbind(T target) {
        target.mViewRoot = null;
        target.mIvHeadImg = null;
        target.mTvNickname = null;
        target.mIvCover = null;
        target.mIvShader = null;
        target.mTvContent = null;
        target.mRbRating = null;
        target.mTvTitle = null;
        target.mLlComment = null;
        target.mIvComment = null;
        target.mTvComment = null;
        target.mLlCollect = null;
        target.mIvCollect = null;
        target.mViewAction = null;
        target.mLlLike = null;
        target.mIvLike = null;
        target.mTvLike = null;
        target.mViewDislike = null;
    }
}
