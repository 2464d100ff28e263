package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Profiles, the image upload, fans and follows, hobbies. The profile update changes only the fields
 * sent with a value (the app sends the ones it doesn't edit empty). Uploaded images are kept in a
 * temporary folder and served back from a small file server on loopback, started on the first upload.
 */
class ProfileEndpoints {

    /** the profile fields that PUT /users/{id} takes as they come, by parameter and user key */
    private static final String[][] FIELDS = {{"nickname", "nickName"}, {"avatarUrl", "avatarUrl"},
            {"gender", "gender"}, {"signature", "signature"}, {"birthday", "birthday"}, {"city", "city"}};
    private static File imageDir;
    private static HttpServer imageServer;

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("PUT", "/users/{id}", call -> {
            JSONObject user = state.requireUser(call);
            if (!user.getString("id").equals(call.path.get("id"))) {
                throw new ApiServer.ApiError("403", "只能修改自己的资料");
            }
            Map<String, String> p = call.params;
            if (!empty(p.get("newPassword"))) {
                if (!user.getString("password").equals(p.get("oldPassword"))) {
                    throw new ApiServer.ApiError("403", "原密码错误");
                }
                user.put("password", p.get("newPassword"));
            }
            if (!empty(p.get("phoneNumber"))) {
                JSONObject owner = AccountEndpoints.byPhone(state, p.get("phoneNumber"));
                if (owner != null && owner != user) {
                    throw new ApiServer.ApiError("403", "该手机号已被绑定");
                }
                AccountEndpoints.useCode(state, p.get("phoneNumber"), call.param("code"));
                user.put("phoneNumber", p.get("phoneNumber"));
            }
            for (String[] field : FIELDS) {
                if (!empty(p.get(field[0]))) {
                    user.put(field[1], p.get(field[0]));
                }
            }
            return null;
        });
        server.route("POST", "/images", call -> {
            state.requireUser(call);
            if (call.files.isEmpty()) {
                throw new ApiServer.ApiError("400", "没有图片");
            }
            JSONArray urls = new JSONArray();
            for (byte[] image : call.files.values()) {
                File file = File.createTempFile("image", ".jpg", imageDir());
                Files.write(file.toPath(), image);
                urls.add("http://127.0.0.1:" + imageServer.getAddress().getPort() + "/" + file.getName());
            }
            return urls;
        });
        server.route("GET", "/users/{id}/fans", call -> {
            Set<String> mine = followsOf(state, state.userOf(call));
            List<JSONObject> fans = new ArrayList<>();
            for (Map.Entry<String, Set<String>> follow : state.follows.entrySet()) {
                JSONObject fan = state.users.get(follow.getKey());
                if (fan != null && follow.getValue().contains(call.path.get("id"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("userId", fan.getString("id"));
                    item.put("nickname", fan.getString("nickName"));
                    item.put("avatarUrl", server.link(fan.getString("avatarUrl")));
                    item.put("follow", mine.contains(fan.getString("id")) ? 1 : 0);
                    item.put("isNew", 0);
                    fans.add(item);
                }
            }
            return State.page(fans, call);
        });
        server.route("GET", "/users/{id}/followers", call -> {
            Set<String> mine = followsOf(state, state.userOf(call));
            List<JSONObject> followed = new ArrayList<>();
            if ("1".equals(call.params.get("type"))) {
                for (String id : state.setOf(state.follows, call.path.get("id"))) {
                    JSONObject user = state.users.get(id);
                    if (user != null) {
                        followed.add(followItem(id, user.getString("nickName"), server.link(user.getString("avatarUrl")),
                                mine.contains(id)));
                    }
                }
            } else {
                JSONObject viewer = state.userOf(call);
                JSONArray aggregations = server.data().getJSONArray("aggregations");
                for (int i = 0; aggregations != null && i < aggregations.size(); i++) {
                    JSONObject aggregation = aggregations.getJSONObject(i);
                    Set<String> followers = state.setOf(state.aggregationFollows, aggregation.getString("aggregationId"));
                    if (followers.contains(call.path.get("id"))) {
                        followed.add(followItem(aggregation.getString("aggregationId"), aggregation.getString("title"),
                                server.link(aggregation.getString("coverUrl")),
                                viewer != null && followers.contains(viewer.getString("id"))));
                    }
                }
            }
            return State.page(followed, call);
        });
        server.route("POST", "/preference", call -> {
            JSONObject user = state.requireUser(call);
            user.put("preferences", call.param("preferences"));
            // the hobbies are what the first login asks for
            user.remove("isFirstLogin");
            return null;
        });
    }

    private static JSONObject followItem(String id, String name, String avatarUrl, boolean follow) {
        JSONObject item = new JSONObject(true);
        item.put("followId", id);
        item.put("name", name);
        item.put("avatarUrl", avatarUrl);
        item.put("follow", follow ? 1 : 0);
        return item;
    }

    /** the ids a user follows, none for no user */
    private static Set<String> followsOf(State state, JSONObject user) {
        return user == null ? new HashSet<>() : state.setOf(state.follows, user.getString("id"));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** The folder of the uploads, served by name from a file server of its own. */
    private static synchronized File imageDir() throws IOException {
        if (imageServer == null) {
            imageDir = Files.createTempDirectory("uploads").toFile();
            imageServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            imageServer.createContext("/", exchange -> {
                File file = new File(imageDir, exchange.getRequestURI().getPath().replaceAll(".*/", ""));
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            imageServer.start();
        }
        return imageDir;
    }
}
