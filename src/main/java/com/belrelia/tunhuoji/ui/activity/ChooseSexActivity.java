/*
 * Lets the user pick male or female, shows the current choice, and sends a changed choice to the
 * server. The cached UserInfoModel, keyed by its class name, is read at start and again on each
 * tap. A tap that matches the cached gender, or one made while offline, sends nothing. After a
 * successful update the cached copy is changed, saved back, announced over EventBus and redrawn.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.EventBusHelper;
import unnamed.NetworkUtils;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.UserRequest;

public class ChooseSexActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_male)
    ImageView mIvMale;
    @Bind(R.id.rl_choose_sex_male)
    RelativeLayout mRlChooseSexMale;
    @Bind(R.id.iv_female)
    ImageView mIvFemale;
    @Bind(R.id.rl_choose_sex_female)
    RelativeLayout mRlChooseSexFemale;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come after setContentView and before initView, which uses the bound fields.
        setContentView(R.layout.activity_choose_sex);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.choose_sex));
        setLeftIcon(R.drawable.btn_back_bg, this);

        setViewSize(mRlChooseSexMale, 0, 120);
        setViewSize(mRlChooseSexFemale, 0, 120);
        setViewSize(mIvMale, 39, 30);
        setViewSize(mIvFemale, 39, 30);

        // The user may be absent from the cache; showGender then leaves both marks unset.
        UserInfoModel user = CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        showGender(user);
    }

    /**
     * Each row passes its localized string resource, so the stored gender must equal that exact
     * text for the match checks in updateGender and showGender to succeed.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.rl_choose_sex_male:
                updateGender(getString(R.string.male));
                break;
            case R.id.rl_choose_sex_female:
                updateGender(getString(R.string.female));
                break;
            default:
                break;
        }
    }

    private void updateGender(final String gender) {
        // The cache is read again here rather than kept in a field, so the comparison uses
        // whatever another screen last saved.
        final UserInfoModel user = CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        // Choosing the gender already stored is a no-op: no request and no event.
        if (user != null && gender.equals(user.getGender())) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
            return;
        }

        RequestCallback callback = new RequestCallback() {
            @Override public ApiResponse request() {
                // Only the gender carries a value in this request; the other profile arguments are
                // empty strings or null.
                String nickname = "";
                String signature = "";
                String avatarImageKey = null;
                return UserRequest.updateProfile(nickname, avatarImageKey, gender, signature, "", "", "");
            }

            @Override public void onSuccess(ApiResponse result) {
                // A null result is ignored without any message.
                if (result == null) {
                    return;
                }

                // With no cached user the server is updated but nothing local changes, so no event
                // is posted and the marks are not redrawn.
                if (user != null) {
                    user.setGender(gender);
                    // The event is posted before the cache write, so a listener that rereads the
                    // cache at once may still see the old gender.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
                    CacheUtils.putObject(UserInfoModel.class.getName(), user);

                    // The reply can arrive after the user has left this screen, so the views are
                    // touched only while the activity is not finishing.
                    if (!isFinishing()) {
                        showGender(user);
                    }
                }
            }

            @Override public void onFailure(ApiResponse apiErrorModel) {
                if (!isFinishing()) {
                    showApiError(apiErrorModel);
                }
            }
        };

        new RequestTask().execute(this, true, callback);
    }

    /**
     * Exactly one mark shows the checked icon and the other gets a transparent background; a
     * gender matching neither string changes nothing.
     */
    private void showGender(UserInfoModel user) {
        if (user != null) {
            String gender = user.getGender();
            if (getString(R.string.male).equals(gender)) {
                mIvMale.setBackgroundResource(R.mipmap.icon_sex_checked);
                mIvFemale.setBackgroundColor(0x00000000);
            } else if (getString(R.string.female).equals(gender)) {
                mIvMale.setBackgroundColor(0x00000000);
                mIvFemale.setBackgroundResource(R.mipmap.icon_sex_checked);
            }
        }
    }

    @Override public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override protected void onDestroy() {
        // Unbinding before super.onDestroy drops the view references held in the fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
