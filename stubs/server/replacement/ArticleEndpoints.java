package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Articles, comments, likes, collections, follows, aggregations and tags' articles.
 * An article of State.articles holds "id", "title", "content", "authorId" (a user id),
 * "createdAtStr", "star", "origin", "coverUrls" (links), "tags" (the image labels: "tagName",
 * "type", "x", "y"), "tagArray" ([{"name"}]), "stores" (shops) and "shareUrl"; the author's name,
 * what the viewer did and the counts are added when it is read. Its tags are those of both lists.
 * The data file's "aggregations" and "tagRedirects" say what a tag opens (type 1: an aggregation,
 * else the tag's article list; a tag it doesn't name opens its own list).
 */
class ArticleEndpoints {

    static void register(final ApiServer server) {
        final State state = server.state;

        server.route("GET", "/articles/{id}", call -> {
            JSONObject article = article(state, call), viewer = state.userOf(call);
            JSONObject view = card(server, article, viewer);
            JSONObject author = state.users.get(article.getString("authorId"));
            view.put("content", article.getString("content"));
            view.put("shareUrl", server.link(article.getString("shareUrl")));
            view.put("coverUrls", links(server, article.getJSONArray("coverUrls")));
            view.put("tags", article.getJSONArray("tags"));
            view.put("authorId", article.getString("authorId"));
            view.put("authorName", author == null ? "" : author.getString("nickName"));
            view.put("authorAvatarUrl", author == null ? "" : server.link(author.getString("avatarUrl")));
            view.put("createdAtStr", article.getString("createdAtStr"));
            view.put("follow", viewer != null && state.setOf(state.follows, viewer.getString("id"))
                    .contains(article.getString("authorId")) ? 1 : 0);
            view.put("origin", article.getIntValue("origin"));
            view.put("stores", stores(server, article));
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject other : newestFirst(state)) {
                if (other != article && !Collections.disjoint(tagNames(other), tagNames(article)) && related.size() < 6) {
                    related.add(card(server, other, viewer));
                }
            }
            view.put("relatedArticles", related);
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject comment : comments(state, article)) {
                if (comments.size() < 3) {
                    comments.add(comment(server, state, comment));
                }
            }
            view.put("comments", comments);
            return view;
        });
        server.route("DELETE", "/articles/{id}", call -> {
            JSONObject article = article(state, call);
            if (!state.requireUser(call).getString("id").equals(article.getString("authorId"))) {
                throw new ApiServer.ApiError("403", "只能删除自己的文章");
            }
            String id = article.getString("id");
            state.articles.remove(id);
            state.comments.remove(id);
            state.likes.remove(id);
            state.collections.remove(id);
            return null;
        });
        server.route("POST", "/articles/{id}/likes", call -> {
            JSONObject article = article(state, call);
            String userId = state.requireUser(call).getString("id");
            if (state.setOf(state.likes, article.getString("id")).add(userId)) {
                notify(state, article, userId, "like", "");
            }
            return null;
        });
        server.route("DELETE", "/articles/{id}/likes", call ->
                state.setOf(state.likes, article(state, call).getString("id")).remove(state.requireUser(call).getString("id")));
        server.route("POST", "/articles/{id}/collections", call ->
                state.setOf(state.collections, article(state, call).getString("id")).add(state.requireUser(call).getString("id")));
        server.route("DELETE", "/articles/{id}/collections", call ->
                state.setOf(state.collections, article(state, call).getString("id")).remove(state.requireUser(call).getString("id")));
        server.route("GET", "/articles/{id}/comments", call -> {
            List<JSONObject> page = new ArrayList<>();
            for (JSONObject comment : State.page(comments(state, article(state, call)), call)) {
                page.add(comment(server, state, comment));
            }
            return page;
        });
        server.route("POST", "/articles/{id}/comments", call -> {
            JSONObject article = article(state, call);
            String userId = state.requireUser(call).getString("id");
            String content = call.params.get("content") == null ? "" : call.params.get("content").trim();
            if (content.isEmpty()) {
                throw new ApiServer.ApiError("400", "评论不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("commentId", state.newId());
            comment.put("content", content);
            comment.put("authorId", userId);
            comment.put("atUserId", call.params.get("atUserId"));
            comment.put("createdAtStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comments(state, article).add(0, comment);
            notify(state, article, userId, "comment", content);
            return comment.getString("commentId");
        });
        server.route("DELETE", "/articles/{id}/comments/{cid}", call -> {
            List<JSONObject> comments = comments(state, article(state, call));
            String userId = state.requireUser(call).getString("id");
            for (JSONObject comment : comments) {
                if (comment.getString("commentId").equals(call.path.get("cid"))) {
                    if (!userId.equals(comment.getString("authorId"))) {
                        throw new ApiServer.ApiError("403", "只能删除自己的评论");
                    }
                    comments.remove(comment);
                    return null;
                }
            }
            throw new ApiServer.ApiError("404", "评论不存在");
        });

        // Type 1 follows a user (State.follows), type 2 an aggregation.
        server.route("POST", "/followers", call -> {
            String userId = state.requireUser(call).getString("id"), followId = call.param("followId");
            if ("1".equals(call.params.get("type"))) {
                if (!state.users.containsKey(followId) || followId.equals(userId)) {
                    throw new ApiServer.ApiError("400", "不能关注这个用户");
                }
                state.setOf(state.follows, userId).add(followId);
            } else {
                state.setOf(state.aggregationFollows, aggregation(server, followId).getString("aggregationId")).add(userId);
            }
            return null;
        });
        server.route("DELETE", "/followers/{id}", call -> {
            String userId = state.requireUser(call).getString("id");
            if ("1".equals(call.params.get("type"))) {
                state.setOf(state.follows, userId).remove(call.path.get("id"));
            } else {
                state.setOf(state.aggregationFollows, call.path.get("id")).remove(userId);
            }
            return null;
        });

        server.route("GET", "/aggregations/{id}", call -> {
            JSONObject view = (JSONObject) aggregation(server, call.path.get("id")).clone();
            Set<String> followers = state.setOf(state.aggregationFollows, view.getString("aggregationId"));
            JSONObject viewer = state.userOf(call);
            view.remove("tags");
            view.put("coverUrl", server.link(view.getString("coverUrl")));
            view.put("shareUrl", server.link(view.getString("shareUrl")));
            view.put("followCount", String.valueOf(followers.size()));
            view.put("follow", viewer != null && followers.contains(viewer.getString("id")) ? 1 : 0);
            return view;
        });
        server.route("GET", "/aggregations/{id}/articles", call -> {
            List<Object> tags = listOf(aggregation(server, call.path.get("id")).getJSONArray("tags"));
            int star = call.intParam("star", 0);
            JSONObject viewer = state.userOf(call);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : newestFirst(state)) {
                if (!Collections.disjoint(tagNames(article), tags) && (star == 0 || star == article.getIntValue("star"))) {
                    JSONObject card = card(server, article, viewer);
                    card.put("content", article.getString("content"));
                    card.put("stores", stores(server, article));
                    found.add(card);
                }
            }
            return State.page(found, call);
        });

        server.route("GET", "/tags/redirect", call -> {
            String tagName = call.param("tagName");
            for (Object item : listOf(server.data().getJSONArray("tagRedirects"))) {
                if (tagName.equals(((JSONObject) item).getString("tagName"))) {
                    return item;
                }
            }
            JSONObject redirect = new JSONObject(true);
            redirect.put("type", 2);
            redirect.put("rid", java.net.URLEncoder.encode(tagName, "UTF-8"));
            return redirect;
        });
        server.route("GET", "/tags/{rid}/articles", call -> {
            String tagName = call.path.get("rid");
            for (Object item : listOf(server.data().getJSONArray("tagRedirects"))) {
                if (tagName.equals(((JSONObject) item).getString("rid"))) {
                    tagName = ((JSONObject) item).getString("tagName");
                }
            }
            JSONObject viewer = state.userOf(call);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : newestFirst(state)) {
                if (tagNames(article).contains(tagName)) {
                    found.add(card(server, article, viewer));
                }
            }
            return State.page(found, call);
        });

        server.route("GET", "/users/{id}/articles", call -> {
            JSONObject viewer = state.userOf(call);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : newestFirst(state)) {
                if (call.path.get("id").equals(article.getString("authorId"))) {
                    JSONObject card = card(server, article, viewer);
                    card.put("content", article.getString("content"));
                    card.put("isCollected", card.get("collected"));
                    found.add(card);
                }
            }
            return State.page(found, call);
        });
        server.route("GET", "/users/{id}/collections", call -> {
            JSONObject viewer = state.requireUser(call);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : newestFirst(state)) {
                if (state.setOf(state.collections, article.getString("id")).contains(call.path.get("id"))) {
                    found.add(card(server, article, viewer));
                }
            }
            return State.page(found, call);
        });
    }

    private static JSONObject article(State state, ApiServer.Call call) {
        JSONObject article = state.articles.get(call.path.get("id"));
        if (article == null) {
            throw new ApiServer.ApiError("404", "文章已被删除");
        }
        return article;
    }

    private static JSONObject aggregation(ApiServer server, String id) {
        for (Object item : listOf(server.data().getJSONArray("aggregations"))) {
            if (id.equals(((JSONObject) item).getString("aggregationId"))) {
                return (JSONObject) item;
            }
        }
        throw new ApiServer.ApiError("404", "专题不存在");
    }

    /** An article as the lists show it, with the viewer's like and collection and the counts. */
    private static JSONObject card(ApiServer server, JSONObject article, JSONObject viewer) {
        State state = server.state;
        String id = article.getString("id"), viewerId = viewer == null ? "" : viewer.getString("id");
        JSONObject card = new JSONObject(true);
        card.put("articleId", id);
        card.put("title", article.getString("title"));
        List<Object> covers = listOf(article.getJSONArray("coverUrls"));
        card.put("coverUrl", covers.isEmpty() ? "" : server.link((String) covers.get(0)));
        card.put("star", article.getIntValue("star"));
        card.put("tagArray", article.getJSONArray("tagArray"));
        int like = state.setOf(state.likes, id).contains(viewerId) ? 1 : 0;
        card.put("like", like);
        card.put("liked", like);
        card.put("likeCount", state.setOf(state.likes, id).size());
        card.put("collected", state.setOf(state.collections, id).contains(viewerId) ? 1 : 0);
        card.put("commentCount", comments(state, article).size());
        return card;
    }

    private static JSONObject comment(ApiServer server, State state, JSONObject comment) {
        JSONObject view = (JSONObject) comment.clone();
        JSONObject author = state.users.get(comment.getString("authorId"));
        JSONObject at = comment.getString("atUserId") == null ? null : state.users.get(comment.getString("atUserId"));
        view.put("authorName", author == null ? "" : author.getString("nickName"));
        view.put("authorAvatarUrl", author == null ? "" : server.link(author.getString("avatarUrl")));
        view.put("atUserName", at == null ? null : at.getString("nickName"));
        return view;
    }

    /** The shops of an article, their images as links. */
    private static JSONArray stores(ApiServer server, JSONObject article) {
        JSONArray stores = new JSONArray();
        for (Object item : listOf(article.getJSONArray("stores"))) {
            JSONObject store = (JSONObject) ((JSONObject) item).clone();
            for (String image : new String[]{"logo", "redirectLogo", "introduceImage"}) {
                store.put(image, server.link(store.getString(image)));
            }
            stores.add(store);
        }
        return stores;
    }

    /** The comments of an article, newest first. */
    private static List<JSONObject> comments(State state, JSONObject article) {
        return state.comments.computeIfAbsent(article.getString("id"), k -> new ArrayList<>());
    }

    /** A like or a comment on another user's article tells its author. */
    private static void notify(State state, JSONObject article, String fromUserId, String type, String content) {
        if (!fromUserId.equals(article.getString("authorId"))) {
            JSONObject note = new JSONObject(true);
            note.put("toUserId", article.getString("authorId"));
            note.put("fromUserId", fromUserId);
            note.put("type", type);
            note.put("articleId", article.getString("id"));
            note.put("content", content);
            note.put("time", System.currentTimeMillis());
            state.notifications.add(note);
        }
    }

    private static List<JSONObject> newestFirst(State state) {
        List<JSONObject> articles = new ArrayList<>(state.articles.values());
        Collections.reverse(articles);
        return articles;
    }

    private static List<String> tagNames(JSONObject article) {
        List<String> names = new ArrayList<>();
        for (Object label : listOf(article.getJSONArray("tags"))) {
            names.add(((JSONObject) label).getString("tagName"));
        }
        for (Object tag : listOf(article.getJSONArray("tagArray"))) {
            names.add(((JSONObject) tag).getString("name"));
        }
        return names;
    }

    private static List<Object> links(ApiServer server, JSONArray paths) {
        List<Object> links = new ArrayList<>();
        for (Object path : listOf(paths)) {
            links.add(server.link((String) path));
        }
        return links;
    }

    private static List<Object> listOf(JSONArray array) {
        return array == null ? Collections.emptyList() : array;
    }
}
