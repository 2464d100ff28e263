/*
 * Binds like notifications in a RecyclerView: who liked which article, when, an unread dot, and
 * the article's content and cover. Tapping the avatar opens the liker's home, and tapping the
 * article card opens the article. Each holder finds and sizes its views once when created; binding
 * only fills content and listeners.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MsgLikeModel;

import java.util.List;

/**
 * 名称：消息的赞列表适配器
 */
public class MsgLikeAdapter extends RecyclerView.Adapter {

    private List<MsgLikeModel> likes;
    private Activity activity;

    public MsgLikeAdapter(Activity activity, List<MsgLikeModel> likes) {
        this.activity = activity;
        this.likes = likes;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so getLikeModel is only asked for positions
        // that exist.
        return likes == null || likes.isEmpty() ? 0 : likes.size();
    }

    public MsgLikeModel getLikeModel(int position) {
        return likes != null ? likes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows shift.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLikeHolder(parent, viewType);
    }

    public LikeViewHolder createLikeHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_msg_like, null);
        return new LikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LikeViewHolder.
        bindHolder((LikeViewHolder) viewHolder, position);
    }

    public void bindHolder(LikeViewHolder holder, int position) {
        final MsgLikeModel like = getLikeModel(position);
        holder.nicknameView.setText(like.getNickname());
        holder.articleTitleView.setText(like.getArticleTitle());
        // Listeners are reassigned on every bind and capture this position's like, so a recycled
        // holder opens the current row's user and article.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openUserHome(like.getUserId(), activity);
            }
        });
        holder.articleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openArticle(activity, like.getArticleId());
            }
        });
        holder.dateView.setText(like.getCreatedAtStr());
        holder.articleContentView.setText(like.getArticleContent());
        // The unread dot shows only when isNew is exactly 1; any other value hides it.
        holder.readView.setVisibility(1 == like.getIsNew() ? View.VISIBLE : View.GONE);
        ImageLoader.displayImageWithPlaceholder(like.getAvatarUrl(), holder.avatarView, R.mipmap.center_default_head);
        ImageLoader.displayImageWithPlaceholder(like.getCoverUrl(), holder.coverView, R.mipmap.iv_img_loading_square);
    }

    /**
     * Holds the row's views found by id; readView is the unread dot toggled in bindHolder.
     */
    static class LikeViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView articleTitleView;
        TextView dateView;
        TextView articleContentView;
        ImageView coverView;
        View articleView;
        View readView;

        public LikeViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            articleTitleView = (TextView) itemView.findViewById(R.id.tv_like_article_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            articleContentView = (TextView) itemView.findViewById(R.id.tv_like_article_content);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            articleView = itemView.findViewById(R.id.ll_article_view);
            readView = itemView.findViewById(R.id.view_read);
            // Sizes are applied once per holder, not on each bind.
            CompressConfig.setViewSize(readView, 20, 20);
            CompressConfig.setViewSize(avatarView, 165, 165);
            CompressConfig.setViewSize(coverView, 265, 265);
        }
    }

}
