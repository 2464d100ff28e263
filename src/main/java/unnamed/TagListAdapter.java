/*
 * Shows tagged articles as cards with a square cover, title, comment count and like count. Tapping
 * the card opens the article. The comment area, like area and delete icon all share one listener
 * supplied by the caller, and each of these views carries its article as the view tag so that
 * listener can tell which card was tapped. There is a single view type, so onBindViewHolder always
 * casts to TagViewHolder.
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
import com.belrelia.tunhuoji.model.viewModel.TagArticleModel;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TagArticleModel> articles;
    private Activity activity;
    private View.OnClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagHolder(parent, viewType);
    }

    public TagListAdapter(Activity activity, List<TagArticleModel> articles, View.OnClickListener clickListener) {
        this.articles = articles;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public TagViewHolder createTagHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_tag_list, null);
        return new TagViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return articles != null ? articles.size() : 0;
    }

    public void bindTagHolder(TagViewHolder holder, final int position) {
        // Reads the list directly; binding is only reached for positions below getItemCount.
        final TagArticleModel article = articles.get(position);
        holder.description.setText(article.getTitle());
        // Counts go through CommonUtil.formatCount before display.
        holder.commentCount.setText(CommonUtil.formatCount(article.getCommentCount()));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openArticle(activity, article.getArticleId());
            }
        });
        // The placeholder shows while the cover loads.
        ImageLoader.displayImageWithPlaceholder(article.getCoverUrl(), holder.productIcon, R.mipmap.iv_img_loading_square);
        holder.likeCount.setText(CommonUtil.formatCount(article.getLikeCount()));
        // Only a like value of exactly 1 shows the liked icon; any other value shows the not-liked
        // one.
        if (1 == article.getLike()) {
            holder.likeIcon.setImageResource(R.mipmap.icon_like_small);
        } else {
            holder.likeIcon.setImageResource(R.mipmap.icon_not_like_small);
        }

        // Tags and listeners are set again on every bind, because a recycled holder still holds
        // the previous article.
        holder.commentContainer.setTag(article);
        holder.likeContainer.setTag(article);
        holder.deleteIcon.setTag(article);
        holder.commentContainer.setOnClickListener(clickListener);
        holder.likeContainer.setOnClickListener(clickListener);
        holder.deleteIcon.setOnClickListener(clickListener);
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView productIcon;
        TextView description;
        View commentContainer;
        ImageView commentIcon;
        TextView commentCount;
        View likeContainer;
        ImageView likeIcon;
        TextView likeCount;
        LinearLayout bottomBar;
        ImageView deleteIcon;
        /**
         * Computed per holder before the constructor body runs: half the screen width after
         * scaleSize(30.0F) is taken out. If that came to 30 on a 1080-pixel screen, each cover
         * would be 525 square.
         */
        int itemWidth = (CompressConfig.getScreenWidth() - CompressConfig.scaleSize(30.0F)) / 2;

        public TagViewHolder(View view) {
            super(view);
            root = view;
            productIcon = (ImageView) view.findViewById(R.id.iv_product_icon);
            description = (TextView) view.findViewById(R.id.tv_product_description);
            commentContainer = view.findViewById(R.id.ll_comment_count);
            commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
            commentCount = (TextView) view.findViewById(R.id.tv_comment);
            likeContainer = view.findViewById(R.id.ll_like_count);
            likeIcon = (ImageView) view.findViewById(R.id.iv_like);
            likeCount = (TextView) view.findViewById(R.id.tv_like);
            bottomBar = (LinearLayout) view.findViewById(R.id.ll_below);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);

            // The delete icon starts hidden here and bindTagHolder never shows it, though it still
            // gets the shared listener and tag.
            deleteIcon.setVisibility(View.GONE);
            // Width and height both get itemWidth, so the cover stays square.
            LoginChecker.setWidth(productIcon, itemWidth);
            LoginChecker.setHeight(productIcon, itemWidth);
            CompressConfig.setViewSize(description, 0, 115);
            CompressConfig.setViewSize(bottomBar, 0, 100);
            CompressConfig.setViewSize(deleteIcon, 60, 60);
            CompressConfig.setViewSize(likeIcon, 40, 37);
            CompressConfig.setViewSize(commentIcon, 38, 38);
            CompressConfig.setViewSize(commentContainer, 150, 0);
            CompressConfig.setViewSize(likeContainer, 150, 0);
        }
    }
}
