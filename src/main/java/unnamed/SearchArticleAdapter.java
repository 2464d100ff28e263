/*
 * Lists article search results from a list supplied by the caller, one card per article with
 * title, cover, formatted counts and like state. RecyclerView's onCreateViewHolder and
 * onBindViewHolder forward to createItemViewHolder and bindItem, casting the raw holder to
 * SearchArticleViewHolder. The card body opens the article here. The comment and like areas
 * instead get the caller's single click listener and carry the row's article as their tag, so that
 * listener decides what each area does.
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
import com.belrelia.tunhuoji.model.SearchArticleModel;

import java.util.List;

public class SearchArticleAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show after a notify
     * call.
     */
    private List<SearchArticleModel> items;
    private Activity activity;
    /**
     * One listener shared by the comment and like areas of every row.
     */
    private View.OnClickListener clickListener;

    public SearchArticleAdapter(Activity activity,
                                List<SearchArticleModel> items,
                                View.OnClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public SearchArticleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(parent.getContext(), R.layout.item_search_article, null);
        return new SearchArticleViewHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(SearchArticleViewHolder viewHolder, int position) {
        // The position must lie within the list, because List.get throws for an index out of
        // range.
        final SearchArticleModel article = items.get(position);

        viewHolder.description.setText(article.getTitle());
        viewHolder.commentCount.setText(CommonUtil.formatCount(article.getCommentCount()));

        // Set again on each bind because holders are recycled, so the closure always captures the
        // article now shown.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openArticle(activity, article.getArticleId());
            }
        });

        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), viewHolder.icon, R.mipmap.iv_img_loading_square);

        viewHolder.likeCount.setText(CommonUtil.formatCount(article.getLikeCount()));
        // Only a liked value of exactly 1 picks the liked icon, and any other value shows the
        // not-liked one. Setting both branches clears a recycled card's old icon.
        if (1 == article.getLiked()) {
            viewHolder.likeIcon.setImageResource(R.mipmap.icon_like);
        } else {
            viewHolder.likeIcon.setImageResource(R.mipmap.icon_not_like);
        }

        // Tagging both areas with the article lets the shared listener get this row's model from
        // the clicked view, because the listener itself is given no position.
        viewHolder.commentCountLayout.setTag(article);
        viewHolder.likeCountLayout.setTag(article);
        viewHolder.commentCountLayout.setOnClickListener(clickListener);
    viewHolder.likeCountLayout.setOnClickListener(clickListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchArticleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any results arrive.
        return items != null ? items.size() : 0;
    }

    static class SearchArticleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Initialised ahead of the constructor body. With a 1080 pixel screen and dpToPx(30.0F)
         * returning 90, this is (1080 - 90) / 2 = 495, and the title cap below is 495 * 4 / 5 =
         * 396.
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

        public SearchArticleViewHolder(View itemView) {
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

            // Passes itemWidth as both the width and the height of the cover icon.
            LoginChecker.setWidth(this.icon, itemWidth);
            LoginChecker.setHeight(this.icon, itemWidth);
            CompressConfig.setViewSize(this.description, 0, 115);
            CompressConfig.setViewSize(this.bottomLayout, 0, 100);
            CompressConfig.setViewSize(this.likeIcon, 40, 37);
            CompressConfig.setViewSize(this.commentIcon, 38, 38);
            CompressConfig.setViewSize(this.commentCountLayout, 150, 0);
            CompressConfig.setViewSize(this.likeCountLayout, 150, 0);

            // Caps the title at four fifths of a column, which is already in pixels. The multiply
            // comes before the divide so integer division loses less.
            this.description.setMaxWidth(itemWidth * 4 / 5);
        }
    }
}
