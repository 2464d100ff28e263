/*
 * Lists followed article sources with an avatar, a name and a follow toggle. The toggle carries
 * the item as its tag and reports taps to the caller's listener. Tapping the row logs a statistics
 * event and opens the aggregation page for the item's follow id. The Activity resolves the
 * event-name string and is the navigation context.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MyFollowArticleListModel;

import java.util.List;

public class MyFollowArticleAdapter extends RecyclerView.Adapter<MyFollowArticleAdapter.ArticleViewHolder> {
    private List<MyFollowArticleListModel> articles;
    private View.OnClickListener clickListener;
    private Activity activity;

    public MyFollowArticleAdapter(Activity activity, List<MyFollowArticleListModel> articles, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        return (articles == null || articles.isEmpty()) ? 0 : articles.size();
    }

    public MyFollowArticleListModel getArticle(int position) {
        // Returns null only when the list is null; bindItemView does not check for that and
        // would throw.
        return articles != null ? articles.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public ArticleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_my_follow_article, null);
        return new ArticleViewHolder(view);
    }

    public void bindItemView(ArticleViewHolder holder, int position) {
        final MyFollowArticleListModel article = getArticle(position);
        // The tag and listener are set again on every bind, so a recycled row acts on its current
        // item.
        holder.followView.setTag(article);
        holder.followView.setOnClickListener(clickListener);
        holder.nicknameView.setText(article.getName());
        // Forced visible on each bind; no path in this adapter hides it.
        holder.followView.setVisibility(View.VISIBLE);
        // A follow value of 1 shows the cancel text; any other value shows the follow text.
        if (1 == article.getFollow()) {
            holder.followView.setText(R.string.cancel_follow);
        } else {
            holder.followView.setText(R.string.follow);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.my_follow_article_onclick));
                Navigation.openAggregation(activity, article.getFollowId());
            }
        });
        // The square placeholder shows until the avatar image loads.
        ImageLoader.displayImageWithPlaceholder(article.getAvatarUrl(), holder.avatarView, R.mipmap.iv_img_loading_square);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView followView;
        View rootView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            followView = (TextView) itemView.findViewById(R.id.tv_is_follow);

            // A zero dimension in these calls appears where only one side of the view is set, as
            // with the name's 175 and the toggle's 250.
            CompressConfig.setViewSize(avatarView, 100, 100);
            CompressConfig.setViewSize(nicknameView, 0, 175);
            CompressConfig.setViewSize(followView, 250, 0);
        }
    }
}
