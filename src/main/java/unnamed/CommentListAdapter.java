/*
 * Shows article comments in a RecyclerView, with one row for each ArticleCommentModel in the list
 * given at construction. onCreateViewHolder inflates item_comment into a CommentViewHolder, and
 * onBindViewHolder fills that holder from the comment at the position and wires its clicks. Taps
 * on the avatar, nickname or reply target open that user's home page in the activity. Taps on the
 * row or the report icon post an EventBusModel carrying the comment under a string key, and
 * subscribers handle those. The list is held by reference, so changes made by the caller appear
 * once RecyclerView is notified.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller and read on every count and bind. A null value counts as no rows.
     */
    private List<ArticleCommentModel> commentList;
    private Activity activity;

    public CommentListAdapter(Activity activity, List<ArticleCommentModel> commentList) {
        this.activity = activity;
        this.commentList = commentList;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing.
        return commentList == null || commentList.isEmpty() ? 0 : commentList.size();
    }

    public ArticleCommentModel getItem(int position) {
        // Returns null only when the list is null. A position outside the list still throws from
        // List.get.
        return null != commentList ? commentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when rows are inserted or removed above
        // it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only CommentViewHolder, whatever the
        // viewType.
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindCommentViewHolder(CommentViewHolder holder, int position) {
        // The final local lets every listener below capture this row's comment. Each bind replaces
        // all listeners, so a recycled holder never acts on a comment it showed earlier.
        final ArticleCommentModel comment = getItem(position);
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openUserHome(comment.getAuthorId(), activity);
            }
        });
        ImageLoader.displayImageWithPlaceholder(comment.getAuthorAvatarUrl(), holder.headImage, R.mipmap.iv_img_loading_square);
        holder.nickname.setText(comment.getAuthorName());
        holder.date.setText(comment.getCreatedAtStr());
        // The reply target and its label are shown or hidden together. Both branches set
        // visibility because a recycled holder keeps the state of the row it showed before.
        if (!StringUtil.isEmpty(comment.getAtUserName())) {
            holder.toPerson.setText(comment.getAtUserName());
            holder.toPerson.setVisibility(View.VISIBLE);
            holder.replay.setVisibility(View.VISIBLE);
        } else {
            holder.toPerson.setVisibility(View.GONE);
            holder.replay.setVisibility(View.GONE);
        }
        // The listener is set even when toPerson is GONE, but a GONE view receives no taps, so it
        // only fires for replies.
        holder.toPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openUserHome(comment.getAtUserId(), activity);
            }
        });
        holder.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openUserHome(comment.getAuthorId(), activity);
            }
        });
        holder.content.setText(comment.getContent());

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers get the whole comment object under this key, not just its id.
                EventBusHelper.getInstance().post(new EventBusModel(
                        "KEY_EVENT_ACTION_CLICK_COMMENT", comment));
            }
        });
        // Applied on every bind, not once in the holder, so the report icon is resized each time a
        // row is shown.
        CompressConfig.setViewSize(holder.reportIcon, 55, 55);
        // A user cannot report their own comments, because the icon is hidden when the author is
        // the signed-in user. Both branches set visibility because holders are recycled.
        if (LoginManager.isCurrentUser(comment.getAuthorId())) {
            holder.reportIcon.setVisibility(View.GONE);
        } else {
            holder.reportIcon.setVisibility(View.VISIBLE);
        }
        holder.reportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.getInstance().post(new EventBusModel(
                        "KEY_EVENT_ACTION_CLICK_REPORT_COMMENT", comment));
            }
        });
    }

    /**
     * Looks up each child view once at creation, so binding never calls findViewById.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView nickname;
        private TextView toPerson;
        private TextView date;
        private TextView content;
        private View rootView;
        private View reportIcon;
        private TextView replay;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            headImage = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            toPerson = (TextView) itemView.findViewById(R.id.tv_to_person);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            reportIcon = itemView.findViewById(R.id.iv_report);
            replay = (TextView) itemView.findViewById(R.id.tv_replay);

        }
    }
}
