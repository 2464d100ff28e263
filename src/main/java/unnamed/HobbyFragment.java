/*
 * Shows one page of hobby tags in a grid, taken from a HobbyModel passed in the fragment
 * arguments. The page's look depends on whether it is the last page: only then is the confirm
 * button made visible. Pressing that button posts a choose-hobby event with no payload. The
 * fragment registers on the event bus in onCreate and unregisters in onDestroy, so it stays
 * subscribed for its whole life, not just while its view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.HobbyModel;

import java.io.Serializable;

public class HobbyFragment extends BaseFragment implements View.OnClickListener {
    private GridView tagGrid;
    private TextView titleView;
    private Button confirmButton;
    private RelativeLayout rootLayout;
    private View emptyView;

    /**
     * No arguments are set here. The caller must add the last-page flag and the HobbyModel before
     * the view is created, because bindHobbyData reads them without a check.
     */
    public static HobbyFragment newInstance() {
        HobbyFragment fragment = new HobbyFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    private void registerEventBus() {
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_hobby, container, false);
        emptyView = view.findViewById(R.id.view_empty);
        titleView = (TextView) view.findViewById(R.id.tv_hobby_title);
        tagGrid = (GridView) view.findViewById(R.id.gv_hobby);
        confirmButton = (Button) view.findViewById(R.id.btn_choose_ok);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root_view);
        bindHobbyData();
        return view;
    }

    private void bindHobbyData() {
        Bundle args = getArguments();
        // A missing flag reads as false, so the page is treated as not the last.
        boolean lastPage = args.getBoolean("KEY_HOBBY_LAST_PAGE");
        Serializable serializable = args.getSerializable(HobbyModel.class.getName());
        // The model is stored in the arguments with the HobbyModel class name as its key.
        HobbyModel hobby = (HobbyModel) JsonUtils.cast(serializable);
        HobbyTagAdapter adapter = new HobbyTagAdapter(getActivity(), hobby.getTags());
        tagGrid.setAdapter(adapter);
        if (lastPage) {
            confirmButton.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(R.mipmap.bg_hobby_goods);
        } else {
            // On other pages the confirm button keeps whatever visibility the layout gives it.
            rootLayout.setBackgroundResource(R.mipmap.bg_hobby_country);
        }
        confirmButton.setOnClickListener(this);
        titleView.setText(hobby.getName());

        setViewSize(emptyView, 0, 330);
        setViewSize(confirmButton, 285, 105);
    }

    public void onEventMainThread(EventBusModel e) {
        if (e != null && !StringUtil.isEmpty(e.getEventBusAction())) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose_ok: {
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_CHOOSE_HOBBY", null));
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy balances the register call made in onCreate.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
