/*
 * Lets the user change either the nickname or the signature of the cached user profile. The int
 * extra "KEY_EDIT_ACTION" picks the field: 1 shows the nickname box, 2 the signature box. initData
 * loads the UserInfoModel from CacheUtils and closes the screen if none is cached, and onCreate
 * then skips view setup. The save button and the back key both run saveEdit, which validates the
 * text, closes without a request when nothing changed, or calls updateUserInfo. On a successful
 * response the cached model is updated and stored again, and an update event is posted before the
 * screen closes.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.widget.CleanableEditText;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class UserEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1 means nickname, 2 means signature, -1 when the extra is missing; any value other than 1 or
     * 2 shows no edit box, and saveEdit then does nothing.
     */
    private int editType;
    private UserInfoModel userInfo;
    private LoadingDialog loadingDialog;
    /**
     * Captured in initViews from the cached profile; saveEdit compares against these to skip the
     * request when the text is unchanged.
     */
    private String originalNickname;
    private String originalSignature;
    private CleanableEditText nickNameEdit;
    private CleanableEditText signatureEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        initData();
        // initViews reads fields of userInfo, so it must not run when no profile was cached and
        // finish has already been called.
        if (userInfo == null) {
            return;
        }
        initViews();
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        editType = getIntent().getIntExtra("KEY_EDIT_ACTION", -1);
        loadingDialog = new LoadingDialog(this);
        userInfo = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        if (userInfo == null) {
            finish();
        }
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        super.initTitleBar();
        setTitleBackground();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setRightButton(getString(R.string.save), this);
        setRightTitleColor(getResources().getColor(R.color.oval_point));

        switch (editType) {
            case 1://设置昵称
                originalNickname = userInfo.getNickname();
                nickNameEdit = (CleanableEditText) findViewById(R.id.edt_nick_name);
                setViewSize(nickNameEdit, 0, 120);
                nickNameEdit.setVisibility(View.VISIBLE);
                nickNameEdit.setText(originalNickname);
                setTitle(getString(R.string.edit_nickname));
                LoginChecker.moveCursorToEnd(nickNameEdit);
                break;
            case 2://设置个签
                signatureEdit = (CleanableEditText) findViewById(R.id.edt_signature);
                setViewSize(signatureEdit, 0, 175);
                originalSignature = userInfo.getSignature();
                signatureEdit.setVisibility(View.VISIBLE);
                signatureEdit.setText(originalSignature);
                setTitle(getString(R.string.self_tag));
                LoginChecker.moveCursorToEnd(signatureEdit);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.ll_title_right:
                saveEdit();
                break;
        }
    }


    /**
     * 保存
     */
    private void saveEdit() {
        // The keyboard is hidden before any branch, so it also goes away when validation stops the
        // save.
        KeyboardUtils.hideKeyboard(this);

        switch (editType) {
            case 1://编辑昵称
                String nickName = nickNameEdit.getText().toString();
                // Emptiness is tested on the trimmed text, so a whitespace-only nickname is
                // rejected, but the length limit counts the untrimmed text: "  ab  " has length 6
                // and is sent with its spaces, while 17 characters gets the length toast.
                if (StringUtil.isEmpty(nickName.trim())) {
                    showToast(getString(R.string.nick_name_is_empty));
                    return;
                } else if (nickName.length() < 1 || nickName.length() > 16) {
                    showToast(getString(R.string.nick_name_length));
                    return;
                } else if (originalNickname.equals(nickName)) {
                    finish();
                    return;
                } else {
                    // Only the edited field carries a value; the other fields are passed as empty
                    // strings.
                    updateUserInfo(nickName, "", "", "");
                }
                break;
            case 2://编辑个签
                // The signature is trimmed before the comparison and before sending, so adding
                // only trailing spaces counts as unchanged; an empty signature is accepted.
                String signature = signatureEdit.getText().toString().trim();
                if (originalSignature.equals(signature)) {
                    finish();
                    return;
                } else {
                    updateUserInfo("", "", "", signature);
                }
                break;
        }
    }

    /**
     * 修改个人信息
     *
     * @param nickName  昵称
     * @param gender    性别
     * @param birthdate 生日
     * @param signature 个性标签
     */
    private void updateUserInfo(final String nickName, final String gender, final String birthdate, final String signature) {
        // The network check comes before the loading dialog, so no dialog appears when offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
            return;
        }

        showLoading(loadingDialog);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                return UserRequest.updateProfile(nickName, "", gender, signature, "", "", birthdate);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading(loadingDialog);
                // A null response hides the dialog but leaves the screen open and the cache
                // unchanged.
                if (response != null) {
                    //赋值
                    switch (editType) {
                        case 1:
                            userInfo.setNickname(nickName);
                            break;
                        case 2:
                            userInfo.setSignature(signature);
                            break;
                        default:
                            break;
                    }
                    // The update event lets other screens refresh, and writing the model back to
                    // CacheUtils makes later reads of the cache see the new value.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
                    CacheUtils.putObject(UserInfoModel.class.getName(), userInfo);
                    finish();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                hideLoading(loadingDialog);
                // On failure the screen stays open with the edited text, so the user can save
                // again.
                showApiError(response);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back runs the same save flow as the save button: unchanged text closes the screen,
        // changed text is sent, and invalid nickname text only shows a toast and stays.
        saveEdit();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }
}
