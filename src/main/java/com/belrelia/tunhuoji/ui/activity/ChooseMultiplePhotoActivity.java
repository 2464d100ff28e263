/*
 * Lets the user pick up to nine photos from the device albums, or shoot one with the camera, and
 * then hands them to UgcActivity. Albums load asynchronously and get a merged "all photos" album
 * at index 0. An album is chosen by posting a select-album event that this activity itself handles
 * in onEventMainThread, which refills the grid from that album. The selection lives in
 * selectedUgcs. It is seeded from UgcStore and written back in goNext, and each entry carries a
 * 1-based order number that is kept dense. The grid's first cell is a placeholder that opens the
 * camera.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.ImageAlbumModel;
import com.belrelia.tunhuoji.model.ImageItemModel;
import com.belrelia.tunhuoji.model.UgcModel;
import com.belrelia.tunhuoji.ui.adapter.PhotoGridMultipleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import unnamed.ResultSubscriber;
import rx.functions.Func1;
import unnamed.EventBusHelper;
import unnamed.CompressConfig;
import unnamed.BitmapDecoder;
import unnamed.StringUtil;
import unnamed.AlbumRepository;
import unnamed.UgcStore;
import unnamed.AlbumPopAdapter;
import unnamed.CacheDirectories;
import unnamed.ActivityTransition;

public class ChooseMultiplePhotoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_count)
    TextView mTvCount;
    @Bind(R.id.iv_arrow)
    ImageView mIvArrow;
    @Bind(R.id.gv_photo)
    GridView mGvPhoto;
    /**
     * These are the grid contents for the current album: its images reversed, with an empty
     * placeholder at index 0. The list is shared with gridAdapter, so it is only changed in place.
     */
    private List<ImageItemModel> imageItems;
    private PhotoGridMultipleAdapter gridAdapter;
    /**
     * This list is shared with albumAdapter and filled in place after loading. Index 0 holds the
     * merged album.
     */
    private List<ImageAlbumModel> albums;
    private AlbumPopAdapter albumAdapter;
    private PopupWindow albumPopup;
    /**
     * The grid adapter reads this same list to mark the selected images and show their numbers.
     */
    private ArrayList<UgcModel> selectedUgcs;
    /**
     * takePhoto sets this and onActivityResult reads it when the camera returns.
     */
    private File photoFile;
    /**
     * This is the last index received from a select-album event. It is reposted after a camera
     * shot so the grid is rebuilt.
     */
    private int selectedAlbumIndex;

    /**
     * With clearSaved the store is emptied before launch, so the screen opens with no selection.
     * Otherwise initData restores the previous selection from UgcStore.
     */
    public static void start(Activity activity, String ugcAction, boolean clearSaved) {
        if (clearSaved) {
            UgcStore.clear();
        }

        Intent intent = new Intent(activity, ChooseMultiplePhotoActivity.class);
        intent.putExtra("KEY_EVENT_ACTION_UGC_ACTION", ugcAction);
        activity.startActivity(intent);
        ActivityTransition.enterFromBottom(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_multiple_photo);

        // initData creates the lists and the grid adapter and registers with the bus before
        // loadAlbums can post. initAlbumPopup then builds albumAdapter over the same albums list.
        initData();
        initViews();
        loadAlbums();
        initAlbumPopup();
    }

    private void initData() {
        ButterKnife.bind(this);
        // Registering here lets this activity receive the select-album event that its own
        // loadAlbums posts.
        EventBusHelper.getInstance().register(this);

        imageItems = new ArrayList<>();
        selectedUgcs = new ArrayList<>();
        albums = new ArrayList<>();

        // selectedUgcs is a separate list, so adding or removing here leaves UgcStore.ugcList
        // unchanged until goNext calls replaceAll.
        selectedUgcs.addAll(UgcStore.ugcList);
        gridAdapter = new PhotoGridMultipleAdapter(this, imageItems, selectedUgcs);
    }

    private void loadAlbums() {
        AlbumRepository.loadAlbums(this)
                .compose(bindToLifecycle())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return buildAllAlbum((List) o);
                    }

                    // Puts an "all photos" album, merging every album's images, in front of the list
                    public List<ImageAlbumModel> buildAllAlbum(List<ImageAlbumModel> albums) {
                        // Null stands for no albums, and showAlbums answers it by closing the
                        // screen.
                        if (albums == null || albums.isEmpty()) {
                            return null;
                        }

                        ImageAlbumModel allAlbum = new ImageAlbumModel();
                        allAlbum.setBucketName("所有照片");
                        List<ImageItemModel> allImageList = new ArrayList<>();

                        // Albums are merged from last to first. For albums A and B the list holds
                        // B's images and then A's, and the grid reverses it again when shown.
                        for (int i = albums.size() -1; i >=0 ; i--) {
                            allImageList.addAll(albums.get(i).getImageList());
                        }

                        allAlbum.setCount(allImageList.size());
                        allAlbum.setImageList(allImageList);

                        // The merged album goes to index 0, which is the default selection posted
                        // below and the album that camera shots are always added to.
                        albums.add(0, allAlbum);
                        return albums;
                    }
                })
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void call(Object o) {
                        showAlbums((List) o);
                    }

                    public void showAlbums(List<ImageAlbumModel> result) {
                        if (result != null && !result.isEmpty()) {
                            albums.addAll(result);
                            // Selecting index 0 goes through the event bus, so onEventMainThread
                            // sets the title and fills the grid.
                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_SELECT_ALBUM", Integer.valueOf(0)));
                        } else {
                            showToast("没有发现相册");
                            finish();
                        }
                    }
                });
    }

    private void initViews() {
        super.initTitleBar();
        setLeftIcon(R.drawable.btn_back_bg, this);
        setRightButton(getString(R.string.next_step), this);
        setRightTitleColor(Color.BLACK);
        setTitleBackground();
        setTitleClickListener(this);
        CompressConfig.setViewSize(mTvCount, 51, 51);
        CompressConfig.setViewSize(mIvArrow, 30, 15);
        mGvPhoto.setAdapter(gridAdapter);
        mGvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItemModel itemModel = (ImageItemModel) parent.getAdapter().getItem(position);
                if (itemModel != null) {
                    // The first grid item opens the camera
                    if (position == 0) {
                        // The camera is blocked at nine selections because a new shot is selected
                        // automatically in onActivityResult.
                        if (selectedUgcs.size() >= 9) {
                            showToast("最多9张照片");
                        } else {
                            // This request code is the one onActivityResult checks for.
                            takePhoto(1005);
                        }
                    } else {
                        // Every other cell toggles its image by path.
                        toggleImage(itemModel.imagePath);
                    }
                }
            }
        });
        updateCount();
    }

    private void initAlbumPopup() {
        View contentView = View.inflate(this, R.layout.view_photo_pop, null);
        // The popup fills the screen, and a tap on its root layout outside the list closes it.
        albumPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumPopup.dismiss();
            }
        });
        albumPopup.setFocusable(true);
        albumPopup.setOutsideTouchable(true);
        albumPopup.setBackgroundDrawable(new BitmapDrawable());
        albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow turns 180 degrees here and again in showAlbumPopup, so each show and
                // dismiss pair brings it back to where it started.
                mIvArrow.animate().rotationXBy(180);
            }
        });

        RecyclerView albumList = (RecyclerView) contentView.findViewById(R.id.rv_album);
        // The adapter holds the same albums list, so albums added in onActivityResult appear after
        // notifyDataSetChanged.
        albumAdapter = new AlbumPopAdapter(this, albums);
        albumList.setAdapter(albumAdapter);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        albumList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAlbumPopup();
            }
        });
    }

    /**
     * The badge is hidden when nothing is selected and shows the count otherwise.
     */
    private void updateCount() {
        int count = selectedUgcs.size();
        if (count > 0) {
            mTvCount.setVisibility(View.VISIBLE);
            mTvCount.setText(String.valueOf(count));
        } else {
            mTvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search by exact path. It returns the first match, or null when the path is not
     * selected.
     */
    private UgcModel findUgcByUrl(String url) {
        for (UgcModel ugcModel : selectedUgcs) {
            if (ugcModel.getUrl().equals(url)) {
                return ugcModel;
            }
        }
        return null;
    }

    // Selects the image if not yet selected, otherwise deselects it and renumbers the rest
    private void toggleImage(String url) {
        UgcModel findUgc = findUgcByUrl(url);

        if (findUgc == null) {
            if (selectedUgcs.size() >= 9) {
                showToast("最多9张照片");
                return;
            }
            UgcModel ugc = new UgcModel();
            ugc.setUrl(url);
            ugc.setUuid(UUID.randomUUID());
            // Order numbers start at 1, so the first pick gets 1 and the fourth gets 4.
            ugc.setImageCount(selectedUgcs.size() + 1);
            selectedUgcs.add(ugc);

        } else {
            // Zero marks the removed model as unselected before it leaves the list.
            findUgc.setImageCount(0);
            selectedUgcs.remove(findUgc);

            // The rest are renumbered to stay dense. With a=1, b=2, c=3, removing b leaves a=1 and
            // c=2.
            int size = selectedUgcs.size();
            for (int i = 0; i < size; i++) {
                selectedUgcs.get(i).setImageCount(i + 1);
            }
        }
        gridAdapter.notifyDataSetChanged();
        updateCount();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_left:
                onBackPressed();
                break;
            case R.id.tv_title_mid:
                showAlbumPopup();
                break;
            case R.id.ll_title_right:
                goNext();
                break;
        }
    }

    private void goNext() {
        if (selectedUgcs.isEmpty()) {
            showToast(getString(R.string.choose_photo));
        } else {
            // The store is replaced with this screen's selection before moving on. The action
            // passed to start is forwarded to UgcActivity.
            UgcStore.replaceAll(selectedUgcs);

            String ugcAction = getIntent().getStringExtra("KEY_EVENT_ACTION_UGC_ACTION");
            UgcActivity.startUgcActivity(this, ugcAction, 0);
        }
    }

    private void showAlbumPopup() {

        // The popup is rebuilt if it does not exist yet.
        if (albumPopup == null) {
            initAlbumPopup();
        }

        if (!albumPopup.isShowing()) {
            // The arrow turns only when the popup actually opens, which keeps its turns paired
            // with onDismiss.
            albumPopup.showAsDropDown(titleView);
            mIvArrow.animate().rotationXBy(180);
        }
    }

    private void takePhoto(int requestCode) {
        // The current time in milliseconds names the file, which lives in the "image" cache
        // directory.
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = new File(CacheDirectories.getCacheDirectory(this, "image"), fileName);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(photoIntent, requestCode);
        } catch (Exception e) {
            showToast(getString(R.string.not_support_take_photo));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1005 with a target file is handled, so a cancelled
        // shot changes nothing.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1005 && photoFile != null) {
                BitmapDecoder.scanFile(this, photoFile.getAbsolutePath());
                ImageItemModel photo = new ImageItemModel();
                photo.imagePath = photoFile.getAbsolutePath();

                boolean isAdd = false;

                // The photo is appended to the merged album at index 0 and to any album whose path
                // is the cache image directory. If no album matches, a new one with that path and
                // a count of 1 is appended, so the first shot creates it and later shots find it.
                for (int i = 0; i < albums.size(); i++) {
                    ImageAlbumModel album = albums.get(i);
                    if (i == 0) {
                        album.getImageList().add(photo);
                        album.setCount(album.getCount() + 1);
                    }

                    if (album.getPath() != null && album.getPath().equals(CacheDirectories.getCacheDirectory(this, "image").getAbsolutePath())) {
                        album.getImageList().add(photo);
                        album.setCount(album.getCount() + 1);
                        isAdd = true;
                    }
                }


                if (!isAdd) {
                    ImageAlbumModel photoAlbum = new ImageAlbumModel();
                    photoAlbum.setBucketName("image");
                    photoAlbum.setCount(1);
                    photoAlbum.setPath(CacheDirectories.getCacheDirectory(this, "image").getAbsolutePath());
                    photoAlbum.getImageList().add(photo);
                    albums.add(photoAlbum);
                }

                albumAdapter.notifyDataSetChanged();
                // The new path is not in the selection yet, so toggleImage adds it as the next
                // number.
                toggleImage(photo.imagePath);
                // Reposting the current album index rebuilds the grid so the new photo appears in
                // it.
                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_SELECT_ALBUM", Integer.valueOf(selectedAlbumIndex)));
                // After a camera shot the screen moves straight on to the next step.
                goNext();
            }
        }
    }

    /**
     * EventBus calls this method by its name on the main thread. Events that are null or have an
     * empty action are ignored.
     */
    public void onEventMainThread(EventBusModel eventBusModel) {
        if (eventBusModel == null || StringUtil.isEmpty(eventBusModel.getEventBusAction())) return;

        switch (eventBusModel.getEventBusAction()) {
            case "KEY_EVENT_ACTION_SELECT_ALBUM":
                selectedAlbumIndex = (Integer) eventBusModel.getEventBusObject();
                dismissAlbumPopup();
                ImageAlbumModel selectedAlbum = albums.get(selectedAlbumIndex);
                if (selectedAlbum != null) {
                    setTitle(selectedAlbum.getBucketName());
                    imageItems.clear();
                    imageItems.addAll(selectedAlbum.getImageList());
                    // Reversing puts the album's last images first. The placeholder is then
                    // inserted at index 0, where onItemClick treats it as the camera.
                    Collections.reverse(imageItems);
                    // Placeholder item for the camera entry
                    imageItems.add(0, new ImageItemModel());
                    gridAdapter.notifyDataSetChanged();
                }
                break;

            // This event from elsewhere closes the picker.
            case "KEY_EVENT_ACTION_UGC_FINISH_ALBUM":
                finish();
                break;

            case "KEY_EVENT_ACTION_DELETE_HANDLE_PHOTO":
                String imagePath = (String) eventBusModel.getEventBusObject();
                // When the path is selected, toggleImage removes it and renumbers the rest.
                toggleImage(imagePath);
                break;
        }
    }

    /**
     * Returns whether a visible popup was closed, so onBackPressed can treat that as handled.
     */
    private boolean dismissAlbumPopup() {
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open popup. Otherwise the stored labels are cleared
        // and the screen closes, but UgcStore's photo list is left as it was.
        if (!dismissAlbumPopup()) {
            UgcStore.labels.clear();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This slides out to the bottom, the reverse of enterFromBottom in start.
        ActivityTransition.exitToBottom(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
