/*
 * Renders article comments in a ListView. getView inflates item_comment only for a new row, keeps
 * the found child views in a CommentViewHolder stored as the row's tag, and then fills in the
 * avatar, name, date, content and an optional reply-to user. Taps on the avatar, name or reply
 * target open that user's home through Navigation. The report icon is hidden on the current user's
 * own comments and otherwise posts "KEY_EVENT_ACTION_CLICK_REPORT" with the comment on EventBus.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import de.greenrobot.event.EventBus;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.viewModel.ArticleCommentModel;

import java.util.List;

public class ArticleCommentAdapter extends BaseAdapter {
	
	private Activity activity;
	
	private List<ArticleCommentModel> comments;
	
	/**
	 * Shared by every row; it reads the user id from the view tag keyed by R.id.iv_head_img, so
	 * each bind has to set that tag first.
	 */
	private View.OnClickListener clickListener;

	public ArticleCommentAdapter(Activity activity, List<ArticleCommentModel> comments) {
		this.activity = activity;
		this.comments = comments;
		
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigation.openUserHome((String) v.getTag(R.id.iv_head_img), ArticleCommentAdapter.this.activity);
			}
		};
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if(comments == null || comments.isEmpty()) return 0;
		return comments.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getComment(position);
	}
	
	public ArticleCommentModel getComment(int position) {
		// Returns null only for a null list; an out-of-range position still throws.
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// This fresh holder is used only when a view is inflated; a recycled view swaps it for the
		// holder in its tag.
		CommentViewHolder holder = new CommentViewHolder();
		if(view == null) {
			view = View.inflate(activity, R.layout.item_comment, null);
			holder.avatarView = (ImageView) view.findViewById(R.id.iv_head_img);
			holder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
			holder.toPersonView = (TextView) view.findViewById(R.id.tv_to_person);
			holder.dateView = (TextView) view.findViewById(R.id.tv_date);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.reportView = view.findViewById(R.id.iv_report);
			holder.replyView = (TextView) view.findViewById(R.id.tv_replay);
			
			// Storing the holder lets later calls with this recycled view skip findViewById.
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder) view.getTag();
		}
		
		final ArticleCommentModel comment = getComment(position);
		// The author id goes under the same key the shared clickListener reads.
		holder.avatarView.setTag(R.id.iv_head_img, comment.getAuthorId());
		holder.nicknameView.setTag(R.id.iv_head_img, comment.getAuthorId());
		holder.avatarView.setOnClickListener(clickListener);
		holder.nicknameView.setOnClickListener(clickListener);
		
		ImageLoader.displayImageWithPlaceholder(comment.getAuthorAvatarUrl(), holder.avatarView, R.mipmap.iv_img_loading_square);
		holder.nicknameView.setText(comment.getAuthorName());
		holder.dateView.setText(comment.getCreatedAtStr());
		
		// Both branches set visibility because a recycled row keeps the previous comment's state.
		if(!StringUtil.isEmpty(comment.getAtUserName())) {
			holder.toPersonView.setText(comment.getAtUserName());
			holder.toPersonView.setVisibility(View.VISIBLE);
			holder.replyView.setVisibility(View.VISIBLE);
		} else {
			holder.toPersonView.setVisibility(View.GONE);
			holder.replyView.setVisibility(View.GONE);
		}
		
		holder.toPersonView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Navigation.openUserHome(comment.getAtUserId(), activity);
			}
		});
		
		// This replaces the shared listener set on the nickname above, so nickname taps run this
		// closure; it still opens the author's home.
		holder.nicknameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Navigation.openUserHome(comment.getAuthorId(), activity);
			}
		});
		
		holder.contentView.setText(comment.getContent());
		
		CompressConfig.setViewSize(holder.reportView, 55, 55);
		// Every bind sets the report icon's visibility, either way, since rows are reused for
		// other authors.
		if(LoginManager.isCurrentUser(comment.getAuthorId())) {
			holder.reportView.setVisibility(View.GONE);
		} else {
			holder.reportView.setVisibility(View.VISIBLE);
		}
		
		holder.reportView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole comment model is the payload, so the receiver knows which comment was
				// reported.
				EventBusModel eventModel = new EventBusModel("KEY_EVENT_ACTION_CLICK_REPORT", comment);
				EventBus.getDefault().post(eventModel);
			}

		});
		
		return view;
	}
	
	static class CommentViewHolder {
		
		ImageView avatarView;
		
		TextView nicknameView;
		
		TextView toPersonView;
		
		TextView dateView;
		
		TextView contentView;
		
		View reportView;
		
		TextView replyView;
	}
}
