/*
 * Shows the user's cached profile and sends each row tap to an editor, with pull-to-refresh and an
 * avatar upload flow driven by event-bus messages. Fields are filled from the UserInfoModel kept
 * in CacheUtils. Pull-to-refresh only posts an update-request event; the spinner stops and the
 * cache is re-read when a local-update event comes back. Tapping the head row opens a photo picker
 * tagged with an action key; the picked image returns as an event, is uploaded, and its path is
 * saved to the profile before the update-request event is posted. The activity subscribes in
 * initData and unsubscribes in onDestroy.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.UserInfoModel;
import com.belrelia.tunhuoji.widget.refresh.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;

import unnamed.ActivityTransition;
import unnamed.ApiResponse;
import unnamed.CacheUtils;
import unnamed.EventBusHelper;
import unnamed.ImageLoader;
import unnamed.ImageRepository;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.RefreshUtil;
import unnamed.RequestCallback;
import unnamed.RequestTask;
import unnamed.ResultSubscriber;
import unnamed.StringUtil;
import unnamed.UserRequest;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_user_head)
    ImageView mIvUserHead;
    @Bind(R.id.rl_my_head)
    RelativeLayout mRlMyHead;
    @Bind(R.id.tv_nickname)
    TextView mTvNickname;
    @Bind(R.id.tv_gender)
    TextView mTvGender;
    @Bind(R.id.tv_birthday)
    TextView mTvBirthday;
    @Bind(R.id.tv_signature)
    TextView mTvSignature;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rl_my_info)
    RelativeLayout mRlMyInfo;
    @Bind(R.id.rl_my_gender)
    RelativeLayout mRlMyGender;
    @Bind(R.id.rl_my_birthday)
    RelativeLayout mRlMyBirthday;
    @Bind(R.id.rl_my_city)
    RelativeLayout mRlMyCity;
    @Bind(R.id.iv_my_info_arrow)
    ImageView mIvMyInfoArrow;
    @Bind(R.id.iv_my_gender_arrow)
    ImageView mIvMyGenderArrow;
    @Bind(R.id.iv_my_birthday_arrow)
    ImageView mIvMyBirthdayArrow;
    @Bind(R.id.iv_my_city_arrow)
    ImageView mIvMyCityArrow;
    @Bind(R.id.iv_my_head_arrow)
    ImageView mIvMyHeadArrow;
    /**
     * Used only by uploadAvatar to send the picked image.
     */
    private ImageRepository imageRepository;
    /**
     * One dialog is shared by the upload and the profile update that follows it, each showing it
     * and hiding it in its callbacks.
     */
    private LoadingDialog loadingDialog;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyInfoActivity.class));
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        initData();
        initViews();
        // Reads the cache only, so the screen fills without a network call.
        loadUserInfo();
    }

    private void initData() {
        ButterKnife.bind(this);
        // Registration makes onEventMainThread receive posted events; it is undone in onDestroy.
        EventBusHelper.getInstance().register(this);
        loadingDialog = new LoadingDialog(this);
        imageRepository = new ImageRepository();
    }

    private void initViews() {
        // The base title bar is set up directly, with no ID check like the follow list has.
        super.initTitleBar();
        setTitleBackground();
        setTitle(getString(R.string.person_info));
        setLeftIcon(R.drawable.btn_back_bg, this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
        RefreshUtil.setupRefresh(mSwipeRefreshLayout);
        setViewSize(mRlMyHead, 0, 145);
        setViewSize(mRlMyInfo, 0, 120);
        setViewSize(mRlMyGender, 0, 120);
        setViewSize(mRlMyBirthday, 0, 120);
        setViewSize(mRlMyCity, 0, 120);
        setViewSize(mIvUserHead, 100, 100);
        setViewSize(mIvMyHeadArrow, 29, 58);
        setViewSize(mIvMyInfoArrow, 29, 58);
        setViewSize(mIvMyGenderArrow, 29, 58);
        setViewSize(mIvMyBirthdayArrow, 29, 58);
        setViewSize(mIvMyCityArrow, 29, 58);
    }

    /**
     * Without network only a toast appears and the spinner is not started; otherwise the spinner
     * stays on until the local-update event reaches onEventMainThread.
     */
    private void requestRefresh() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(getString(R.string.network_is_not_available));
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
        }
    }

    private void loadUserInfo() {
        // The cache key is the model's class name; when nothing is cached the views keep their
        // current text and image.
        UserInfoModel model = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        if (model != null) {
            mTvNickname.setText(model.getNickname());
            mTvGender.setText(model.getGender());
            mTvSignature.setText(model.getSignature());
            mTvBirthday.setText(model.getBirthday());
            ImageLoader.displayImageWithPlaceholder(model.getAvatarUrl(),
                    mIvUserHead, R.mipmap.center_default_head);
        }
    }

    public void onEventMainThread(EventBusModel eventBusModel) {
        // Null events and empty actions are ignored, and any action not listed falls through the
        // switch with no effect.
        if (eventBusModel == null || StringUtil.isEmpty(eventBusModel.getEventBusAction())) {
            return;
        }

        switch (eventBusModel.getEventBusAction()) {
            // 本地更新个人信息
            case "KEY_EVENT_ACTION_UPDATE_MY_INFO_LOCAL":
                mSwipeRefreshLayout.setRefreshing(false);
                loadUserInfo();
                break;
            // 头像选择的图片
            case "KEY_ACTION_CLIP_HEAD_SELECT_PHOTO":
                // The event object is cast to a Uri and its path becomes the file to upload.
                Uri uri = (Uri) eventBusModel.getEventBusObject();
                uploadAvatar(new File(uri.getPath()));
                break;
        }
    }

    /**
     * 上传头像照片
     *
     * @param file 文件
     */
    private void uploadAvatar(File file) {
        // A file that does not exist is skipped without showing the loading dialog.
        if (file.exists()) {
            ArrayList<File> list = new ArrayList<>();
            list.add(file);
            showLoading(loadingDialog);
            // 使用RX方式
            imageRepository.uploadImages(list)
                    .compose(bindToLifecycle())
                    .subscribe(new ResultSubscriber<Object>() {
                        @Override
                        public void call(Object o) {
                            hideLoading(loadingDialog);
                            ApiResponse response = (ApiResponse) o;
                            // Success is the string code "200"; its data is cast to a String
                            // holding the uploaded image path, which updateHead saves as the
                            // avatar.
                            if ("200".equals(response.code)) {
                                String images = (String) response.data;
                                updateHead(images);
                            } else {
                                showApiError(response);
                            }
                        }
                    });
        }
    }

    private void updateHead(final String avatarPath) {
        showLoading(loadingDialog);
        new RequestTask().execute(this, true, new RequestCallback() {
            @Override
            public ApiResponse request() {
                // Only the avatar argument is filled; every other profile argument is an empty
                // string.
                return UserRequest.updateProfile("", avatarPath, "", "", "", "", "");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                hideLoading(loadingDialog);
                // A null response only hides the dialog, with no event and no toast.
                if (response != null) {
                    // This is the same event that requestRefresh posts.
                    EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UPDATE_MY_INFO", null));
                    showToast(getString(R.string.head_upload_success));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                hideLoading(loadingDialog);
                showApiError(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.rl_my_head:
                // The key passed here is the action that onEventMainThread matches when the picked
                // photo comes back.
                ChooseSinglePhotoActivity.start(this, "KEY_ACTION_CLIP_HEAD_SELECT_PHOTO");
                break;
            case R.id.rl_my_info:
                // Type 1 opens the editor for the info row; the city row uses type 2.
                openUserEdit(1);
                break;
            case R.id.rl_my_gender:
                openGenderChooser();
                break;
            case R.id.rl_my_birthday:
                startActivity(new Intent(this, EditBirthActivity.class));
                ActivityTransition.enterFromRight(this);
                break;
            case R.id.rl_my_city:
                openUserEdit(2);
                break;
        }
    }

    private void openUserEdit(int type) {
        Intent intent = new Intent(this, UserEditActivity.class);
        intent.putExtra("KEY_EDIT_ACTION", type);
        startActivity(intent);
        ActivityTransition.enterFromRight(this);
    }

    private void openGenderChooser() {
        // The gender chooser opens only when a cached profile exists; otherwise the tap does
        // nothing.
        UserInfoModel model = (UserInfoModel) CacheUtils.getObject(UserInfoModel.class.getName(), UserInfoModel.class);
        if (model != null) {
            startActivity(new Intent(this, ChooseSexActivity.class));
            ActivityTransition.enterFromRight(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        // Unsubscribing here matches the registration in initData.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
