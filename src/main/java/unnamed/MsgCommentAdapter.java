/*
 * Binds comment and reply notifications in a RecyclerView; each row shows the commenter, the
 * comment text, the time, an unread dot and a card for the article commented on. Tapping the
 * avatar opens that user's home, tapping the article card opens the article, and the reply button
 * opens CommentListActivity prefilled to answer this commenter. When the comment was addressed to
 * a user, the text gets a prefix naming that user, styled by buildSpannableText. Holders are
 * created with every view already found and sized, then rebound per position.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MsgCommentModel;
import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;
import com.belrelia.tunhuoji.ui.activity.CommentListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：消息评论列表的适配器
 */
public class MsgCommentAdapter extends RecyclerView.Adapter {

    private List<MsgCommentModel> comments;
    private Activity activity;

    public MsgCommentAdapter(Activity activity, List<MsgCommentModel> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so getComment is only asked for positions that
        // exist.
        return comments == null || comments.isEmpty() ? 0 : comments.size();
    }

    public MsgCommentModel getComment(int position) {
        return comments != null ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one holder type exists, so viewType plays no part.
        return createCommentHolder(parent, viewType);
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_msg_comment, null);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hld, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder.
        bindHolder((CommentViewHolder) hld, position);
    }

    public void bindHolder(CommentViewHolder holder, int position) {
        final MsgCommentModel comment = getComment(position);
        holder.nicknameView.setText(comment.getNickname());
        holder.dateView.setText(comment.getCreatedAtStr());
        // Listeners are set again on each bind and capture this position's comment, so a recycled
        // holder acts on the row it now shows.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 点击头像，跳转至个人首页
                Navigation.openUserHome(comment.getUserId(), activity);
            }
        });
        holder.articleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 点击整个文章视图，跳转至文章页
                Navigation.openArticle(activity, comment.getArticleId());
            }
        });
        holder.replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 回复按钮，跳至评论列表
                // The commenter is passed as the author to answer, stored under the model's class
                // name alongside the article id and title.
                ArticleCommentModel model = new ArticleCommentModel();
                model.setAuthorId(comment.getUserId());
                model.setAuthorName(comment.getNickname());
                Intent intent = new Intent(activity, CommentListActivity.class);
                intent.putExtra("KEY_ARTICLE_ID", comment.getArticleId());
                intent.putExtra("KEY_ARTICLE_TITLE", comment.getArticleTitle());
                intent.putExtra(ArticleCommentModel.class.getName(), model);
                activity.startActivity(intent);
                ActivityTransition.enterFromRight(activity);
            }
        });
        holder.articleTitleView.setText(comment.getArticleTitle());

        // 拼接评论信息
        ArrayList<String> content = new ArrayList<>();
        // With an addressee, the text becomes the reply string plus the addressee name, followed
        // by the comment, with the first piece styled; otherwise the plain comment is shown.
        if (!StringUtil.isEmpty(comment.getAtUserName())) {
            content.add(activity.getString(R.string.replay) + " " + comment.getAtUserName() + " ");
            content.add(comment.getContent());
            holder.contentView.setText(buildSpannableText(content), TextView.BufferType.SPANNABLE);
        } else {
            holder.contentView.setText(comment.getContent());
        }

        // The unread dot shows only when isNew is exactly 1; every other value hides it.
        holder.readView.setVisibility(1 == comment.getIsNew() ? View.VISIBLE : View.GONE);
        holder.articleContentView.setText(comment.getArticleContent());
        ImageLoader.displayImageWithPlaceholder(comment.getAvatarUrl(), holder.avatarView, R.mipmap.center_default_head);
        ImageLoader.displayImageWithPlaceholder(comment.getCoverUrl(), holder.coverView, R.mipmap.iv_img_loading_square);
    }

    /**
     * 拼接样式文本(设置黑色效果)
     */
    private SpannableStringBuilder buildSpannableText(ArrayList<String> it) {
        SpannableStringBuilder sp;
        // A null or empty list yields an empty builder.
        if (it != null && !it.isEmpty()) {
            sp = new SpannableStringBuilder();
            for (int i = 0; i < it.size(); i++) {
                sp.append(it.get(i));
            }
            // Only even-index pieces are styled. Each one is located by its first occurrence in
            // the joined text, so a piece that also appears earlier is styled at that earlier
            // spot.
            for (int i = 0; i < it.size(); i++) {
                final String au = it.get(i);
                final int startIndex = sp.toString().indexOf(au);
                // Example: with the two pieces from bindHolder, the prefix piece starts at 0. If
                // it is 8 characters long, the span runs from 2 to 8 (end exclusive), so its first
                // two characters stay unstyled and the odd-index comment piece is untouched.
                if ((i & 1) == 0) {
                    // The span's click does nothing; the span is there for updateDrawState, which
                    // paints the text black without the link underline.
                    sp.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                        }

                        @Override
                        public void updateDrawState(TextPaint textPaint) { // 重写文本的样式
                            super.updateDrawState(textPaint);
                            textPaint.setColor(Color.parseColor("#000000"));
                            textPaint.setUnderlineText(false); // 去掉下划线
                        }
                    }, startIndex + 2, startIndex + au.length(), 0); // 文本开始和结束设置
                }
            }
        } else {
            sp = new SpannableStringBuilder();
        }
        return sp;
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView dateView;
        TextView contentView;
        TextView articleTitleView;
        TextView articleContentView;
        TextView replyView;
        ImageView coverView;
        View articleView;
        View readView;

        public CommentViewHolder(View itemView) {
            // Each view is found once here and sized via CompressConfig, so binding only sets
            // content and listeners.
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_comment_content);
            articleTitleView = (TextView) itemView.findViewById(R.id.tv_my_title);
            articleContentView = (TextView) itemView.findViewById(R.id.tv_content);
            replyView = (TextView) itemView.findViewById(R.id.tv_replay);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            articleView = itemView.findViewById(R.id.ll_article_view);
            readView = itemView.findViewById(R.id.view_read);
            CompressConfig.setViewSize(readView, 20, 20);
            CompressConfig.setViewSize(avatarView, 165, 165);
            CompressConfig.setViewSize(coverView, 265, 265);
        }
    }

}
