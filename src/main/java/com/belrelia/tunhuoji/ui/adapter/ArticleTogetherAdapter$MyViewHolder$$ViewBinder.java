/*
 * Connects each view field of ArticleTogetherAdapter.MyViewHolder to the view with the matching
 * resource id under the item root, and clears those fields again on unbind. ButterKnife finds this
 * class by its name when MyViewHolder calls ButterKnife.bind(this, itemView) in its constructor.
 * For each field, findRequiredView looks up the id and fails with a message naming the field if
 * the view is absent. castView converts the found view to the field's declared type. bind assigns
 * twenty fields and unbind sets the same twenty to null, so a field added to the holder needs a
 * line in both methods.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;

/**
 * T is bounded to MyViewHolder, so the same binder also serves subclasses of the holder.
 */
public class ArticleTogetherAdapter$MyViewHolder$$ViewBinder<T extends ArticleTogetherAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The quoted "field '...'" text only appears in the error raised when the id is missing from
    // the inflated layout.
    target.mIvCover = finder.castView(finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'"), R.id.iv_cover, "field 'mIvCover'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_like_article_content, "field 'mTvTitle'"), R.id.tv_like_article_content, "field 'mTvTitle'");
    target.mIvStart1 = finder.castView(finder.findRequiredView(source, R.id.iv_start_1, "field 'mIvStart1'"), R.id.iv_start_1, "field 'mIvStart1'");
    target.mIvStart2 = finder.castView(finder.findRequiredView(source, R.id.iv_start_2, "field 'mIvStart2'"), R.id.iv_start_2, "field 'mIvStart2'");
    target.mIvStart3 = finder.castView(finder.findRequiredView(source, R.id.iv_start_3, "field 'mIvStart3'"), R.id.iv_start_3, "field 'mIvStart3'");
    target.mIvStart4 = finder.castView(finder.findRequiredView(source, R.id.iv_start_4, "field 'mIvStart4'"), R.id.iv_start_4, "field 'mIvStart4'");
    target.mIvStart5 = finder.castView(finder.findRequiredView(source, R.id.iv_start_5, "field 'mIvStart5'"), R.id.iv_start_5, "field 'mIvStart5'");
    target.mTvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    target.mTagTabName = finder.castView(finder.findRequiredView(source, R.id.tag_tab_name, "field 'mTagTabName'"), R.id.tag_tab_name, "field 'mTagTabName'");
    target.mRvShop = finder.castView(finder.findRequiredView(source, R.id.rv_shop, "field 'mRvShop'"), R.id.rv_shop, "field 'mRvShop'");
    target.mTvRelationShop = finder.castView(finder.findRequiredView(source, R.id.tv_relation_shop, "field 'mTvRelationShop'"), R.id.tv_relation_shop, "field 'mTvRelationShop'");
    // Fields declared as plain View take the found view directly, without a castView step.
    target.mLlLike = finder.findRequiredView(source, R.id.ll_like, "field 'mLlLike'");
    target.mIvLike = finder.castView(finder.findRequiredView(source, R.id.iv_like, "field 'mIvLike'"), R.id.iv_like, "field 'mIvLike'");
    target.mTvLike = finder.castView(finder.findRequiredView(source, R.id.tv_like, "field 'mTvLike'"), R.id.tv_like, "field 'mTvLike'");
    target.mLlComment = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mIvComment = finder.castView(finder.findRequiredView(source, R.id.iv_comment, "field 'mIvComment'"), R.id.iv_comment, "field 'mIvComment'");
    target.mTvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'mTvComment'"), R.id.tv_comment, "field 'mTvComment'");
    target.mLlCollect = finder.findRequiredView(source, R.id.ll_collect, "field 'mLlCollect'");
    target.mIvCollect = finder.castView(finder.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect'"), R.id.iv_collect, "field 'mIvCollect'");
    // The item root is bound last; the adapter stores the model in its tag and handles item clicks
    // on it.
    target.mViewRoot = finder.findRequiredView(source, R.id.root_view, "field 'mViewRoot'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's references to its views after unbinding.
    target.mIvCover = null;
    target.mTvTitle = null;
    target.mIvStart1 = null;
    target.mIvStart2 = null;
    target.mIvStart3 = null;
    target.mIvStart4 = null;
    target.mIvStart5 = null;
    target.mTvContent = null;
    target.mTagTabName = null;
    target.mRvShop = null;
    target.mTvRelationShop = null;
    target.mLlLike = null;
    target.mIvLike = null;
    target.mTvLike = null;
    target.mLlComment = null;
    target.mIvComment = null;
    target.mTvComment = null;
    target.mLlCollect = null;
    target.mIvCollect = null;
    target.mViewRoot = null;
  }
}
