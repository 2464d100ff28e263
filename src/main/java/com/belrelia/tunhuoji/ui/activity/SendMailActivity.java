/*
 * Lets the user write a mail with a subject and body to a recipient passed in the intent,
 * optionally as a reply, and send it. onCreate registers with the event bus, binds the views and
 * reads the extras, then initViews sizes the form and prefills the subject for a reply. submitMail
 * checks the fields, shows a loading dialog and runs MessageApi.sendMail through a RequestTask. On
 * success it posts a submit-success event, which this activity's own onEventMainThread receives
 * and answers by finishing.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.MessageApi;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;

public class SendMailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;

    @Bind(R.id.iv_edit_theme_icon)
    ImageView mIvEditThemeIcon;

    @Bind(R.id.edt_main_title)
    CleanableEditText mEdtMainTitle;

    @Bind(R.id.ll_edit_theme)
    LinearLayout mLlEditTheme;

    @Bind(R.id.iv_edit_content_icon)
    ImageView mIvEditContentIcon;

    @Bind(R.id.edt_main_content)
    EditText mEdtMainContent;

    @Bind(R.id.btn_submit)
    Button mBtnSubmit;

    private LoadingDialog loadingDialog;
    /**
     * Set from the intent. When it is non-empty the form is treated as a reply, and the id is
     * passed on to sendMail.
     */
    private String repayId;
    private String to;
    private String shopName;
    /**
     * Starts as the subject extra used for the reply prefix, then submitMail overwrites it with
     * what the user typed.
     */
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_mail);
        initIntentData();
        initViews();
    }

    private void initIntentData() {
        // Paired with unregister in onDestroy; without it, the success event posted by submitMail
        // would not reach onEventMainThread and the screen would stay open.
        EventBusHelper.getInstance().register(this);
        ButterKnife.bind(this);
        repayId = getIntent().getStringExtra("repayId");
        to = getIntent().getStringExtra("to");
        shopName = getIntent().getStringExtra("shopName");
        title = getIntent().getStringExtra("subject");
        loadingDialog = new LoadingDialog(this);
    }

    private void initViews() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getResources().getString(R.string.custom_service_advice));
        setLeftIcon(R.drawable.btn_back_bg, this);

        setViewSize(mTvShopName, 0, 110);
        setViewSize(mLlEditTheme, 0, 110);
        setViewSize(mEdtMainContent, 0, 550);

        setViewSize(mLlEditTheme, 0, 110);
        setViewSize(mIvEditThemeIcon, 50, 50);
        setViewSize(mIvEditContentIcon, 50, 50);
        setViewSize(mBtnSubmit, 0, 130);

        mTvShopName.setText(shopName);

        //回复, 显示个标题啥的
        if (!StringUtil.isEmpty(repayId)) {
            String titleStr = "回复:" + title;
            mEdtMainTitle.setText(titleStr);
            LoginChecker.moveCursorToEnd(mEdtMainTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_title_left:
                finish();
                break;

            case R.id.btn_submit:
                submitMail();
                break;

            default:
                break;
        }
    }

    private void submitMail() {
        KeyboardUtils.hideKeyboard(this, mEdtMainTitle);
        title = mEdtMainTitle.getText().toString();
        // Checks run in order and stop at the first failure: empty subject, empty body, then a
        // body shorter than 5 characters, so "abcd" is rejected and "abcde" passes.
        if (StringUtil.isEmpty(title)) {
            showToast("邮件主题不可为空");
            return;
        }
        content = mEdtMainContent.getText().toString();
        if (StringUtil.isEmpty(content)) {
            showToast("邮件内容不可为空");
            return;
        }
        if (content.length() < 5) {
            showToast("邮件内容不足5个字符");
            return;
        }
        showLoading(loadingDialog);
        // request reads the title and content fields, which hold the values that passed the checks
        // above.
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return MessageApi.sendMail(to, repayId, title, content);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Both callbacks skip UI work once the activity is finishing, so no dialog or
                // toast is touched on a closing screen.
                if (!isFinishing()) {
                    hideLoading(loadingDialog);
                    showToast("提交成功");
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_SUBMIT_SUCCESS", null));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                if (!isFinishing()) {
                    hideLoading(loadingDialog);
                    showApiError(response);
                }
            }
        });
    }

    public void onEventMainThread(EventBusModel event) {
        if (event == null) {
            return;
        }
        if (StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }
        switch (event.getEventBusAction()) {
            // Posted by onSuccess above; on receipt this screen finishes.
            case "KEY_EVENT_ACTION_SUBMIT_SUCCESS":
                //提交邮件之后 finish输入页面
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
