/*
 * Editing screen for the photos kept in UgcStore: the user picks a photo from a horizontal strip,
 * sees it through a GPUImage filter, places labels on a square overlay, crops it and then
 * publishes. onCreate opens the item at the intent position, and loadUgc decodes its cropped or
 * original image, applies the stored filter type and rebuilds labels, but only for the item
 * UgcStore.isSameAsFirst accepts. The tag and filter fragments below the image send their choices
 * back as EventBus events, which onEventMainThread handles. Switching photos or publishing first
 * copies the on-screen labels into the model and writes a square screenshot to the cache.
 * labelViews must mirror the labels actually drawn on the overlay, because every save reads the
 * tags from it.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.FilterModel;
import com.belrelia.tunhuoji.model.LabelModel;
import com.belrelia.tunhuoji.model.UgcModel;
import com.belrelia.tunhuoji.ui.fragment.UgcFilterFragment;
import com.belrelia.tunhuoji.widget.LabelView;
import com.belrelia.tunhuoji.widget.UgcImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.CompressConfig;
import unnamed.EventBusHelper;
import unnamed.FileUtil;
import unnamed.ActivityTransition;
import unnamed.BitmapDecoder;
import unnamed.FilterUtil;
import unnamed.LabelUtil;
import unnamed.LoadingDialog;
import unnamed.LoginChecker;
import unnamed.Navigation;
import unnamed.ResultSubscriber;
import unnamed.SlideInAnimation;
import unnamed.StatisticsUtils;
import unnamed.CacheDirectories;
import unnamed.StringUtil;
import unnamed.ThumbnailRepository;
import unnamed.UgcSelectedPhotoAdapter;
import unnamed.UgcStore;
import unnamed.UgcTagFragment;

/**
 * Description: 作画板
 */
public class UgcActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Views filled by the generated ViewBinder in ButterKnife.bind; each declared type must match
     * the view in the layout.
     */
    @Bind(R.id.view_ugc_title)
    View mViewUgcTitle;
    @Bind(R.id.tv_title_left)
    TextView mTvTitleLeft;
    @Bind(R.id.rv_selected_photo)
    RecyclerView mRvSelectedPhoto;
    @Bind(R.id.iv_gpu_image)
    GPUImageView mGPUImageView;
    @Bind(R.id.rl_drawing_container)
    ViewGroup mRlDrawingContainer;
    @Bind(R.id.ll_tools)
    View mLlTools;
    @Bind(R.id.btn_clip)
    View mBtnClip;
    @Bind(R.id.tv_tag)
    TextView mTvTag;
    @Bind(R.id.rl_tag)
    View mViewTag;
    @Bind(R.id.tv_filter)
    TextView mTvFilter;
    @Bind(R.id.iv_lock)
    View mIvLock;
    @Bind(R.id.view_line_tag)
    View mViewLineTag;
    /**
     * Both fragments are created on first use by switchTab. After that they are only hidden and
     * shown, so each keeps its state across tab changes.
     */
    private Fragment filterFragment;
    private Fragment tagFragment;
    private FragmentManager fragmentManager;
    /**
     * Starts at 0, meaning no tab has been shown yet. It then holds 1 for the tag tab or 3 for the
     * filter tab, and switchTab does nothing when asked for the tab already held here.
     */
    private int currentTab;
    /**
     * Cache subfolder "image". Screenshots and center-cropped copies are written here under
     * millisecond-timestamp names.
     */
    private File imageDir;
    /**
     * Intent extra read in initData. After publishing, it selects between launching
     * PublishActivity and posting an add event.
     */
    private String actionType;

    private UgcSelectedPhotoAdapter selectedPhotoAdapter;
    /**
     * Overlay inside the drawing container on which LabelUtil places and removes label views.
     */
    private UgcImageView drawableOverlay;
    //所有的标签
    private List<LabelView> labelViews = new ArrayList<>();
    /**
     * Photo being edited. Filter type, tags, clip path and screenshot path are written into this
     * model.
     */
    private UgcModel currentUgc;
    private LoadingDialog progressDialog;
    /**
     * Last bitmap shown. saveScreenshot draws it unfiltered when the GPU view's capture throws.
     */
    private Bitmap sourceBitmap;

    /**
     * position indexes UgcStore. initData falls back to index 0 when the position is not below the
     * store size.
     */
    public static void startUgcActivity(Activity context, String action, int position) {
        Intent intent = new Intent(context, UgcActivity.class);
        intent.putExtra("KEY_EVENT_ACTION_UGC_ACTION", action);
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
        ActivityTransition.enterFromRight(context);
    }

    /**
     * initData must run before initViews because it creates the adapter that initViews attaches.
     * loadUgc needs both the bound views and currentUgc.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc);
        initData();
        initViews();
        loadUgc(currentUgc);
    }

    /**
     * 初始化所有的数据
     */
    private void initData() {
        StatisticsUtils.trackEvent(this, getString(R.string.publish_edit_onclick));
        // Views are bound before anything touches them. Registering with EventBus lets
        // onEventMainThread receive events from the tab fragments and from this activity itself.
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        imageDir = CacheDirectories.getCacheDirectory(this, "image");
        progressDialog = new LoadingDialog(this);
        fragmentManager = getSupportFragmentManager();
        actionType = getIntent().getStringExtra("KEY_EVENT_ACTION_UGC_ACTION");
        int position = getIntent().getIntExtra("POSITION", 0);
        // Example: with 3 items in the store and position 5, item 0 is opened.
        currentUgc = UgcStore.getAt(position >= UgcStore.size() ? 0 : position);
        // Every item is unchecked before the opened one is checked, so the strip marks only the
        // current photo.
        for (UgcModel ugcModel : UgcStore.ugcList) {
            ugcModel.setChecked(false);
        }
        currentUgc.setChecked(true);

        selectedPhotoAdapter = new UgcSelectedPhotoAdapter(UgcStore.ugcList, this);
    }

    /**
     * 初始化所有的view
     */
    private void initViews() {
        // Fixed sizes for the title bar, the tool row and the tab views, passed to the base
        // activity's setViewSize.
        setViewSize(mViewUgcTitle, 0, 145);
        mTvTitleLeft.setBackgroundResource(R.drawable.btn_back_bg);
        setViewSize(mTvTitleLeft, 48, 48);
        setViewSize(mLlTools, 0, 150);
        setViewSize(mBtnClip, 232, 232);
        setViewSize(mViewTag, 330, 0);
        setViewSize(mTvFilter, 330, 0);
        setViewSize(mIvLock, 49, 60);

        // The drawing container is requested as a 1080 by 1080 square.
        setViewSize(mRlDrawingContainer, 1080, 1080);

        mRvSelectedPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvSelectedPhoto.setAdapter(selectedPhotoAdapter);

        // The overlay layout is inflated with no parent, so its layout params are set by hand.
        // Both the wrapper and the overlay get a square of screen width, the same base
        // percentToPixel uses for label positions.
        View drawingParentView = View.inflate(this, R.layout.view_drawable_overlay, null);
        drawableOverlay = (UgcImageView) drawingParentView.findViewById(R.id.drawable_overlay);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(CompressConfig.getScreenWidth(), CompressConfig.getScreenWidth());
        drawableOverlay.setLayoutParams(layoutParams);
        drawingParentView.setLayoutParams(layoutParams);

        mRlDrawingContainer.addView(drawingParentView);

        // Tapping a label opens the delete popup for that label.
        drawableOverlay.setDrawableListener(new UgcImageView.OnLabelClickListener() {
            @Override
            public void onClick(LabelView dv) {
                UgcActivity.this.showDeleteMenu(dv);
            }
        });
    }


    /**
     * 显示删除
     */
    private void showDeleteMenu(final LabelView dv) {

        // The delete popup is a plain TextView. Making the window focusable, outside-touchable and
        // giving it a background drawable together let a touch outside close it.
        View view = new TextView(this);
        view.setBackgroundResource(R.mipmap.ugc_pop);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ((TextView) view).setText(R.string.delete);
        ((TextView) view).setTextSize(12);
        ((TextView) view).setTextColor(0xffffffff);
        view.setPadding(0, CompressConfig.scaleSize(15), 0, 0);
        ((TextView) view).setGravity(Gravity.CENTER_HORIZONTAL);
        final PopupWindow popupWindow = new PopupWindow(view, CompressConfig.scaleSize(160), CompressConfig.scaleSize(120));
        ((TextView) view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

                // Removes the label from both labelViews and the overlay, keeping the two in step
                // for later saves.
                labelViews.remove(dv);
                //从作画版中删除
                LabelUtil.removeLabel(drawableOverlay, mRlDrawingContainer, dv);

                //删除国家或产品标签时重置加载标记
                if (dv.getTagInfo().getType() == 1 || dv.getTagInfo().getType() == 3) {
                    UgcStore.loaded = false;
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] array = new int[2];
        dv.getLocationOnScreen(array);
        // Places the popup just above the label. Example: a label at screen position (200, 900)
        // with a popup height of h puts the popup at (200, 900 - h).
        popupWindow.showAtLocation(dv, Gravity.NO_GRAVITY, array[0], array[1] - popupWindow.getHeight());

    }

    /**
     * 展示用户的作品
     */
    private void loadUgc(final UgcModel ugcModel) {
        // Returns early while the activity is finishing, since this is also reached from clicks
        // and events.
        if (isFinishing()) {
            return;
        }

        // Clears the previous photo's labels from the overlay. Callers have already saved them
        // into that photo's model.
        for (LabelView labelView : labelViews) {
            LabelUtil.removeLabel(drawableOverlay, mRlDrawingContainer, labelView);
        }
        labelViews.clear();


        currentUgc = ugcModel;
        updateTabVisibility();

        // A cropped image takes precedence. The original url is used only when there is no clip
        // path, and both are Uri-decoded before use.
        String url = Uri.decode(ugcModel.getClipUrl());
        if (StringUtil.isEmpty(url)) {
            url = Uri.decode(ugcModel.getUrl());
        }
        // Posts the filter list for the new image so the filter fragment can refresh its choices.
        ArrayList<FilterModel> filters = FilterUtil.getFilters(url, currentUgc.getFilterType());
        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_SWITCH_IMAGE", filters));
        showLoading(progressDialog);
        // The thumbnail load is bound to the activity lifecycle so that a result arriving after
        // destruction is dropped. The loading dialog is hidden only in the non-null branch below.
        ThumbnailRepository.loadThumbnail(url)
                .compose(this.<Bitmap>bindToLifecycle())
                .subscribe(new ResultSubscriber<Bitmap>() {
                    @Override
                    public void call(Bitmap object) {
                        showBitmap(object);
                    }

                    public void showBitmap(Bitmap object) {
                        if (object != null) {
                            sourceBitmap = object;
                            // The filter is set and the old GPU image deleted before the new
                            // bitmap is handed to the view.
                            mGPUImageView.setFilter(FilterUtil.createFilter(UgcActivity.this, ugcModel.getFilterType()));
                            mGPUImageView.getGPUImage().deleteImage();
                            mGPUImageView.setImage(sourceBitmap);

                            // Labels are redrawn only for the item isSameAsFirst accepts; other
                            // photos are shown without labels.
                            if (UgcStore.isSameAsFirst(currentUgc)) {
                                List<LabelModel> labels = ugcModel.getTags();
                                if (labels == null || labels.isEmpty()) {
                                    labels = new ArrayList<>();
                                }
                                // Type 3 is the product label. An existing one is renamed to
                                // UgcStore.selectedUrl when that is non-empty; if none exists, a
                                // new one is made from selectedUrl. Example: tags [country,
                                // product "A"] with selectedUrl "B" give country plus product "B";
                                // no tags with selectedUrl "B" gives only product "B".
                                boolean hasDiyProduct = false;
                                for (LabelModel label : labels) {
                                    if (3 == label.getType()) {
                                        if (!StringUtil.isEmpty(UgcStore.selectedUrl)) {
                                            label.setTagName(UgcStore.selectedUrl);
                                        }
                                        hasDiyProduct = true;
                                    }
                                    // addLabel replaces any label of the same type, so the overlay
                                    // holds at most one label per type.
                                    addLabel(label);
                                }
                                if (!hasDiyProduct) {
                                    String selectUrl = UgcStore.selectedUrl;
                                    if (!StringUtil.isEmpty(selectUrl)) {
                                        LabelModel tag = new LabelModel(3, selectUrl);
                                        addLabel(tag);
                                    }
                                }
                            }

                            hideLoading(progressDialog);
                            //将标签带过来
                            if (!UgcStore.labels.isEmpty()) {
                                EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_ADD_LABEL_FROM_ORDER", null));
                            }
                        }
                    }
                });
    }

    /**
     * 更新切换tab的可见性
     */
    private void updateTabVisibility() {
        // The tag tab is usable only for the item isSameAsFirst accepts. For any other item the
        // lock shows, and the view switches to the filter tab when the current tab is 0 (none yet)
        // or 1 (tags).
        if (UgcStore.isSameAsFirst(currentUgc)) {
            mViewTag.setEnabled(true);
            mIvLock.setVisibility(View.GONE);
            mTvTag.setVisibility(View.VISIBLE);
            switchTab(1);
        } else {
            mViewTag.setEnabled(false);
            mIvLock.setVisibility(View.VISIBLE);
            mTvTag.setVisibility(View.GONE);
            if (currentTab == 0 || currentTab == 1) {
                switchTab(3);
            }
        }
    }

    /**
     * The filter branch posts its animation so that mViewLineTag's width is read after layout. The
     * tag branch reads the width immediately.
     */
    private void updateTabColors(boolean isTag) {
        if (isTag) {
            mTvTag.setTextColor(0xff000000);
            mViewLineTag.setBackgroundColor(0xff000000);
            mTvFilter.setTextColor(getResources().getColor(R.color.my_info_tab_unchecked));
            SlideInAnimation slideInAnimation = new SlideInAnimation(mViewLineTag.getWidth(), 0, 0, 0);
            mViewLineTag.startAnimation(slideInAnimation);
        } else {
            mTvFilter.setTextColor(0xff000000);
            mTvTag.setTextColor(getResources().getColor(R.color.my_info_tab_unchecked));
            mViewLineTag.setBackgroundColor(0xff000000);
            mViewLineTag.post(new Runnable() {
                @Override
                public void run() {
                    SlideInAnimation slideInAnimation = new SlideInAnimation(0, mViewLineTag.getWidth(), 0, 0);
                    mViewLineTag.startAnimation(slideInAnimation);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.ll_title_right:
                // Publishing runs only through LoginChecker, with the view id as the action key.
                LoginChecker.check("" + v.getId(), new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        showLoading(progressDialog);
                        // Bitmap decoding and file writes for every item run on a worker thread.
                        // The dialog, events and navigation return to the UI thread through
                        // runOnUiThread.
                        new Thread(new Runnable() {
                            public void run() {
                                // Copies the current labels into the model before anything is
                                // saved.
                                ArrayList<LabelModel> tags = new ArrayList<>();
                                for (LabelView labelView : labelViews) {
                                    tags.add(labelView.getTagInfo());
                                }
                                currentUgc.setTags(tags);
                                UgcStore.labels.clear();

                                // When the first item ends up with no tags, the loaded flag is
                                // reset.
                                if (UgcStore.getAt(0).getTags().isEmpty()) {
                                    UgcStore.loaded = false;
                                }

                                saveScreenshot();
                                // Items that were never shown have no screenshot path. For each of
                                // these, the original is decoded with a 512 by 512 sampling
                                // request, center-cropped to a square and saved instead.
                                for (UgcModel ugcModel : UgcStore.ugcList) {
                                    if (StringUtil.isEmpty(ugcModel.getScreenPath())) {
                                        Bitmap bitmap = BitmapDecoder.decodeSampled(ugcModel.getUrl(), 512, 512);
                                        if (bitmap != null) {
                                            int width = bitmap.getWidth();
                                            int height = bitmap.getHeight();
                                            // base is the shorter side, and the offset centers the
                                            // crop on the longer side. Example: 800x600 gives base
                                            // 600, x 100, y 0; 600x800 gives x 0, y 100.
                                            int base = width > height ? height : width;
                                            int x = width > height ? (width - height) / 2 : 0;
                                            int y = height > width ? (height - width) / 2 : 0;
                                            bitmap = Bitmap.createBitmap(bitmap, x, y, base, base);
                                            final File output = new File(imageDir, System.currentTimeMillis() + ".jpeg");
                                            try {
                                                BitmapDecoder.saveBitmap(UgcActivity.this, bitmap, output);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                showToast("图片处理错误，请退出重试");
                                            }

                                            ugcModel.setScreenPath(output.getAbsolutePath());

                                        }
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading(progressDialog);
                                        // Posts the album-finish event and closes this screen. The
                                        // INIT action then opens PublishActivity, while ADD and
                                        // EDIT both post the add event.
                                        EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UGC_FINISH_ALBUM", null));
                                        finish();
                                        if ("KEY_EVENT_ACTION_UGC_ACTION_INIT".equals(actionType)) {
                                            PublishActivity.launch((Activity) UgcActivity.this);
                                        } else if ("KEY_EVENT_ACTION_UGC_ACTION_ADD".equals(actionType) ||
                                                "KEY_EVENT_ACTION_UGC_ACTION_EDIT".equals(actionType)) {
                                            EventBusHelper.getInstance().post(new EventBusModel("KEY_EVENT_ACTION_UGC_ACTION_ADD", null));
                                        }


                                    }
                                });
                            }
                        }).start();
                    }
                });

                break;
            case R.id.btn_clip:
                // Labels are saved into the model before cropping because the crop result
                // (KEY_ACTION_CLIP_UGC) calls loadUgc, which rebuilds labels from the model's
                // tags.
                ArrayList<LabelModel> tags = new ArrayList<>();
                for (LabelView labelView : labelViews) {
                    tags.add(labelView.getTagInfo());
                }
                currentUgc.setTags(tags);

                // The crop starts from the original file, not from an earlier clip.
                Navigation.openClipPicture(this, Uri.fromFile(new File(currentUgc.getUrl())), "KEY_ACTION_CLIP_UGC");
                break;
            case R.id.rl_tag:
                switchTab(1);
                break;
            case R.id.tv_filter:
                switchTab(3);
                break;
            // Each strip item carries its model as a view tag under iv_photo. Tapping the photo
            // already open does nothing.
            case R.id.iv_photo:
                UgcModel ugcModel = (UgcModel) v.getTag(R.id.iv_photo);
                if (!ugcModel.getUuid().equals(currentUgc.getUuid())) {
                    //对即将切换的照片进行处理
                    UgcStore.labels.clear();
                    // The outgoing photo's labels and screenshot are saved while the GPU view
                    // still shows it. loadUgc replaces that image afterwards.
                    ArrayList<LabelModel> oldTags = new ArrayList<>();
                    for (LabelView labelView : labelViews) {
                        oldTags.add(labelView.getTagInfo());
                    }
                    currentUgc.setTags(oldTags);
                    saveScreenshot();
                    // Loads the store's own instance whose uuid matches the tapped model.
                    for (UgcModel model : UgcStore.ugcList) {
                        if (ugcModel.getUuid().equals(model.getUuid())) {
                            loadUgc(model);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The previous screenshot file is deleted first, and a delete failure is only logged. The new
     * file gets a fresh timestamp name, and its path replaces the old one in the model.
     */
    private void saveScreenshot() {
        String screenPath = currentUgc.getScreenPath();
        if (!StringUtil.isEmpty(screenPath)) {
            File old = new File(screenPath);
            try {
                FileUtil.forceDelete(old);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int square = CompressConfig.getScreenWidth();
        // The canvas is a screen-width square, and the captured filtered image is scaled into all
        // of it. RGB_565 stores no alpha channel and uses half the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(square, square, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        RectF rectF = new RectF(0, 0, square, square);
        try {
            canvas.drawBitmap(mGPUImageView.capture(), null, rectF, null);
        } catch (Exception e) {
            e.printStackTrace();
            canvas.drawBitmap(sourceBitmap, null, rectF, null);
        }
        final File output = new File(imageDir, System.currentTimeMillis() + ".jpeg");
        try {
            BitmapDecoder.saveBitmap(this, bitmap, output);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("图片处理错误，请退出重试");
        }
        currentUgc.setScreenPath(output.getAbsolutePath());
    }

    /**
     * Every fragment is hidden first, then the requested one is added on first use or shown.
     * commitAllowingStateLoss lets a switch made after the state is saved go through without
     * throwing.
     */
    private void switchTab(int tag) {
        if (currentTab != tag) {
            currentTab = tag;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideAllFragments(transaction);

            switch (tag) {
                case 1:
                    if (tagFragment == null) {
                        tagFragment = UgcTagFragment.newInstance();
                        transaction.add(R.id.fl_content, tagFragment);
                    } else {
                        transaction.show(tagFragment);
                    }
                    updateTabColors(true);
                    break;
                case 3:
                    if (filterFragment == null) {
                        // The filter fragment is seeded with filters for the original url. Later
                        // image changes reach it through the switch-image event posted by loadUgc.
                        filterFragment = UgcFilterFragment.newInstance(FilterUtil.getFilters(currentUgc.getUrl(), currentUgc.getFilterType()));
                        transaction.add(R.id.fl_content, filterFragment);
                    } else {
                        transaction.show(filterFragment);
                    }
                    updateTabColors(false);
                    break;
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * getFragments can return null, so the loop is skipped in that case; every fragment it does
     * return is hidden.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); ++i) {
                transaction.hide(fragments.get(i));
            }
        }
    }


    /**
     * The EventBus method name means events are delivered on the main thread. An event that is
     * null or has an empty action is ignored.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event == null || StringUtil.isEmpty(event.getEventBusAction())) {
            return;
        }
        switch (event.getEventBusAction()) {
            case "KEY_EVENT_ACTION_FILTER":
                FilterModel filterModel = (FilterModel) event.getEventBusObject();
                if (filterModel != null) {
                    // The filter type is stored in the model so that loadUgc reapplies it when
                    // this photo is shown again.
                    currentUgc.setFilterType(filterModel.getType());
                    mGPUImageView.setFilter(FilterUtil.createFilter(UgcActivity.this, filterModel.getType()));
                }

                break;
            //在作画版添加一个国家标签
            case "KEY_EVENT_ACTION_ADD_COUNTRY":
                // Type 1 is the country label, 3 the product label and 5 the custom product label.
                // The loaded flag is reset even when the name is empty and no label is added.
                String countryName = (String) event.getEventBusObject();
                if (!StringUtil.isEmpty(countryName)) {
                    addLabel(new LabelModel(1, countryName));
                }
                UgcStore.loaded = false;
                break;
            case "KEY_EVENT_ACTION_ADD_PRODUCT_LABEL":
                //在作画版上添加一个产品标签
                String productName = (String) event.getEventBusObject();
                if (!StringUtil.isEmpty(productName)) {
                    addLabel(new LabelModel(3, productName));
                }
                UgcStore.loaded = false;
                break;
            case "KEY_EVENT_ACTION_ADD_DEFINITION_PRODUCT_LABEL":
                String definitionProductName = (String) event.getEventBusObject();
                if (!StringUtil.isEmpty(definitionProductName)) {
                    addLabel(new LabelModel(5, definitionProductName));
                }
                UgcStore.loaded = false;
                break;
            //已经回到作画板，需要将订单内标签写上去
            case "KEY_EVENT_ACTION_ADD_LABEL_FROM_ORDER":
                // Each label from UgcStore.labels goes through addLabel, so it replaces any label
                // of the same type already drawn.
                UgcStore.loaded = true;
                for (LabelModel label : UgcStore.labels) {
                    addLabel(label);
                }
                break;

            case "KEY_ACTION_CLIP_UGC":
                Uri uri = (Uri) event.getEventBusObject();

                // The previous clip file is deleted, the new clip path is stored, and the photo is
                // reloaded. loadUgc prefers the clip path over the original url.
                String clipPath = currentUgc.getClipUrl();
                if (!StringUtil.isEmpty(clipPath)) {
                    File old = new File(clipPath);
                    try {
                        FileUtil.forceDelete(old);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                currentUgc.setClipUrl(uri.getPath());
                loadUgc(currentUgc);
                break;
            case "KEY_EVENT_ACTION_UGC_ACTION_APPEND":
                //进入图片库
                UgcActivity.this.finish();

                // The labels are saved into the model before the stored labels are cleared. Photo
                // selection is then opened only for the EDIT action.
                ArrayList<LabelModel> tags = new ArrayList<>();
                for (LabelView labelView : labelViews) {
                    tags.add(labelView.getTagInfo());
                }
                currentUgc.setTags(tags);
                UgcStore.labels.clear();
                if ("KEY_EVENT_ACTION_UGC_ACTION_EDIT".equals(actionType)) {
                    ChooseMultiplePhotoActivity.start(this, actionType, false);
                }
                break;
        }

    }

    /**
     * 添加标签
     */
    private void addLabel(LabelModel label) {
        // Labels are accepted only for the item isSameAsFirst accepts; any other item shows a
        // toast instead.
        if (UgcStore.isSameAsFirst(currentUgc)) {
            //检查是否有出现在同一个类型
            for (LabelView labelView : labelViews) {
                if (labelView.getTagInfo().getType() == label.getType()) {
                    // The break is needed: removing from labelViews inside the for-each loop would
                    // throw ConcurrentModificationException on the next iteration. At most one
                    // same-type label exists to remove.
                    labelViews.remove(labelView);
                    LabelUtil.removeLabel(drawableOverlay, mRlDrawingContainer, labelView);
                    break;
                }
            }

            //将百分比转换为像素
            int x = LabelUtil.percentToPixel(label.getX(), CompressConfig.getScreenWidth());
            int y = LabelUtil.percentToPixel(label.getY(), CompressConfig.getScreenWidth());
            // When either coordinate is not positive, the label is placed at random. Example with
            // width 1080: x falls in 0 to 719; an inner draw of 400 then limits y to 0 to 400,
            // which biases y toward the top.
            if (x <= 0 || y <= 0) {
                Random random = new Random();
                x = random.nextInt(CompressConfig.getScreenWidth() * 2 / 3);
                y = random.nextInt(random.nextInt(CompressConfig.getScreenWidth()) + 1);
            }

            LabelView labelView = new LabelView(this);
            labelView.setTagInfo(label);
            LabelUtil.addLabel(drawableOverlay, mRlDrawingContainer, labelView, x, y);
            // The new view is added to labelViews so that saves and later removals can find it.
            labelViews.add(labelView);
        } else {
            showToast(getString(R.string.add_label_toast));
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The right-exit transition plays on every finish, including finishes triggered by events and
     * by publishing.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    /**
     * Unregisters from EventBus before unbinding, so no event handler runs after the view fields
     * have been nulled.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
