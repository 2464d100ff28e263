/*
 * Shows a list of recommended goods posts in a RecyclerView. Each row displays the author avatar,
 * cover image, title, text, star rating and counts, and each row's controls lead to the author's
 * profile, the post, its comments, a like toggle and a collect toggle. onBindViewHolder hands each
 * position to bindGoods, which reads the model at that position. bindGoods fills the holder's
 * views and attaches new click listeners that capture that model. Dislike clicks go to a single
 * listener supplied by the caller, which identifies the clicked row through a model stored in the
 * view's tag.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.htclibrary.widget.RatingBar;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.TipGoodsDisLikeModel;
import com.belrelia.tunhuoji.model.TipGoodsModel;

import java.util.List;

import unnamed.CompressConfig;
import unnamed.ContentActions;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.CommonUtil;
import unnamed.StatisticsUtils;

public class TipGoodsAdapter extends RecyclerView.Adapter<TipGoodsAdapter.MyViewHolder> {

    private Activity activity;
    private List<TipGoodsModel> goodsList;
    private View.OnClickListener dislikeClickListener;

    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so later changes to
     * that list show up in getItemCount and in binding.
     */
    public TipGoodsAdapter(Activity activity,List<TipGoodsModel> goodsList, View.OnClickListener dislikeClickListener) {
        this.dislikeClickListener = dislikeClickListener;
        this.goodsList = goodsList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: every row inflates the same layout.
        return newViewHolder(parent,viewType);
    }

    public MyViewHolder newViewHolder(ViewGroup parent, int viewType){
        // The layout is inflated with no parent, so the RecyclerView does not resolve the layout
        // params of its root view. The holder's constructor then sets view sizes itself.
        View view = View.inflate(parent.getContext(), R.layout.item_tip_goods, null);
        return new MyViewHolder(view);
    }

    /**
     * The listeners are created anew on every bind and capture the final goods object. Each click
     * therefore acts on the item this holder was most recently bound to.
     */
    public void bindGoods(MyViewHolder viewHolder,int position) {
        final TipGoodsModel goods = goodsList.get(position);
        // 设置头像和封面
        if (goods.getAuthorAvatarUrl() != null && !goods.getAuthorAvatarUrl().equals(viewHolder.mIvHeadImg.getTag(R.id.iv_head_img))) {
            ImageLoader.displayImageWithPlaceholder(goods.getAuthorAvatarUrl(), viewHolder.mIvHeadImg, R.mipmap.iv_img_loading_square);
        }
        if (goods.getCoverUrl() != null && !goods.getCoverUrl().equals(viewHolder.mIvCover.getTag(R.id.iv_cover))) {
            ImageLoader.displayImageWithPlaceholder(goods.getCoverUrl(), viewHolder.mIvCover, R.mipmap.iv_img_loading_square);
        }
        // The tags are set after the checks above, so each check compares against the previous
        // bind's URL.
        viewHolder.mIvHeadImg.setTag(R.id.iv_head_img, goods.getAuthorAvatarUrl());
        viewHolder.mIvCover.setTag(R.id.iv_cover, goods.getCoverUrl());
        // 打开用户主页
        viewHolder.mIvHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openUserHome(goods.getAuthorId(), activity);
            }
        });
        // 打开帖子
        viewHolder.mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openArticle(activity, goods.getArticleId());
            }
        });
        viewHolder.mTvNickname.setText(goods.getAuthorName());
        // 设置标题
        viewHolder.mTvTitle.setText(goods.getTitle());
        // 推荐理由
        viewHolder.mTvContent.setText(goods.getContent());
        // 评分星级
        viewHolder.mRbRating.setStar(goods.getStar());
        // This is reset on every bind because holders are reused.
        viewHolder.mRbRating.setClickable(false);
        // 评论
        viewHolder.mLlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openComments(activity,goods.getTitle(), goods.getArticleId());
            }
        });
        viewHolder.mTvComment.setText(CommonUtil.formatCount(goods.getCommentCount()));

        // 点赞
        viewHolder.mLlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id, turned into a string, is passed to LoginChecker along with the
                // action to run as a callback.
                LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // The requested state is the opposite of the current flag. For example,
                        // isLiked 0 sends true and isLiked 1 sends false. Nothing here changes the
                        // icon or the count, which only change on a later bind.
                        ContentActions.setLike(activity,1!=goods.getIsLiked(),goods.getArticleId());
                    }
                });
            }
        });

        viewHolder.mTvLike.setText(CommonUtil.formatCount(goods.getLikeCount()));

        // Only the value 1 counts as liked; any other value shows the not-liked icon.
        if (1 == goods.getIsLiked()) {
            viewHolder.mIvLike.setImageResource(R.mipmap.icon_like );
        } else {
            viewHolder.mIvLike.setImageResource(R.mipmap.icon_not_like);
        }
        // 收藏
        viewHolder.mLlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // The collect path records a statistics event before the toggle, while the
                        // like path does not.
                        StatisticsUtils.trackEvent(activity, activity.getString(R.string.tips_goods_onclick));
                        ContentActions.setCollection(activity,1!=goods.getIsCollected(),goods.getArticleId());
                    }
                });
            }
        });

        // 点击不喜欢
        TipGoodsDisLikeModel model = new TipGoodsDisLikeModel();
        // The untagged slot stores the article id. This is a separate slot from the keyed
        // image-URL tags on the child views, so it does not overwrite them.
        viewHolder.mViewRoot.setTag(goods.getArticleId());
        model.setTipGoodsModel(goods);
        model.setRootView(viewHolder.mViewRoot);
        // The shared dislike listener gets no position, so it reads this model to learn the item
        // and its root view.
        viewHolder.mViewDislike.setTag(model);
        viewHolder.mViewDislike.setOnClickListener(dislikeClickListener);
        if (1 == goods.getIsCollected()) {
            viewHolder.mIvCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            viewHolder.mIvCollect.setImageResource(R.mipmap.icon_not_collect);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        bindGoods(viewHolder,position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return goodsList != null ? goodsList.size() : 0;
    }

    /**
     * The fields have package access because the binder class assigns them directly.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rb_starts)
        RatingBar mRbRating;
        @Bind(R.id.tv_like_article_content)
        TextView mTvTitle;
        @Bind(R.id.root_view)
        View mViewRoot;
        @Bind(R.id.tv_nickname)
        TextView mTvNickname;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_comment)
        TextView mTvComment;
        @Bind(R.id.tv_like)
        TextView mTvLike;
        @Bind(R.id.iv_head_img)
        ImageView mIvHeadImg;
        @Bind(R.id.iv_cover)
        ImageView mIvCover;
        @Bind(R.id.view_shader)
        View mIvShader;
        @Bind(R.id.iv_comment)
        ImageView mIvComment;
        @Bind(R.id.iv_like)
        ImageView mIvLike;
        @Bind(R.id.iv_collect)
        ImageView mIvCollect;
        @Bind(R.id.iv_dislike)
        View mViewDislike;
        @Bind(R.id.ll_view_action)
        View mViewAction;
        @Bind(R.id.ll_comment)
        View mLlComment;
        @Bind(R.id.ll_like)
        View mLlLike;
        @Bind(R.id.ll_collect)
        View mLlCollect;


        public MyViewHolder(View itemView) {
            super(itemView);
            // This must run before the sizing calls below, since until it runs every field is
            // null.
            ButterKnife.bind(this, itemView);
            // 采用宽度适应
            CompressConfig.setViewSize(mIvHeadImg,100,100);
            CompressConfig.setViewSize(mTvNickname,0,173);
            CompressConfig.setViewSize(mIvCover,1080,1080);
            CompressConfig.setViewSize(mViewAction,0,135);
            CompressConfig.setViewSize(mLlLike,220,138);
            CompressConfig.setViewSize(mLlComment,220,138);
            CompressConfig.setViewSize(mLlCollect,220,138);
            CompressConfig.setViewSize(mIvComment,42,42);
            CompressConfig.setViewSize(mIvLike,42,42);
            CompressConfig.setViewSize(mIvCollect,42,42);
            CompressConfig.setViewSize(mIvShader,0,252);
            // 设置边距
            LoginChecker.setMargins(mViewDislike,0,0, CompressConfig.dpToPx(42), CompressConfig.dpToPx(43));
            // 设置大小
            CompressConfig.setViewSize(mViewDislike,148,148);
        }
    }
}
