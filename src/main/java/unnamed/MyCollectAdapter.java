/*
 * Shows the user's collected articles in a RecyclerView; each card has a cover, a title, comment
 * and like counts, a like icon and a delete button. Tapping the card logs a statistics event and
 * opens the article. Taps on the comment area, the like area and the delete button all go to one
 * caller-supplied listener. Each of those three views carries the row's MyCollectModel as its tag,
 * so the listener can read which item was tapped from the view it receives.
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
import com.belrelia.tunhuoji.model.MyCollectModel;

import java.util.List;

/**
 * 名称：我的收藏适配器
 */
public class MyCollectAdapter extends RecyclerView.Adapter {

    private List<MyCollectModel> collects;
    private Activity activity;
    private View.OnClickListener clickListener;

    public MyCollectAdapter(Activity activity, List<MyCollectModel> collects, View.OnClickListener clickListener) {
        this.collects = collects;
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCollectHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hld, int position) {
        // The cast holds because createCollectHolder only creates CollectViewHolder.
        bindHolder((CollectViewHolder) hld, position);
    }

    public CollectViewHolder createCollectHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_my_collect, null);
        return new CollectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindHolder never indexes a missing list.
        return collects != null ? collects.size() : 0;
    }

    public void bindHolder(CollectViewHolder holder, int position) {
        final MyCollectModel collect = collects.get(position);
        holder.descriptionView.setText(collect.getTitle());
        holder.commentCountView.setText(CommonUtil.formatCount(collect.getCommentCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() { // 点击文章详情
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.my_collect_article_onclick));
                Navigation.openArticle(activity, collect.getArticleId());
            }
        });
        ImageLoader.displayImageWithPlaceholder(collect.getCoverUrl(), holder.coverView, R.mipmap.iv_img_loading_square);
        holder.likeCountView.setText(CommonUtil.formatCount(collect.getLikeCount()));
        // The like icon is filled only when like equals 1; any other value shows the unliked icon.
        if (1 == collect.getLike()) {
            holder.likeIconView.setImageResource(R.mipmap.icon_like_small);
        } else {
            holder.likeIconView.setImageResource(R.mipmap.icon_not_like_small);
        }
        // Tags are reset on every bind, so a recycled card hands the listener the model it now
        // shows, not the one it showed before.
        holder.commentLayout.setTag(collect);
        holder.likeLayout.setTag(collect);
        holder.deleteView.setTag(collect);
        holder.commentLayout.setOnClickListener(clickListener);
        holder.likeLayout.setOnClickListener(clickListener);
        holder.deleteView.setOnClickListener(clickListener);
    }

    static class CollectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Half the screen width after 30dp is taken off: if dpToPx(30) gives 90 on a 1080-pixel
         * screen, each cover is (1080 - 90) / 2 = 495 pixels. As a field initializer it is
         * computed before the constructor body runs, so the value is ready when the cover is
         * sized.
         */
        int imageWidth = (CompressConfig.getScreenWidth() - CompressConfig.dpToPx(30.0F)) / 2;
        ImageView coverView;
        TextView descriptionView;
        View commentLayout;
        ImageView commentIconView;
        TextView commentCountView;
        View likeLayout;
        ImageView likeIconView;
        TextView likeCountView;
        LinearLayout bottomLayout;
        ImageView deleteView;
        /**
         * Holds the same view passed to the constructor, which bindHolder uses for the card's
         * click.
         */
        View itemView;

        public CollectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            coverView = (ImageView) itemView.findViewById(R.id.iv_product_icon);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_product_description);
            commentLayout = itemView.findViewById(R.id.ll_comment_count);
            commentIconView = (ImageView) itemView.findViewById(R.id.iv_comment);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_comment);
            likeLayout = itemView.findViewById(R.id.ll_like_count);
            likeIconView = (ImageView) itemView.findViewById(R.id.iv_like);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_like);
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.ll_below);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
            // The delete button is made visible on every card this adapter creates.
            deleteView.setVisibility(View.VISIBLE);
            // The cover is sized as a square of that width.
            LoginChecker.setWidth(coverView, imageWidth);
            LoginChecker.setHeight(coverView, imageWidth);
            CompressConfig.setViewSize(descriptionView, 0, 115);
            CompressConfig.setViewSize(bottomLayout, 0, 100);
            CompressConfig.setViewSize(deleteView, 66, 66);
            CompressConfig.setViewSize(likeIconView, 40, 37);
            CompressConfig.setViewSize(commentIconView, 38, 38);
            CompressConfig.setViewSize(commentLayout, 150, 0);
            CompressConfig.setViewSize(likeLayout, 150, 0);
        }
    }
}
