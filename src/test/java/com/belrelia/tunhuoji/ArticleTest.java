/*
 * Robolectric tests drive the article screens end to end against the stub server held by the
 * AppHost base class, then check both what each screen shows and the server's in-memory state
 * (likes, follows, collections, comments, notifications). Tests log in through the inherited login
 * helper where they need a user, open screens from one launched main activity, and follow each
 * started intent into the next activity. The main screen is cached per test instance, so
 * openArticle reuses it. tap and send move the main looper's clock forward and drain pending work
 * before and after acting, so assertions see the server's answer.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.tunhuoji.ui.activity.CommentListActivity;
import com.belrelia.tunhuoji.ui.activity.LoginActivity;
import com.belrelia.tunhuoji.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import cn.sharesdk.onekeyshare.OnekeyShare;
import unnamed.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles: the detail, comments, aggregations, tag lists, another user's home, my publications and collections. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends AppHost {

    @Test
    public void detailLikesCollectsFollowsSharesAndOpensShopsAndLabels() throws Exception {
        login("13800000001", "123456");
        Activity detail = openArticle("101");
        // The expected nickname is read from the server's user 2 record, so the check follows
        // whatever the stub data holds.
        assertEquals(server.state.users.get("2").getString("nickName"), text(detail, R.id.tv_nickname));
        // Liking toggles. The first tap adds user 1 to article 101's like set, shows a count of 1
        // and records a "like" notification addressed to the author, user 2, read here at index 0.
        // The second tap removes the like and the count drops back to 0.
        tap(detail, R.id.ll_like);
        assertTrue(server.state.likes.get("101").contains("1"));
        assertEquals("1", text(detail, R.id.tv_like));
        assertEquals("like", server.state.notifications.get(0).getString("type"));
        assertEquals("2", server.state.notifications.get(0).getString("toUserId"));
        tap(detail, R.id.ll_like);
        assertFalse(server.state.likes.get("101").contains("1"));
        assertEquals("0", text(detail, R.id.tv_like));
        // The collect tap is checked only after the article is opened again, through the icon's
        // resource.
        tap(detail, R.id.ll_collect);
        // Following the author, or unfollowing where the data has user 1 follow them already.
        boolean followed = server.state.setOf(server.state.follows, "1").contains("2");
        tap(detail, R.id.tv_follow);
        assertEquals(!followed, server.state.follows.get("1").contains("2"));
        // The expected label depends on the starting state: if user 1 already followed user 2, the
        // tap unfollows and the button reads add_follow; otherwise it reads had_follow.
        String follow = detail.getString(followed ? R.string.add_follow : R.string.had_follow);
        assertEquals(follow, text(detail, R.id.tv_follow));
        // The next read shows what was done.
        detail = openArticle("101");
        // The drawable's source resource id tells whether the reopened screen shows the collected
        // icon, which confirms the earlier collect tap reached the server.
        assertEquals(R.mipmap.icon_collected, shadowOf(((ImageView) detail.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId());
        assertEquals(follow, text(detail, R.id.tv_follow));

        // SHARED is a static list that may already hold entries, so the size taken here is the
        // index of the entry this share adds.
        int shared = OnekeyShare.SHARED.size();
        tap(detail, R.id.ll_title_right);
        // Takes the most recently shown share panel and picks the Wechat target on it by hand.
        OnekeyShare.SHOWN.get(OnekeyShare.SHOWN.size() - 1).shareTo("Wechat");
        assertEquals("面膜囤货清单", OnekeyShare.SHARED.get(shared).get("title"));

        ((RecyclerView) detail.findViewById(R.id.rlv_sliding_recent)).getChildAt(0).performClick();
        assertEquals("shop", shadowOf(detail).getNextStartedActivity().getData().getHost());
    }

    @Test
    public void loggedOutActionsLeadToLoginAndWorkOnceLoggedIn() throws Exception {
        Activity detail = openArticle("102");
        tap(detail, R.id.ll_like);
        tap(detail, R.id.ll_collect);
        tap(detail, R.id.tv_follow);
        // While logged out, the like, collect and follow taps lead to login, and the started
        // intent taken here is for LoginActivity.
        Intent toLogin = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // None of the logged-out taps reached the server.
        assertTrue(server.state.setOf(server.state.likes, "102").isEmpty());
        assertTrue(server.state.setOf(server.state.collections, "102").isEmpty());

        Activity login = open(toLogin);
        ((EditText) login.findViewById(R.id.edt_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        tap(login, R.id.btn_login);
        // A successful login finishes the login screen. The detail screen stays open, and its next
        // like tap works without reopening it.
        assertTrue(login.isFinishing());
        tap(detail, R.id.ll_like);
        assertTrue(server.state.likes.get("102").contains("1"));
        assertEquals("1", text(detail, R.id.tv_like));
    }

    @Test
    public void commentsArePostedRepliedToAndDeletedAndAnEmptyOneIsRefused() throws Exception {
        // Seeds a comment by user 3 before the screen loads, so the list starts with one row.
        addComment("102", "3", "眼药水哪款好？");
        login("13800000001", "123456");
        Activity detail = openArticle("102");
        tap(detail, R.id.ll_comment);
        Activity comments = next(detail);
        // The comment screen reuses the rv_fans_list id for its list.
        RecyclerView list = comments.findViewById(R.id.rv_fans_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // A whitespace-only comment is refused with a toast, and the server still holds just the
        // seeded comment.
        send(comments, "  ");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state.comments.get("102").size());
        send(comments, "第一条评论");
        assertEquals(2, list.getAdapter().getItemCount());
        // Posting notifies user 3, who is also the user whose home opens from article 102's author
        // head in a later test.
        assertEquals("comment", server.state.notifications.get(0).getString("type"));
        assertEquals("3", server.state.notifications.get(0).getString("toUserId"));

        // Tapping another user's comment turns the next one into a reply to them.
        layout(comments);
        assertTrue(row(list, "眼药水哪款好？").findViewById(R.id.root_view).performClick());
        settle();
        String name = server.state.users.get("3").getString("nickName");
        assertEquals("回复" + name + "：", ((EditText) comments.findViewById(R.id.edt_comment_content)).getHint().toString());
        send(comments, "同问");
        // The reply is the newest comment, so it sits at index 0 of the server's list. It carries
        // the tapped author's id as atUserId, and the first list row names that user.
        assertEquals("3", server.state.comments.get("102").get(0).getString("atUserId"));
        layout(comments);
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_to_person)).getText().toString());

        // Tapping one's own comment offers to delete it.
        assertTrue(row(list, "第一条评论").findViewById(R.id.root_view).performClick());
        settle();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        settle();
        // After deletion, the seeded comment and the reply remain, two in all, on the server and
        // in the list.
        assertEquals(2, server.state.comments.get("102").size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(server.state.comments.get("102").toString().contains("第一条评论"));
    }

    @Test
    public void commentsComeInPagesOfTwentyUntilTheLastPage() throws Exception {
        // 25 comments: one full page of 20 plus a second page of 5.
        for (int i = 1; i <= 25; i++) {
            addComment("104", "2", "评论" + i);
        }
        // Opened straight from an intent with the article id and title extras, without logging in.
        Activity comments = open(new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("KEY_ARTICLE_ID", "104").putExtra("KEY_ARTICLE_TITLE", "第一次海淘"));
        RecyclerView list = comments.findViewById(R.id.rv_fans_list);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(comments, list);
        // The first scroll to the end loads the remaining 5. A second scroll leaves the count at
        // 25.
        assertEquals(25, list.getAdapter().getItemCount());
        scrollToEnd(comments, list);
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void aggregationShowsItsArticlesFilteredByStarsAndIsFollowed() throws Exception {
        login("13800000001", "123456");
        Activity detail = openArticle("101");
        // Taps the tag whose text matches inside the detail's tag strip. This tag has an
        // aggregation, so its topic page opens.
        assertTrue(clickText(detail.findViewById(R.id.tag_tab_name), "面膜"));
        settle();
        Activity aggregation = next(detail);
        assertEquals("面膜专题", text(aggregation, R.id.tv_title_mid));
        assertEquals("0", text(aggregation, R.id.tv_follow_count));
        RecyclerView list = aggregation.findViewById(R.id.rv_article_together);
        layout(aggregation);
        // row throws if no row shows the title, so these calls are presence checks.
        row(list, "面膜囤货清单");
        row(list, "面膜平价替代");
        int all = list.getAdapter().getItemCount();
        // The rl_start_4 filter drops exactly one of the articles shown unfiltered. The rl_start_1
        // filter leaves none, so the empty view shows.
        tap(aggregation, R.id.rl_start_4);
        assertEquals(all - 1, list.getAdapter().getItemCount());
        layout(aggregation);
        row(list, "日本药妆店必买");
        tap(aggregation, R.id.rl_start_1);
        assertEquals(View.VISIBLE, aggregation.findViewById(R.id.tv_empty_info).getVisibility());

        tap(aggregation, R.id.tv_follow_state);
        // Following records user 1 under aggregation g1. The follower count and the button label
        // update in place.
        assertTrue(server.state.aggregationFollows.get("g1").contains("1"));
        assertEquals("1", text(aggregation, R.id.tv_follow_count));
        assertEquals(aggregation.getString(R.string.had_follow), text(aggregation, R.id.tv_follow_state));
    }

    @Test
    public void aTagWithoutAggregationOpensItsArticleList() throws Exception {
        Activity detail = openArticle("101");
        assertTrue(clickText(detail.findViewById(R.id.tag_tab_name), "护肤"));
        settle();
        Activity tag = next(detail);
        // A tag without an aggregation opens a plain list titled with the tag, holding its two
        // articles.
        assertEquals("护肤", text(tag, R.id.tv_title_mid));
        RecyclerView list = tag.findViewById(R.id.rv_fans_list);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(tag);
        row(list, "防晒霜横评");
        row(list, "面膜囤货清单");
    }

    @Test
    public void anotherUsersHomeShowsTheirArticlesAndIsFollowedAndUnfollowed() throws Exception {
        login("13800000002", "123456");
        Activity detail = openArticle("102");
        // Tapping the author's head on article 102 opens user 3's home as user 2.
        tap(detail, R.id.iv_head_img);
        Activity home = next(detail);
        assertEquals(server.state.users.get("3").getString("nickName"), text(home, R.id.tv_user_name));
        RecyclerView list = home.findViewById(R.id.rv_fans_list);
        layout(home);
        row(list, "日本药妆店必买");
        row(list, "面膜平价替代");

        // The title-right button toggles the follow. The fans count goes to 1 and back to 0,
        // matching the server's follow set for user 2.
        tap(home, R.id.ll_title_right);
        assertTrue(server.state.follows.get("2").contains("3"));
        assertEquals("1", text(home, R.id.tv_fans_number));
        tap(home, R.id.ll_title_right);
        assertFalse(server.state.follows.get("2").contains("3"));
        assertEquals("0", text(home, R.id.tv_fans_number));
    }

    @Test
    public void myPublicationsListMineAndDeleteOneAfterConfirming() throws Exception {
        login("13800000002", "123456");
        Activity main = launchedMain();
        tap(main.findViewById(R.id.view_mine));
        // Opens the personal centre tab first, then the publications entry inside its fragment
        // view.
        tap(mineTab(main).findViewById(R.id.ll_article));
        Activity mine = next(main);
        RecyclerView list = mine.findViewById(R.id.rv_fans_list);
        int count = list.getAdapter().getItemCount();
        layout(mine);
        // The delete icon asks for confirmation, and the dialog's confirm text is clicked through
        // its decor view. Only then does article 103 leave the server and the list shrink by one.
        assertTrue(row(list, "防晒霜横评").findViewById(R.id.iv_delete).performClick());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.text_confirm)));
        settle();
        assertFalse(server.state.articles.containsKey("103"));
        assertEquals(count - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void myCollectionsListWhatICollectedAndDropAnUncollectedOne() throws Exception {
        login("13800000001", "123456");
        // Collects articles 103 and 105 as user 1, so the collections list starts with two rows.
        tap(openArticle("103"), R.id.ll_collect);
        tap(openArticle("105"), R.id.ll_collect);
        Activity main = launchedMain();
        tap(main.findViewById(R.id.view_mine));
        tap(mineTab(main).findViewById(R.id.ll_collect));
        Activity mine = next(main);
        RecyclerView list = mine.findViewById(R.id.rv_fans_list);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(mine);
        assertTrue(row(list, "防晒霜横评").findViewById(R.id.iv_delete).performClick());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.text_confirm)));
        settle();
        // Dropping one collection leaves article 105's set holding only user 1 and empties article
        // 103's set.
        assertEquals("[1]", server.state.collections.get("105").toString());
        assertTrue(server.state.collections.get("103").isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anArticleLinkWithoutAnIdClosesTheDetail() throws Exception {
        // An empty id makes the detail finish itself as soon as it opens.
        assertTrue(openArticle("").isFinishing());
    }

    private Activity openArticle(String id) throws Exception {
        Activity main = launchedMain();
        // The navigation call starts the article screen from main, and next opens it.
        Navigation.openArticle(main, id);
        return next(main);
    }

    /**
     * JUnit makes a new instance for each test, so this cache lasts one test.
     */
    private Activity main;

    /** The main screen, reached from the app's start once per test. */
    private Activity launchedMain() throws Exception {
        if (main == null) {
            main = passGuide(launch());
        }
        return main;
    }

    /** Opens the screen that an activity started last, resolving a tunhuoji:// link as Android does. */
    private Activity next(Activity from) throws Exception {
        // A link intent carries no component. The package manager resolves it through the
        // manifest's intent filters, as a real launch would, before open builds the activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        }
        return open(intent);
    }

    /** The main screen's personal centre tab. */
    private static View mineTab(Activity main) {
        // Searches the main activity's fragments and returns the first MineFragment's view. It
        // fails the test if none exists.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("No personal centre");
    }

    private static void tap(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }

    /** Taps a view as a user would, a while after the last tap, and waits for its answer. */
    private static void tap(View view) throws Exception {
        settle();
        // Advances the main looper's clock 2100 ms before the click. performClick returns true
        // only when the view has a click listener, so tapping a view without one fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(view.performClick());
        settle();
    }

    private static void settle() throws Exception {
        // Twenty rounds of a 50 ms real sleep followed by the inherited idle(). The real sleeps
        // give work off the main thread, such as server calls, time to answer, and idle then runs
        // what that work posted. That is about one second in all.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** A comment on an article, newest first, as the server keeps them. */
    private void addComment(String articleId, String authorId, String content) {
        JSONObject comment = new JSONObject();
        // The server's own id generator keeps seeded ids apart from those the app creates.
        comment.put("commentId", server.state.newId());
        comment.put("authorId", authorId);
        comment.put("content", content);
        // Creates the article's list on first use and inserts at index 0, so the newest comment
        // comes first.
        server.state.comments.computeIfAbsent(articleId, k -> new ArrayList<>()).add(0, comment);
    }

    /** Writes into the comment box and presses Enter. */
    private static void send(Activity comments, String content) throws Exception {
        // Moves the clock forward as tap does, then sends only a key-down for Enter. Sending works
        // only if the screen acts on key-down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        EditText box = comments.findViewById(R.id.edt_comment_content);
        box.setText(content);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** The row of a list that shows a text. */
    private static View row(RecyclerView list, String text) {
        // Looks only at children the RecyclerView currently holds, not at every adapter position.
        // An unlaid-out list always fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // A TextView matches on its exact full text, and its own children are not searched.
            // Any other ViewGroup is searched depth-first.
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the screen out on a tall phone, so its lists show their rows. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 720 by 6000 pixels, tall enough for
        // lists of these sizes to bind their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
    }

    /** The user scrolls a list to its end, and waits. */
    private static void scrollToEnd(Activity activity, RecyclerView list) throws Exception {
        // A layout before scrolling gives the list a size. The layout after it binds the last
        // rows, and settle waits for any next page that request triggers.
        layout(activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(activity);
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
