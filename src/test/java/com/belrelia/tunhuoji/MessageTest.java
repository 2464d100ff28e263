/*
 * Robolectric tests for the message screens, the customer-service mail threads and push handling,
 * run against a stub server held in the shared `server` field. Each test seeds that server, either
 * by adding entries to its `state` lists or through `MessageApi` calls, and then reaches a screen
 * by tapping or opening intents. It then checks unread badges, list sizes per page, shown texts
 * and the intents each screen starts. `settle` must follow any tap or scroll that sends a request
 * before its result is read, and `list` must lay a RecyclerView out before its rows can be counted
 * or tapped.
 */
package com.belrelia.tunhuoji;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belrelia.htclibrary.encrypt.Md5Tool;
import com.belrelia.tunhuoji.app.HtcApplication;
import com.belrelia.tunhuoji.model.MsgLikeModel;
import com.belrelia.tunhuoji.model.PushMailModel;
import com.belrelia.tunhuoji.model.PushOrderModel;
import com.belrelia.tunhuoji.model.StatusModel;
import com.belrelia.tunhuoji.ui.activity.CustomServiceActivity;
import com.belrelia.tunhuoji.ui.activity.CustomServiceDetailActivity;
import com.belrelia.tunhuoji.ui.activity.LoginActivity;
import com.belrelia.tunhuoji.ui.activity.MainActivity;
import com.belrelia.tunhuoji.ui.activity.MsgCommentListActivity;
import com.belrelia.tunhuoji.ui.activity.MsgLikeListActivity;
import com.belrelia.tunhuoji.ui.activity.MyMessageActivity;
import com.belrelia.tunhuoji.ui.activity.SendMailActivity;
import com.belrelia.tunhuoji.ui.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import unnamed.AppInfo;
import unnamed.CacheUtils;
import unnamed.MessageApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages and push: my messages, comment and like messages, customer service, mails, pushes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageTest extends AppHost {

    @Test
    public void myMessagesShowsTheGroupsAndSystemMessagesAndAListOpenedClearsItsDot() throws Exception {
        // Three likes are seeded, but the third goes to user "2", so the like badge is expected to
        // read 2, not 3.
        notify("2", "1", "like", null);
        notify("2", "1", "like", null);
        notify("1", "2", "like", null);
        notify("2", "1", "comment", "好看");
        Activity messages = myMessages();
        assertTrue(messages instanceof MyMessageActivity);
        assertEquals("2", badge(messages, "赞"));
        assertEquals("1", badge(messages, "评论"));
        // No customer-service entry is seeded, so its badge is hidden and `badge` returns "".
        assertEquals("", badge(messages, "客服"));
        Intent poster = tap(messages, "双十二活动开始啦，点击查看活动海报。");
        assertTrue(poster.getData().getQueryParameter("url").endsWith("/files/bootstrap_ad.png"));

        // `report` hands back the activity it is given, as the type check below relies on; its
        // second argument only labels the screen.
        Activity likes = report(tapRow(messages, "赞"), "msg-likes");
        assertTrue(likes instanceof MsgLikeListActivity);
        assertEquals(2, list(likes, R.id.rv_fans_list).getAdapter().getItemCount());
        assertTrue(texts(likes).contains("小红") && texts(likes).contains("日本面霜开箱"));
        // Opening the like list reaches the server before the badge changes, so the badges are
        // read again only after settling: the like badge clears and the comment badge keeps its 1.
        settle();
        assertEquals("", badge(messages, "赞"));
        assertEquals("1", badge(messages, "评论"));
    }

    @Test
    public void commentMessagesArePagedAndOpenTheirArticleAndUser() throws Exception {
        // Twenty-five comments fill a first page of 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            notify("2", "1", "comment", "评论" + i);
        }
        Activity comments = report(tapRow(myMessages(), "评论"), "msg-comments");
        assertTrue(comments instanceof MsgCommentListActivity);
        RecyclerView list = list(comments, R.id.rv_fans_list);
        assertEquals(20, list.getAdapter().getItemCount());
        // "评论25" was added last yet sits on the first page, so the list puts the newest first.
        assertTrue(texts(comments).contains("评论25"));
        // Scrolling to the last loaded row, index 19, loads the next page: 20 + 5 = 25.
        list.scrollToPosition(19);
        settle();
        assertEquals(25, list.getAdapter().getItemCount());

        // Row 0 is the newest comment, aimed at user "1", so `notify` gave it article 201; its
        // head image opens its sender, user "2".
        View row = list.getChildAt(0);
        row.findViewById(R.id.ll_article_view).performClick();
        assertEquals("tunhuoji://article?id=201", shadowOf(comments).getNextStartedActivity().getDataString());
        row.findViewById(R.id.iv_head_img).performClick();
        assertEquals("2", shadowOf(comments).getNextStartedActivity().getStringExtra("KEY_USER_ID"));
    }

    @Test
    public void customServiceListsTheThreadsPagedAndShowsTheCachedCopyFirst() throws Exception {
        Activity messages = myMessages();
        // An empty store id and a null reply id start a new thread each time, so 21 threads exist.
        for (int i = 1; i <= 21; i++) {
            assertEquals("200", MessageApi.sendMail("", null, "问题" + i, "我的订单还没有到").code);
        }
        Activity threads = report(tapRow(messages, "客服"), "msg-threads");
        assertTrue(threads instanceof CustomServiceActivity);
        RecyclerView list = list(threads, R.id.rv_fans_list);
        assertEquals(20, list.getAdapter().getItemCount());
        // A thread without a store is answered by "客服小助手"; a store's thread shows the store's own
        // service, as the next test checks.
        assertTrue(texts(threads).contains("问题21") && texts(threads).contains("客服小助手"));
        list.scrollToPosition(19);
        settle();
        // The second page adds the one remaining thread: 20 + 1 = 21.
        assertEquals(21, list.getAdapter().getItemCount());

        // With the server stopped, the new screen can only show the 21 rows it got from the
        // earlier load.
        server.stop();
        Activity cached = open(new Intent(messages, CustomServiceActivity.class).putExtra("NID", "99"));
        assertEquals(21, list(cached, R.id.rv_fans_list).getAdapter().getItemCount());
        // The shared field gets a running server again, started from the same data file.
        server = replacement.ApiServer.start(new java.io.File("stubs/server/data.json"), 0);
    }

    @Test
    public void aThreadOpensThroughTheMailLinkPagedWithItsReplyEntry() throws Exception {
        Activity messages = myMessages();
        MessageApi.sendMail("", null, "退货", "想退掉这件大衣");
        // Passing this `mid` as the reply id makes the six mails below join this thread instead of
        // opening new ones.
        String mid = server.state.mails.get(0).getString("mid");
        for (int i = 1; i <= 6; i++) {
            MessageApi.sendMail("", mid, "回复:退货", "补充说明" + i);
        }
        Activity threads = tapRow(messages, "客服");
        // A thread row starts a link with no component, so `resolved` picks the screen whose
        // intent filter takes it.
        list(threads, R.id.rv_fans_list).getChildAt(0).performClick();
        Intent link = shadowOf(threads).getNextStartedActivity();
        assertEquals("tunhuoji://mail", link.getDataString());
        Activity thread = report(open(resolved(link)), "msg-thread");
        assertTrue(thread instanceof CustomServiceDetailActivity);
        RecyclerView list = list(thread, R.id.rv_custom_service_detail);
        // Each mail adds its own message and an answer ("您的邮件已收到"): 7 mails make 14 items, 10 on
        // the first page and 4 after the scroll.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(texts(thread).contains("想退掉这件大衣") && texts(thread).contains("您的邮件已收到"));
        list.scrollToPosition(9);
        settle();
        assertEquals(14, list.getAdapter().getItemCount());

        // The reply entry fills in the thread's title and passes the thread's `mid` as `repayId`.
        thread.findViewById(R.id.rl_write_comment).performClick();
        Activity reply = open(shadowOf(thread).getNextStartedActivity());
        assertEquals("回复:退货", ((EditText) reply.findViewById(R.id.edt_main_title)).getText().toString());
        assertEquals(mid, reply.getIntent().getStringExtra("repayId"));
    }

    @Test
    public void aNewMailIsCheckedSentAndShownInTheThreads() throws Exception {
        Activity messages = myMessages();
        Activity threads = tapRow(messages, "客服");
        // The write screen opens directly with store "s1" and its name.
        Activity write = report(open(new Intent(messages, SendMailActivity.class).putExtra("to", "s1").putExtra("shopName", "樱花药妆")), "msg-write");
        assertTrue(texts(write).contains("樱花药妆"));
        // An empty title is rejected with a toast before anything is sent.
        write.findViewById(R.id.btn_submit).performClick();
        assertEquals("邮件主题不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.edt_main_title)).setText("发货时间");
        ((EditText) write.findViewById(R.id.edt_main_content)).setText("多久");
        write.findViewById(R.id.btn_submit).performClick();
        settle();
        // "多久" has 2 characters, fewer than 5, so it is rejected too; the empty mail list shows
        // that neither attempt reached the server.
        assertEquals("邮件内容不足5个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.mails.isEmpty());

        ((EditText) write.findViewById(R.id.edt_main_content)).setText("请问多久能发货？");
        write.findViewById(R.id.btn_submit).performClick();
        settle();
        // A valid mail closes the write screen and is stored with the store id from the intent.
        assertTrue(write.isFinishing());
        assertEquals("s1", server.state.mails.get(0).getString("storeId"));
        // The store's own service answers it.
        assertTrue(report(threads, "msg-threads-new") != null && texts(threads).contains("发货时间") && texts(threads).contains("樱花药妆客服"));
    }

    @Test
    public void aReplyJoinsItsThreadAndTheThreadShowsIt() throws Exception {
        Activity messages = myMessages();
        MessageApi.sendMail("", null, "退货", "想退掉这件大衣");
        // The model mirrors a mail push's payload, with `repayId` set to the same `mid` as the
        // push in the login test.
        PushMailModel mail = new PushMailModel();
        mail.setMid(server.state.mails.get(0).getString("mid"));
        mail.setRepayId(mail.getMid());
        Activity thread = open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tunhuoji://mail"))
                .setClass(messages, CustomServiceDetailActivity.class).putExtra(PushMailModel.class.getName(), mail));
        // Tapping the comment field opens the reply screen for this thread.
        thread.findViewById(R.id.tv_comment_content).performClick();
        Activity reply = open(shadowOf(thread).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.edt_main_content)).setText("已经寄回了，单号123");
        reply.findViewById(R.id.btn_submit).performClick();
        settle();
        // Sending closes both the reply screen and the thread.
        assertTrue(reply.isFinishing() && thread.isFinishing());
        // The reply joins the existing thread, so there is still one mail.
        assertEquals(1, server.state.mails.size());
        Activity again = open(thread.getIntent());
        // The original mail and its answer plus the reply and its answer make 4 items.
        assertEquals(4, list(again, R.id.rv_custom_service_detail).getAdapter().getItemCount());
        assertTrue(texts(again).contains("已经寄回了，单号123"));
    }

    @Test
    public void aUserGetsOnlyTheirOwnThreadsAndNotifications() throws Exception {
        // The notification is for user "1"; the second account must not see it.
        notify("2", "1", "like", null);
        login("13800000001", "123456");
        MessageApi.sendMail("s1", null, "退货", "想退掉这件大衣");
        String mid = server.state.mails.get(0).getString("mid");
        login("13800000002", "123456");
        // The second account sees no threads and gets 404 for another account's thread and for
        // replying to it.
        assertEquals(0, ((java.util.List<?>) MessageApi.getCustomServiceList(1).data).size());
        assertEquals("404", MessageApi.getCustomServiceDetail(1, mid).code);
        assertEquals("404", MessageApi.sendMail("s1", mid, "回复:退货", "别人的邮件").code);
        assertEquals(0, ((java.util.List<?>) MessageApi.getNotifications(1, "1", MsgLikeModel.class).data).size());
        // The thread still holds only the first mail and its answer, so the refused reply added
        // nothing.
        assertEquals(2, server.state.mails.get(0).getJSONArray("messages").size());
    }

    @Test
    public void pushesSetOnLoginOpenTheirScreensAndStopWithTheLogout() throws Exception {
        // Stopping push first stands for an earlier logout; the login below has to resume it.
        MainActivity main = (MainActivity) passGuide(launch());
        // Push stopped by an earlier logout: the login resumes it.
        JPushInterface.stopPush(main);
        Activity login = open(new Intent(main, LoginActivity.class));
        ((EditText) login.findViewById(R.id.edt_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertFalse(JPushInterface.isPushStopped(main));
        // The alias is the MD5 of the session token, and the tag carries the version with dots as
        // underscores, so 1.2.3 gives "android1_2_3".
        assertEquals(Md5Tool.md5(HtcApplication.getInstance().getToken()), JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("android" + AppInfo.getVersionName().replace(".", "_")));

        MessageApi.sendMail("", null, "退货", "想退掉这件大衣");
        String mid = server.state.mails.get(0).getString("mid");
        // Key 15 carries a mail's JSON and opens its thread, found through the link's intent
        // filter.
        Activity thread = open(resolved(push(JPushInterface.ACTION_NOTIFICATION_OPENED, 15,
                "{\"mid\":\"" + mid + "\",\"title\":\"客服中心\",\"repayId\":\"" + mid + "\"}")));
        assertTrue(thread instanceof CustomServiceDetailActivity);
        assertTrue(texts(thread).contains("客服中心") && texts(thread).contains("想退掉这件大衣"));
        // Key 16 carries an order and opens the logistics link with the order model as an extra.
        Intent order = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 16, "{\"incrementId\":\"T1001\",\"storeId\":\"s1\"}");
        assertEquals("tunhuoji://logistics", order.getDataString());
        assertEquals("T1001", ((PushOrderModel) order.getSerializableExtra(PushOrderModel.class.getName())).getIncrementId());
        // Key 12 carries an article id as its value.
        assertEquals("tunhuoji://article?id=201", push(JPushInterface.ACTION_NOTIFICATION_OPENED, 12, "201").getDataString());
        // A custom message of a new system message lights the main screen's dot.
        int unread = ((StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class)).getSystemMsg();
        // A received key 21 message starts no screen, raises the cached system-message count by
        // one and shows the main screen's dot.
        assertEquals(null, push(JPushInterface.ACTION_MESSAGE_RECEIVED, 21, ""));
        assertEquals(unread + 1, ((StatusModel) CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class)).getSystemMsg());
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_read).getVisibility());

        Activity settings = open(new Intent(main, SettingActivity.class));
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout waits for the dialog's confirm button.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.text_confirm));
        assertTrue(JPushInterface.isPushStopped(settings));
        // Once push is stopped after logout, a delivery is refused.
        assertFalse(JPushInterface.deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, "", "{\"pushKey\":12,\"pushVal\":\"201\"}"));
    }

    @Test
    public void whileLoggedOutOnlyPushesThatNeedNoLoginOpenAScreen() throws Exception {
        // Logged out, with push resumed so that deliveries are accepted.
        passGuide(launch());
        JPushInterface.resumePush(RuntimeEnvironment.getApplication());
        // Keys 15, 16 and 21 need a login: they start nothing, and 21 leaves no cached status.
        assertEquals(null, push(JPushInterface.ACTION_NOTIFICATION_OPENED, 15, "{\"mid\":\"1\"}"));
        assertEquals(null, push(JPushInterface.ACTION_NOTIFICATION_OPENED, 16, "{\"incrementId\":\"T1\"}"));
        assertEquals(null, push(JPushInterface.ACTION_MESSAGE_RECEIVED, 21, ""));
        assertEquals(null, CacheUtils.getObject(StatusModel.class.getName(), StatusModel.class));
        // Keys 11 and 12 need no login and still open the aggregation and the article.
        assertEquals("tunhuoji://aggregation?id=7", push(JPushInterface.ACTION_NOTIFICATION_OPENED, 11, "7").getDataString());
        assertEquals("tunhuoji://article?id=201", push(JPushInterface.ACTION_NOTIFICATION_OPENED, 12, "201").getDataString());
    }

    /** The push service delivers a push of a kind with its value: the screen it starts, if any. */
    private static Intent push(String action, int key, String value) throws Exception {
        // Drains any activities already started, so the intent returned below belongs to this push
        // alone.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // The extra has the shape {"pushKey":key,"pushVal":value}, as in the literal the logout
        // test sends.
        JSONObject extra = new JSONObject();
        extra.put("pushKey", key);
        extra.put("pushVal", value);
        // The delivery must be accepted; a stopped push makes the test fail here.
        assertTrue(JPushInterface.deliver(action, "", extra.toJSONString()));
        settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Through the start, the guide and a login, the personal centre's message entry. */
    private Activity myMessages() throws Exception {
        MainActivity main = (MainActivity) passGuide(launch());
        // `login` returns the server's answer code; "200" means the session is set.
        assertEquals("200", login("13800000001", "123456"));
        // The personal centre must be shown and idle before its message icon can be tapped.
        main.findViewById(R.id.view_mine).performClick();
        idle();
        main.findViewById(R.id.iv_msg).performClick();
        return report(open(shadowOf(main).getNextStartedActivity()), "msg-my");
    }

    /** A user's like or comment on another's article, as the article endpoints record it. */
    private void notify(String from, String to, String type, String content) {
        JSONObject n = new JSONObject();
        n.put("fromUserId", from);
        n.put("toUserId", to);
        n.put("type", type);
        // The article follows the recipient: user "1" gets 201 and any other user 202, which the
        // comment test expects.
        n.put("articleId", "1".equals(to) ? "201" : "202");
        n.put("content", content);
        n.put("time", System.currentTimeMillis());
        server.state.notifications.add(n);
    }

    /** Lets requests answer and the screens update, as a user waits. */
    private static void settle() throws Exception {
        // About a second of real time, 20 sleeps of 50 ms, with an idle after each so answers that
        // arrive during the wait are handled.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** A link names no screen: the one whose intent filter takes it. */
    private static Intent resolved(Intent intent) {
        // `resolveActivity` gives the component whose filter matches, and `setComponent` returns
        // the same intent.
        return intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
    }

    /**
     * Without a measure and layout a RecyclerView creates no child rows, so `getChildAt` and
     * scrolling would have nothing to act on.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // 720 × 1280 px is the configured 360dp × 640dp screen at xhdpi, 2 px per dp.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** Taps the row that shows a text and opens the screen it starts. */
    private Activity tapRow(Activity activity, String text) throws Exception {
        return open(tap(activity, text));
    }

    /** Taps the row that shows a text: the screen it starts. */
    private static Intent tap(Activity activity, String text) {
        // The text is often on an inner label, so the walk climbs to the nearest ancestor with a
        // click listener.
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The unread count shown beside a message group, "" when hidden. */
    private static String badge(Activity activity, String group) {
        // The count is looked up in the label's parent row, so the label and its count must share
        // one row.
        View row = (View) findText(activity.getWindow().getDecorView(), group).getParent();
        TextView count = row.findViewById(R.id.tv_message_read);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }


    /** The texts a screen shows. */
    private static String texts(Activity activity) {
        StringBuilder all = new StringBuilder();
        collect(activity.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Hidden and gone subtrees are skipped, so text that is present but not shown fails the
        // `contains` checks.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // The '|' after each text keeps neighbouring texts from running together into a false
            // match.
            all.append(((TextView) view).getText()).append('|');
        }
        // Views that are not groups stop the loop at once, so leaves end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
