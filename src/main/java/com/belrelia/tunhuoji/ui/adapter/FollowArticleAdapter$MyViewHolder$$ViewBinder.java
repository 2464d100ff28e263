/*
 * Looks up each child view of a feed row by resource id and stores it in the matching field of
 * FollowArticleAdapter.MyViewHolder, then nulls those fields again on unbind. ButterKnife finds
 * this binder by its class name when MyViewHolder's constructor calls ButterKnife.bind, so bind
 * runs once per holder before the constructor reads any field. Fields declared as plain View are
 * assigned directly, and typed fields go through castView. The field names, ids and description
 * strings must stay in step with the @Bind annotations in MyViewHolder.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

public class FollowArticleAdapter$MyViewHolder$$ViewBinder<T extends FollowArticleAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each findRequiredView call throws, naming the quoted field,
        // when the id is absent from the inflated layout, so a missing view stops binding at that
        // field.
        View view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'mViewRoot'");
        // The root, comment, collect, action and like containers are typed as View in the holder,
        // so they are assigned without a cast.
        target.mViewRoot = view;
        view = finder.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg'");
        // castView converts the found view to the field's declared type, here ImageView, and
        // throws with the same description if the layout's view has another class.
        target.mIvHeadImg = finder.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
        target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
        target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
        view = finder.findRequiredView(source, R.id.iv_start_1, "field 'mIvStart_1'");
        target.mIvStart_1 = finder.castView(view, R.id.iv_start_1, "field 'mIvStart_1'");
        view = finder.findRequiredView(source, R.id.iv_start_2, "field 'mIvStart_2'");
        target.mIvStart_2 = finder.castView(view, R.id.iv_start_2, "field 'mIvStart_2'");
        view = finder.findRequiredView(source, R.id.iv_start_3, "field 'mIvStart_3'");
        target.mIvStart_3 = finder.castView(view, R.id.iv_start_3, "field 'mIvStart_3'");
        view = finder.findRequiredView(source, R.id.iv_start_4, "field 'mIvStart_4'");
        target.mIvStart_4 = finder.castView(view, R.id.iv_start_4, "field 'mIvStart_4'");
        view = finder.findRequiredView(source, R.id.iv_start_5, "field 'mIvStart_5'");
        target.mIvStart_5 = finder.castView(view, R.id.iv_start_5, "field 'mIvStart_5'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        // The title field is filled from tv_like_article_content, so renaming either side means
        // changing both the @Bind annotation and these strings.
        view = finder.findRequiredView(source, R.id.tv_like_article_content, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_like_article_content, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tag_tab_name, "field 'mTagGroup'");
        target.mTagGroup = finder.castView(view, R.id.tag_tab_name, "field 'mTagGroup'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
        target.mLlComment = view;
        view = finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'");
        target.mIvComment = finder.castView(view, R.id.iv_comment, "field 'mIvComment'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'");
        target.mTvComment = finder.castView(view, R.id.tv_comment, "field 'mTvComment'");
        view = finder.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect'");
        target.mLlCollect = view;
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect'");
        target.mIvCollect = finder.castView(view, R.id.iv_collect, "field 'mIvCollect'");
        view = finder.findRequiredView(source, R.id.ll_view_action, "field 'mViewAction'");
        target.mViewAction = view;
        view = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike'");
        target.mLlLike = view;
        view = finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'");
        target.mIvLike = finder.castView(view, R.id.iv_like, "field 'mIvLike'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'");
        target.mTvLike = finder.castView(view, R.id.tv_like, "field 'mTvLike'");
    }

    /**
     * Clears every field that bind set, in the same order, so the holder stops referencing its
     * views; any adapter code that reads these fields afterwards would get null.
     */
    @Override
    public void unbind(T target) {
        target.mViewRoot = null;
        target.mIvHeadImg = null;
        target.mTvNickname = null;
        target.mTvDate = null;
        target.mIvCover = null;
        target.mIvStart_1 = null;
        target.mIvStart_2 = null;
        target.mIvStart_3 = null;
        target.mIvStart_4 = null;
        target.mIvStart_5 = null;
        target.mTvContent = null;
        target.mTvTitle = null;
        target.mTagGroup = null;
        target.mLlComment = null;
        target.mIvComment = null;
        target.mTvComment = null;
        target.mLlCollect = null;
        target.mIvCollect = null;
        target.mViewAction = null;
        target.mLlLike = null;
        target.mIvLike = null;
        target.mTvLike = null;
    }
}
