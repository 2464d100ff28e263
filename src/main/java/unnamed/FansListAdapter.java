/*
 * Lists a user's fans, each row showing an avatar, a nickname, a new-fan dot and follow and
 * private-letter buttons. Both buttons in every row share one listener supplied by the caller.
 * Each button carries the row's FansListModel as its tag, so that listener can find the fan from
 * the tapped view. A tap on the row records a statistics event and opens the fan's home page.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.FansListModel;

import java.util.List;

public class FansListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<FansListModel> fansList;
    /**
     * Shared by both buttons of every row. It must tell the buttons apart by view and read the fan
     * from getTag().
     */
    private View.OnClickListener clickListener;

    public FansListAdapter(Activity activity, List<FansListModel> fansList, View.OnClickListener listener) {
        this.activity = activity;
        this.clickListener = listener;
        this.fansList = fansList;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return fansList == null || fansList.isEmpty() ? 0 : fansList.size();
    }

    public FansListModel getItem(int position) {
        // Null only for a null list. A position outside the list throws from List.get.
        return null != fansList ? fansList.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFansViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFansViewHolder((FansViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public FansViewHolder createFansViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root element of item_my_fans has no parent whose
        // layout_ attributes could apply, and RecyclerView supplies default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_my_fans, null);
        return new FansViewHolder(view);
    }

    public void bindFansViewHolder(FansViewHolder holder, int position) {
        final FansListModel fan = getItem(position);

        // Tags are reset on every bind, so a recycled button always refers to the fan it currently
        // shows.
        holder.followButton.setTag(fan);
        holder.followButton.setOnClickListener(clickListener);

        holder.letterButton.setTag(fan);
        holder.letterButton.setOnClickListener(clickListener);

        holder.nickname.setText(fan.getNickname());

        String userId = fan.getUserId();

        // An isNew value of 1 shows the dot and 0 hides it. Any other value leaves the dot as the
        // recycled holder had it, so a holder that showed the dot and is reused for value 2 keeps
        // showing it.
        if (1 == fan.getIsNew()) {
            holder.redDot.setVisibility(View.VISIBLE);
        } else if (fan.getIsNew() == 0) {
            holder.redDot.setVisibility(View.GONE);
        }

        // The button is made visible in both branches. Only when the fan is someone other than the
        // session user is its text set: cancel_follow when follow is 1, and follow otherwise. In
        // the first branch it keeps whatever text it had before.
        if (!StringUtil.isEmpty(userId) && userId.equals(UserSession.getUserId())) {
            holder.followButton.setVisibility(View.VISIBLE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            if (1 == fan.getFollow()) {
                holder.followButton.setText(R.string.cancel_follow);
            } else {
                holder.followButton.setText(R.string.follow);
            }
        }

        // A new listener is set on every bind, so the statistics event and navigation always use
        // this row's fan.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.trackEvent(activity, activity.getString(R.string.my_fans_onclick));
                Navigation.openUserHome(fan.getUserId(), activity);
            }
        });

        ImageLoader.displayImageWithPlaceholder(fan.getAvatarUrl(), holder.avatarImage, R.mipmap.iv_img_loading_square);

    }

    static class FansViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarImage;
        TextView nickname;
        TextView followButton;
        TextView letterButton;
        View redDot;

        public FansViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_head_img);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            followButton = (TextView) itemView.findViewById(R.id.tv_is_follow);
            letterButton = (TextView) itemView.findViewById(R.id.tv_private_letter);
            redDot = itemView.findViewById(R.id.view_point);

            // The avatar and nickname sizes are applied once per holder.
            CompressConfig.setViewSize(avatarImage, 100, 100);
            CompressConfig.setViewSize(nickname, 0, 175);
        }
    }
}
