package unnamed;

import android.view.View;
import android.widget.TextView;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * base fragment with a title bar of its own; loading dialog, toast and error helpers go to the
 * hosting BaseActivity
 */
public class BaseFragment extends RxFragment {

    private View toolbar;
    private TextView titleMidView;
    private TextView titleRightView;
    private View rightContainer;

    /**
     * find the middle and right title views inside the fragment's title bar
     */
    public void initToolbar(View toolbar) {
        // Call before the title setters; until then they do nothing, as their views are null.
        this.toolbar = toolbar;
        titleMidView = (TextView) toolbar.findViewById(R.id.tv_title_mid);
        titleRightView = (TextView) toolbar.findViewById(R.id.tv_title_right);
        rightContainer = toolbar.findViewById(R.id.ll_title_right);
    }

    public void setTitleText(String title) {
        if (titleMidView != null) {
            titleMidView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        if (titleMidView != null) {
            titleMidView.setTextColor(color);
        }
    }

    public void setToolbarColor(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    public void setRightIcon(int right, View.OnClickListener listener) {
        if (titleRightView != null) {
            titleRightView.setBackgroundResource(right);
            // 40 x 40 design units, scaled to the screen width.
            setViewSize(titleRightView, 40, 40);
        }
        // Taps go to the whole right container; a null listener leaves any earlier one in place.
        if (rightContainer != null && listener != null) {
            rightContainer.setOnClickListener(listener);
        }
    }

    /**
     * sets the view layout size according to the concrete scale value on various devices.
     */
    public void setViewSize(View view, int width, int height) {
        CompressConfig.setViewSize(view, width, height);
    }

    /**
     * These helpers need the fragment attached to a BaseActivity: when detached, getActivity is
     * null, and another host fails the cast.
     */
    public boolean showLoading(LoadingDialog dialog) {
        return ((BaseActivity) getActivity()).showLoading(dialog);
    }

    public boolean hideLoading(LoadingDialog dialog) {
        return ((BaseActivity) getActivity()).hideLoading(dialog);
    }

    public void showApiError(ApiResponse response) {
        ((BaseActivity) getActivity()).showApiError(response);
    }

    public void showToast(String message) {
        ((BaseActivity) getActivity()).showToast(message);
    }
}
