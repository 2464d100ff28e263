package com.belrelia.tunhuoji.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.tunhuoji.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import ly.count.android.sdk.Countly;
import unnamed.ApiResponse;
import unnamed.AppInfo;
import unnamed.EventBusHelper;
import unnamed.CompressConfig;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.StringUtil;

/**
 * base activity with title bar, loading dialog and toast helpers
 */
public class BaseActivity extends RxAppCompatActivity {

    // title bar view
    public View titleView;
    public boolean isInBackground;
    public TextView titleMidView;
    protected TextView titleLeftView;
    protected TextView titleRightView;
    private View leftContainer;
    private View rightContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The log entry names the concrete subclass, so each screen's creation shows under its own
        // class name.
        LogUtil.debug("BaseActivity", getClass().getSimpleName());
        /** 将要订阅事件的类注册到事件轮询中 */
        EventBusHelper.getInstance().register(this);
    }

    /**
     * find the title bar view and middle, left, right textView from layout
     */
    protected void initTitleBar() {
        titleView = findViewById(R.id.view_title);
        if (titleView != null) {
            // A width of 0 leaves the width alone in scaling and only the height is scaled to 125
            // units; this assumes setViewSize treats 0 that way.
            setViewSize(titleView, 0, 125);

            leftContainer = findViewById(R.id.ll_title_left);
            rightContainer = findViewById(R.id.ll_title_right);

            titleMidView = (TextView) findViewById(R.id.tv_title_mid);
            titleLeftView = (TextView) findViewById(R.id.tv_title_left);
            titleRightView = (TextView) findViewById(R.id.tv_title_right);

            // Caps the middle title at two thirds of the screen width, e.g. 720 px wide gives 480
            // px, so long titles can't push into the left and right buttons.
            titleMidView.setMaxWidth(CompressConfig.getScreenWidth() * 2 / 3);
        }
    }

    /**
     * set title bar background
     *
     * @param colorId You can obtain the color as follows:
     *                Hexadecimal :0xFFDDDDDD
     */
    public void setTitleBackgroundColor(int colorId) {
        if (titleView != null) {
            titleView.setBackgroundColor(colorId);
        }
    }

    public void setTitleBackground() {
        if (titleView != null) {
            titleView.setBackgroundResource(R.mipmap.title_bg);
        }
    }

    /**
     * set title bar middle TextView label .
     *
     * @param title The title bar middle TextView need to show.
     */
    public void setTitle(String title) {
        if (titleMidView != null) {
            titleMidView.setText(title);
        }
    }

    /**
     * set title bar title color .
     *
     * @param color You can obtain the color as follows:
     *              Hexadecimal :0xFFDDDDDD
     */
    public void setTitleTextColor(int color) {
        if (titleMidView != null) {
            titleMidView.setTextColor(color);
        }
    }

    public void setRightTitleColor(int color) {
        if (titleRightView != null) {
            titleRightView.setTextColor(color);
        }
    }

    /**
     * set title bar middle TextView listener .
     *
     * @param listener The title bar middle TextView needed to listen. If it is not needed if listener , you can pass null.
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        // Non-short-circuit & still evaluates both sides, which is harmless here because neither
        // side has side effects; passing null leaves any earlier listener in place.
        if (titleMidView != null & listener != null) {
            titleMidView.setOnClickListener(listener);
        }
    }

    /**
     * set title bar left TextView label and listener .
     *
     * @param left     The title bar left TextView need to show.
     * @param listener The title bar left TextView need to listen. If it is not needed if listener , you can pass null.
     */
    public void setLeftButton(String left, View.OnClickListener listener) {
        if (titleLeftView != null) {
            titleLeftView.setText(left);
        }
        // The listener goes on the container, not the TextView, so the whole left area is
        // clickable.
        if (leftContainer != null & listener != null) {
            leftContainer.setOnClickListener(listener);
        }
    }

    /**
     * set title bar left button icon and listener .
     *
     * @param leftRes      The title bar left TextView need to show.
     * @param listener     The title bar left TextView need to listen. If it is not needed if listener , you can pass null.
     */
    public void setLeftIcon(int leftRes, View.OnClickListener listener) {
        if (titleLeftView != null) {
            titleLeftView.setBackgroundResource(leftRes);
            // Icons are forced to 40 by 40 scaled units whatever the drawable's own size.
            setViewSize(titleLeftView, 40, 40);
        }
        if (leftContainer != null & listener != null) {
            leftContainer.setOnClickListener(listener);
        }
    }

    /**
     * set right title bar button text and listener .
     *
     * @param leftRes      The title bar right TextView need to show.
     * @param listener     The title bar right TextView need to listen. If it is not needed if listener , you can pass null.
     */
    public void setRightButton(String leftRes, View.OnClickListener listener) {
        if (titleRightView != null) {
            titleRightView.setText(leftRes);
        }
        if (rightContainer != null & listener != null) {
            rightContainer.setOnClickListener(listener);
        }
    }

    /**
     * set right title bar button icon and listener .
     *
     * @param right      The title bar right TextView need to show.
     * @param listener     The title bar right TextView need to listen. If it is not needed if listener , you can pass null.
     */
    public void setRightIcon(int right, View.OnClickListener listener) {
        if (titleRightView != null) {
            titleRightView.setBackgroundResource(right);
            setViewSize(titleRightView, 40, 40);
        }
        if (rightContainer != null & listener != null) {
            rightContainer.setOnClickListener(listener);
        }
    }

    /**
     * sets the view layout size according to the concrete scale value on various devices.
     *
     * @param rootView The view needed to be modified .
     */
    public void setViewSize(View rootView, int width, int height) {
        CompressConfig.setViewSize(rootView, width, height);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Countly.sharedInstance().onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isInBackground is cleared on resume but only set again on stop, so between onPause and
        // onStop it still reads false.
        isInBackground = false;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isInBackground = true;
        Countly.sharedInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * show network error .
     *
     * @param response The response carrying the error
     */
    public void showApiError(ApiResponse response) {
        // Skips toasts for a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        showResponseError(response, getResources().getString(R.string.network_is_not_available), false);
    }

    /**
     * show network error .
     *
     * @param responseObject The response carrying the error
     * @param defaultMessage New message
     * @param breturn        Whether shows the data null
     */
    private void showResponseError(ApiResponse responseObject, String defaultMessage, boolean breturn) {
        if (responseObject != null) {
            // Code "111" swaps the server text for the given default message, and so does a data
            // payload whose text is "111"; any other payload text is shown as is.
            if ("111".equals(responseObject.code)) {
                showToast(defaultMessage);
            } else if (responseObject.data != null) {
                if ("111".equals(responseObject.data.toString())) {
                    showToast(defaultMessage);
                } else {
                    showToast(responseObject.data.toString());
                }
            } else if (breturn) {
                showToast(getResources().getString(R.string.no_return_data));
            }
        }
    }

    /**
     * show loading dlg
     *
     * @param dialog return result. If return true. the dialog shows,If return false. the dialog has shown.
     */
    public boolean showLoading(LoadingDialog dialog) {
        return showLoadingText(dialog, "");
    }


    public boolean showLoadingText(LoadingDialog dialog, String msg) {
        boolean isShowProgress = false;
        // A dialog that is already showing is left untouched and false is returned, so a caller
        // can tell whether this call opened it.
        if (dialog != null && !dialog.isShowing()) {
            // A null message is turned into an empty string before it reaches the dialog.
            dialog.show(msg == null ? "" : msg);
            isShowProgress = true;
        }
        return isShowProgress;
    }

    /**
     * hide loading dlg
     *
     * @param dialog the dialog needs to disappear. If dialog exists, It will disappear .
     * @return To return result. If return true. the dialog has been dismissed,If return false. there was no showing dialog.
     */
    public boolean hideLoading(LoadingDialog dialog) {
        boolean isshow = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isshow = true;
        }
        return isshow;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An activity hosted inside a parent passes key events up, so the parent decides about
        // back handling.
        if (null != getParent()) {
            return getParent().onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showToast(final String message) {
        if (AppInfo.isActivityAlive(this)) {
            // Posted to the UI thread so that callers on background threads can toast too; empty
            // messages are dropped inside the runnable.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtil.isEmpty(message)) {
                        Toast toast = Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT);
                        // Centring the text relies on the default toast layout having a view with
                        // android.R.id.message; if that view is missing (text toasts have no view
                        // from Android 11 on), the toast keeps its own gravity.
                        View toastView = toast.getView();
                        TextView msgTextView = toastView == null ? null : (TextView) toastView.findViewById(android.R.id.message);
                        if (msgTextView != null) {
                            msgTextView.setGravity(Gravity.CENTER);
                        }
                        toast.show();
                    }
                }
            });
        }
    }
}
