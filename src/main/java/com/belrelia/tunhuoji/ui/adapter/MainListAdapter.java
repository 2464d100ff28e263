/*
 * Renders each row of the home list as one wide cover image above up to four article tiles, each
 * tile showing a cover, title, comment count and like count. createItemViewHolder inflates the row
 * and MyViewHolder binds and sizes its views once. bindItemViewHolder then refills the holder for
 * each item: it resets all tiles and shows one tile per article, in list order. Taps lead to
 * Navigation or ContentActions through the activity given to the constructor; every tile tap first
 * goes through LoginChecker.check, but the wide cover tap does not. Only the first four articles
 * can appear, since the switch has cases 0 to 3.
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
import com.belrelia.tunhuoji.model.IntroduceInfoModel;
import com.belrelia.tunhuoji.model.MainArticleModel;
import com.belrelia.tunhuoji.model.MainHotListModel;

import java.util.List;

import unnamed.BaseHeaderListAdapter;
import unnamed.CommonUtil;
import unnamed.CompressConfig;
import unnamed.ContentActions;
import unnamed.ImageLoader;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.StatisticsUtils;

/**
 * 主页列表
 */
public class MainListAdapter extends BaseHeaderListAdapter<MainHotListModel> {

    /**
     * The host activity, given once in the constructor. It serves as the Context for tracking,
     * navigation and like actions, and as the source of the main_list label string.
     */
    private Activity activity;

    public MainListAdapter(Activity act) {
        this.activity = act;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes have no parent to
        // build params from, so they are not applied at inflation time.
        View view = View.inflate(parent.getContext(), R.layout.item_main_hot_list, null);
        return new MyViewHolder(view);
    }

    /**
     * Holders of any other type are left as they are. Example: an item with five articles makes
     * tiles 1 to 4 VISIBLE and filled, and the fifth article is skipped because no case handles
     * index 4.
     */
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder resHolder, int position, final MainHotListModel item) {
        if (resHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) resHolder;
            // The wide cover uses the rectangular loading placeholder, while the tiles below use
            // the square one.
            ImageLoader.displayImageWithPlaceholder(item.getImage(), holder.mIvCover, R.mipmap.iv_img_loading);
            holder.mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.trackEvent(activity, activity.getString(R.string.main_list));
                    // Link type 4 opens an introduce screen with the fixed name "index", the link
                    // and the item's IntroduceInfo. Every other type, including values this code
                    // does not name, goes to openByType with the raw type and link.
                    if (item.getLinkType() == 4) {
                        IntroduceInfoModel infoModel = item.getIntroduceInfo();
                        Navigation.openIntroduceWithName(activity, "index", item.getLink(), infoModel);
                    } else {
                        Navigation.openByType(activity, item.getLinkType(), item.getLink());
                    }
                }
            });
            // With exactly two articles, tiles 3 and 4 are set to GONE so the row collapses. Any
            // other count leaves them INVISIBLE, as in the holder constructor.
            final List<MainArticleModel> articles = item.getArticles();
            // Holders are recycled, so every tile is reset; the loop below shows the filled ones.
            holder.mViewRoot_1.setVisibility(View.INVISIBLE);
            holder.mViewRoot_2.setVisibility(View.INVISIBLE);
            holder.mViewRoot_3.setVisibility(View.INVISIBLE);
            holder.mViewRoot_4.setVisibility(View.INVISIBLE);
            // articles must not be null, since size() is called on it here and in the loop; an
            // empty list skips the loop and leaves all four tiles INVISIBLE.
            if (2 == articles.size()) {
                holder.mViewRoot_3.setVisibility(View.GONE);
                holder.mViewRoot_4.setVisibility(View.GONE);
            }
            for (int i = 0; i < articles.size(); i++) {
                // article is final and captured fresh on each pass, so every tile's three
                // listeners act on their own article even though all of them are rebuilt on each
                // bind.
                final MainArticleModel article = articles.get(i);
                View.OnClickListener likeClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tile action is placed in a callback passed to LoginChecker.check,
                        // together with the tapped view's id as text. The action itself sits in
                        // onAction, not directly in the click.
                        LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                // Sends the opposite of the shown state: liked == 1 sends false,
                                // and any other value sends true. This listener does not change
                                // the tile's icon or count itself.
                                ContentActions.setLike(activity, 1 != article.getLiked(), article.getArticleId());
                            }
                        });
                    }
                };
                View.OnClickListener commentClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                // Comments open with both the article's title and its id.
                                Navigation.openComments(activity, article.getArticleTitle(), article.getArticleId());
                            }
                        });
                    }
                };
                View.OnClickListener itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginChecker.check("" + view.getId(), new LoginChecker.ActionCallback() {
                            @Override
                            public void onAction() {
                                // An article tap records the same main_list event as the wide
                                // cover tap, but here only inside the login callback.
                                StatisticsUtils.trackEvent(activity, activity.getString(R.string.main_list));
                                Navigation.openArticle(activity, article.getArticleId());
                            }
                        });
                    }
                };
                // The index picks the tile. Each case sets the tile VISIBLE, its text, counts and
                // cover, and replaces the three click listeners left from the holder's previous
                // item, so stale listeners never outlive a rebind of that tile.
                switch (i) {
                    case 0:
                        holder.mViewRoot_1.setVisibility(View.VISIBLE);
                        holder.mTvTitle_1.setText(article.getArticleTitle());
                        holder.mTvComment_1.setText(CommonUtil.formatCount(article.getCommentCount()));
                        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), holder.mIvCover_1, R.mipmap.iv_img_loading_square);
                        holder.mTvLike_1.setText(CommonUtil.formatCount(article.getLikeCount()));
                        // Only liked == 1 shows the filled icon; 0 or any other value shows the
                        // empty one, which matches the toggle sent by likeClickListener.
                        if (1 == article.getLiked()) {
                            holder.mIvLike_1.setImageResource(R.mipmap.icon_like_small);
                        } else {
                            holder.mIvLike_1.setImageResource(R.mipmap.icon_not_like_small);
                        }
                        holder.mLlCommentCount_1.setOnClickListener(commentClickListener);
                        holder.mLlLike_1.setOnClickListener(likeClickListener);
                        holder.mViewRoot_1.setOnClickListener(itemClickListener);
                        break;
                    case 1:
                        holder.mViewRoot_2.setVisibility(View.VISIBLE);
                        holder.mTvTitle_2.setText(article.getArticleTitle());
                        holder.mTvComment_2.setText(CommonUtil.formatCount(article.getCommentCount()));
                        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), holder.mIvCover_2, R.mipmap.iv_img_loading_square);
                        holder.mTvLike_2.setText(CommonUtil.formatCount(article.getLikeCount()));
                        if (1 == article.getLiked()) {
                            holder.mIvLike_2.setImageResource(R.mipmap.icon_like_small);
                        } else {
                            holder.mIvLike_2.setImageResource(R.mipmap.icon_not_like_small);
                        }
                        holder.mLlCommentCount_2.setOnClickListener(commentClickListener);
                        holder.mLlLike_2.setOnClickListener(likeClickListener);
                        holder.mViewRoot_2.setOnClickListener(itemClickListener);
                        break;
                    case 2:
                        holder.mViewRoot_3.setVisibility(View.VISIBLE);
                        holder.mTvTitle_3.setText(article.getArticleTitle());
                        holder.mTvComment_3.setText(CommonUtil.formatCount(article.getCommentCount()));
                        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), holder.mIvCover_3, R.mipmap.iv_img_loading_square);
                        holder.mTvLike_3.setText(CommonUtil.formatCount(article.getLikeCount()));
                        if (1 == article.getLiked()) {
                            holder.mIvLike_3.setImageResource(R.mipmap.icon_like_small);
                        } else {
                            holder.mIvLike_3.setImageResource(R.mipmap.icon_not_like_small);
                        }
                        holder.mLlCommentCount_3.setOnClickListener(commentClickListener);
                        holder.mLlLike_3.setOnClickListener(likeClickListener);
                        holder.mViewRoot_3.setOnClickListener(itemClickListener);
                        break;
                    case 3:
                        holder.mViewRoot_4.setVisibility(View.VISIBLE);
                        holder.mTvTitle_4.setText(article.getArticleTitle());
                        holder.mTvComment_4.setText(CommonUtil.formatCount(article.getCommentCount()));
                        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), holder.mIvCover_4, R.mipmap.iv_img_loading_square);
                        holder.mTvLike_4.setText(CommonUtil.formatCount(article.getLikeCount()));
                        if (1 == article.getLiked()) {
                            holder.mIvLike_4.setImageResource(R.mipmap.icon_like_small);
                        } else {
                            holder.mIvLike_4.setImageResource(R.mipmap.icon_not_like_small);
                        }
                        holder.mLlCommentCount_4.setOnClickListener(commentClickListener);
                        holder.mLlLike_4.setOnClickListener(likeClickListener);
                        holder.mViewRoot_4.setOnClickListener(itemClickListener);
                        break;
                }
            }

        }
    }

    /**
     * Holds the row's 37 views. The constructor binds them and fixes their sizes once per holder,
     * so each bind only sets content, visibility and listeners.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView mIvCover;
        @Bind(R.id.view_root_1)
        View mViewRoot_1;
        @Bind(R.id.iv_cover_1)
        ImageView mIvCover_1;
        @Bind(R.id.tv_title_1)
        TextView mTvTitle_1;
        @Bind(R.id.ll_comment_count_1)
        View mLlCommentCount_1;
        @Bind(R.id.iv_comment_1)
        ImageView mIvComment_1;
        @Bind(R.id.tv_comment_1)
        TextView mTvComment_1;
        @Bind(R.id.ll_like_count_1)
        View mLlLike_1;
        @Bind(R.id.iv_like_1)
        ImageView mIvLike_1;
        @Bind(R.id.tv_like_1)
        TextView mTvLike_1;
        @Bind(R.id.view_root_2)
        View mViewRoot_2;
        @Bind(R.id.iv_cover_2)
        ImageView mIvCover_2;
        @Bind(R.id.tv_title_2)
        TextView mTvTitle_2;
        @Bind(R.id.ll_comment_count_2)
        View mLlCommentCount_2;
        @Bind(R.id.iv_comment_2)
        ImageView mIvComment_2;
        @Bind(R.id.tv_comment_2)
        TextView mTvComment_2;
        @Bind(R.id.ll_like_count_2)
        View mLlLike_2;
        @Bind(R.id.iv_like_2)
        ImageView mIvLike_2;
        @Bind(R.id.tv_like_2)
        TextView mTvLike_2;

        @Bind(R.id.view_root_3)
        View mViewRoot_3;
        @Bind(R.id.iv_cover_3)
        ImageView mIvCover_3;
        @Bind(R.id.tv_title_3)
        TextView mTvTitle_3;
        @Bind(R.id.ll_comment_count_3)
        View mLlCommentCount_3;
        @Bind(R.id.iv_comment_3)
        ImageView mIvComment_3;
        @Bind(R.id.tv_comment_3)
        TextView mTvComment_3;
        @Bind(R.id.ll_like_count_3)
        View mLlLike_3;
        @Bind(R.id.iv_like_3)
        ImageView mIvLike_3;
        @Bind(R.id.tv_like_3)
        TextView mTvLike_3;

        @Bind(R.id.view_root_4)
        View mViewRoot_4;
        @Bind(R.id.iv_cover_4)
        ImageView mIvCover_4;
        @Bind(R.id.tv_title_4)
        TextView mTvTitle_4;
        @Bind(R.id.ll_comment_count_4)
        View mLlCommentCount_4;
        @Bind(R.id.iv_comment_4)
        ImageView mIvComment_4;
        @Bind(R.id.tv_comment_4)
        TextView mTvComment_4;
        @Bind(R.id.ll_like_count_4)
        View mLlLike_4;
        @Bind(R.id.iv_like_4)
        ImageView mIvLike_4;
        @Bind(R.id.tv_like_4)
        TextView mTvLike_4;

        /**
         * Half of the screen width after dpToPx(30f) is taken off, with integer division. For
         * example, on a 1080-px-wide screen where dpToPx(30f) returns 90, each tile cover gets
         * (1080 - 90) / 2 = 495. This initializer runs after super() and before the constructor
         * body, so itemWidth is ready when the covers are sized.
         */
        int itemWidth = (CompressConfig.getScreenWidth() - CompressConfig.dpToPx(30f)) / 2;

        MyViewHolder(View itemView) {
            super(itemView);
            // Binding must come before all the sizing below, because every view field is null
            // until it runs.
            ButterKnife.bind(this, itemView);

            CompressConfig.setViewSize(mIvCover, 0, 540);

            // Each tile cover gets itemWidth as both width and height, so all four are the same
            // square; this goes through LoginChecker, while the other views use CompressConfig.
            LoginChecker.setWidth(mIvCover_1, itemWidth);
            LoginChecker.setHeight(mIvCover_1, itemWidth);
            LoginChecker.setWidth(mIvCover_2, itemWidth);
            LoginChecker.setHeight(mIvCover_2, itemWidth);
            LoginChecker.setWidth(mIvCover_3, itemWidth);
            LoginChecker.setHeight(mIvCover_3, itemWidth);
            LoginChecker.setWidth(mIvCover_4, itemWidth);
            LoginChecker.setHeight(mIvCover_4, itemWidth);

            // Titles, comment icons, like icons and both tap areas each get one fixed pair of
            // values, applied the same way to all four tiles.
            CompressConfig.setViewSize(mTvTitle_1, 0, 115);
            CompressConfig.setViewSize(mTvTitle_2, 0, 115);
            CompressConfig.setViewSize(mTvTitle_3, 0, 115);
            CompressConfig.setViewSize(mTvTitle_4, 0, 115);


            CompressConfig.setViewSize(mIvComment_1, 38, 38);
            CompressConfig.setViewSize(mIvComment_2, 38, 38);
            CompressConfig.setViewSize(mIvComment_3, 38, 38);
            CompressConfig.setViewSize(mIvComment_4, 38, 38);

            CompressConfig.setViewSize(mIvLike_1, 40, 37);
            CompressConfig.setViewSize(mIvLike_2, 40, 37);
            CompressConfig.setViewSize(mIvLike_3, 40, 37);
            CompressConfig.setViewSize(mIvLike_4, 40, 37);

            CompressConfig.setViewSize(mLlCommentCount_1, 150, 100);
            CompressConfig.setViewSize(mLlCommentCount_2, 150, 100);
            CompressConfig.setViewSize(mLlCommentCount_3, 150, 100);
            CompressConfig.setViewSize(mLlCommentCount_4, 150, 100);

            CompressConfig.setViewSize(mLlLike_1, 150, 100);
            CompressConfig.setViewSize(mLlLike_2, 150, 100);
            CompressConfig.setViewSize(mLlLike_3, 150, 100);
            CompressConfig.setViewSize(mLlLike_4, 150, 100);


            // Tiles start INVISIBLE, so a fresh holder shows no tile until bindItemViewHolder
            // makes the filled ones VISIBLE.
            mViewRoot_1.setVisibility(View.INVISIBLE);
            mViewRoot_2.setVisibility(View.INVISIBLE);
            mViewRoot_3.setVisibility(View.INVISIBLE);
            mViewRoot_4.setVisibility(View.INVISIBLE);
        }
    }
}
