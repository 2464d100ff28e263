/*
 * Walks through publishing a post under Robolectric. Photos are chosen from media-store albums or
 * the camera, edited on UgcActivity with filters and labels, then published against the test's API
 * server, whose server.state is read back for the stored article. start() prepares the device and
 * logs user 1 in. edit() goes from the main screen through the chooser to the editing screen, and
 * toPublish() saves the edits and opens the publish screen. Each step settles with real sleeps so
 * requests answer and the main looper drains. Edited photos are read back through UgcStore and
 * pending posts through ListCache.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.htclibrary.widget.RatingBar;
import com.belrelia.tunhuoji.model.FilterModel;
import com.belrelia.tunhuoji.model.viewModel.PublishLocalModel;
import com.belrelia.tunhuoji.ui.activity.AddProductLabelActivity;
import com.belrelia.tunhuoji.ui.activity.UgcActivity;
import com.belrelia.tunhuoji.widget.LabelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.List;
import java.util.stream.Collectors;

import replacement.ApiServer;

import unnamed.CompressConfig;
import unnamed.FilterUtil;
import unnamed.ListCache;
import unnamed.UgcStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: photos chosen, filtered and labelled, labels of each kind, the post published. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppHost {

    /** Takes pictures into an album of the device: real JPEG files, registered in the media store. */
    private static void takePictures(String album, String... names) throws Exception {
        // Pictures go in the app's external files folder, one folder per album. Only their media
        // store entries let the chooser find them.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), album);
        dir.mkdirs();
        for (String name : names) {
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            // The red channel is the low byte of the name's hash, so pictures with different names
            // usually get different colours.
            new Canvas(bitmap).drawColor(Color.rgb(name.hashCode() & 0xff, 120, 200));
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // BUCKET_ID, the album name's hash as a string, groups the pictures of one album.
            values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(album.hashCode()));
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * Each round sleeps 100 ms of real time and then drains the main looper, so settle(20) waits
     * about two seconds.
     */
    private static void settle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /**
     * No OpenGL draws on this host, so GPUImageView.capture() waits for a frame that never comes:
     * cutting that wait makes it throw, and UgcActivity saves the unfiltered photo instead, as it
     * does when the GPU view gives no bitmap.
     */
    private static void noGpuFrame() throws Exception {
        boolean cut = false;
        // Runs up to 100 rounds of about 100 ms each. It stops early only once a capture wait has
        // been cut and no thread's stack names UgcActivity any more; if no capture thread ever
        // appears, it runs all 100 rounds.
        for (int waited = 0; waited < 100 && !(cut && !saving()); waited++) {
            settle(1);
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                // Any thread whose stack shows GPUImageView.capture is interrupted, which ends its
                // wait.
                if (Arrays.toString(thread.getValue()).contains("GPUImageView.capture")) {
                    thread.getKey().interrupt();
                    cut = true;
                }
            }
        }
        // Five more rounds let the results of the save reach the main thread.
        settle(5);
    }

    /** Whether the editing screen's saving of the photos is still going on. */
    private static boolean saving() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            // The match is on the stack's text, so frames of UgcActivity's inner and anonymous
            // classes count too.
            if (Arrays.toString(stack).contains("UgcActivity")) {
                return true;
            }
        }
        return false;
    }

    /** The screen that the last tap on a screen opened, settled. */
    private Activity next(Activity from) throws Exception {
        // settle(20), about two seconds, lets the new screen's first requests answer.
        Activity next = open(shadowOf(from).getNextStartedActivity());
        settle(20);
        return next;
    }

    /** The main screen, user 1 logged in, the device a phone with OpenGL ES 2 and these albums. */
    private Activity start(int pictures) throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // reqGlEsVersion packs the major version into the high 16 bits, so 0x20000 makes the
        // ActivityManager report OpenGL ES 2.0.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        // Camera always gets a.jpg and b.jpg. Trip gets 3.jpg up to the given number, so pictures
        // is the total count, and a value of 2 or less adds no Trip album.
        takePictures("Camera", "a.jpg", "b.jpg");
        for (int i = 3; i <= pictures; i++) {
            takePictures("Trip", i + ".jpg");
        }
        Activity main = passGuide(launch());
        assertEquals("200", login("13800000001", "123456"));
        return main;
    }

    /** From the main screen's publish entry: picks the grid's cells at these positions, goes on to editing. */
    private Activity edit(Activity main, int... cells) throws Exception {
        main.findViewById(R.id.view_publish).performClick();
        Activity choose = next(main);
        for (int cell : cells) {
            ((GridView) choose.findViewById(R.id.gv_photo)).performItemClick(null, cell, cell);
        }
        choose.findViewById(R.id.ll_title_right).performClick();
        return next(choose);
    }

    private static void type(Activity screen, int field, String text) throws Exception {
        ((EditText) screen.findViewById(field)).setText(text);
        // The 15 rounds let a search started by the text change answer before the list is read.
        settle(15);
    }

    private static void tapRow(Activity screen, int list, int position) throws Exception {
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(5);
    }

    private static List<String> labelsOn(Activity ugc) {
        List<String> names = new ArrayList<>();
        // Labels are the LabelView children of the drawing board, listed in child order.
        ViewGroup board = ugc.findViewById(R.id.rl_drawing_container);
        for (int i = 0; i < board.getChildCount(); i++) {
            if (board.getChildAt(i) instanceof LabelView) {
                names.add(((LabelView) board.getChildAt(i)).getText().toString());
            }
        }
        return names;
    }

    /** The camera that a screen asked for a picture, if it did. */
    private static Intent cameraAsked(Activity screen) {
        ShadowActivity.IntentForResult asked;
        // Drains the screen's started-for-result intents in order, skipping any that are not image
        // captures. Returns null once none remain.
        while ((asked = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
                return asked.intent;
            }
        }
        return null;
    }

    @Test
    public void photosAreChosenAcrossAlbumsAndFromTheCamera() throws Exception {
        Activity main = start(3);
        main.findViewById(R.id.view_publish).performClick();
        Activity choose = next(main);
        GridView grid = choose.findViewById(R.id.gv_photo);
        // the camera cell, then every album's pictures
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 3, 3);
        assertEquals("2", ((TextView) choose.findViewById(R.id.tv_count)).getText().toString());
        report(choose, "publish-choose");
        // With two chosen, the camera cell asks for a third picture. Its EXTRA_OUTPUT file is
        // written as a 300x300 JPEG before RESULT_OK is delivered.
        grid.performItemClick(null, 0, 0);
        Intent camera = cameraAsked(choose);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
        // Returning from the camera goes straight on to the editing screen.
        Activity ugc = next(choose);
        assertTrue(ugc instanceof UgcActivity);
        // The camera shot is stored third, after the two grid picks, and each photo records the
        // total of 3.
        assertEquals(3, UgcStore.size());
        assertEquals(shot.getAbsolutePath(), UgcStore.getAt(2).getUrl());
        assertEquals(3, UgcStore.getAt(2).getImageCount());
    }

    @Test
    public void aTenthPhotoIsRefused() throws Exception {
        // start(10) gives two Camera pictures and eight Trip pictures, 3.jpg to 10.jpg, so ten
        // pictures fill cells 1 to 10.
        Activity main = start(10);
        main.findViewById(R.id.view_publish).performClick();
        Activity choose = next(main);
        GridView grid = choose.findViewById(R.id.gv_photo);
        // Picks all ten cells: the first nine count and the tenth is refused with a toast.
        for (int cell = 1; cell <= 10; cell++) {
            grid.performItemClick(null, cell, cell);
        }
        assertEquals("最多9张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("9", ((TextView) choose.findViewById(R.id.tv_count)).getText().toString());
        // nor a tenth from the camera; dropping one frees a place
        grid.performItemClick(null, 0, 0);
        assertNull(cameraAsked(choose));
        // Cell 1 is already chosen, so this tap drops it. Cell 10 then takes the freed place and
        // the count is back to 9.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 10, 10);
        assertEquals("9", ((TextView) choose.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void photosGetFiltersAndCountryProductAndPurchasedLabels() throws Exception {
        Activity ugc = edit(start(3), 1, 2);
        // every filter of the list is made, the tone curves read from res/raw
        for (FilterModel filter : FilterUtil.getFilters("x", 0)) {
            assertNotNull(FilterUtil.createFilter(ugc, filter.getType()));
        }
        ugc.findViewById(R.id.ll_tag_country).performClick();
        Activity country = next(ugc);
        report(country, "publish-country");
        // The server offers five countries. Row 1 becomes the country label, which shows first on
        // the board below.
        assertEquals(5, ((RecyclerView) country.findViewById(R.id.rv_fans_list)).getAdapter().getItemCount());
        tapRow(country, R.id.rv_fans_list, 1);
        assertTrue(country.isFinishing());

        ugc.findViewById(R.id.ll_tag_product).performClick();
        Activity product = next(ugc);
        type(product, R.id.edt_product_content, "奶");
        // One typed character matches two stored product labels. The add row stays visible because
        // no label equals the text.
        assertEquals(2, ((RecyclerView) product.findViewById(R.id.rv_user_label)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, product.findViewById(R.id.ll_add_product_label).getVisibility());
        // a label typed as it exists is chosen, not added again
        type(product, R.id.edt_product_content, "奶粉");
        assertEquals(View.GONE, product.findViewById(R.id.ll_add_product_label).getVisibility());
        type(product, R.id.edt_product_content, "奶酪");
        report(product, "publish-product");
        // The add row adds the typed text as a new label and closes the screen.
        product.findViewById(R.id.ll_add_product_label).performClick();
        settle(5);
        assertTrue(product.isFinishing());
        assertEquals(Arrays.asList("法国", "奶酪"), labelsOn(ugc));

        ugc.findViewById(R.id.tv_filter).performClick();
        settle(5);
        ((ViewGroup) ((ViewGroup) ugc.findViewById(R.id.rv_filter)).getChildAt(0)).getChildAt(6).performClick();
        assertEquals(6, UgcStore.getAt(0).getFilterType());
        report(ugc, "publish-ugc");

        ugc.findViewById(R.id.rl_tag).performClick();
        // rl_tag opens the label kinds, and ll_tag_order picks from the purchased orders.
        ugc.findViewById(R.id.ll_tag_order).performClick();
        Activity purchased = next(ugc);
        report(purchased, "publish-purchased");
        assertEquals(3, ((RecyclerView) purchased.findViewById(R.id.rv_fans_list)).getAdapter().getItemCount());
        tapRow(purchased, R.id.rv_fans_list, 0);
        assertTrue(purchased.isFinishing());
        // the order's country and product replace the labels of their kinds
        assertEquals(Arrays.asList("奶酪", "荷兰", "奶粉"), labelsOn(ugc));
    }


    @Test
    public void aLabelTypedWhileASearchRunsIsSearchedWhenItEnds() throws Exception {
        // The product label screen is opened on its own, with no photo behind it.
        Activity product = open(new Intent(RuntimeEnvironment.getApplication(), AddProductLabelActivity.class));
        ((EditText) product.findViewById(R.id.edt_product_content)).setText("奶");
        type(product, R.id.edt_product_content, "奶粉");
        // The add row hides only if the later text was searched too and matched exactly after the
        // first search ended.
        assertEquals(View.GONE, product.findViewById(R.id.ll_add_product_label).getVisibility());
    }

    /** The texts a screen shows. */
    private static List<String> texts(View view, List<String> into) {
        // isShown is true only when the view and all its ancestors are visible, so texts on hidden
        // pages are left out.
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Taps the editing screen's next step: the photos are saved and the publish screen opens. */
    private Activity toPublish(Activity ugc) throws Exception {
        saveEdits(ugc);
        return next(ugc);
    }

    private static void saveEdits(Activity ugc) throws Exception {
        // a while after any earlier tap: quick repeats are ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ugc.findViewById(R.id.ll_title_right).performClick();
        // The save waits on a GPU capture, which is cut short here so the unfiltered photos are
        // saved.
        noGpuFrame();
    }

    @Test
    public void aPostWithCustomLabelsIsPublishedAndShowsInMyPublications() throws Exception {
        Activity main = start(3);
        Activity ugc = edit(main, 1, 2);
        ugc.findViewById(R.id.ll_tag_country).performClick();
        // Row 4 of the country list gives the label 荷兰, first in the stored tagArray.
        tapRow(next(ugc), R.id.rv_fans_list, 4);
        ViewGroup board = ugc.findViewById(R.id.rl_drawing_container);
        // The board's last child is the country label just placed. Its left margin is kept to
        // check the x sent for it.
        int left = ((ViewGroup.MarginLayoutParams) board.getChildAt(board.getChildCount() - 1).getLayoutParams()).leftMargin;
        Activity publish = toPublish(ugc);
        publish.findViewById(R.id.tv_add_definition_tag).performClick();
        Activity definition = next(publish);
        type(definition, R.id.edt_definition_content, "好用");
        // Tapping the matching row picks the existing label and closes the screen. The second
        // label below is new and goes in through the add row.
        tapRow(definition, R.id.rv_user_label, 0);
        assertTrue(definition.isFinishing());
        publish.findViewById(R.id.tv_add_definition_tag).performClick();
        definition = next(publish);
        type(definition, R.id.edt_definition_content, "囤货");
        report(definition, "publish-definition");
        definition.findViewById(R.id.ll_add_definition_label).performClick();
        settle(5);
        type(publish, R.id.edt_publish_title, "荷兰奶粉开箱");
        type(publish, R.id.edt_publish_content, "第二次回购了，宝宝很爱喝，冲泡也方便。");
        ((RatingBar) publish.findViewById(R.id.rb_starts)).setStar(4);
        report(publish, "publish-publish");
        publish.findViewById(R.id.ll_title_right).performClick();
        // runStartedServices runs the services the tap started, and the settle lets their requests
        // answer.
        runStartedServices();
        settle(20);

        JSONObject article = null;
        // Keeps the last stored article with this title. If none matches, article stays null and
        // the next line fails.
        for (JSONObject each : server.state.articles.values()) {
            article = "荷兰奶粉开箱".equals(each.getString("title")) ? each : article;
        }
        assertEquals("1", article.getString("authorId"));
        assertEquals(4, article.getIntValue("star"));
        assertEquals(2, article.getJSONArray("coverUrls").size());
        assertEquals("[荷兰, 好用, 囤货]", article.getJSONArray("tagArray").stream()
                .map(tag -> ((JSONObject) tag).getString("name")).collect(Collectors.toList()).toString());
        // the country label is placed at random; its place on the photo goes as a percentage of the width
        assertEquals(left * 100 / CompressConfig.getScreenWidth(), article.getJSONArray("tags").getJSONObject(0).getIntValue("x"));
        // A successful publish leaves no pending post in the cache.
        assertNull(ListCache.find(PublishLocalModel.class, null));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The personal centre's publications list must show the new post.
        main.findViewById(R.id.view_mine).performClick();
        settle(20);
        main.findViewById(R.id.ll_article).performClick();
        Activity mine = next(main);
        report(mine, "publish-my-publications");
        assertTrue(texts(mine.getWindow().getDecorView(), new ArrayList<>()).contains("荷兰奶粉开箱"));
    }

    @Test
    public void aPostWantsTitleContentAndPhotosAndAFailedUploadIsKeptForRetry() throws Exception {
        Activity main = start(3);
        // One photo only, so deleting it later leaves the post without photos.
        Activity publish = toPublish(edit(main, 1));
        publish.findViewById(R.id.ll_title_right).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edt_publish_title, "免税店小票");
        // Three characters, fewer than the fifteen the message asks for.
        type(publish, R.id.edt_publish_content, "太短了");
        publish.findViewById(R.id.ll_title_right).performClick();
        assertEquals("正文至少15个字", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.edt_publish_content, "机场免税店买的，比专柜便宜不少，值得。");
        RecyclerView photos = publish.findViewById(R.id.rv_ugc_photo_list);
        // Deletes the only photo, which moves the add cell to position 0.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        publish.findViewById(R.id.ll_title_right).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        // a photo added again through the add cell
        settle(5);
        // Position 0 is now the add cell, and tapping its photo view reopens the chooser.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ugc_photo).performClick();
        Activity choose = next(publish);
        ((GridView) choose.findViewById(R.id.gv_photo)).performItemClick(null, 2, 2);
        choose.findViewById(R.id.ll_title_right).performClick();
        // The editing screen saves and returns to the same publish screen, whose photo list then
        // holds two items.
        saveEdits(next(choose));
        // the photo and the add cell
        assertEquals(2, photos.getAdapter().getItemCount());

        // the server can't be reached: the upload fails and the post is kept, the home bar offers a retry
        String root = server.baseUrl();
        server.stop();
        publish.findViewById(R.id.ll_title_right).performClick();
        runStartedServices();
        settle(30);
        // Status 2 is what the cached post holds after the failed upload, and the main screen
        // shows its error bar.
        assertEquals(2, ListCache.find(PublishLocalModel.class, null).getStatus());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_publish_error_view).getVisibility());
        // A new server on the old port. replaceAll strips everything up to the last colon, so a
        // base URL ending in :8080 yields 8080.
        ApiServer back = ApiServer.start(new File("stubs/server/data.json"), Integer.parseInt(root.replaceAll(".*:", "")));
        // The tokens are copied so user 1's session stays valid on the new server.
        back.state.tokens.putAll(server.state.tokens);
        // Later checks read the new server's state through this field.
        server = back;
        main.findViewById(R.id.ibtn_retry_publish).performClick();
        runStartedServices();
        settle(30);
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish_error_view).getVisibility());
        assertNull(ListCache.find(PublishLocalModel.class, null));
        // Exactly one stored article has this title, so the retry published the kept post once.
        assertEquals(1, server.state.articles.values().stream().filter(a -> "免税店小票".equals(a.getString("title"))).count());
    }
}
