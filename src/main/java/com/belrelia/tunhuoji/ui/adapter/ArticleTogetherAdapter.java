/*
 * Fills the rows of a RecyclerView list of related articles, built on BaseHeaderListAdapter.
 * createItemViewHolder inflates item_article_together into a MyViewHolder, which binds its views
 * through ButterKnife and fixes their sizes once. bindItemViewHolder then fills each row from a
 * TogetherArticleListModel: title, content, tags, cover image, a five-star rating, like and
 * collect state, counts, and a horizontal strip of related shops. The like, comment and collect
 * areas share the click listener passed to the constructor, with the row's model stored in each
 * view's tag. Clicks on the row or on a tag navigate directly. The keyword set through setKeyword
 * is handed to each row's ShopAdapter.
 */
package com.belrelia.tunhuoji.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.ShopModel;
import com.belrelia.tunhuoji.model.viewModel.TogetherArticleListModel;
import com.belrelia.tunhuoji.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHeaderListAdapter;
import unnamed.CommonUtil;
import unnamed.CompressConfig;
import unnamed.ContentActions;
import unnamed.ImageLoader;
import unnamed.Navigation;
import unnamed.ShopAdapter;
import unnamed.TagModel;

/*
 * 文章关联列表
 */
public class ArticleTogetherAdapter extends BaseHeaderListAdapter<TogetherArticleListModel> {

    /**
     * Read when a row is bound, so only rows bound after setKeyword pass the new keyword to their
     * shop strip.
     */
    private String keyword;
    private Activity activity;
    /**
     * One listener serves the like, comment and collect areas of every row; it can tell rows apart
     * through the model stored in the clicked view's tag.
     */
    private View.OnClickListener clickListener;

    public ArticleTogetherAdapter(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent; the sizes of the main child views are applied afterwards in
        // the MyViewHolder constructor.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_article_together, null);
        return new MyViewHolder(view);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder rcViewHolder, int where, final TogetherArticleListModel model) {
        MyViewHolder viewHolder = (MyViewHolder) rcViewHolder;
        viewHolder.mTvTitle.setText(model.getTitle());//主题内容
        viewHolder.mTvContent.setText(model.getContent());//文本内容

        //设置评分(小于5颗星的前面部分为金黄色星星，后面部分为灰色星星)
        final List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(viewHolder.mIvStart1);
        imageViews.add(viewHolder.mIvStart2);
        imageViews.add(viewHolder.mIvStart3);
        imageViews.add(viewHolder.mIvStart4);
        imageViews.add(viewHolder.mIvStart5);

        //标签
        List<TagModel> tags = model.getTagArray();
        // Clearing the tags when a model has none stops a recycled row from showing the previous
        // article's tags.
        if (tags == null || tags.isEmpty()) {
            viewHolder.mTagTabName.clearTags();
        } else {
            viewHolder.mTagTabName.setTagTextColor(activity.getResources().getColor(R.color.tag_text_color));
            viewHolder.mTagTabName.setTagTextSize(12);
            viewHolder.mTagTabName.setMargins(CompressConfig.dpToPx(6.0F), CompressConfig.dpToPx(3.0F),
                    CompressConfig.dpToPx(6.0F), CompressConfig.dpToPx(6.0F));
            viewHolder.mTagTabName.setPaddings(CompressConfig.dpToPx(10.0F), CompressConfig.dpToPx(3.0F),
                    CompressConfig.dpToPx(10.0F), CompressConfig.dpToPx(3.0F));
            viewHolder.mTagTabName.setTagBackground(R.drawable.common_tag_bg);
            viewHolder.mTagTabName.setTags(activity, tags);
            //标签点击事件
            viewHolder.mTagTabName.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(TagModel tagModel, int position) {
                    ContentActions.openTagRedirect(activity, tagModel.name, model.getArticleId());
                }
            });
        }

        //封面图片
        ImageLoader.displayImageWithPlaceholder(model.getCoverUrl(), viewHolder.mIvCover, R.mipmap.iv_img_loading_square);
        // The model in the root view's tag travels with the row across recycling; the click
        // listener is also reset on each bind.
        viewHolder.mViewRoot.setTag(model);
        viewHolder.mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openArticle(activity, model.getArticleId());
            }
        });

        //展示评分 总共五颗星
        for (int i = 0; i < imageViews.size(); i++) {
            // Stars below the rating are filled and the rest are grey: a rating of 3 fills indices
            // 0 to 2 and greys 3 and 4; 5 or more fills all five, and 0 or less fills none.
            if (i < model.getStar()) {
                imageViews.get(i).setImageResource(R.mipmap.main_star_checked);
            } else {
                imageViews.get(i).setImageResource(R.mipmap.main_star_unchecked);
            }
        }

        // Only the value 1 counts as liked; the count text is the same in both branches, and only
        // the icon differs.
        if (1 == model.getLike()) {//已点赞
            viewHolder.mTvLike.setText(CommonUtil.formatCount(model.getLikeCount()));
            viewHolder.mIvLike.setImageResource(R.mipmap.icon_like_small);
        } else {
            viewHolder.mTvLike.setText(CommonUtil.formatCount(model.getLikeCount()));
            viewHolder.mIvLike.setImageResource(R.mipmap.icon_not_like_small);
        }

        if (1 == model.getCollected()) {//已收藏
            viewHolder.mIvCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            viewHolder.mIvCollect.setImageResource(R.mipmap.icon_not_collect);
        }

        viewHolder.mTvComment.setText(CommonUtil.formatCount(model.getCommentCount()));

        //点赞监听
        viewHolder.mLlLike.setTag(model);
        viewHolder.mLlLike.setOnClickListener(clickListener);
        //评论监听
        viewHolder.mLlComment.setTag(model);
        viewHolder.mLlComment.setOnClickListener(clickListener);
        //收藏监听
        viewHolder.mLlCollect.setTag(model);
        viewHolder.mLlCollect.setOnClickListener(clickListener);

        //设置关联店铺
        final ArrayList<ShopModel> shops = model.getStores();
        if (null != shops && !shops.isEmpty()) {//需要给横向(RecyclerView)设置单独的一个Adapter
            // A new ShopAdapter is made on each bind with this row's shops, the current keyword
            // and the fixed argument "1".
            ShopAdapter relationShopAdapter = new ShopAdapter(activity, shops, keyword, "1");
            viewHolder.mRvShop.setAdapter(relationShopAdapter);
            viewHolder.mTvRelationShop.setVisibility(View.VISIBLE);
            viewHolder.mRvShop.setVisibility(View.VISIBLE);

            int size = shops.size();
            // The strip width grows by 270 per shop up to three shops, and four or more are capped
            // at 1080: 2 shops give 540, 5 give 1080; the height stays 340.
            if (size < 4) {
                CompressConfig.setViewSize(viewHolder.mRvShop, size * 270, 340);
            } else {
                CompressConfig.setViewSize(viewHolder.mRvShop, 1080, 340);
            }

        } else {
            // Both the shop label and the strip are hidden when there are no shops, which resets a
            // recycled row that had them.
            viewHolder.mRvShop.setVisibility(View.GONE);
            viewHolder.mTvRelationShop.setVisibility(View.GONE);
        }
    }

    /**
     * Inner non-static class, so it can use the adapter's activity when building its layout
     * manager.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView mIvCover;//封面图
        @Bind(R.id.tv_like_article_content)
        TextView mTvTitle;//主题
        @Bind(R.id.iv_start_1)
        ImageView mIvStart1;//星星
        @Bind(R.id.iv_start_2)
        ImageView mIvStart2;//星星
        @Bind(R.id.iv_start_3)
        ImageView mIvStart3;//星星
        @Bind(R.id.iv_start_4)
        ImageView mIvStart4;//星星
        @Bind(R.id.iv_start_5)
        ImageView mIvStart5;//星星
        @Bind(R.id.tv_content)
        TextView mTvContent;//文本内容
        @Bind(R.id.tag_tab_name)
        TagFlowLayout mTagTabName;//标签列表
        @Bind(R.id.rv_shop)
        RecyclerView mRvShop;//关联商店列表
        @Bind(R.id.tv_relation_shop)
        TextView mTvRelationShop;


        @Bind(R.id.ll_like)
        View mLlLike;//点赞外层框
        @Bind(R.id.iv_like)
        ImageView mIvLike;//是否点赞
        @Bind(R.id.tv_like)
        TextView mTvLike;//点赞数量

        @Bind(R.id.ll_comment)
        View mLlComment;//评论外层框
        @Bind(R.id.iv_comment)
        ImageView mIvComment;//评论小图标
        @Bind(R.id.tv_comment)
        TextView mTvComment;//评论数量

        @Bind(R.id.ll_collect)
        View mLlCollect;//收藏外层框
        @Bind(R.id.iv_collect)
        ImageView mIvCollect;//收藏小图标

        @Bind(R.id.root_view)
        View mViewRoot;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sizes are set once per holder rather than on each bind; the shop strip's width given
            // here is replaced in bindItemViewHolder whenever the row has shops.
            CompressConfig.setViewSize(mIvCover, 1080, 1080);//封面图

            CompressConfig.setViewSize(mTvTitle, 0, 128);
            CompressConfig.setViewSize(mIvStart1, 40, 40);
            CompressConfig.setViewSize(mIvStart2, 40, 40);
            CompressConfig.setViewSize(mIvStart3, 40, 40);
            CompressConfig.setViewSize(mIvStart4, 40, 40);
            CompressConfig.setViewSize(mIvStart5, 40, 40);

            //点赞控件
            CompressConfig.setViewSize(mLlLike, 220, 138);
            //评论控件
            CompressConfig.setViewSize(mLlComment, 220, 138);
            //收藏控件
            CompressConfig.setViewSize(mLlCollect, 220, 138);

            CompressConfig.setViewSize(mIvLike, 40, 37);//喜欢图标
            CompressConfig.setViewSize(mIvComment, 38, 38);//评论图标
            CompressConfig.setViewSize(mIvCollect, 49, 46);//收藏图标


            //关联店铺列表
            CompressConfig.setViewSize(mRvShop, 0, 340);
            // The horizontal layout manager is attached once per holder; bindItemViewHolder only
            // swaps the adapter.
            mRvShop.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
