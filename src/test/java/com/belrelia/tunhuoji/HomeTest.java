/*
 * Robolectric tests for the main screen's tabs and feeds, the discover tips, the personal centre
 * and the update download, run on a fixed 360×640 dp xhdpi screen with native graphics. Each test
 * starts the app through start, which can log in, launches, passes the guide when it appears and
 * taps rl_case_main. The test then taps views and compares what is shown with the stub server's
 * data and state. Several tests edit server.data() before or between loads so the app fetches the
 * changed data. Unlike the article tests' helpers, tap here neither skips time nor checks for a
 * listener, and settle advances the looper clock 50 ms per round.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.belrelia.tunhuoji.model.VersionModel;
import com.belrelia.tunhuoji.model.viewModel.PublishLocalModel;
import com.belrelia.tunhuoji.service.DownloadService;
import com.belrelia.tunhuoji.ui.activity.FansListActivity;
import com.belrelia.tunhuoji.ui.activity.UpdateStateActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import replacement.ApiServer;
import unnamed.ListCache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.tunhuoji.ui.activity.HobbyActivity;
import com.belrelia.tunhuoji.ui.activity.LoginActivity;
import com.belrelia.tunhuoji.ui.activity.MainActivity;
import com.belrelia.tunhuoji.ui.fragment.FoundFragment;
import com.belrelia.tunhuoji.ui.fragment.MainFragment;
import com.belrelia.tunhuoji.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the home and follow feeds, discover's tips, the personal centre and the app update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends AppHost {

    @Test
    public void tabsSwitchAndLoggedOutTheMineTabAndPublishAskForLogin() throws Exception {
        // Started logged out, so the home tab is shown first.
        MainActivity main = start(null);
        assertTrue(shown(main, MainFragment.class));
        tap(main, R.id.view_found);
        assertTrue(shown(main, FoundFragment.class));
        assertFalse(shown(main, MainFragment.class));
        tap(main, R.id.view_mine);
        // Logged out, the mine tab and the publish button both start LoginActivity and don't
        // switch tabs. The unread red dot stays hidden.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.view_publish);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shown(main, MineFragment.class));
        assertEquals(View.GONE, main.findViewById(R.id.view_read).getVisibility());
    }

    @Test
    public void loggedInTheRedDotShowsTheUnreadStatusAFirstLoginAsksForHobbiesAndTheMineTabOpens() throws Exception {
        // Setting the first-login flag before logging in makes the launch send the user to
        // HobbyActivity.
        server.state.users.get("1").put("isFirstLogin", 1);
        MainActivity main = start("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_read).getVisibility());
        assertEquals(HobbyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.view_mine);
        assertTrue(shown(main, MineFragment.class));
    }

    @Test
    public void homeFeedShowsTheIndexPagesHotListsToTheLastRefreshesAndOpensABanner() throws Exception {
        MainActivity main = start(null);
        // texts collects only TextViews that are on screen.
        List<String> texts = texts(main.findViewById(R.id.prv_main_recycle_view));
        assertTrue(texts.containsAll(Arrays.asList("日本药妆满减", "澳洲奶粉直邮", "¥199", "¥560")));
        RecyclerView list = main.findViewById(R.id.prv_main_recycle_view);
        // One leading row plus the hot lists loaded so far: 2 after the first page, 4 after the
        // second, 5 after a third page holding only one.
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(1 + 4, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(1 + 5, list.getAdapter().getItemCount());
        // The last page was short: more hot lists on the server aren't asked for.
        JSONObject more = server.data().getJSONArray("hotLists").getJSONObject(0);
        // Three more copies of a hot list are appended to the server's data. The short third page
        // already stopped paging, so another scroll asks for nothing and the count stays at 1 + 5.
        for (int i = 0; i < 3; i++) {
            server.data().getJSONArray("hotLists").add(more);
        }
        scrollToEnd(list);
        assertEquals(1 + 5, list.getAdapter().getItemCount());
        // A pull reloads the index from its first page.
        server.data().getJSONArray("discounts").getJSONObject(0).put("title", "今日新折扣");
        // The pull refreshes from page one, so the count is back to 1 + 2 and the renamed discount
        // shows.
        pull(main.findViewById(R.id.swipe_container));
        assertEquals(1 + 2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("今日新折扣"));
        // The banner in view opens its target.
        ViewPager banners = main.findViewById(R.id.scroll_pager);
        ViewGroup page = (ViewGroup) banners.getChildAt(0);
        // Shows banner page 0 and clicks its first child. The started intent carries the banner's
        // article link.
        banners.setCurrentItem(0);
        page.getChildAt(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("tunhuoji://article?id=201", opened.getDataString());
    }

    @Test
    public void followFeedListsFollowedUsersArticlesLikesCollectsAndSwitchesToHot() throws Exception {
        MainActivity main = start("13800000001");
        tap(main, R.id.view_found);
        tap(main, R.id.btn_follow);
        RecyclerView newList = main.findViewById(R.id.rv_follow_new);
        // User 1 follows user 2: user 2's articles, the newest first.
        assertEquals(byAuthor("2"), newList.getAdapter().getItemCount());
        String first = text(item(newList, 0), R.id.tv_like_article_content), second = text(item(newList, 1), R.id.tv_like_article_content);
        // Newest first is checked by comparing the createdAtStr strings of the articles behind the
        // first two rows, looked up by title.
        assertTrue(article(first).getString("createdAtStr").compareTo(article(second).getString("createdAtStr")) >= 0);
        // The second row is liked and the first collected. Each change is checked on the server,
        // and the like count updates in place.
        item(newList, 1).findViewById(R.id.ll_like).performClick();
        settle();
        assertTrue(server.state.likes.get(article(second).getString("id")).contains("1"));
        assertEquals("1", text(item(newList, 1), R.id.tv_like));
        item(newList, 0).findViewById(R.id.ll_collect).performClick();
        settle();
        assertTrue(server.state.collections.get(article(first).getString("id")).contains("1"));
        // The filter switches to the hot list, the liked article first.
        fragment(main, FoundFragment.class).getView().findViewById(R.id.ll_title_right).performClick();
        // The filter shows btn_hot in a separate window, so every window root is searched and the
        // button is clicked wherever it appears.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.btn_hot) != null) {
                root.findViewById(R.id.btn_hot).performClick();
            }
        }
        settle();
        RecyclerView hotList = main.findViewById(R.id.rv_follow_hot);
        assertEquals(View.GONE, main.findViewById(R.id.swipe_container_new).getVisibility());
        assertEquals(byAuthor("2"), hotList.getAdapter().getItemCount());
        // The hot list has the same rows. Its first row is the article just liked, while the
        // new-feed container is hidden.
        assertEquals(second, text(item(hotList, 0), R.id.tv_like_article_content));
    }

    @Test
    public void aFailedPublishShowsItsBarWhoseRetryRepublishesAndCancelDrops() throws Exception {
        PublishLocalModel failed = new PublishLocalModel();
        failed.setTitle("没发出去的囤货");
        // A cached failed publish makes the main screen show the error bar at launch.
        ListCache.save(failed);
        MainActivity main = start("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_publish_error_view).getVisibility());
        tap(main, R.id.ibtn_retry_publish);
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish_error_view).getVisibility());
        // Retry hides the bar and starts a service. The model passed in the publish extra keeps
        // the cached title.
        Intent republish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("没发出去的囤货", ((PublishLocalModel) republish.getSerializableExtra("KEY_EVENT_ACTION_PUBLISH_UGC_PHOTO")).getTitle());
        tap(main, R.id.ibtn_cancel_publish);
        // Cancel empties the cached publishes.
        assertTrue(ListCache.load(PublishLocalModel.class).isEmpty());
    }

    @Test
    public void discoverShowsTipCardsWithTheirGuideSharesTheShownOneAndDislikesOne() throws Exception {
        MainActivity main = start("13800000001");
        tap(main, R.id.view_found);
        View found = fragment(main, FoundFragment.class).getView();
        RecyclerView cards = found.findViewById(R.id.rv_pager);
        // One card for each tip id in the server's tips array.
        assertEquals(server.data().getJSONArray("tips").size(), cards.getAdapter().getItemCount());
        String first = text(item(cards, 0), R.id.tv_like_article_content);
        // The first tips come with a two-step guide, each tap a step.
        assertEquals(View.VISIBLE, found.findViewById(R.id.rl_case_1).getVisibility());
        found.findViewById(R.id.rl_case_1).performClick();
        // The two guide taps are separated by a real 1.1 s pause. After the second tap the guide
        // hides.
        Thread.sleep(1100);
        found.findViewById(R.id.rl_case_1).performClick();
        settle();
        assertEquals(View.GONE, found.findViewById(R.id.rl_case_1).getVisibility());
        found.findViewById(R.id.ll_title_right).performClick();
        settle();
        OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1).shareTo(QQ.NAME);
        // Sharing from the title-right button sends the shown first card's title through the QQ
        // target.
        assertEquals(first, OnekeyShare.SHARED.get(OnekeyShare.SHARED.size() - 1).get("title"));
        item(cards, 0).findViewById(R.id.iv_dislike).performClick();
        settle();
        // Disliking the first card records the first tip id on user 1 and removes that card, so a
        // different card comes first.
        String firstId = server.data().getJSONArray("tips").getString(0);
        assertTrue(server.state.users.get("1").getJSONArray("dislikedTips").contains(firstId));
        assertEquals(server.data().getJSONArray("tips").size() - 1, cards.getAdapter().getItemCount());
        assertFalse(first.equals(text(item(cards, 0), R.id.tv_like_article_content)));
    }

    @Test
    public void tipsShowTheEmptyViewForNoTipsAndTheServersMessageForAnError() throws Exception {
        // An empty tips array shows the error view with the empty-tips text.
        server.data().put("tips", new JSONArray());
        MainActivity main = start(null);
        tap(main, R.id.view_found);
        View error = fragment(main, FoundFragment.class).getView().findViewById(R.id.view_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(texts(error).contains(main.getString(R.string.empty_tip_goods_info)));
        // The server fails (its data broken): a tap on the view asks again and shows its message.
        server.data().put("tips", "broken");
        error.performClick();
        settle();
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void tipsLoadedOnceAreShownFromTheCacheWhenANewLaunchFindsTheServerDown() throws Exception {
        // The first launch loads the tips while the server is up, which fills the cache used
        // below.
        tap(start(null), R.id.view_found);
        server.stop();
        MainActivity main = start(null);
        tap(main, R.id.view_found);
        View found = fragment(main, FoundFragment.class).getView();
        // With the server down, the network toast appears, the error view stays hidden and every
        // cached tip is shown. server.data() is still readable after stop.
        assertEquals(main.getString(R.string.network_is_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, found.findViewById(R.id.view_error).getVisibility());
        RecyclerView cards = found.findViewById(R.id.rv_pager);
        assertEquals(server.data().getJSONArray("tips").size(), cards.getAdapter().getItemCount());
        // A fresh server started from the stub data file is put back into the inherited field, so
        // it again holds a running server.
        server = ApiServer.start(new File("stubs/server/data.json"), 0);
    }

    @Test
    public void personalCentreShowsTheProfileWithAvatarAndCountsAndOpensTheFans() throws Exception {
        MainActivity main = start("13800000003");
        tap(main, R.id.view_mine);
        View mine = fragment(main, MineFragment.class).getView();
        assertEquals(server.state.users.get("3").getString("nickName"), text(mine, R.id.tv_title_mid));
        // User 3's counts: articles equal their count in the server's state, one follow and no
        // fans.
        assertEquals(String.valueOf(byAuthor("3")), text(mine, R.id.tv_article_number));
        assertEquals("1", text(mine, R.id.tv_follow_number));
        assertEquals("0", text(mine, R.id.tv_fans_number));
        // Both the avatar and the top view's bitmap background get set.
        assertNotNull(((ImageView) mine.findViewById(R.id.iv_user_photo)).getDrawable());
        assertTrue(mine.findViewById(R.id.rl_top_view).getBackground() instanceof BitmapDrawable);
        mine.findViewById(R.id.ll_fans).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), fans.getComponent().getClassName());
    }

    @Test
    public void aNewVersionIsOfferedDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // A newer version whose update URL is a path under the stub server.
        server.data().getJSONObject("version").put("currentVersion", "1.1");
        server.data().getJSONObject("version").put("updateUrl", "/files/tunhuoji_1.1.apk");
        MainActivity main = start(null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer dialog's confirm text opens the update screen. runStartedServices then runs
        // the download service it started.
        assertTrue(clickText(offer.getWindow().getDecorView(), main.getString(R.string.text_confirm)));
        Activity update = open(shadowOf(main).getNextStartedActivity());
        runStartedServices();
        // Allows up to five settle rounds for the download to finish the screen.
        for (int i = 0; i < 5 && !update.isFinishing(); i++) {
            settle();
        }
        assertTrue(update.isFinishing());
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.pb_common_progress)).getProgress());
        assertEquals(main.getString(R.string.download_success), ((TextView) update.findViewById(R.id.tv_common_title)).getText().toString());
        // The finished download hands the installer an intent with the package-archive type. The
        // file it points at is as long as the stub's apk.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File apk = new File(install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File("stubs/server/files/tunhuoji_1.1.apk").length(), apk.length());
    }

    @Test
    public void aDownloadThatFailsIsReportedAndThePageCloses() throws Exception {
        VersionModel version = new VersionModel();
        version.setCurrentVersion("1.2");
        // The version model is passed under its class name and links to a path the stub server has
        // no file for, so the download fails.
        version.setUpdateUrl(server.link("/files/missing.apk"));
        Activity update = open(new Intent(RuntimeEnvironment.getApplication(), UpdateStateActivity.class)
                .putExtra(VersionModel.class.getName(), version));
        runStartedServices();
        settle();
        assertTrue(update.isFinishing());
        assertEquals(update.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDownloadServiceRestartedWithoutItsIntentStartsNoDownload() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // A restart delivers a null intent. No notification under id 10010 means no download
        // began.
        service.onStartCommand(null, 0, 1);
        assertNull(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10010));
    }

    /** Starts the app, logged in with the phone's user first unless null, and returns its main screen. */
    private MainActivity start(String phone) throws Exception {
        if (phone != null) {
            // Logging in must return code "200" before the launch.
            assertEquals("200", login(phone, "123456"));
        }
        Activity next = launch();
        // The launch lands either on MainActivity directly or on the guide, which passGuide walks
        // through to main.
        MainActivity main = (MainActivity) (next instanceof MainActivity ? next : passGuide(next));
        tap(main, R.id.rl_case_main);
        return main;
    }

    private static void tap(Activity activity, int id) throws Exception {
        // A plain click followed by settle. The click's return value is ignored.
        activity.findViewById(id).performClick();
        settle();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            // Each round sleeps 50 ms for work off the main thread and then advances the main
            // looper 50 ms, so timed callbacks up to about one second run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // Null when no fragment of the type is attached, which shown treats as not shown.
        return null;
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        return fragment(main, type) != null && fragment(main, type).isVisible();
    }

    private static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolls to the last position and then past the end, so the list reaches its bottom and
        // asks for the next page.
        list.scrollBy(0, 100000);
        settle();
    }

    /** A user's pull on a refresh layout: once its spinner is down, the layout tells its listener. */
    private static void pull(View layout) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // without any touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    /** The texts a view shows. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks ancestors, so text in hidden subtrees is skipped. Hidden ViewGroups
        // are still walked, but their TextViews then fail isShown.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // Scrolls first so the position is bound. findViewHolderForAdapterPosition returns null
        // for an unbound position, which would throw here.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The server's article of the title. */
    private JSONObject article(String title) {
        // The first article found with that exact title, in the map's iteration order, or null.
        for (JSONObject article : server.state.articles.values()) {
            if (title.equals(article.getString("title"))) {
                return article;
            }
        }
        return null;
    }

    /**
     * Counts the articles in the server's state whose authorId equals the id.
     */
    private int byAuthor(String userId) {
        int count = 0;
        for (JSONObject article : server.state.articles.values()) {
            count += userId.equals(article.getString("authorId")) ? 1 : 0;
        }
        return count;
    }
}
