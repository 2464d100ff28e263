/*
 * Shows three tag options, for a purchased order, a product and a country, each as a sized row
 * with an icon. Each row's click reaches onClick, which starts the matching add-label screen and
 * plays the enter-from-right transition on the host activity. No arguments or saved state are
 * read.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.ui.activity.AddCountryLabelActivity;
import com.belrelia.tunhuoji.ui.activity.AddProductLabelActivity;
import com.belrelia.tunhuoji.ui.activity.AddPurchasedActivity;

public class UgcTagFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Takes no arguments; the view depends only on its layout.
     */
    public static UgcTagFragment newInstance() {
        UgcTagFragment fragment = new UgcTagFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The container is passed with attachToRoot false, so the fragment system adds the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_ugc_tag, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        ImageView tagOrderIcon = (ImageView) view.findViewById(R.id.iv_tag_order);
        View order = view.findViewById(R.id.ll_tag_order);
        ImageView tagProductIcon = (ImageView) view.findViewById(R.id.iv_tag_product);
        View productLabel = view.findViewById(R.id.ll_tag_product);
        ImageView tagCountryIcon = (ImageView) view.findViewById(R.id.iv_tag_country);
        View countryLabel = view.findViewById(R.id.ll_tag_country);

        // Icons are 89 units square and rows are 540 by 150, scaled through setViewSize.
        setViewSize(tagOrderIcon, 89, 89);
        setViewSize(order, 540, 150);
        setViewSize(tagProductIcon, 89, 89);
        setViewSize(productLabel, 540, 150);
        setViewSize(tagCountryIcon, 89, 89);
        setViewSize(countryLabel, 540, 150);

        // Listeners are set on the three rows, not on the icons inside them.
        order.setOnClickListener(this);
        productLabel.setOnClickListener(this);
        countryLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view ID falls through without action.
        switch (v.getId()) {
            case R.id.ll_tag_order:
                startActivity(new Intent(getActivity(), AddPurchasedActivity.class));
                // The transition is applied right after startActivity in each case, so the new
                // screen slides in from the right.
                ActivityTransition.enterFromRight(getActivity());
                break;
            case R.id.ll_tag_product:
                startActivity(new Intent(getActivity(), AddProductLabelActivity.class));
                ActivityTransition.enterFromRight(getActivity());
                break;
            case R.id.ll_tag_country:
                startActivity(new Intent(getActivity(), AddCountryLabelActivity.class));
                ActivityTransition.enterFromRight(getActivity());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
