/*
 * Shows related articles as cards on top of BaseHeaderListAdapter, filling its
 * createItemViewHolder and bindItemViewHolder hooks. Each card shows the title, the cover image,
 * formatted comment and like counts, and a liked or not-liked icon. Tapping the card opens the
 * article and tapping the comment area opens its comments. The like area goes through
 * LoginChecker.check, and ContentActions only flips the like from the callback. The activity given
 * to the constructor is the context for every navigation and like call.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.RelationArticleModel;

public class RelationArticleAdapter extends BaseHeaderListAdapter<RelationArticleModel> {

    /**
     * Handed to every Navigation and ContentActions call made from a click, so it must outlive the
     * shown rows.
     */
    private Activity activity;

    public RelationArticleAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root ignores the layout_ attributes on the item layout's root,
        // since there is no parent to build them for.
        View contentView = View.inflate(parent.getContext(), R.layout.item_my_collect, null);
        return new CollectViewHolder(contentView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final RelationArticleModel article) {
        // Any holder that is not a CollectViewHolder is skipped without binding.
        if (holder instanceof CollectViewHolder) {
            CollectViewHolder viewHolder = (CollectViewHolder) holder;

            viewHolder.description.setText(article.getTitle());
            viewHolder.commentCount.setText(CommonUtil.formatCount(article.getCommentCount()));

            // Listeners are set again on every bind because holders are recycled. Each closure
            // captures this row's article, so a reused card never opens the previous one.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.openArticle(activity, article.getArticleId());
                }
            });

            ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), viewHolder.icon, R.mipmap.iv_img_loading_square);

            viewHolder.likeCount.setText(CommonUtil.formatCount(article.getLikeCount()));
            // Only a liked value of exactly 1 shows the filled icon, and any other value shows the
            // empty one. Both branches set an image so a recycled card drops its old state.
            if (1 == article.getLiked()) {
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_like_small);
            } else {
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_not_like_small);
            }

            viewHolder.likeCountLayout.setTag(article);
            viewHolder.commentCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.openComments(activity, article.getTitle(), article.getArticleId());
                }
            });

            viewHolder.likeCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The check is keyed by the clicked view's id turned into a string, and the
                    // like change runs only from the callback.
                    LoginChecker.check("" + v.getId(),
                            new LoginChecker.ActionCallback() {
                                @Override
                                public void onAction() {
                                    // Sends the opposite of the current state: liked 1 gives
                                    // false, and liked 0 gives true.
                                    ContentActions.setLike(activity, 1 != article.getLiked(), article
                                            .getArticleId());
                                }
                            });
                }
            });
        }
    }

    static class CollectViewHolder extends RecyclerView.ViewHolder {

        public CollectViewHolder(View itemView) {
            super(itemView);

            this.root = itemView;
            this.icon = (ImageView) itemView.findViewById(R.id.iv_product_icon);
            this.description = (TextView) itemView.findViewById(R.id.tv_product_description);
            this.commentCountLayout = itemView.findViewById(R.id.ll_comment_count);
            this.commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
            this.commentCount = (TextView) itemView.findViewById(R.id.tv_comment);
            this.likeCountLayout = itemView.findViewById(R.id.ll_like_count);
            this.likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            this.likeCount = (TextView) itemView.findViewById(R.id.tv_like);
            this.bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_below);

            LoginChecker.setWidth(this.icon, itemWidth);
            LoginChecker.setHeight(this.icon, itemWidth);
            CompressConfig.setViewSize(this.description, 0, 115);
            CompressConfig.setViewSize(this.bottomLayout, 0, 100);
            CompressConfig.setViewSize(this.likeIcon, 40, 37);
            CompressConfig.setViewSize(this.commentIcon, 38, 38);
            CompressConfig.setViewSize(this.commentCountLayout, 150, 0);
            CompressConfig.setViewSize(this.likeCountLayout, 150, 0);
        }

        /**
         * Though it is written below the constructor, this initializer runs before the constructor
         * body, so itemWidth is ready when the icon is sized. With a 1080 pixel screen and
         * dpToPx(30.0F) returning 90, each column is (1080 - 90) / 2 = 495.
         */
        int itemWidth = (CompressConfig.getScreenWidth() - CompressConfig.dpToPx(30.0F)) / 2;
        View root;
        ImageView icon;
        TextView description;
        View commentCountLayout;
        ImageView commentIcon;
        TextView commentCount;
        View likeCountLayout;
        ImageView likeIcon;
        TextView likeCount;
        LinearLayout bottomLayout;
    }
}
