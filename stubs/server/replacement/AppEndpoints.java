package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The app's start-up paths: the bootstrap ad, hot patches and the version check, all from the data file. */
class AppEndpoints {

    static void register(final ApiServer server) {
        server.route("GET", "/app/bootstrap", call -> linked(server, server.data().getJSONObject("bootstrap")));
        server.route("GET", "/app/version", call -> linked(server, server.data().getJSONObject("version")));
        server.route("GET", "/app/patch", call -> {
            JSONArray patches = server.data().getJSONArray("patches");
            JSONArray answer = new JSONArray();
            for (int i = 0; patches != null && i < patches.size(); i++) {
                answer.add(linked(server, patches.getJSONObject(i)));
            }
            return answer;
        });
    }

    /** A copy whose links into this server ("/files/...") are made whole. */
    static JSONObject linked(ApiServer server, JSONObject item) {
        if (item == null) {
            return null;
        }
        JSONObject copy = new JSONObject(true);
        for (String key : item.keySet()) {
            Object value = item.get(key);
            copy.put(key, value instanceof String ? server.link((String) value)
                    : value instanceof JSONObject ? linked(server, (JSONObject) value) : value);
        }
        return copy;
    }
}
