/*
 * Lists user search results as rows with an avatar, a nickname and an arrow, with
 * icon_default_head as the placeholder until the avatar loads. Tapping a row opens that user's
 * home page by customer id. A spacer view is shown on some rows in a pattern that repeats every
 * five positions. The RecyclerView callbacks forward to createItemViewHolder and bindItem.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.htclibrary.widget.CircleImageView;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.SearchUserModel;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<SearchUserModel> users;

    public SearchUserAdapter(Activity activity, List<SearchUserModel> users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as 0 rows.
        return (null == users || users.isEmpty()) ? 0 : users.size();
    }

    public SearchUserModel getItem(int position) {
        return null != users ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SearchUserViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // A null root means the layout_ attributes of the item's root are ignored.
        View contentView = View.inflate(parent.getContext(), R.layout.item_search_user, null);
        return new SearchUserViewHolder(contentView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindItem(SearchUserViewHolder viewHolder, final int position) {
        final SearchUserModel user = getItem(position);
        viewHolder.nickname.setText(user.getNickname());
        // Replaced on every bind so a recycled row opens its current user.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.openUserHome(user.getCustomerId(), activity);
            }
        });

        // Shows the spacer at offsets 0 and 2 of each group of five. Rows 0, 2, 5, 7, 10 and 12
        // show it, and rows 1, 3, 4, 6, 8 and 9 hide it. Both branches set visibility because
        // holders are recycled.
        if (position % 5 == 0 || position % 5 == 2) {
            viewHolder.emptyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.emptyView.setVisibility(View.GONE);
        }

        ImageLoader.displayImageWithPlaceholder(user.getAvatarUrl(), viewHolder.avatar, R.mipmap.icon_default_head);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchUserViewHolder) holder, position);
    }

    static class SearchUserViewHolder extends RecyclerView.ViewHolder {

        View root;
        CircleImageView avatar;
        TextView nickname;
        View arrow;
        View emptyView;

        public SearchUserViewHolder(View itemView) {
            super(itemView);

            // Clicks are set on the root_view child found inside the item.
            this.root = itemView.findViewById(R.id.root_view);
            this.avatar = (CircleImageView) itemView.findViewById(R.id.iv_head_img);
            this.nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            this.arrow = itemView.findViewById(R.id.iv_arrow);
            this.emptyView = itemView.findViewById(R.id.view_empty);

            CompressConfig.setViewSize(avatar, 100, 100);
            CompressConfig.setViewSize(nickname, 0, 175);
            CompressConfig.setViewSize(arrow, 27, 55);
            CompressConfig.setViewSize(emptyView, 0, 28);
        }
    }
}
