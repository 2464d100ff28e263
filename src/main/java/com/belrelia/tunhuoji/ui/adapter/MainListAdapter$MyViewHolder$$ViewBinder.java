/*
 * Looks up each view the main-list row holder needs inside a source view and stores it in that
 * holder's fields, and unbind clears the same fields again. bind handles the single wide cover
 * image first, then four tile groups with the same nine views each: root, cover, title, comment
 * area with its icon and count, and like area with its icon and count. That makes 37 lookups in
 * all. Root and area containers are stored as plain View without a cast, while image and text
 * views go through castView, so their type is checked against the field. The quoted text passed
 * with each id names the field being filled and is used only in the error a failed lookup raises.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

/**
 * The bound T extends MyViewHolder, so bind and unbind can write the holder's package-private view
 * fields directly from this same package; one binder serves any subclass of the holder.
 */
public class MainListAdapter$MyViewHolder$$ViewBinder<T extends MainListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView raises an error instead of returning null when an id is absent from source.
     * A layout missing any of these ids therefore stops binding at that id, and the fields filled
     * before it stay set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The wide cover sits outside the four tiles, so it is bound once, before the numbered
        // groups.
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
        target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
        // Tile 1 starts here; its root view is later the tap target for opening the article and is
        // also the view whose visibility the adapter toggles.
        view = finder.findRequiredView(source, R.id.view_root_1, "field 'mViewRoot_1'");
        target.mViewRoot_1 = view;
        view = finder.findRequiredView(source, R.id.iv_cover_1, "field 'mIvCover_1'");
        target.mIvCover_1 = finder.castView(view, R.id.iv_cover_1, "field 'mIvCover_1'");
        view = finder.findRequiredView(source, R.id.tv_title_1, "field 'mTvTitle_1'");
        target.mTvTitle_1 = finder.castView(view, R.id.tv_title_1, "field 'mTvTitle_1'");
        // The comment and like containers are stored uncast because the adapter only sets click
        // listeners and sizes on them; their icon and text children are looked up separately
        // below.
        view = finder.findRequiredView(source, R.id.ll_comment_count_1, "field 'mLlCommentCount_1'");
        target.mLlCommentCount_1 = view;
        view = finder.findRequiredView(source, R.id.iv_comment_1, "field 'mIvComment_1'");
        target.mIvComment_1 = finder.castView(view, R.id.iv_comment_1, "field 'mIvComment_1'");
        view = finder.findRequiredView(source, R.id.tv_comment_1, "field 'mTvComment_1'");
        target.mTvComment_1 = finder.castView(view, R.id.tv_comment_1, "field 'mTvComment_1'");
        // The id ll_like_count_1 fills the field mLlLike_1; the message carries the field's name,
        // not the id's, so an error here names mLlLike_1.
        view = finder.findRequiredView(source, R.id.ll_like_count_1, "field 'mLlLike_1'");
        target.mLlLike_1 = view;
        view = finder.findRequiredView(source, R.id.iv_like_1, "field 'mIvLike_1'");
        target.mIvLike_1 = finder.castView(view, R.id.iv_like_1, "field 'mIvLike_1'");
        view = finder.findRequiredView(source, R.id.tv_like_1, "field 'mTvLike_1'");
        target.mTvLike_1 = finder.castView(view, R.id.tv_like_1, "field 'mTvLike_1'");
        // Tile 2 repeats tile 1's nine lookups in the same order with the _2 ids and fields.
        view = finder.findRequiredView(source, R.id.view_root_2, "field 'mViewRoot_2'");
        target.mViewRoot_2 = view;
        view = finder.findRequiredView(source, R.id.iv_cover_2, "field 'mIvCover_2'");
        target.mIvCover_2 = finder.castView(view, R.id.iv_cover_2, "field 'mIvCover_2'");
        view = finder.findRequiredView(source, R.id.tv_title_2, "field 'mTvTitle_2'");
        target.mTvTitle_2 = finder.castView(view, R.id.tv_title_2, "field 'mTvTitle_2'");
        view = finder.findRequiredView(source, R.id.ll_comment_count_2, "field 'mLlCommentCount_2'");
        target.mLlCommentCount_2 = view;
        view = finder.findRequiredView(source, R.id.iv_comment_2, "field 'mIvComment_2'");
        target.mIvComment_2 = finder.castView(view, R.id.iv_comment_2, "field 'mIvComment_2'");
        view = finder.findRequiredView(source, R.id.tv_comment_2, "field 'mTvComment_2'");
        target.mTvComment_2 = finder.castView(view, R.id.tv_comment_2, "field 'mTvComment_2'");
        view = finder.findRequiredView(source, R.id.ll_like_count_2, "field 'mLlLike_2'");
        target.mLlLike_2 = view;
        view = finder.findRequiredView(source, R.id.iv_like_2, "field 'mIvLike_2'");
        target.mIvLike_2 = finder.castView(view, R.id.iv_like_2, "field 'mIvLike_2'");
        view = finder.findRequiredView(source, R.id.tv_like_2, "field 'mTvLike_2'");
        target.mTvLike_2 = finder.castView(view, R.id.tv_like_2, "field 'mTvLike_2'");
        // Tile 3 repeats the same nine lookups with the _3 ids.
        view = finder.findRequiredView(source, R.id.view_root_3, "field 'mViewRoot_3'");
        target.mViewRoot_3 = view;
        view = finder.findRequiredView(source, R.id.iv_cover_3, "field 'mIvCover_3'");
        target.mIvCover_3 = finder.castView(view, R.id.iv_cover_3, "field 'mIvCover_3'");
        view = finder.findRequiredView(source, R.id.tv_title_3, "field 'mTvTitle_3'");
        target.mTvTitle_3 = finder.castView(view, R.id.tv_title_3, "field 'mTvTitle_3'");
        view = finder.findRequiredView(source, R.id.ll_comment_count_3, "field 'mLlCommentCount_3'");
        target.mLlCommentCount_3 = view;
        view = finder.findRequiredView(source, R.id.iv_comment_3, "field 'mIvComment_3'");
        target.mIvComment_3 = finder.castView(view, R.id.iv_comment_3, "field 'mIvComment_3'");
        view = finder.findRequiredView(source, R.id.tv_comment_3, "field 'mTvComment_3'");
        target.mTvComment_3 = finder.castView(view, R.id.tv_comment_3, "field 'mTvComment_3'");
        view = finder.findRequiredView(source, R.id.ll_like_count_3, "field 'mLlLike_3'");
        target.mLlLike_3 = view;
        view = finder.findRequiredView(source, R.id.iv_like_3, "field 'mIvLike_3'");
        target.mIvLike_3 = finder.castView(view, R.id.iv_like_3, "field 'mIvLike_3'");
        view = finder.findRequiredView(source, R.id.tv_like_3, "field 'mTvLike_3'");
        target.mTvLike_3 = finder.castView(view, R.id.tv_like_3, "field 'mTvLike_3'");
        // Tile 4 repeats the same nine lookups with the _4 ids; after this, all 37 fields are set.
        view = finder.findRequiredView(source, R.id.view_root_4, "field 'mViewRoot_4'");
        target.mViewRoot_4 = view;
        view = finder.findRequiredView(source, R.id.iv_cover_4, "field 'mIvCover_4'");
        target.mIvCover_4 = finder.castView(view, R.id.iv_cover_4, "field 'mIvCover_4'");
        view = finder.findRequiredView(source, R.id.tv_title_4, "field 'mTvTitle_4'");
        target.mTvTitle_4 = finder.castView(view, R.id.tv_title_4, "field 'mTvTitle_4'");
        view = finder.findRequiredView(source, R.id.ll_comment_count_4, "field 'mLlCommentCount_4'");
        target.mLlCommentCount_4 = view;
        view = finder.findRequiredView(source, R.id.iv_comment_4, "field 'mIvComment_4'");
        target.mIvComment_4 = finder.castView(view, R.id.iv_comment_4, "field 'mIvComment_4'");
        view = finder.findRequiredView(source, R.id.tv_comment_4, "field 'mTvComment_4'");
        target.mTvComment_4 = finder.castView(view, R.id.tv_comment_4, "field 'mTvComment_4'");
        view = finder.findRequiredView(source, R.id.ll_like_count_4, "field 'mLlLike_4'");
        target.mLlLike_4 = view;
        view = finder.findRequiredView(source, R.id.iv_like_4, "field 'mIvLike_4'");
        target.mIvLike_4 = finder.castView(view, R.id.iv_like_4, "field 'mIvLike_4'");
        view = finder.findRequiredView(source, R.id.tv_like_4, "field 'mTvLike_4'");
        target.mTvLike_4 = finder.castView(view, R.id.tv_like_4, "field 'mTvLike_4'");
    }

    /**
     * Sets all 37 fields that bind filled back to null, in the same order, so the holder keeps no
     * view references afterwards. It needs no finder or source, and calling it twice is harmless.
     */
    @Override
    public void unbind(T target) {
        target.mIvCover = null;
        target.mViewRoot_1 = null;
        target.mIvCover_1 = null;
        target.mTvTitle_1 = null;
        target.mLlCommentCount_1 = null;
        target.mIvComment_1 = null;
        target.mTvComment_1 = null;
        target.mLlLike_1 = null;
        target.mIvLike_1 = null;
        target.mTvLike_1 = null;
        target.mViewRoot_2 = null;
        target.mIvCover_2 = null;
        target.mTvTitle_2 = null;
        target.mLlCommentCount_2 = null;
        target.mIvComment_2 = null;
        target.mTvComment_2 = null;
        target.mLlLike_2 = null;
        target.mIvLike_2 = null;
        target.mTvLike_2 = null;
        target.mViewRoot_3 = null;
        target.mIvCover_3 = null;
        target.mTvTitle_3 = null;
        target.mLlCommentCount_3 = null;
        target.mIvComment_3 = null;
        target.mTvComment_3 = null;
        target.mLlLike_3 = null;
        target.mIvLike_3 = null;
        target.mTvLike_3 = null;
        target.mViewRoot_4 = null;
        target.mIvCover_4 = null;
        target.mTvTitle_4 = null;
        target.mLlCommentCount_4 = null;
        target.mIvComment_4 = null;
        target.mTvComment_4 = null;
        target.mLlLike_4 = null;
        target.mIvLike_4 = null;
        target.mTvLike_4 = null;
    }
}
