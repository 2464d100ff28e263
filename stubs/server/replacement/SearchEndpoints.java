package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Search and the recommend lists. The countries ("searchCountries"), lifestyles ("searchLifestyles")
 * and the ids of the hot articles ("searchHotArticles") come from the data file; the searches answer
 * from the state. The search screens send the page number (from 1) as "offset".
 */
class SearchEndpoints {

    /** How many countries and lifestyles the search page's header shows; the rest are behind "more". */
    private static final int HEADER_COUNTRIES = 3;
    private static final int HEADER_LIFESTYLES = 4;

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "/search/recommend", call -> {
            JSONObject answer = new JSONObject(true);
            answer.put("globalShopping", first(linked(server, "searchCountries"), HEADER_COUNTRIES));
            answer.put("superiorLife", first(linked(server, "searchLifestyles"), HEADER_LIFESTYLES));
            answer.put("articles", first(hotArticles(server, call), 10));
            return answer;
        });
        server.route("GET", "/search/recommend/globals", call -> page(linked(server, "searchCountries"), call));
        server.route("GET", "/search/recommend/superior", call -> page(linked(server, "searchLifestyles"), call));
        server.route("GET", "/search/recommend/articles", call -> page(hotArticles(server, call), call));
        server.route("GET", "/search/article", call -> {
            String keyword = call.param("keyword");
            List<JSONObject> found = new ArrayList<>();
            for (Map.Entry<String, JSONObject> article : state.articles.entrySet()) {
                if (holds(article.getValue(), keyword)) {
                    found.add(0, card(server, article.getKey(), call));
                }
            }
            return page(found, call);
        });
        server.route("GET", "/search/customer", call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject user : state.users.values()) {
                String nickname = user.getString("nickName");
                if (nickname != null && nickname.contains(call.param("keyword"))) {
                    JSONObject model = new JSONObject(true);
                    model.put("customerId", user.getString("id"));
                    model.put("nickname", nickname);
                    model.put("avatarUrl", server.link(user.getString("avatarUrl")));
                    found.add(model);
                }
            }
            return page(found, call);
        });
        server.route("GET", "/search/associate", call -> {
            // A suggestion opens an aggregation: those of the data file whose title holds the
            // keyword or whose tags are labels of the articles found.
            String keyword = call.param("keyword");
            List<String> labels = new ArrayList<>();
            for (JSONObject article : state.articles.values()) {
                if (holds(article, keyword)) {
                    labels.addAll(labels(article));
                }
            }
            List<JSONObject> found = new ArrayList<>();
            JSONArray aggregations = server.data().getJSONArray("aggregations");
            for (int i = 0; aggregations != null && i < aggregations.size(); i++) {
                JSONObject aggregation = aggregations.getJSONObject(i);
                if (aggregation.getString("title").contains(keyword)
                        || !Collections.disjoint(aggregation.getJSONArray("tags"), labels)) {
                    JSONObject model = new JSONObject(true);
                    model.put("title", aggregation.getString("title"));
                    model.put("pid", aggregation.getString("aggregationId"));
                    model.put("avatarUrl", server.link(aggregation.getString("coverUrl")));
                    found.add(model);
                }
            }
            return first(found, call.intParam("limit", 5));
        });
    }

    /** Whether an article's title, content or labels hold the keyword. */
    static boolean holds(JSONObject article, String keyword) {
        for (String label : labels(article)) {
            if (label.contains(keyword)) {
                return true;
            }
        }
        return article.getString("title") != null && article.getString("title").contains(keyword)
                || article.getString("content") != null && article.getString("content").contains(keyword);
    }

    /** The names of an article's labels: its image labels ("tags") and its tags ("tagArray"). */
    static List<String> labels(JSONObject article) {
        List<String> names = new ArrayList<>();
        JSONArray tags = article.getJSONArray("tags"), tagArray = article.getJSONArray("tagArray");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            names.add(tags.getJSONObject(i).getString("tagName"));
        }
        for (int i = 0; tagArray != null && i < tagArray.size(); i++) {
            names.add(tagArray.getJSONObject(i).getString("name"));
        }
        return names;
    }

    /** An article as a list shows it: cover, title, the caller's like, the counts. */
    static JSONObject card(ApiServer server, String id, ApiServer.Call call) {
        JSONObject article = server.state.articles.get(id);
        JSONObject me = server.state.userOf(call);
        JSONArray covers = article.getJSONArray("coverUrls");
        List<JSONObject> comments = server.state.comments.get(id);
        JSONObject card = new JSONObject(true);
        card.put("articleId", id);
        card.put("title", article.getString("title"));
        card.put("coverUrl", covers == null || covers.isEmpty() ? null : server.link(covers.getString(0)));
        card.put("liked", me != null && server.state.setOf(server.state.likes, id).contains(me.getString("id")) ? 1 : 0);
        card.put("likeCount", server.state.setOf(server.state.likes, id).size());
        card.put("commentCount", comments == null ? 0 : comments.size());
        return card;
    }

    /** The hot articles that the data file names and the state still holds. */
    static List<JSONObject> hotArticles(ApiServer server, ApiServer.Call call) {
        List<JSONObject> cards = new ArrayList<>();
        JSONArray ids = server.data().getJSONArray("searchHotArticles");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            if (server.state.articles.containsKey(ids.getString(i))) {
                cards.add(card(server, ids.getString(i), call));
            }
        }
        return cards;
    }

    /** A list of the data file, its links into this server made whole. */
    static List<JSONObject> linked(ApiServer server, String key) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray list = server.data().getJSONArray(key);
        for (int i = 0; list != null && i < list.size(); i++) {
            items.add(AppEndpoints.linked(server, list.getJSONObject(i)));
        }
        return items;
    }

    static <T> List<T> first(List<T> all, int count) {
        return new ArrayList<>(all.subList(0, Math.min(count, all.size())));
    }

    /** One page of a list by the page number sent as "offset" (from 1) and "limit" (20 by default). */
    static <T> List<T> page(List<T> all, ApiServer.Call call) {
        int limit = Math.max(0, call.intParam("limit", 20));
        int from = Math.max(0, call.intParam("offset", 1) - 1) * limit;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())));
    }
}
