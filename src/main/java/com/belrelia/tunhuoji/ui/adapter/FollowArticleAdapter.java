/*
 * Shows followed-feed articles in a RecyclerView. Each row gets the author avatar, cover,
 * nickname, date, a five-star rating, title, body, comment and like counts, like and collect
 * states, and a tag strip. The adapter keeps the caller's list and reads it by position at bind
 * time, so changes to that list appear after the usual RecyclerView notify calls. Avatar, row and
 * tag taps navigate directly. Comment, like and collect taps all go to the one listener passed in,
 * which receives the tapped container with the article stored as its tag.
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

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.FollowArticleModel;
import com.belrelia.tunhuoji.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressConfig;
import unnamed.TagModel;
import unnamed.Navigation;
import unnamed.ContentActions;
import unnamed.CommonUtil;
import unnamed.StatisticsUtils;
import unnamed.ImageLoader;

public class FollowArticleAdapter
        <T extends FollowArticleModel>
        extends RecyclerView.Adapter {


    /**
     * Held by reference, not copied; it may be null, which getItemCount treats as an empty list.
     */
    private List<T> articles;

    private Activity activity;

    /**
     * Shared by the comment, like and collect containers of every row.
     */
    private View.OnClickListener clickListener;

    public FollowArticleAdapter(Activity activity, List<T> articles, View.OnClickListener clickListener) {
        this.articles = articles;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, so the adapter has a single view
        // type.
        View view = View.inflate(parent.getContext(), R.layout.item_found, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        // Declared final so the listeners created below can capture it; each bind creates fresh
        // listeners, which replace those left on a recycled holder.
        final FollowArticleModel article = articles.get(position);

        ImageLoader.displayImageWithPlaceholder(article.getAvatarUrl(), viewHolder.mIvHeadImg, R.mipmap.iv_img_loading_square);
        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), viewHolder.mIvCover, R.mipmap.iv_img_loading_square);
        viewHolder.mIvHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follow type 1 opens the followed user's home; any other value opens an
                // aggregation page for the same follow id.
                if (1 == article.getFollowType()) {
                    Navigation.openUserHome(article.getFollowId(), activity);
                } else {
                    Navigation.openAggregation(activity, article.getFollowId());
                }
            }
        });
        viewHolder.mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigation.openArticle(activity, article.getArticleId());
            }
        });
        viewHolder.mTvNickname.setText(article.getNickname());
        viewHolder.mTvDate.setText(article.getCreatedAtStr());

        // Every star is set on each pass so recycled rows lose their old rating. With getStar() of
        // 3, indexes 0 to 2 get the checked icon and 3 and 4 the unchecked one; a value of 0 or
        // less leaves all five unchecked, and anything above 5 checks all five.
        for (int starIndex = 0; starIndex < viewHolder.starViews.size(); starIndex++) {
            if (starIndex < article.getStar()) {
                viewHolder.starViews.get(starIndex).setImageResource(R.mipmap.main_star_checked);
            } else {
                viewHolder.starViews.get(starIndex).setImageResource(R.mipmap.main_star_unchecked);
            }
        }

        viewHolder.mTvTitle.setText(article.getTitle());
        viewHolder.mTvContent.setText(article.getContent());

        // The article goes in the view's tag because the shared listener only receives the clicked
        // View; it can read the item back with getTag.
        viewHolder.mLlComment.setTag(article);
        viewHolder.mLlComment.setOnClickListener(clickListener);
        viewHolder.mTvComment.setText(CommonUtil.formatCount(Integer.valueOf(article.getCommentCount())));

        viewHolder.mLlLike.setTag(article);
        viewHolder.mLlLike.setOnClickListener(clickListener);
        viewHolder.mTvLike.setText(CommonUtil.formatCount(Integer.valueOf(article.getLikeCount())));
        // Only the value 1 counts as liked and any other value shows the not-liked icon; the
        // collected flag below follows the same rule.
        if (1 == article.getLike()) {
            viewHolder.mIvLike.setImageResource(R.mipmap.icon_like);
        } else {
            viewHolder.mIvLike.setImageResource(R.mipmap.icon_not_like);
        }

        viewHolder.mLlCollect.setTag(article);
        viewHolder.mLlCollect.setOnClickListener(clickListener);
        if (1 == article.getIsCollected()) {
            viewHolder.mIvCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            viewHolder.mIvCollect.setImageResource(R.mipmap.icon_not_collect);
        }

        List<TagModel> tagArray = article.getTagArray();
        // A null or empty tag list clears the strip instead, so a recycled holder never keeps the
        // tags of the article it showed before.
        if (tagArray != null && !tagArray.isEmpty()) {
            viewHolder.mTagGroup.setTagTextColor(activity.getResources().getColor(R.color.tag_text_color));
            viewHolder.mTagGroup.setTagTextSize(12);
            // Values are passed through CompressConfig.dpToPx before they reach the tag layout.
            viewHolder.mTagGroup.setMargins(CompressConfig.dpToPx(10f), CompressConfig.dpToPx(3f), CompressConfig.dpToPx(6f), CompressConfig.dpToPx(6f));
            viewHolder.mTagGroup.setPaddings(CompressConfig.dpToPx(10f), CompressConfig.dpToPx(3f), CompressConfig.dpToPx(10f), CompressConfig.dpToPx(3f));
            viewHolder.mTagGroup.setTagBackground(R.drawable.common_tag_bg);
            viewHolder.mTagGroup.setTags(activity, tagArray);
            // The listener captures this row's article, so a tag tap records a statistics event
            // and then opens the tag's page with the tag name and that article's id.
            viewHolder.mTagGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(TagModel tagModel, int position) {
                    /*关注tag_点击---------------------------------------------------------------*/
                    StatisticsUtils.trackEvent(activity, activity.getString(R.string.follow_tab_onclick));
                    ContentActions.openTagRedirect(activity, tagModel.name, article.getArticleId());
                }
            });
        } else {
            viewHolder.mTagGroup.clearTags();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 items, so onBindViewHolder is never reached with a null list.
        return null != articles ? articles.size() : 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        List<ImageView> starViews;
        @Bind(R.id.root_view)
        View mViewRoot;
        @Bind(R.id.iv_head_img)
        ImageView mIvHeadImg;
        @Bind(R.id.tv_nickname)
        TextView mTvNickname;
        @Bind(R.id.tv_date)
        TextView mTvDate;
        @Bind(R.id.iv_cover)
        ImageView mIvCover;
        @Bind(R.id.iv_start_1)
        ImageView mIvStart_1;
        @Bind(R.id.iv_start_2)
        ImageView mIvStart_2;
        @Bind(R.id.iv_start_3)
        ImageView mIvStart_3;
        @Bind(R.id.iv_start_4)
        ImageView mIvStart_4;
        @Bind(R.id.iv_start_5)
        ImageView mIvStart_5;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_like_article_content)
        TextView mTvTitle;
        @Bind(R.id.tag_tab_name)
        TagFlowLayout mTagGroup;
        @Bind(R.id.ll_comment)
        View mLlComment;
        @Bind(R.id.iv_comment)
        ImageView mIvComment;
        @Bind(R.id.tv_comment)
        TextView mTvComment;
        @Bind(R.id.ll_collect)
        View mLlCollect;
        @Bind(R.id.iv_collect)
        ImageView mIvCollect;
        @Bind(R.id.ll_view_action)
        View mViewAction;
        @Bind(R.id.ll_like)
        View mLlLike;
        @Bind(R.id.iv_like)
        ImageView mIvLike;
        @Bind(R.id.tv_like)
        TextView mTvLike;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Built only after ButterKnife.bind has filled the fields, otherwise the list would
            // hold nulls; the add order makes index 0 the first star.
            starViews = new ArrayList<ImageView>();
            starViews.add(mIvStart_1);
            starViews.add(mIvStart_2);
            starViews.add(mIvStart_3);
            starViews.add(mIvStart_4);
            starViews.add(mIvStart_5);
            // Sizes are applied once per holder through CompressConfig rather than on each bind.
            // The five stars share one size, and the like, comment and collect containers share
            // another.
            CompressConfig.setViewSize(mIvHeadImg, 100, 100);
            CompressConfig.setViewSize(mIvCover, 1080, 1080);
            CompressConfig.setViewSize(mIvStart_1, 40, 40);
            CompressConfig.setViewSize(mIvStart_2, 40, 40);
            CompressConfig.setViewSize(mIvStart_3, 40, 40);
            CompressConfig.setViewSize(mIvStart_4, 40, 40);
            CompressConfig.setViewSize(mIvStart_5, 40, 40);

            CompressConfig.setViewSize(mViewAction, 0, 120);
            CompressConfig.setViewSize(mLlLike, 220, 138);
            CompressConfig.setViewSize(mLlComment, 220, 138);
            CompressConfig.setViewSize(mLlCollect, 220, 138);

            CompressConfig.setViewSize(mIvComment, 42, 42);
            CompressConfig.setViewSize(mIvLike, 42, 42);
            CompressConfig.setViewSize(mIvCollect, 42, 42);
        }
    }
}
