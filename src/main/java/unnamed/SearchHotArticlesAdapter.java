/*
 * Shows hot articles as two-column cards on top of BaseHeaderListAdapter, filling the
 * createItemViewHolder and bindItemViewHolder hooks it declares. Each card shows the title, the
 * cover, formatted counts and a small liked or not-liked icon, and tapping the card opens the
 * article. The comment and like areas instead get the listener passed to the constructor, with the
 * row's article as their tag, so the caller decides what those taps do.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.SearchHotArticlesModel;

public class SearchHotArticlesAdapter extends BaseHeaderListAdapter<SearchHotArticlesModel> {
    private Activity activity;
    /**
     * A single listener shared by the comment and like areas of every row.
     */
    private View.OnClickListener clickListener;

    public SearchHotArticlesAdapter(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout_ attributes of the item's root.
        View contentView = View.inflate(parent.getContext(), R.layout.item_global_shopping, null);
        return new HotArticlesViewHolder(contentView);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, final SearchHotArticlesModel article) {
        // Any holder that is not a HotArticlesViewHolder is left as it is.
        if (holder instanceof HotArticlesViewHolder) {
            HotArticlesViewHolder viewHolder = (HotArticlesViewHolder) holder;

            viewHolder.description.setText(article.getTitle());
            viewHolder.commentCount.setText(CommonUtil.formatCount(article.getCommentCount()));

            // Rebuilt on each bind so the closure holds this row's article after recycling.
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigation.openArticle(activity, article.getArticleId());
                }
            });

            ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), viewHolder.icon, R.mipmap.iv_img_loading_square);

            viewHolder.likeCount.setText(CommonUtil.formatCount(article.getLikeCount()));
            // Only 1 counts as liked, and every other value shows the not-liked icon. Both
            // branches set an image so recycled cards don't keep their old state.
            if (1 == article.getLiked()) {
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_like_small);
            } else {
                viewHolder.likeIcon.setImageResource(R.mipmap.icon_not_like_small);
            }

            // The tags let the shared listener read the row's article from the clicked view.
            viewHolder.commentCountLayout.setTag(article);
            viewHolder.likeCountLayout.setTag(article);
            viewHolder.commentCountLayout.setOnClickListener(clickListener);
            viewHolder.likeCountLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Not static, so each holder keeps a reference to its adapter instance.
     */
    class HotArticlesViewHolder extends RecyclerView.ViewHolder {

        /**
         * Subtracts twice the value of dpToPx(10.0F) before halving. With a 1080 pixel screen and
         * dpToPx(10.0F) returning 30, this is (1080 - 60) / 2 = 510, and the title cap below is
         * 510 * 4 / 5 = 408.
         */
        int itemWidth = (CompressConfig.getScreenWidth() - CompressConfig.dpToPx(10.0F) * 2) / 2;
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

        HotArticlesViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds any annotated members of this holder. The fields below are filled
            // by their own findViewById calls.
            ButterKnife.bind(this, itemView);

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

            // Caps the title at four fifths of a column, which is already in pixels; the multiply
            // runs before the divide to limit integer rounding.
            this.description.setMaxWidth(itemWidth * 4 / 5);
        }
    }
}
