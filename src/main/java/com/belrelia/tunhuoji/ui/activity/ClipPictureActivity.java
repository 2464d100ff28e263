/*
 * Shows the image named by the intent data in a clip layout and, on next step, saves the clipped
 * area as a JPEG in the image cache directory. The file URI is then posted over EventBus with the
 * clip action from the intent as the event action, so the screen that asked for the clip receives
 * it. The post happens inside the callback given to LoginChecker.check. Cancel, a missing input or
 * a failed save closes the screen.
 */
package com.belrelia.tunhuoji.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrelia.htclibrary.widget.clipImage.ClipImageLayout;
import com.belrelia.tunhuoji.R;
import com.belrelia.tunhuoji.app.BaseActivity;
import com.belrelia.tunhuoji.model.EventBusModel;

import java.io.File;

import unnamed.ActivityTransition;
import unnamed.BitmapDecoder;
import unnamed.CompressConfig;
import unnamed.EventBusHelper;
import unnamed.LoginChecker;
import unnamed.CacheDirectories;
import unnamed.StringUtil;

public class ClipPictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to LoginChecker.check with the callback.
     */
    private static final String TAG = ClipPictureActivity.class.getName();

    @Bind(R.id.clipImageLayout)
    ClipImageLayout mClipImageLayout;
    @Bind(R.id.view_foot)
    RelativeLayout mViewFoot;
    private Uri imageUri;
    private String clipAction;
    /**
     * Kept so onDestroy can recycle the decoded image.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        initIntent();
        initClipLayout();
    }

    private void initIntent() {
        ButterKnife.bind(this);
        imageUri = getIntent().getData();
        clipAction = getIntent().getStringExtra("KEY_ACTION_CLIP_ACTION");
    }

    private void initClipLayout() {
        // Without a clip action the result could not be posted, and without a URI there is nothing
        // to show, so the screen closes at once.
        if (StringUtil.isEmpty(clipAction) || imageUri == null) {
            finish();
            return;
        }

        mClipImageLayout.setHorizontalPadding(CompressConfig.dpToPx(18));

        // The decoder gets the URI's path, which is the file path for file URIs such as those
        // ChooseSinglePhotoActivity builds.
        bitmap = BitmapDecoder.decodeSampled(imageUri.getPath(), 512, 512);

        if (bitmap == null) {
            finish();
        }

        mClipImageLayout.setImageBitmap(bitmap);

        setViewSize(mViewFoot, 0, 115);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_next_step:
                LoginChecker.check(TAG, new LoginChecker.ActionCallback() {
                    @Override
                    public void onAction() {
                        // A null URI means saving failed; no event is posted, and the screen
                        // closes either way.
                        Uri uri = saveClippedImage();

                        if (uri != null) {
                            EventBusHelper.getInstance().post(new EventBusModel(clipAction, uri));
                        }

                        finish();
                    }
                });

                break;
        }
    }

    /**
     * The file name is the current time in milliseconds with a .jpeg extension. Any exception in
     * clipping or saving yields null and closes the screen.
     */
    private Uri saveClippedImage() {
        Uri uri;
        try {
            File photoDirFile = CacheDirectories.getCacheDirectory(this, "image");
            Bitmap clippedImageBitmap = mClipImageLayout.clip();
            File imageFile = new File(photoDirFile, System.currentTimeMillis() + ".jpeg");

            BitmapDecoder.saveBitmap(this, clippedImageBitmap, imageFile);
            uri = Uri.fromFile(imageFile);
        } catch (Exception e) {
            uri = null;
            finish();
        }
        return uri;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransition.exitToRight(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);

        // The decoded bitmap is freed only if it exists and has not been recycled already.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        super.onDestroy();
    }
}
