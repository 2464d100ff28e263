/*
 * Drives the post-composing screen, which collects a title, a star rating, content text, a
 * horizontal photo strip filled from UgcStore and up to three user-defined labels delivered over
 * the event bus. publish validates these inputs, builds a PublishLocalModel and saves it in
 * ListCache. Online, it hands the cached copy to PublishIntentService and closes; offline, it
 * offers the Wi-Fi settings. onCreate binds views and registers for events before initView touches
 * them. UgcStore is cleared when the user confirms cancelling and on every destroy.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.htclibrary.widget.RatingBar;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;
import com.belrelia.tunhuoji.model.LabelModel;
import com.belrelia.tunhuoji.model.UgcModel;
import com.belrelia.tunhuoji.model.viewModel.PublishLocalModel;
import com.belrelia.tunhuoji.service.PublishIntentService;
import com.belrelia.tunhuoji.widget.CleanableEditText;
import com.belrelia.tunhuoji.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressConfig;
import unnamed.EventBusHelper;
import unnamed.KeyboardUtils;
import unnamed.ListCache;
import unnamed.NetworkUtils;
import unnamed.StatisticsUtils;
import unnamed.StringUtil;
import unnamed.UgcPhotoAdapter;
import unnamed.UgcStore;
import unnamed.ActivityTransition;
import unnamed.ConfirmDialog;

/**
 * Also acts as the click listener for both title bar buttons and the add-label text, and onClick
 * dispatches by view id.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edt_publish_title)
    CleanableEditText mEdtTitle;
    @Bind(R.id.ll_edit_title_item)
    LinearLayout mLlEditTitleItem;
    @Bind(R.id.rb_starts)
    RatingBar mRbStarts;
    @Bind(R.id.ll_edit_start)
    LinearLayout mLlEditStart;
    @Bind(R.id.edt_publish_content)
    EditText mEdtContent;
    @Bind(R.id.ll_edit_content)
    LinearLayout mLlEditContent;
    @Bind(R.id.rv_ugc_photo_list)
    RecyclerView mRvUgcPhotoList;
    @Bind(R.id.tv_definition_tag)
    TextView mTvDefinitionTag;
    @Bind(R.id.tag_tab_name)
    TagFlowLayout mTagTabName;
    @Bind(R.id.tv_add_definition_tag)
    TextView mTvAddDefinitionTag;

    private UgcPhotoAdapter photoAdapter;
    /**
     * The adapter is built over this list, so reloadPhotos refreshes the strip by mutating the
     * list in place rather than replacing it.
     */
    private ArrayList<UgcModel> ugcModels;

    /**
     * User-entered labels, capped at three by addUserDefinedLabel. The add button is disabled only
     * when the count is exactly three.
     */
    private List<LabelModel> definitionLabels;
    /**
     * Rebuilt on each publish from the first stored photo's tags followed by definitionLabels.
     */
    private ArrayList<LabelModel> mergedTags;

    /**
     * Static entry point that starts this screen and plays the slide-in from the right.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PublishActivity.class);
        activity.startActivity(intent);
        ActivityTransition.enterFromRight(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // initData must precede initView because it binds the views and creates the adapter that
        // initView attaches.
        initData();
        initView();
        reloadPhotos();
    }

    private void initData() {
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive the photo-added and label-added actions, and
        // onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
        ugcModels = new ArrayList<>();
        definitionLabels = new ArrayList<>();
        mergedTags = new ArrayList<>();
        photoAdapter = new UgcPhotoAdapter(PublishActivity.this, ugcModels);
    }

    private void initView() {
        super.initTitleBar();
        setLeftButton(getString(R.string.text_cancel), this);
        setTitle(getString(R.string.publish_article));

        setRightButton(getString(R.string.publish_right), this);
        setRightTitleColor(getResources().getColor(R.color.oval_point));
        setTitleBackground();

        mEdtTitle.setClearIconEnabled(true, 30);

        setViewSize(mLlEditTitleItem, 0, 125);
        setViewSize(mLlEditStart, 0, 170);
        setViewSize(mLlEditContent, 0, 345);
        setViewSize(mRvUgcPhotoList, 0, 360);
        setViewSize(mTvDefinitionTag, 0, 120);
        setViewSize(mTvAddDefinitionTag, 0, 120);

        mTvAddDefinitionTag.setOnClickListener(this);

        // The horizontal layout makes the selected photos scroll sideways in one row.
        mRvUgcPhotoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false));
        mRvUgcPhotoList.setAdapter(photoAdapter);
    }

    /**
     * Copies UgcStore.ugcList into the adapter's list. Clearing first means repeated add events do
     * not duplicate entries.
     */
    private void reloadPhotos() {
        ugcModels.clear();
        ugcModels.addAll(UgcStore.ugcList);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title button goes through the confirm dialog in onBackPressed rather than
            // closing directly.
            case R.id.ll_title_left:
                onBackPressed();
                break;
            case R.id.ll_title_right:
                publish();
                break;

            case R.id.tv_add_definition_tag:
                startActivity(new Intent(this, AddDefinitionLabelActivity.class));
                ActivityTransition.enterFromRight(this);
                break;

        }
    }

    /**
     * Checks run in the order title, content, photos, and the first failure shows a toast and
     * returns. Nothing is saved unless all three pass.
     */
    private void publish() {
        // 隐藏键盘
        KeyboardUtils.hideKeyboard(PublishActivity.this, mEdtTitle);
        String title = mEdtTitle.getText().toString().trim();
        String content = mEdtContent.getText().toString().trim();
        int rating = mRbStarts.getRating();

        if (StringUtil.isEmpty(title)) {
            showToast(getString(R.string.hint_edit_publish_title));
            return;
        }
        // Trimmed content shorter than 15 characters is rejected. For example, 14 characters shows
        // the too-short toast and 15 passes.
        if (content.length() < 15 || StringUtil.isEmpty(content)) {
            showToast(getString(R.string.publish_content_too_short));
            return;
        }
        if (UgcStore.isEmpty()) {
            showToast("请添加图片");
            return;
        }

        ArrayList<String> images = new ArrayList<>();
        // 收集图片路径，标签取自第一张图片
        ArrayList<LabelModel> tags = null;
        // Visits every stored photo. Photos with a blank screen path are skipped, so images can
        // hold fewer entries than UgcStore.size().
        for (int i = 0; i < UgcStore.size(); i++) {
            UgcModel model = UgcStore.getAt(i);
            if (!StringUtil.isEmpty(model.getScreenPath())) {
                images.add(model.getScreenPath());
            }

            // Only index 0 supplies tags, and tags on later photos are ignored. If the first photo
            // has none, tags stays null.
            if (i == 0) {
                if (model.getTags() != null) tags = model.getTags();
            }
        }
        // 标签处理
        mergedTags.clear();
        // With no first-photo tags, the merged list holds only the user-defined labels. For
        // example, two photo tags plus one custom label give three entries, photo tags first.
        if (tags != null) {
            mergedTags.addAll(tags);
        }
        mergedTags.addAll(definitionLabels);

        PublishLocalModel localModel = new PublishLocalModel();
        localModel.setTitle(title);
        localModel.setContent(content);
        localModel.setImages(images);
        localModel.setStar(rating);
        localModel.setTags(mergedTags);
        // Origin is 1 when UgcStore.loaded is set, otherwise 0.
        localModel.setOrigin(UgcStore.loaded ? 1 : 0);
        localModel.setStatus(1);

        // The record is saved before the network check, so it stays in ListCache even when the
        // offline branch runs. The returned id is used to read it back.
        long publishModelId = ListCache.save(localModel);

        // 上传
        if (NetworkUtils.isNetworkAvailable()) {
            StatisticsUtils.trackEvent(PublishActivity.this, getString(R.string.publish_article_onclick));
            // The service receives the copy read back from ListCache by id, not localModel itself.
            PublishLocalModel cacheLocalModel = ListCache.find(PublishLocalModel.class, publishModelId);
            Intent intent = new Intent(this, PublishIntentService.class);
            intent.putExtra("KEY_EVENT_ACTION_PUBLISH_UGC_PHOTO", cacheLocalModel);
            startService(intent);
            // The overridden finish also plays the exit animation.
            finish();
        } else {
            // Offline, the record remains cached and the screen stays open. The positive button
            // only opens Wi-Fi settings and does not retry publishing.
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(getString(R.string.publish_net_error_info));
            dialog.setNegativeButton(getString(R.string.text_cancel), new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.text_confirm), new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    PublishActivity.this.startActivity(new Intent(Settings
                            .ACTION_WIFI_SETTINGS));
                }
            });
            dialog.show();
        }

    }

    /**
     * Runs on the main thread for bus events. Events without an action string are ignored, and
     * unknown actions fall through the switch.
     */
    public void onEventMainThread(EventBusModel model) {
        if (model == null || StringUtil.isEmpty(model.getEventBusAction())) {
            return;
        }
        switch (model.getEventBusAction()) {
            case "KEY_EVENT_ACTION_UGC_ACTION_ADD":
                reloadPhotos();
                break;

            case "KEY_EVENT_ACTION_ADD_USER_DEFINED":
                // The event object is cast to a String inside addUserDefinedLabel.
                addUserDefinedLabel(model.getEventBusObject());
                break;
        }
    }

    /**
     * Appends the label only while fewer than three are held. The tag layout is still redrawn from
     * definitionLabels afterwards, so a fourth label is dropped without notice.
     */
    private void addUserDefinedLabel(Object eventObject) {
        // A non-String event object throws ClassCastException at this cast.
        String label = (String) eventObject;
        LabelModel labelModel = new LabelModel(4, label);
        labelModel.setX(0);
        labelModel.setY(0);
        if (definitionLabels.size() < 3) {
            definitionLabels.add(labelModel);
        }

        updateAddTagState(definitionLabels);

        ImageView deleteImage = new ImageView(this);
        deleteImage.setImageResource(R.mipmap.ugc_delete);

        mTagTabName.setMargins(CompressConfig.dpToPx(7.0F), CompressConfig.dpToPx(3.0F), CompressConfig
                .dpToPx(15.0F), CompressConfig.dpToPx(6.0F));
        mTagTabName.setDeletableLabels(this, definitionLabels);
        // The delete listener is replaced on every add. Deleting removes the label, redraws the
        // layout and re-enables the add button once the count drops below three.
        mTagTabName.setOnTagDeleteListener(new TagFlowLayout.OnTagDeleteListener() {
            @Override
            public void onTagDelete(LabelModel label) {
                definitionLabels.remove(label);
                mTagTabName.setDeletableLabels(PublishActivity.this, definitionLabels);
                updateAddTagState(definitionLabels);
            }
        });
    }

    /**
     * Only an exact count of three disables the add button. Any other count, zero included,
     * enables it.
     */
    private void updateAddTagState(List<LabelModel> definitionLabels) {
        if (definitionLabels.size() == 3) {
            mTvAddDefinitionTag.setTextColor(getResources().getColor(R.color.definition_is_enough));
            mTvAddDefinitionTag.setClickable(false);
        } else {
            mTvAddDefinitionTag.setTextColor(getResources().getColor(R.color
                    .clear_search_color));
            mTvAddDefinitionTag.setClickable(true);
        }
    }

    /**
     * Handles both the back key and the cancel title button. Confirming finishes the screen and
     * clears UgcStore, discarding the selected photos; cancelling only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle(getString(R.string.toast));
        dialog.setMessage(getString(R.string.cancel_publish_toast));
        dialog.setNegativeButton(getString(R.string.text_cancel), new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        dialog.setPositiveButton(getString(R.string.text_confirm), new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublishActivity.this.finish();
                        dialog.dismiss();
                        UgcStore.clear();
                    }
                });
        dialog.show();
    }

    /**
     * Unregisters before unbinding so bus handlers stop before the view fields are nulled.
     * UgcStore is cleared on every destroy, including after a successful publish.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        ButterKnife.unbind(this);
        UgcStore.clear();
        super.onDestroy();
    }

    /**
     * Every finish path, publish and the back dialog included, plays the slide-out to the right.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }
}
