/*
 * Turns a list of UserPublishModel entries into article rows through the BaseHeaderListAdapter
 * hooks. createItemViewHolder inflates a row and sizes its views once, and bindItemViewHolder
 * refills every part of the row on each bind. A bind sets the title, content, cover, tags, a
 * five-star rating, the like and comment counts, and the like and collect icons. Root taps open
 * the article and tag taps open a tag redirect, both through the Activity passed in, which also
 * supplies resources.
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
import com.belrelia.tunhuoji.model.UserPublishModel;
import com.belrelia.tunhuoji.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHeaderListAdapter;
import unnamed.CompressConfig;
import unnamed.ContentActions;
import unnamed.ImageLoader;
import unnamed.Navigation;
import unnamed.TagModel;

public class OtherArticleAdapter extends BaseHeaderListAdapter<UserPublishModel> {
    private Activity activity;
    /**
     * Shared by the like, comment and collect areas of every row. Each area carries its row's
     * model as its view tag, so the listener reads the item from the clicked view rather than from
     * a position.
     */
    private View.OnClickListener itemClickListener2;
    public OtherArticleAdapter(Activity activity, View.OnClickListener itemClickListener2) {
        this.activity = activity;
        this.itemClickListener2 = itemClickListener2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on the row layout's root are not applied
        // against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_other_article, null);
        return new MyViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, final UserPublishModel model) {
        final MyViewHolder holder = (MyViewHolder)viewHolder;
        holder.mTvTitle.setText(model.getTitle());

        holder.mTvContent.setText(model.getContent());

        // Keeps the five star views in display order so the loop below can fill them by index.
        List<ImageView> listImage = new ArrayList<>();
        listImage.add(holder.mIvStart1);
        listImage.add(holder.mIvStart2);
        listImage.add(holder.mIvStart3);
        listImage.add(holder.mIvStart4);
        listImage.add(holder.mIvStart5);

        List<TagModel> list = model.getTagArray();
        // A null or empty tag list clears the layout. This matters because holders are reused and
        // would otherwise keep the previous item's tags.
        if (list != null && !list.isEmpty()) {
            holder.mTagTabName.setTagTextColor(activity.getResources().getColor(R.color.tag_text_color));
            holder.mTagTabName.setTagTextSize(12);
            holder.mTagTabName.setMargins(CompressConfig.dpToPx(6.0f), CompressConfig.dpToPx(3.0f), CompressConfig.dpToPx(6.0f), CompressConfig.dpToPx(6.0f));
            holder.mTagTabName.setPaddings(CompressConfig.dpToPx(10.0f), CompressConfig.dpToPx(3.0f), CompressConfig.dpToPx(10.0f), CompressConfig.dpToPx(3.0f));
            holder.mTagTabName.setTagBackground(R.drawable.common_tag_bg);
            holder.mTagTabName.setTags(activity, list);
            // The listener captures this bind's model, so a tag tap redirects with the article id
            // of the item now shown.
            holder.mTagTabName.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public void onTagClick(TagModel tag, int position) {
                    ContentActions.openTagRedirect(activity, tag.name, model.getArticleId());
                }
            });
        } else {
            holder.mTagTabName.clearTags();
        }

        ImageLoader.displayImageWithPlaceholder(model.getCoverUrl(), holder.mIvCover, R.mipmap.iv_img_loading_square);
        // Replaced on every bind so a reused row opens its current article, not the one it first
        // showed.
        holder.mViewRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openArticle(activity, model.getArticleId());
            }
        });

        // Star i is checked when i is below getStar(). A rating of 3 checks indices 0 to 2 and
        // leaves 3 and 4 unchecked; 5 or more fills all five, and 0 or less fills none.
        for(int i = 0; i < listImage.size(); i++) {
            if (i < model.getStar()) {
                listImage.get(i).setImageResource(R.mipmap.main_star_checked);
            } else {
                listImage.get(i).setImageResource(R.mipmap.main_star_unchecked);
            }
        }

        holder.mTvComment.setText(String.valueOf(model.getCommentCount()));
        // The like count is shown either way; only the icon depends on the flag, and any value
        // other than 1 counts as not liked.
        if (1 == model.getLike()) {
            holder.mTvLike.setText(String.valueOf(model.getLikeCount()));
            holder.mIvLike.setImageResource(R.mipmap.icon_like);
        } else {
            holder.mTvLike.setText(String.valueOf(model.getLikeCount()));
            holder.mIvLike.setImageResource(R.mipmap.icon_not_like);
        }
        // Same rule as likes: only a value of 1 shows the collected icon.
        if (1 == model.getIsCollected()) {
            holder.mIvCollect.setImageResource(R.mipmap.icon_collected);
        } else {
            holder.mIvCollect.setImageResource(R.mipmap.icon_not_collect);
        }

        // The model is set as the tag before the listener is attached, so a click can read which
        // item it belongs to.
        holder.mLlLike.setTag(model);
        holder.mLlLike.setOnClickListener(itemClickListener2);
        holder.mLlComment.setTag(model);
        holder.mLlComment.setOnClickListener(itemClickListener2);
        holder.mLlCollect.setTag(model);
        holder.mLlCollect.setOnClickListener(itemClickListener2);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView mIvCover;
        @Bind(R.id.tv_like_article_content)
        TextView mTvTitle;
        @Bind(R.id.iv_start_1)
        ImageView mIvStart1;
        @Bind(R.id.iv_start_2)
        ImageView mIvStart2;
        @Bind(R.id.iv_start_3)
        ImageView mIvStart3;
        @Bind(R.id.iv_start_4)
        ImageView mIvStart4;
        @Bind(R.id.iv_start_5)
        ImageView mIvStart5;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tag_tab_name)
        TagFlowLayout mTagTabName;
        @Bind(R.id.ll_like)
        View mLlLike;
        @Bind(R.id.iv_like)
        ImageView mIvLike;
        @Bind(R.id.tv_like)
        TextView mTvLike;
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
        @Bind(R.id.root_view)
        View mViewRoot;

        MyViewHolder(View view) {
            super(view);
            // Binding must come before the sizing calls, which would otherwise receive null
            // fields. Sizing runs once per holder, so every row that reuses it keeps these sizes.
            ButterKnife.bind(this, view);

            CompressConfig.setViewSize(mIvCover, 0, 1080);
            CompressConfig.setViewSize(mTvTitle, 0, 128);

            CompressConfig.setViewSize(mIvStart1, 40, 40);
            CompressConfig.setViewSize(mIvStart2, 40, 40);
            CompressConfig.setViewSize(mIvStart3, 40, 40);
            CompressConfig.setViewSize(mIvStart4, 40, 40);
            CompressConfig.setViewSize(mIvStart5, 40, 40);

            CompressConfig.setViewSize(mLlLike, 220, 138);
            CompressConfig.setViewSize(mLlComment, 220, 138);
            CompressConfig.setViewSize(mLlCollect, 220, 138);

            CompressConfig.setViewSize(mIvLike, 52, 46);
            CompressConfig.setViewSize(mIvComment, 45, 45);
            CompressConfig.setViewSize(mIvCollect, 49, 46);
        }
    }
}
