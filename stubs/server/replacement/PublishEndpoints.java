package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Labels, purchased goods and publishing an article. The operator's labels are the data file's
 * "labels", by the type the app sends (1 country, 3 product, 4 custom), searched by "name"; a
 * published article adds its product (3, 5) and custom (4) labels to its author's own. "purchased"
 * holds each user's bought goods (by "userId"). An article is kept as the data file's "articles" are.
 */
class PublishEndpoints {

    static void register(final ApiServer server) {
        final State state = server.state;
        // labels that users' articles brought: "type", "tagName", "userId"
        final List<JSONObject> added = new ArrayList<>();
        server.route("GET", "/tags", call -> {
            String type = call.param("type");
            String name = call.params.get("name");
            JSONObject user = state.userOf(call);
            List<JSONObject> all = new ArrayList<>();
            JSONArray given = server.data().getJSONObject("labels").getJSONArray(type);
            for (int i = 0; given != null && i < given.size(); i++) {
                all.add(AppEndpoints.linked(server, given.getJSONObject(i)));
            }
            for (JSONObject label : added) {
                if (user != null && type.equals(label.getString("type")) && user.getString("id").equals(label.getString("userId"))) {
                    all.add(label);
                }
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject label : all) {
                if (name == null || label.getString("tagName").toLowerCase().contains(name.toLowerCase())) {
                    found.add(label);
                }
            }
            return State.page(found, call);
        });
        server.route("GET", "/purchased", call -> {
            String userId = state.requireUser(call).getString("id");
            List<JSONObject> mine = new ArrayList<>();
            JSONArray purchased = server.data().getJSONArray("purchased");
            for (int i = 0; purchased != null && i < purchased.size(); i++) {
                if (userId.equals(purchased.getJSONObject(i).getString("userId"))) {
                    mine.add(AppEndpoints.linked(server, purchased.getJSONObject(i)));
                }
            }
            return State.page(mine, call);
        });
        server.route("POST", "/articles", call -> {
            JSONObject user = state.requireUser(call);
            JSONObject article = new JSONObject(true);
            String id = state.newId();
            article.put("id", id);
            article.put("title", call.param("title"));
            article.put("content", call.param("content"));
            article.put("star", call.intParam("star", 0));
            article.put("origin", call.intParam("origin", 0));
            // the uploaded images' addresses, each followed by ","
            JSONArray images = new JSONArray();
            for (String image : call.param("images").split(",")) {
                if (!image.isEmpty()) {
                    images.add(image);
                }
            }
            article.put("coverUrls", images);
            JSONArray tags = JSON.parseArray(call.params.get("tags"));
            JSONArray tagArray = new JSONArray();
            for (int i = 0; tags != null && i < tags.size(); i++) {
                JSONObject tag = tags.getJSONObject(i);
                tagArray.add(new JSONObject().fluentPut("name", tag.getString("tagName")));
                int type = tag.getIntValue("type");
                String labelType = type == 3 || type == 5 ? "3" : type == 4 ? "4" : null;
                boolean known = false;
                for (JSONObject label : added) {
                    known |= label.getString("tagName").equals(tag.getString("tagName")) && label.getString("type").equals(labelType)
                            && label.getString("userId").equals(user.getString("id"));
                }
                if (labelType != null && !known) {
                    added.add(new JSONObject(true).fluentPut("type", labelType).fluentPut("tagName", tag.getString("tagName"))
                            .fluentPut("userId", user.getString("id")));
                }
            }
            article.put("tags", tags == null ? new JSONArray() : tags);
            article.put("tagArray", tagArray);
            article.put("stores", new JSONArray());
            article.put("authorId", user.getString("id"));
            article.put("createdAtStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            state.articles.put(id, article);
            return article;
        });
    }
}
