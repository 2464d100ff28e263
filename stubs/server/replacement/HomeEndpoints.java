package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * The home feed, follow feed, discover tips, the personal centre's status and profile.
 * From the data file: "banners", "discounts" (as the app reads them), "selections" and "hotLists"
 * (which name articles by id: {"articleId", "price"} and {"image", "link", "linkType", "articles": [ids]}),
 * "tips" (article ids), "follows" (user id to the ids of the users that user follows, seeded into
 * the state) and "status" (user id to the operator's red-dot counters). The lists send the page
 * number (from 1) as "offset".
 */
class HomeEndpoints {

    /** The follow feed's page: the app sends no limit and takes a shorter page as the last. */
    private static final String FOLLOW_PAGE = "10";

    static void register(final ApiServer server) {
        final State state = server.state;
        JSONObject follows = server.data().getJSONObject("follows");
        for (String id : follows == null ? Collections.<String>emptySet() : follows.keySet()) {
            for (Object followed : follows.getJSONArray(id)) {
                state.setOf(state.follows, id).add((String) followed);
            }
        }
        server.route("GET", "/users/status", call -> {
            JSONObject user = state.requireUser(call);
            JSONObject all = server.data().getJSONObject("status");
            JSONObject status = new JSONObject(true);
            if (all != null && all.containsKey(user.getString("id"))) {
                status.putAll(all.getJSONObject(user.getString("id")));
            }
            status.put("isFirstLogin", user.getIntValue("isFirstLogin"));
            return status;
        });
        server.route("GET", "/users/{id}", call -> {
            String id = call.path.get("id");
            JSONObject user = state.users.get(id), viewer = state.userOf(call);
            if (user == null) {
                throw new ApiServer.ApiError("404", "用户不存在");
            }
            JSONObject info = AppEndpoints.linked(server, user);
            info.remove("password");
            info.put("nickname", user.getString("nickName"));
            info.putIfAbsent("signature", "");
            int articles = 0, collections = 0, fans = 0;
            for (JSONObject article : state.articles.values()) {
                articles += id.equals(article.getString("authorId")) ? 1 : 0;
            }
            for (Set<String> collectors : state.collections.values()) {
                collections += collectors.contains(id) ? 1 : 0;
            }
            for (Set<String> followed : state.follows.values()) {
                fans += followed.contains(id) ? 1 : 0;
            }
            info.put("articleCount", articles);
            info.put("collectionCount", collections);
            info.put("followerCount", state.setOf(state.follows, id).size());
            info.put("fanCount", fans);
            info.put("newFanCount", user.getIntValue("newFanCount"));
            info.put("follow", viewer != null && state.setOf(state.follows, viewer.getString("id")).contains(id) ? 1 : 0);
            return info;
        });
        server.route("GET", "/index", call -> {
            JSONObject index = new JSONObject(true);
            index.put("banners", linked(server, "banners"));
            index.put("discounts", linked(server, "discounts"));
            List<JSONObject> selections = new ArrayList<>();
            for (JSONObject selection : linked(server, "selections")) {
                JSONObject article = state.articles.get(selection.getString("articleId"));
                if (article != null) {
                    selection.put("articleTitle", article.getString("title"));
                    selection.put("articleContent", article.getString("content"));
                    selection.put("coverUrl", cover(server, article));
                    selection.put("star", article.getIntValue("star"));
                    selections.add(selection);
                }
            }
            index.put("selections", selections);
            call.params.put("offset", "1");
            call.params.put("limit", "2");
            index.put("hotLists", State.page(hotLists(server, call), call));
            return index;
        });
        server.route("GET", "/index/lists", call -> State.page(hotLists(server, call), call));
        server.route("GET", "/followers", call -> {
            JSONObject viewer = state.requireUser(call);
            Set<String> followed = state.setOf(state.follows, viewer.getString("id"));
            List<JSONObject> feed = new ArrayList<>();
            for (JSONObject article : state.articles.values()) {
                if (followed.contains(article.getString("authorId"))) {
                    feed.add(0, followItem(server, article, viewer));
                }
            }
            // "1": the newest first, else the most liked first
            feed.sort("1".equals(call.params.get("order"))
                    ? Comparator.comparing((JSONObject a) -> a.getString("createdAtStr"), Comparator.nullsLast(Comparator.reverseOrder()))
                    : Comparator.comparing((JSONObject a) -> -a.getIntValue("likeCount")));
            call.params.put("limit", FOLLOW_PAGE);
            return State.page(feed, call);
        });
        server.route("GET", "/tips", call -> {
            JSONObject viewer = state.userOf(call);
            JSONArray ids = server.data().getJSONArray("tips");
            List<JSONObject> tips = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject article = state.articles.get(ids.getString(i));
                if (article != null && (viewer == null || !disliked(viewer).contains(ids.getString(i)))) {
                    tips.add(tip(server, article, viewer));
                }
            }
            return State.page(tips, call);
        });
        server.route("DELETE", "/tips/{id}", call -> disliked(state.requireUser(call)).add(call.path.get("id")));
    }

    /** The articles a user said no to in the tips, kept with the user. */
    private static List<Object> disliked(JSONObject user) {
        if (!user.containsKey("dislikedTips")) {
            user.put("dislikedTips", new JSONArray());
        }
        return user.getJSONArray("dislikedTips");
    }

    /** The data file's hot lists, their articles (by id) as the home feed shows them. */
    private static List<JSONObject> hotLists(ApiServer server, ApiServer.Call call) {
        JSONObject viewer = server.state.userOf(call);
        List<JSONObject> lists = new ArrayList<>();
        for (JSONObject list : linked(server, "hotLists")) {
            JSONArray articles = new JSONArray();
            for (Object id : list.getJSONArray("articles")) {
                JSONObject article = server.state.articles.get(id);
                if (article != null) {
                    JSONObject item = new JSONObject(true);
                    item.put("articleId", id);
                    item.put("articleTitle", article.getString("title"));
                    item.put("coverUrl", cover(server, article));
                    item.put("liked", liked(server.state, article, viewer));
                    item.put("likeCount", server.state.setOf(server.state.likes, (String) id).size());
                    item.put("commentCount", commentCount(server.state, article));
                    articles.add(item);
                }
            }
            list.put("articles", articles);
            lists.add(list);
        }
        return lists;
    }

    /** An article of a followed user as the follow feed shows it. */
    private static JSONObject followItem(ApiServer server, JSONObject article, JSONObject viewer) {
        JSONObject author = server.state.users.get(article.getString("authorId"));
        String id = article.getString("id");
        JSONObject item = new JSONObject(true);
        item.put("articleId", id);
        item.put("title", article.getString("title"));
        item.put("content", article.getString("content"));
        item.put("coverUrl", cover(server, article));
        item.put("createdAtStr", article.getString("createdAtStr"));
        item.put("followId", article.getString("authorId"));
        item.put("followType", 1);
        item.put("nickname", author.getString("nickName"));
        item.put("avatarUrl", server.link(author.getString("avatarUrl")));
        item.put("star", article.getIntValue("star"));
        item.put("like", liked(server.state, article, viewer));
        item.put("likeCount", String.valueOf(server.state.setOf(server.state.likes, id).size()));
        item.put("commentCount", String.valueOf(commentCount(server.state, article)));
        item.put("isCollected", server.state.setOf(server.state.collections, id).contains(viewer.getString("id")) ? 1 : 0);
        item.put("tagArray", article.getJSONArray("tagArray"));
        return item;
    }

    /** A recommended article as a tip card shows it. */
    private static JSONObject tip(ApiServer server, JSONObject article, JSONObject viewer) {
        JSONObject author = server.state.users.get(article.getString("authorId"));
        String id = article.getString("id");
        JSONObject tip = new JSONObject(true);
        tip.put("articleId", id);
        tip.put("title", article.getString("title"));
        tip.put("content", article.getString("content"));
        tip.put("coverUrl", cover(server, article));
        tip.put("shareUrl", server.link(article.getString("shareUrl")));
        tip.put("authorId", article.getString("authorId"));
        tip.put("authorName", author == null ? "" : author.getString("nickName"));
        tip.put("authorAvatarUrl", author == null ? "" : server.link(author.getString("avatarUrl")));
        tip.put("star", article.getIntValue("star"));
        tip.put("isLiked", liked(server.state, article, viewer));
        tip.put("likeCount", server.state.setOf(server.state.likes, id).size());
        tip.put("isCollected", viewer != null && server.state.setOf(server.state.collections, id).contains(viewer.getString("id")) ? 1 : 0);
        tip.put("commentCount", commentCount(server.state, article));
        return tip;
    }

    private static int liked(State state, JSONObject article, JSONObject viewer) {
        return viewer != null && state.setOf(state.likes, article.getString("id")).contains(viewer.getString("id")) ? 1 : 0;
    }

    private static int commentCount(State state, JSONObject article) {
        List<JSONObject> comments = state.comments.get(article.getString("id"));
        return comments == null ? 0 : comments.size();
    }

    private static String cover(ApiServer server, JSONObject article) {
        JSONArray covers = article.getJSONArray("coverUrls");
        return covers == null || covers.isEmpty() ? "" : server.link(covers.getString(0));
    }

    /** A list of the data file, copied, its links into this server made whole. */
    private static List<JSONObject> linked(ApiServer server, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray list = server.data().getJSONArray(key);
        for (int i = 0; list != null && i < list.size(); i++) {
            items.add(AppEndpoints.linked(server, list.getJSONObject(i)));
        }
        return items;
    }
}
