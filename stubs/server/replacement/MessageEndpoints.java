package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Notifications and the customer-service mails. Likes and comments on a user's articles
 * (State.notifications) are that user's notifications of type 1 and 2, the data file's
 * "systemMessages" those of type 6; "notificationTypes" names the groups of the summary. A list
 * once served counts as read. A mail the user sends starts a thread or, with a repayId (the
 * thread's mid), joins it; the data file's "mailAnswers" answer it as the service.
 */
class MessageEndpoints {

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "/messages/notifications", call -> {
            String userId = state.requireUser(call).getString("id");
            JSONArray types = new JSONArray();
            for (JSONObject type : list(server, "notificationTypes")) {
                JSONObject item = (JSONObject) type.clone();
                item.put("count", unread(state, userId, type.getString("nid")));
                types.add(item);
            }
            JSONObject all = new JSONObject(true);
            all.put("notificationTypeData", types);
            all.put("systemMsgData", systemMessages(server, userId, call));
            return all;
        });
        server.route("GET", "/messages/notifications/{type}", call -> {
            String userId = state.requireUser(call).getString("id");
            String type = call.path.get("type");
            if ("6".equals(type)) {
                return systemMessages(server, userId, call);
            }
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new ApiServer.ApiError("400", "没有这类通知");
            }
            JSONArray items = new JSONArray();
            for (JSONObject n : State.page(notifications(state, userId, type), call)) {
                items.add(shape(server, n));
                n.put("read", true);
            }
            return items;
        });
        server.route("GET", "/messages/mails", call -> {
            String userId = state.requireUser(call).getString("id");
            List<JSONObject> threads = new ArrayList<>();
            for (JSONObject thread : state.mails) {
                if (userId.equals(thread.getString("userId"))) {
                    threads.add(0, thread);
                }
            }
            threads.sort(Comparator.comparing((JSONObject t) -> t.getLongValue("time")).reversed());
            JSONArray items = new JSONArray();
            for (JSONObject thread : State.page(threads, call)) {
                List<JSONObject> messages = messages(thread);
                JSONObject last = messages.get(messages.size() - 1);
                JSONObject item = new JSONObject(true);
                item.put("mid", thread.getString("mid"));
                item.put("repayId", thread.getString("mid"));
                item.put("storeId", thread.getString("storeId"));
                item.put("websiteName", thread.getString("websiteName"));
                item.put("subject", thread.getString("subject"));
                item.put("fromName", last.getString("fromName"));
                item.put("fromAvatarUrl", server.link(last.getString("fromAvatarUrl")));
                item.put("createdAtStr", time(last.getLongValue("time")));
                item.put("read", thread.getBooleanValue("read") ? 1 : 0);
                items.add(item);
            }
            return items;
        });
        server.route("GET", "/messages/mails/{id}", call -> {
            JSONObject thread = thread(state, state.requireUser(call), call.path.get("id"));
            thread.put("read", true);
            JSONArray items = new JSONArray();
            for (JSONObject message : State.page(messages(thread), call)) {
                JSONObject item = (JSONObject) message.clone();
                item.put("fromAvatarUrl", server.link(message.getString("fromAvatarUrl")));
                item.put("createdAtStr", time(message.getLongValue("time")));
                item.remove("time");
                items.add(item);
            }
            return items;
        });
        server.route("POST", "/messages/mails", call -> {
            JSONObject user = state.requireUser(call);
            String subject = call.param("subject");
            String content = call.param("content");
            String repayId = call.params.get("repayId");
            JSONObject thread;
            if (repayId == null || repayId.isEmpty()) {
                String storeId = call.params.get("to");
                thread = new JSONObject(true);
                thread.put("mid", state.newId());
                thread.put("userId", user.getString("id"));
                thread.put("storeId", storeId);
                thread.put("websiteName", answer(server, storeId).getString("websiteName"));
                thread.put("subject", subject);
                thread.put("messages", new JSONArray());
                state.mails.add(thread);
            } else {
                thread = thread(state, user, repayId);
            }
            add(thread, subject, content, str(user, "nickname", "nickName"), user.getString("avatarUrl"));
            thread.put("read", true);
            JSONObject answer = answer(server, thread.getString("storeId"));
            if (answer.getString("content") != null) {
                add(thread, thread.getString("subject"), answer.getString("content"),
                        answer.getString("fromName"), answer.getString("fromAvatarUrl"));
                thread.put("read", false);
            }
            return thread.getString("mid");
        });
    }

    /** The unread count of a user's group: 1 likes, 2 comments, 99 mails. */
    static int unread(State state, String userId, String nid) {
        int count = 0;
        if ("99".equals(nid)) {
            for (JSONObject thread : state.mails) {
                count += userId.equals(thread.getString("userId")) && !thread.getBooleanValue("read") ? 1 : 0;
            }
        } else {
            for (JSONObject n : notifications(state, userId, nid)) {
                count += n.getBooleanValue("read") ? 0 : 1;
            }
        }
        return count;
    }

    /** A user's like (1) or comment (2) notifications, newest first. */
    private static List<JSONObject> notifications(State state, String userId, String nid) {
        String kind = "1".equals(nid) ? "like" : "comment";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject n : state.notifications) {
            if (userId.equals(n.getString("toUserId")) && kind.equals(n.getString("type"))) {
                found.add(0, n);
            }
        }
        return found;
    }

    /** A notification in the form of MsgLikeModel and MsgCommentModel. */
    private static JSONObject shape(ApiServer server, JSONObject n) {
        JSONObject from = server.state.users.get(n.getString("fromUserId"));
        JSONObject article = server.state.articles.get(n.getString("articleId"));
        JSONObject item = new JSONObject(true);
        item.put("userId", n.getString("fromUserId"));
        item.put("nickname", from == null ? null : str(from, "nickname", "nickName"));
        item.put("avatarUrl", from == null ? null : server.link(from.getString("avatarUrl")));
        item.put("createdAtStr", time(n.getLongValue("time")));
        item.put("isNew", n.getBooleanValue("read") ? 0 : 1);
        item.put("content", n.getString("content"));
        item.put("articleId", n.getString("articleId"));
        if (article != null) {
            item.put("articleTitle", str(article, "title", "articleTitle"));
            item.put("articleContent", article.getString("content"));
            JSONArray covers = article.getJSONArray("coverUrls");
            item.put("coverUrl", server.link(covers != null && !covers.isEmpty() ? covers.getString(0) : article.getString("coverUrl")));
        }
        return item;
    }

    /** A page of the system messages, newest first, in the form of MsgThjModel; served once, they are read. */
    private static JSONArray systemMessages(ApiServer server, String userId, ApiServer.Call call) {
        List<JSONObject> all = list(server, "systemMessages");
        Collections.reverse(all);
        JSONArray items = new JSONArray();
        for (JSONObject message : State.page(all, call)) {
            JSONObject item = (JSONObject) message.clone();
            item.put("link", server.link(message.getString("link")));
            item.put("isNew", server.state.setOf(server.state.readSystemMessages, userId).add(message.getString("id")) ? 1 : 0);
            items.add(item);
        }
        return items;
    }

    private static JSONObject thread(State state, JSONObject user, String mid) {
        for (JSONObject thread : state.mails) {
            if (thread.getString("mid").equals(mid) && thread.getString("userId").equals(user.getString("id"))) {
                return thread;
            }
        }
        throw new ApiServer.ApiError("404", "没有这封邮件");
    }

    private static List<JSONObject> messages(JSONObject thread) {
        return objects(thread.getJSONArray("messages"));
    }

    private static void add(JSONObject thread, String subject, String content, String fromName, String fromAvatarUrl) {
        JSONObject message = new JSONObject(true);
        message.put("subject", subject);
        message.put("content", content);
        message.put("fromName", fromName);
        message.put("fromAvatarUrl", fromAvatarUrl);
        message.put("time", System.currentTimeMillis());
        thread.getJSONArray("messages").add(message);
        thread.put("time", message.get("time"));
    }

    /** The service's answer for a store: the data file's entry for that storeId, else the one without. */
    private static JSONObject answer(ApiServer server, String storeId) {
        JSONObject fallback = new JSONObject();
        for (JSONObject answer : list(server, "mailAnswers")) {
            if (answer.getString("storeId") == null) {
                fallback = answer;
            } else if (answer.getString("storeId").equals(storeId)) {
                return answer;
            }
        }
        return fallback;
    }

    private static List<JSONObject> list(ApiServer server, String key) {
        return objects(server.data().getJSONArray(key));
    }

    private static List<JSONObject> objects(JSONArray items) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            list.add(items.getJSONObject(i));
        }
        return list;
    }

    private static String str(JSONObject o, String key, String other) {
        return o.getString(key) != null ? o.getString(key) : o.getString(other);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }
}
