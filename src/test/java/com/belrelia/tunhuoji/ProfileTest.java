/*
 * Runs the app's profile screens in Robolectric against the test's API server, and checks both
 * what the screens show and server.state, which holds users and follow sets in memory. Most tests
 * log user 1 in through mine(), which keeps the main screen in main. They then tap views and open
 * each started screen with next(), settling after every tap so requests answer and the main looper
 * drains. Avatar pictures are real JPEG files registered in the media provider. The uploaded
 * avatar is fetched back from its served link and checked by colour.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.htclibrary.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screens: my info and its edits, hobbies, the avatar, fans and follows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppHost {

    /**
     * Set by mine(); the follow tests tap its fans and follows entries only after mine() has run.
     */
    private Activity main;

    @Test
    public void myInfoShowsTheProfileAndAPullRefreshesIt() throws Exception {
        Activity info = myInfo();
        JSONObject user = server.state.users.get("1");
        assertEquals(user.getString("nickName"), text(info, R.id.tv_nickname));
        assertEquals(user.getString("gender"), text(info, R.id.tv_gender));
        // changed elsewhere: a pull brings it
        user.put("signature", "周末囤货");
        pull(info.findViewById(R.id.swipe_layout));
        settle();
        assertEquals("周末囤货", text(info, R.id.tv_signature));
        // The spinner must be stopped once the refreshed profile has been shown.
        assertFalse(((SwipeRefreshLayout) info.findViewById(R.id.swipe_layout)).isRefreshing());
        report(info, "profile-myinfo");
    }

    @Test
    public void nicknameAndSignatureAreSentCachedAndShown() throws Exception {
        Activity info = myInfo();
        JSONObject user = server.state.users.get("1");
        Activity edit = next(info, R.id.rl_my_info);
        EditText name = edit.findViewById(R.id.edt_nick_name);
        // a blank nickname is refused on the spot, the screen stays
        name.setText("  ");
        clickTitleRight(edit);
        assertEquals(edit.getString(R.string.nick_name_is_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        name.setText("囤货小明");
        clickTitleRight(edit);
        assertTrue(edit.isFinishing());
        // After the screen finishes, the server's copy of user 1 holds the trimmed-free new name,
        // read straight from the shared state.
        assertEquals("囤货小明", user.getString("nickName"));

        // The signature editor is reached through rl_my_city. Its save must leave the nickname
        // from the first edit untouched, and the info screen shows both values without a pull.
        Activity signature = next(info, R.id.rl_my_city);
        ((EditText) signature.findViewById(R.id.edt_signature)).setText("只买好物");
        clickTitleRight(signature);
        assertEquals("只买好物", user.getString("signature"));
        assertEquals("囤货小明", user.getString("nickName"));
        assertEquals("囤货小明", text(info, R.id.tv_nickname));
        assertEquals("只买好物", text(info, R.id.tv_signature));
        report(info, "profile-myinfo-edited");
    }

    @Test
    public void genderAndBirthdayAreSentCachedAndShown() throws Exception {
        Activity info = myInfo();
        JSONObject user = server.state.users.get("1");
        Activity sex = next(info, R.id.rl_my_gender);
        // Tapping the female row sends the gender at once, with no save button. The chosen mark
        // shows as a background on iv_female.
        sex.findViewById(R.id.rl_choose_sex_female).performClick();
        settle();
        assertEquals("女", user.getString("gender"));
        assertNotNull(sex.findViewById(R.id.iv_female).getBackground());
        sex.finish();

        Activity birth = next(info, R.id.rl_my_birthday);
        ((WheelView) birth.findViewById(R.id.wv_year_picker)).setCurrentItem(1990 - 1900);
        ((WheelView) birth.findViewById(R.id.wv_month_picker)).setCurrentItem(4);
        ((WheelView) birth.findViewById(R.id.wv_day_picker)).setCurrentItem(19);
        report(birth, "profile-birthday");
        // Leaving with back is what sends the chosen date. The screen then finishes.
        birth.onBackPressed();
        settle();
        assertEquals("1990-05-20", user.getString("birthday"));
        assertTrue(birth.isFinishing());
        assertEquals("女", text(info, R.id.tv_gender));
        assertEquals("1990-05-20", text(info, R.id.tv_birthday));
    }

    @Test
    public void firstLoginAsksForHobbiesOnEveryPageAndSavesThem() throws Exception {
        // Setting isFirstLogin before logging in makes the hobby screen the next screen the main
        // screen starts.
        server.state.users.get("1").put("isFirstLogin", 1);
        assertEquals("200", login("13800000001", "123456"));
        Activity main = passGuide(launch());
        settle();
        Activity hobby = open(shadowOf(main).getNextStartedActivity());
        report(hobby, "profile-hobby");
        assertTrue(tap(hobby.getWindow().getDecorView(), "日本"));
        assertTrue(tap(hobby.getWindow().getDecorView(), "德国"));
        ((ViewPager) hobby.findViewById(R.id.vp_hobby_pager)).setCurrentItem(1);
        settle();
        // nothing chosen on the last page yet: asked to choose, nothing sent
        View ok = visible(hobby.getWindow().getDecorView(), R.id.btn_choose_ok);
        ok.performClick();
        settle();
        assertEquals(hobby.getString(R.string.select_hobby_info), ShadowToast.getTextOfLatestToast());
        assertNull(server.state.users.get("1").getString("preferences"));
        assertTrue(tap(hobby.getWindow().getDecorView(), "美妆"));
        ok.performClick();
        settle();
        // Choices from both pages are joined with commas in the order tapped.
        assertEquals("日本,德国,美妆", server.state.users.get("1").getString("preferences"));
        assertTrue(hobby.isFinishing());
    }

    @Test
    public void anAlbumPictureIsClippedUploadedAndSetAsTheAvatar() throws Exception {
        // Registers the Media provider so the chooser's album query sees the three pictures below,
        // in two albums.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        picture("Camera", "a.jpg", Color.RED);
        picture("Camera", "b.jpg", Color.GREEN);
        picture("Screenshots", "c.jpg", Color.BLUE);
        Activity info = myInfo();
        Activity chooser = next(info, R.id.rl_my_head);
        GridView grid = chooser.findViewById(R.id.gv_photo);
        // One extra cell ahead of the pictures. Position 0 is the camera, as the next test shows.
        assertEquals(1 + 3, grid.getAdapter().getCount());

        // the album list: the screenshots album holds one picture
        chooser.findViewById(R.id.tv_title_mid).performClick();
        // The album list shows as a popup window, taken from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView albums = popup.getContentView().findViewById(R.id.rv_album);
        // Laid out by hand so the RecyclerView creates its rows before a label is looked for.
        layout(albums);
        assertTrue(tap(albums, "Screenshots（1）"));
        idle();
        assertEquals(1 + 1, grid.getAdapter().getCount());
        report(chooser, "profile-albums");

        // Position 1 is the only screenshot, the blue picture, so the centre of the avatar must
        // come out blue.
        grid.performItemClick(grid, 1, 1);
        Activity clip = open(shadowOf(chooser).getNextStartedActivity());
        report(clip, "profile-clip");
        clip.findViewById(R.id.btn_next_step).performClick();
        settle();
        assertTrue(chooser.isFinishing());
        String avatar = server.state.users.get("1").getString("avatarUrl");
        Bitmap uploaded = fetch(avatar);
        // The clip screen uploads a square, even though the source is 600x400.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        assertEquals(Color.BLUE, dominant(uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2)));
        assertEquals(info.getString(R.string.head_upload_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraPictureWiderThanTheFrameIsClippedToItsFramedPart() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        picture("Camera", "a.jpg", Color.RED);
        Activity info = myInfo();
        Activity chooser = next(info, R.id.rl_my_head);
        GridView grid = chooser.findViewById(R.id.gv_photo);
        // Position 0 is the camera cell. It starts an image-capture intent, and the test writes
        // that intent's EXTRA_OUTPUT file before returning RESULT_OK.
        grid.performItemClick(grid, 0, 0);
        Intent camera = shadowOf(chooser).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes a 1200x800 shot: red, green and blue bands of 200, 800 and 200 pixels
        Bitmap shot = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.GREEN);
        // Clipping the first canvas limits the red fill to the left 200 columns over the green
        // ground. A second canvas is needed for the right band, because a clip only ever narrows.
        canvas.clipRect(0, 0, 200, 800);
        canvas.drawColor(Color.RED);
        Canvas right = new Canvas(shot);
        right.clipRect(1000, 0, 1200, 800);
        right.drawColor(Color.BLUE);
        save(shot, new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, null);
        Activity clip = open(shadowOf(chooser).getNextStartedActivity());
        clip.findViewById(R.id.btn_next_step).performClick();
        settle();

        // the framed square is the middle band, at the picture's own resolution
        Bitmap uploaded = fetch(server.state.users.get("1").getString("avatarUrl"));
        // Width and height are 800 within 2 pixels, the height of the shot, so the square is cut
        // at full resolution rather than scaled down.
        assertEquals(800, uploaded.getWidth(), 2);
        assertEquals(800, uploaded.getHeight(), 2);
        // Samples near both edges and at the centre. Any red or blue there would mean the frame
        // reached past the middle band.
        for (int x : new int[]{4, 400, uploaded.getWidth() - 5}) {
            assertEquals(Color.GREEN, dominant(uploaded.getPixel(x, 400)));
        }
    }

    @Test
    public void fansAreListedAndFollowedBackAndUnfollowed() throws Exception {
        // Users 901 and 902 both follow user 1, and user 1 follows only 902. So one row offers
        // cancel_follow and the other offers follow.
        fan("901", "囤友甲");
        fan("902", "囤友乙");
        server.state.setOf(server.state.follows, "1").add("902");
        mine();
        Activity fans = next(main, R.id.ll_fans);
        report(fans, "profile-fans");
        RecyclerView list = fans.findViewById(R.id.rv_fans_list);
        assertEquals(fans.getString(R.string.cancel_follow), followText(list, "囤友乙"));
        assertEquals(fans.getString(R.string.follow), followText(list, "囤友甲"));
        tapFollow(list, "囤友甲");
        assertTrue(server.state.follows.get("1").contains("901"));
        assertEquals(fans.getString(R.string.cancel_follow), followText(list, "囤友甲"));
        tapFollow(list, "囤友乙");
        assertFalse(server.state.follows.get("1").contains("902"));
        assertEquals(fans.getString(R.string.follow), followText(list, "囤友乙"));
    }

    @Test
    public void myFollowsListUsersAndAggregationsAndUnfollowRemovesThem() throws Exception {
        fan("901", "囤友甲");
        server.state.setOf(server.state.follows, "1").add("901");
        // The aggregation follows are keyed by aggregation: g1's set holds the users following it,
        // here user 1.
        server.state.setOf(server.state.aggregationFollows, "g1").add("1");
        mine();
        Activity follows = next(main, R.id.ll_follow);
        report(follows, "profile-follows");
        RecyclerView users = follows.findViewById(R.id.rv_fans_list);
        // Counts are taken before each unfollow, so the check holds whatever other rows the server
        // data adds.
        int count = users.getAdapter().getItemCount();
        tapFollow(users, "囤友甲");
        assertFalse(server.state.follows.get("1").contains("901"));
        assertEquals(count - 1, users.getAdapter().getItemCount());

        // btn_article switches to the aggregation list. That list uses the same id, so visible()
        // picks the one shown.
        follows.findViewById(R.id.btn_article).performClick();
        settle();
        RecyclerView aggregations = (RecyclerView) visible(follows.getWindow().getDecorView(), R.id.rv_fans_list);
        report(follows, "profile-follows-aggregations");
        count = aggregations.getAdapter().getItemCount();
        tapFollow(aggregations, "面膜专题");
        assertFalse(server.state.aggregationFollows.get("g1").contains("1"));
        assertEquals(count - 1, aggregations.getAdapter().getItemCount());
    }

    @Test
    public void aFollowOrUnfollowInOneListKeepsTheOtherInStep() throws Exception {
        fan("901", "囤友甲");
        mine();
        Activity fans = next(main, R.id.ll_fans);
        // Both screens stay open, so a change made in one must reach the other's adapter without
        // reopening it.
        Activity follows = next(main, R.id.ll_follow);
        RecyclerView fanList = fans.findViewById(R.id.rv_fans_list);
        RecyclerView followList = follows.findViewById(R.id.rv_fans_list);
        int count = followList.getAdapter().getItemCount();
        tapFollow(fanList, "囤友甲");
        // followed back from the fans: my follows list shows the fan
        assertEquals(count + 1, followList.getAdapter().getItemCount());
        tapFollow(followList, "囤友甲");
        // unfollowed from my follows: gone there, and the fans list offers to follow again
        assertEquals(count, followList.getAdapter().getItemCount());
        assertEquals(fans.getString(R.string.follow), followText(fanList, "囤友甲"));
    }



    /** A user of the server who follows user 1. */
    private void fan(String id, String name) {
        JSONObject user = new JSONObject();
        user.put("id", id);
        user.put("nickName", name);
        server.state.users.put(id, user);
        // The follows map is keyed by follower: the set for id gains user 1.
        server.state.setOf(server.state.follows, id).add("1");
    }

    /** Taps the follow button of a row, a moment after any tap before (taps come a second apart). */
    private static void tapFollow(RecyclerView list, String name) throws Exception {
        // Advancing the main looper's clock, instead of sleeping, clears the spacing between taps
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row(list, name).findViewById(R.id.tv_is_follow).performClick();
        settle();
    }

    private static String followText(RecyclerView list, String name) {
        // The follow button's label switches between follow and cancel_follow as the state
        // changes.
        return ((TextView) row(list, name).findViewById(R.id.tv_is_follow)).getText().toString();
    }

    /** Logs user 1 in, starts the app and opens the personal centre. */
    private void mine() throws Exception {
        // Login goes first so the launched app starts with user 1's session. The helper returns
        // "200" on success.
        assertEquals("200", login("13800000001", "123456"));
        main = passGuide(launch());
        main.findViewById(R.id.view_mine).performClick();
        settle();
    }

    /** The personal centre's head opens my info. */
    private Activity myInfo() throws Exception {
        mine();
        return next(main, R.id.iv_user_photo);
    }

    /** Taps a view and opens the screen it starts. */
    private Activity next(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        // Takes the intent the tap started from the tapping screen's shadow and hands it to
        // open().
        return open(shadowOf(from).getNextStartedActivity());
    }

    private void clickTitleRight(Activity activity) throws Exception {
        // Every editor here saves through the title bar's right item. The settle lets its request
        // answer.
        activity.findViewById(R.id.ll_title_right).performClick();
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the shown text where its row listens for taps. */
    private static boolean tap(View root, String text) {
        // Walks up from the view showing the text to the nearest ancestor with a click listener,
        // since a row may listen while its label does not. Returns false when no such text or
        // listener is found.
        for (View view = findText(root, text); view != null; view = (View) view.getParent()) {
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
        }
        return false;
    }


    /** The shown view of an id, where hidden pages hold others. */
    private static View visible(View view, int id) {
        // A hidden view ends this branch with null, whatever its children are. A visible view with
        // the id is the answer.
        if (view.getVisibility() != View.VISIBLE || view.getId() == id) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        // Depth first: the first visible match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = visible(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row that shows a name. */
    private static View row(RecyclerView list, String name) {
        // Only rows laid out within the 720x1280 area exist as children, so a name further down is
        // reported as missing.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Pulls a refresh layout down as a finger would. */
    private static void pull(View layout) throws Exception {
        // Sends a down at y 10, then fifty moves 20 pixels apart down to y 1000, then an up. Each
        // event is timed as many milliseconds after the down as its y, a drag long enough to start
        // a refresh.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1000; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        // Robolectric draws no frames: the spinner's animation ends as its last frame would end it,
        // and the refresh begins
        View spinner = ((ViewGroup) layout).getChildAt(1);
        // onAnimationEnd is not public on View, so it is reached by reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    /** Waits as a user would for the requests and the main thread. */
    private static void settle() throws Exception {
        // Twenty rounds of 50 ms of real time, about one second in all. Each round drains the main
        // looper, giving request threads time to answer and their callbacks time to run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Puts a one-colour picture into an album of the device, as a camera would. */
    private static void picture(String album, String name, int color) throws Exception {
        // Files go under the public DCIM folder, in one folder per album.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), album + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        save(bitmap, file);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // BUCKET_ID is the album name's hash, so pictures of one album group together.
        // BUCKET_DISPLAY_NAME is the name the album list shows with its count.
        values.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 shifts colours slightly, which is why dominant() compares against
            // a midpoint rather than exact values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The picture that a served link holds. */
    private static Bitmap fetch(String url) throws Exception {
        // Opens the served link as a plain URL stream. decodeStream returns null for data that is
        // not an image.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The pure colour nearest to a pixel's. */
    private static int dominant(int pixel) {
        // Each channel is compared with 128. Pure red 255,0,0 gives Color.RED, while a mixed pixel
        // such as 200,200,0 matches no branch and comes back unchanged, so it equals none of the
        // three expected colours.
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        return r > 128 && g < 128 && b < 128 ? Color.RED : g > 128 && r < 128 && b < 128 ? Color.GREEN
                : b > 128 && r < 128 && g < 128 ? Color.BLUE : pixel;
    }
}
