/*
 * Lets the user choose one photo, from a device album or a new camera shot, and opens the clip
 * screen for it with the clip action given at start. Albums load asynchronously, and a combined
 * album is put in front. The title opens a popup list of albums. Album selection arrives as an
 * EventBus event holding an index into mAlbumList, and that event rebuilds the grid's list in
 * place. The screen closes itself when a clip-finished or clip-cancelled event arrives.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.ImageAlbumModel;
import com.belrelia.tunhuoji.model.ImageItemModel;
import com.belrelia.tunhuoji.ui.adapter.PhotoGridNewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityTransition;
import unnamed.AlbumPopAdapter;
import unnamed.AlbumRepository;
import unnamed.CompressConfig;
import unnamed.EventBusHelper;
import rx.functions.Func1;
import unnamed.Navigation;
import unnamed.ResultSubscriber;
import unnamed.CacheDirectories;
import unnamed.StringUtil;

public class ChooseSinglePhotoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.gv_photo)
    GridView mGvPhoto;
    /**
     * Created with imageItemList in initData; onEventMainThread mutates that same list and then
     * notifies this adapter.
     */
    private PhotoGridNewAdapter mAdapter;
    /**
     * The popup's AlbumPopAdapter holds this same list, which stays empty until the asynchronous
     * load fills it.
     */
    private List<ImageAlbumModel> mAlbumList;
    private PopupWindow mPopupWindow;
    private List<ImageItemModel> imageItemList;
    /**
     * Taken from the launching intent and passed unchanged to each clip screen it opens.
     */
    private String clipAction;
    /**
     * Remembers the camera output file between openCamera and onActivityResult.
     */
    private File cameraFile;

    /**
     * Passes the clip action as an intent extra and plays the enter-from-bottom transition, which
     * finish pairs with exit-to-bottom.
     */
    public static void start(Activity context, String clipAction) {
        Intent intent = new Intent(context, ChooseSinglePhotoActivity.class);
        intent.putExtra("KEY_ACTION_CLIP_ACTION", clipAction);
        context.startActivity(intent);
        ActivityTransition.enterFromBottom(context);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: it binds views and creates the lists and adapter that the later
        // steps use. loadAlbums only starts a load, so its result arrives after the popup exists.
        setContentView(R.layout.activity_choose_multiple_photo);
        initData();
        initGridView();
        loadAlbums();
        initPopupWindow();
    }

    /**
     * Builds a full-screen popup whose root closes it when tapped.
     */
    private void initPopupWindow() {
        View popView = View.inflate(this, R.layout.view_photo_pop, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popView.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // Focusable and outside-touchable with a background drawable, so outside touches and the
        // back key can dismiss the window.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                // Turns the arrow back; rotationXBy is relative, so each show in togglePopup must
                // pair with one dismiss here.
                mIvArrow.animate().rotationXBy(180f);
            }
        });

        RecyclerView rvAlbum = (RecyclerView) popView.findViewById(R.id.rv_album);
        rvAlbum.setAdapter(new AlbumPopAdapter(this, mAlbumList));
        rvAlbum.setLayoutManager(new LinearLayoutManager(this));
        rvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hidePopup();
            }
        });
    }

    private void initData() {
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the events.
        EventBusHelper.getInstance().register(this);
        imageItemList = new ArrayList<>();
        mAlbumList = new ArrayList<>();
        clipAction = getIntent().getStringExtra("KEY_ACTION_CLIP_ACTION");
        mAdapter = new PhotoGridNewAdapter(this,imageItemList);
    }

    private void loadAlbums() {
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        AlbumRepository.loadAlbums(this).compose(ChooseSinglePhotoActivity.this.<List<ImageAlbumModel>>bindToLifecycle())
                .map(new Func1<List<ImageAlbumModel>, List<ImageAlbumModel>>() {
                    @Override
                    public List<ImageAlbumModel> call(List<ImageAlbumModel> albumList) {
                        return addAllPhotosAlbum(albumList);
                    }

                    // Joins every album's images, from the last album to the first, into one album
                    // placed at index 0. For albums A (2 images) and B (3) the combined list is
                    // B's 3 then A's 2, count 5, and the result is [combined, A, B]. A null or
                    // empty input becomes null.
                    public List<ImageAlbumModel> addAllPhotosAlbum(List<ImageAlbumModel> imageAlbumModels) {
                        if (imageAlbumModels != null && !imageAlbumModels.isEmpty()) {
                            ImageAlbumModel allPhotosAlbum = new ImageAlbumModel();
                            allPhotosAlbum.setBucketName("\u6240\u6709\u7167\u7247");
                            List<ImageItemModel> imageItems = new ArrayList<>();
                            int size = imageAlbumModels.size();
                            for (int i = size - 1; i >= 0; i--) {
                                ImageAlbumModel imageAlbumModel = imageAlbumModels.get(i);
                                imageItems.addAll(imageAlbumModel.getImageList());
                            }
                            allPhotosAlbum.setCount(imageItems.size());
                            allPhotosAlbum.setImageList(imageItems);
                            imageAlbumModels.add(0, allPhotosAlbum);
                        } else {
                            imageAlbumModels = null;
                        }
                        return imageAlbumModels;
                    }
                })
                .subscribe(new ResultSubscriber<List<ImageAlbumModel>>() {
                    @Override
                    public void call(List<ImageAlbumModel> albumList) {
                        handleAlbums(albumList);
                    }

                    public void handleAlbums(List<ImageAlbumModel> albumList) {
                        // No albums means nothing to pick, so the screen shows a toast and closes.
                        if (albumList == null || albumList.isEmpty()) {
                            showToast("\u6ca1\u6709\u53d1\u73b0\u76f8\u518c");
                            finish();
                            return;
                        }

                        // Appending fills the list the popup adapter already holds.
                        ChooseSinglePhotoActivity.this.mAlbumList.addAll(albumList);

                        // Index 0 is the combined album, so it is shown first, through the same
                        // event path as a choice from the popup.
                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_SELECT_ALBUM", 0));
                    }
                });
    }

    private void initGridView() {
        super.initTitleBar();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setTitleColor(0xFF000000);
        setTitleBackground();
        setTitleClickListener(this);

        CompressConfig.setViewSize(mIvArrow, 30, 15);

        mGvPhoto.setAdapter(mAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItemModel item = (ImageItemModel) parent.getAdapter().getItem(position);
                if (item != null) {
                    // the first cell is the camera entry
                    if (position == 0) {
                        openCamera(1005);
                        return;
                    }

                    // Every cell after the camera cell opens the clip screen with a file URI built
                    // from that image's path.
                    Uri uri = Uri.fromFile(new File(item.imagePath));
                    Navigation.openClipPicture(ChooseSinglePhotoActivity.this, uri, clipAction);
                }
            }
        });
    }

    private void openCamera(int requestCode) {
        // The current time in milliseconds names the output file, so each shot gets a new file in
        // the image cache directory.
        String nowTime = System.currentTimeMillis() + ".jpg";

        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = new File(CacheDirectories.getCacheDirectory(this, "image"), nowTime);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            // Request code 1005 must match the check in onActivityResult. A device with no camera
            // app throws here and sees the toast instead.
            startActivityForResult(cameraIntent, requestCode);
        } catch (Exception e) {
            showToast(getString(R.string.not_support_take_photo));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.tv_title_mid:
                togglePopup();
                break;
            default:
                break;
        }
    }

    /**
     * Only shows the popup, creating it if needed; while it is showing nothing happens, and
     * closing is left to hidePopup, an outside touch or the root tap.
     */
    private void togglePopup() {
        if (mPopupWindow == null) {
            initPopupWindow();
        }

        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(titleView);
            mIvArrow.animate().rotationXBy(180f);
        }
    }

    /**
     * Returns true only when an open popup was dismissed; onBackPressed uses this so back closes
     * the popup before leaving the screen.
     */
    private boolean hidePopup() {
        boolean consumed = false;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            consumed = true;
            mPopupWindow.dismiss();
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        if (!hidePopup()) {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread, as the method name asks of EventBus. Events with a null or empty
     * action are ignored.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }

        switch (event.getEventBusAction()) {
            // When the clip screen finishes or is cancelled, this picker closes too, so the user
            // returns past it.
            case "KEY_ACTION_CLIP_HEAD_SELECT_PHOTO":
            case "KEY_EVENT_ACTION_CANCEL_CLIP":
                finish();
                break;
            case "KEY_EVENT_ACTION_SELECT_ALBUM":
                // The event object must be an Integer index valid for mAlbumList.
                int index = (Integer) event.getEventBusObject();
                ImageAlbumModel imageAlbum = mAlbumList.get(index);
                hidePopup();

                if (imageAlbum != null) {
                    setTitle(imageAlbum.getBucketName());
                    // Rebuilds the shared list in place: copy, reverse, then put an empty item
                    // first for the camera cell. Album images [a, b, c] become [empty, c, b, a].
                    imageItemList.clear();
                    imageItemList.addAll(imageAlbum.getImageList());
                    Collections.reverse(imageItemList);
                    imageItemList.add(0, new ImageItemModel());
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful shot with request code 1005 and an existing output file goes on to the
        // clip screen.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 1005) {
                if (cameraFile != null && cameraFile.exists()) {
                    Uri uri = Uri.fromFile(cameraFile);
                    Navigation.openClipPicture(ChooseSinglePhotoActivity.this, uri, clipAction);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToBottom(this);
    }

    /**
     * Unregisters from EventBus, matching the register in initData.
     */
    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
