/*
 * Binds the user's published posts to grid cells built from the item_my_collect layout. Each cell
 * shows a square cover, a title, formatted comment and like counts, and a like icon chosen from
 * the item's like flag. Tapping the whole cell logs a statistics event and opens the article by
 * id. The comment, like and delete views share one caller listener. Each holder computes the cover
 * size from the screen width.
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
import com.belrelia.tunhuoji.model.UserPublishModel;

import java.util.List;

/**
 * Adapter for my published posts grid. Comment, like and delete taps go to the caller's listener,
 * with the item on the tag.
 */
public class MyPublishAdapter extends RecyclerView.Adapter<MyPublishAdapter.CollectViewHolder> {
    private Activity activity;
    private View.OnClickListener clickListener;
    private List<UserPublishModel> items;

    public MyPublishAdapter(Activity activity, List<UserPublishModel> items, View.OnClickListener clickListener) {
        this.items = items;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public CollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CollectViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public CollectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_my_collect, null);
        return new CollectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters, items is read directly in bindItemView, so a null list
        // relies on the count being 0.
        return items != null ? items.size() : 0;
    }

    public void bindItemView(CollectViewHolder holder, int position) {
        // bindItemView reads the list directly rather than through a getter.
        final UserPublishModel item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // Both counts pass through CommonUtil.formatCount before display, not the raw numbers.
        holder.commentCountView.setText(CommonUtil.formatCount(item.getCommentCount()));
        holder.likeCountView.setText(CommonUtil.formatCount(item.getLikeCount()));
        // A like value of 1 shows the filled icon; any other value shows the outline one.
        if (1 == item.getLike()) {
            holder.likeIcon.setImageResource(R.mipmap.icon_like_small);
        } else {
            holder.likeIcon.setImageResource(R.mipmap.icon_not_like_small);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.my_publish_article_onclick));
                Navigation.openArticle(activity, item.getArticleId());
            }
        });
        ImageLoader.displayImageWithPlaceholder(item.getCoverUrl(), holder.coverView, R.mipmap.iv_img_loading_square);
        // All three views share the caller's listener, so the listener must tell them apart by
        // view and take the post from the tag.
        holder.commentCountLayout.setTag(item);
        holder.likeCountLayout.setTag(item);
        holder.deleteButton.setTag(item);
        holder.commentCountLayout.setOnClickListener(clickListener);
        holder.likeCountLayout.setOnClickListener(clickListener);
        holder.deleteButton.setOnClickListener(clickListener);
    }

    static class CollectViewHolder extends RecyclerView.ViewHolder {
        // Two columns across the screen, minus the margins
        int itemWidth = (CompressConfig.getScreenWidth() - CompressConfig.dpToPx(30.0F)) / 2;
        ImageView coverView;
        TextView titleView;
        View commentCountLayout;
        ImageView commentIcon;
        TextView commentCountView;
        View likeCountLayout;
        ImageView likeIcon;
        TextView likeCountView;
        ImageView deleteButton;
        LinearLayout bottomLayout;
        /**
         * This shadows the inherited itemView field; the constructor assigns it the same view.
         */
        View itemView;

        public CollectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.iv_product_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_description);
            commentCountLayout = itemView.findViewById(R.id.ll_comment_count);
            commentIcon = (ImageView) itemView.findViewById(R.id.iv_comment);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_comment);
            likeCountLayout = itemView.findViewById(R.id.ll_like_count);
            likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_below);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            // The delete button is shown on every cell of this grid.
            deleteButton.setVisibility(View.VISIBLE);
            // Height and width both take itemWidth, which keeps the cover square.
            LoginChecker.setHeight(coverView, itemWidth);
            LoginChecker.setWidth(coverView, itemWidth);
            CompressConfig.setViewSize(titleView, 0, 115);
            CompressConfig.setViewSize(bottomLayout, 0, 100);
            CompressConfig.setViewSize(deleteButton, 60, 60);
            CompressConfig.setViewSize(likeIcon, 40, 37);
            CompressConfig.setViewSize(commentIcon, 38, 38);
            CompressConfig.setViewSize(commentCountLayout, 150, 0);
            CompressConfig.setViewSize(likeCountLayout, 150, 0);
        }
    }
}
