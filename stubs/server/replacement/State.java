package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What users make, kept in memory and changed by the calls: users and their tokens, articles,
 * comments, likes, collections, follows. The data file may seed users and articles (keys "users"
 * and "articles", lists of objects with an "id").
 */
public class State {

    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, JSONObject> articles = new LinkedHashMap<>();
    public final Map<String, List<JSONObject>> comments = new HashMap<>();
    /** Article id to the ids of the users who like it, or who collected it. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    public final Map<String, Set<String>> collections = new HashMap<>();
    /** User id to the ids of the users that user follows. */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** Aggregation id to the ids of the users who follow it. */
    public final Map<String, Set<String>> aggregationFollows = new HashMap<>();
    /**
     * What happened to users' articles, for their notifications: each entry holds "toUserId",
     * "fromUserId", "type" ("comment" or "like"), "articleId", "content" and "time" (ms).
     */
    public final List<JSONObject> notifications = new ArrayList<>();
    /** Feedback sent: each entry holds "userId" (null when logged out), "content" and "time" (ms). */
    public final List<JSONObject> feedback = new ArrayList<>();
    /** User id to the ids of the stores that user has bound. */
    public final Map<String, Set<String>> bindings = new HashMap<>();
    /** Customer-service threads: "mid", "userId", "storeId", "websiteName", "subject", "read", "time", "messages". */
    public final List<JSONObject> mails = new ArrayList<>();
    /** User id to the ids of the system messages that user has seen. */
    public final Map<String, Set<String>> readSystemMessages = new HashMap<>();
    /** Phone number to the last SMS code sent to it and not yet used. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    State(JSONObject data) {
        seed(data.getJSONArray("users"), users);
        seed(data.getJSONArray("articles"), articles);
    }

    private static void seed(JSONArray items, Map<String, JSONObject> into) {
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            into.put(item.getString("id"), item);
        }
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Issues a new token for a user. */
    public String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The logged-in user of a call, or null. */
    public JSONObject userOf(ApiServer.Call call) {
        String id = call.token == null ? null : tokens.get(call.token);
        return id == null ? null : users.get(id);
    }

    /** The logged-in user of a call; a call without a valid token is refused with 401. */
    public JSONObject requireUser(ApiServer.Call call) {
        JSONObject user = userOf(call);
        if (user == null) {
            throw new ApiServer.ApiError("401", "请先登录");
        }
        return user;
    }

    public Set<String> setOf(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /**
     * One page of a list, by the client's "offset" and "limit" parameters: the app sends as offset
     * the page number, 1 for the first page, and mostly 20 as limit (the default, also when empty).
     */
    public static <T> List<T> page(List<T> all, ApiServer.Call call) {
        int limit = "".equals(call.params.get("limit")) ? 20 : Math.max(0, call.intParam("limit", 20));
        int offset = Math.max(0, call.intParam("offset", 1) - 1) * limit;
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
    }
}
