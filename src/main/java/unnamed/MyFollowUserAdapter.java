/*
 * Lists followed users with an avatar, a name and a follow toggle, whose taps go to the caller's
 * listener with the user as the tag. Tapping the row logs a statistics event and opens that user's
 * home page by follow id. The toggle is made invisible on the entry whose follow id matches the
 * signed-in user from UserSession. The private-letter view in the row layout is hidden once, when
 * each holder is built.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.MyFollowUserListModel;

import java.util.List;

public class MyFollowUserAdapter extends RecyclerView.Adapter<MyFollowUserAdapter.UserViewHolder> {
    private View.OnClickListener clickListener;
    private List<MyFollowUserListModel> users;
    private Activity activity;

    public MyFollowUserAdapter(Activity activity, List<MyFollowUserListModel> users, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return (users == null || users.isEmpty()) ? 0 : users.size();
    }

    public MyFollowUserListModel getUser(int position) {
        return users != null ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public UserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_my_follow, null);
        return new UserViewHolder(view);
    }

    public void bindItemView(UserViewHolder holder, int position) {
        final MyFollowUserListModel user = getUser(position);
        // Tag and listener are reset on each bind, so a recycled row reports its current user.
        holder.followView.setTag(user);
        holder.followView.setOnClickListener(clickListener);
        holder.nicknameView.setText(user.getName());
        String followId = user.getFollowId();
        // The follow button is hidden on the current user's own entry
        if (StringUtil.isEmpty(followId) || !(followId.equals(UserSession.getUserId()))) {
            // Visibility is set in both branches because a recycled holder may have been hidden
            // for the user's own entry.
            holder.followView.setVisibility(View.VISIBLE);
            if (1 == user.getFollow()) {
                holder.followView.setText(R.string.cancel_follow);
            } else {
                holder.followView.setText(R.string.follow);
            }
        } else {
            // INVISIBLE keeps the toggle's space in the layout, unlike GONE.
            holder.followView.setVisibility(View.INVISIBLE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.my_follow_user_onclick));
                // Unlike openAggregation in the article list, this call takes the id first and the
                // activity second.
                Navigation.openUserHome(user.getFollowId(), activity);
            }
        });
        ImageLoader.displayImageWithPlaceholder(user.getAvatarUrl(), holder.avatarView, R.mipmap.iv_img_loading_square);
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView followView;
        TextView privateLetterView;
        View rootView;

        public UserViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            followView = (TextView) itemView.findViewById(R.id.tv_is_follow);
            privateLetterView = (TextView) itemView.findViewById(R.id.tv_private_letter);
            // Hidden once per holder; nothing in this adapter shows it again.
            privateLetterView.setVisibility(View.GONE);

            CompressConfig.setViewSize(avatarView, 100, 100);
            CompressConfig.setViewSize(nicknameView, 0, 175);
            CompressConfig.setViewSize(followView, 250, 0);
        }
    }
}
