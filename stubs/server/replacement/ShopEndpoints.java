package replacement;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores, orders, logistics, coupons, points and feedback. From the data file: "stores" (each with
 * the ids of the users who have bound it in "boundUsers"), "orders" (each naming its "userId" and
 * "storeId"), "logistics" (steps by "storeId/incrementId"), "coupons" and "points" (by user id).
 * Which user has bound which store, and the feedback, live in the state.
 */
class ShopEndpoints {

    /** The store fields that an order carries as storeName, storeLogo... */
    private static final String[] ORDER_STORE_FIELDS = {"name", "logo", "baseUrl", "country", "desc", "introduceImage", "redirectLogo"};

    static void register(final ApiServer server) {
        final State state = server.state;
        final JSONObject data = server.data();
        for (JSONObject store : list(data, "stores")) {
            for (Object userId : store.getJSONArray("boundUsers")) {
                state.setOf(state.bindings, (String) userId).add(store.getString("storeId"));
            }
        }
        server.route("GET", "/stores", call -> {
            JSONObject user = state.userOf(call);
            Set<String> bound = user == null ? new HashSet<String>() : state.setOf(state.bindings, user.getString("id"));
            List<Object> stores = new ArrayList<>();
            for (JSONObject store : list(data, "stores")) {
                JSONObject copy = (JSONObject) linked(server, store);
                copy.remove("boundUsers");
                copy.put("status", bound.contains(store.getString("storeId")) ? 1 : 0);
                // The store's authorization page binds the store for the user whose token it is given.
                copy.put("authUrl", server.link("/files/store_auth.html?storeId=" + store.getString("storeId") + "&token=" + call.token));
                stores.add(copy);
            }
            return page(stores, call);
        });
        // Called by the authorization page when the user agrees.
        server.route("POST", "/stores/{id}/bind", call -> {
            state.setOf(state.bindings, state.requireUser(call).getString("id")).add(store(data, call.path.get("id")).getString("storeId"));
            return null;
        });
        server.route("POST", "/stores/{id}/unbind", call -> {
            if (!state.setOf(state.bindings, state.requireUser(call).getString("id")).remove(call.path.get("id"))) {
                throw new ApiServer.ApiError("400", "未绑定该店铺");
            }
            return null;
        });
        server.route("GET", "/stores/orders", call -> {
            String userId = state.requireUser(call).getString("id");
            List<Object> orders = new ArrayList<>();
            for (JSONObject order : list(data, "orders")) {
                if (userId.equals(order.getString("userId")) && state.setOf(state.bindings, userId).contains(order.getString("storeId"))) {
                    JSONObject copy = new JSONObject(true);
                    copy.putAll(order);
                    JSONObject store = store(data, order.getString("storeId"));
                    for (String field : ORDER_STORE_FIELDS) {
                        copy.put("store" + Character.toUpperCase(field.charAt(0)) + field.substring(1), store.get(field));
                    }
                    orders.add(linked(server, copy));
                }
            }
            return page(orders, call);
        });
        server.route("GET", "/logistics", call -> {
            String userId = state.requireUser(call).getString("id");
            String key = call.param("storeId") + "/" + call.param("incrementId");
            for (JSONObject order : list(data, "orders")) {
                if (userId.equals(order.getString("userId")) && key.equals(order.getString("storeId") + "/" + order.getString("incrementId"))) {
                    return list(data.getJSONObject("logistics"), key);
                }
            }
            throw new ApiServer.ApiError("404", "没有这个订单");
        });
        server.route("GET", "/coupons", call -> linked(server, new JSONArray(page(new ArrayList<Object>(
                list(data.getJSONObject("coupons"), state.requireUser(call).getString("id"))), call))));
        server.route("GET", "/point/info", call -> {
            JSONObject points = points(data, state.requireUser(call));
            JSONObject info = new JSONObject(true);
            info.put("point", points.getIntValue("point"));
            info.put("name", points.getString("name"));
            info.put("icon", server.link(points.getString("icon")));
            return info;
        });
        server.route("GET", "/point/detail", call -> {
            JSONObject points = points(data, state.requireUser(call));
            JSONObject detail = new JSONObject(true);
            detail.put("point", points.getIntValue("point"));
            detail.put("history", page(new ArrayList<Object>(list(points, "history")), call));
            return detail;
        });
        server.route("POST", "/feedback", call -> {
            JSONObject user = state.userOf(call);
            JSONObject entry = new JSONObject(true);
            entry.put("userId", user == null ? null : user.getString("id"));
            entry.put("content", call.param("content"));
            entry.put("time", System.currentTimeMillis());
            state.feedback.add(entry);
            return null;
        });
    }

    /** One page of a list: these calls send the page number, from 1, as "offset", and its "limit". */
    static List<Object> page(List<Object> all, ApiServer.Call call) {
        int limit = Math.max(1, call.intParam("limit", 20));
        int from = Math.min(all.size(), (Math.max(1, call.intParam("offset", 1)) - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    private static List<JSONObject> list(JSONObject holder, String key) {
        JSONArray items = holder == null ? null : holder.getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            list.add(items.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject store(JSONObject data, String storeId) {
        for (JSONObject store : list(data, "stores")) {
            if (store.getString("storeId").equals(storeId)) {
                return store;
            }
        }
        throw new ApiServer.ApiError("404", "没有这个店铺");
    }

    private static JSONObject points(JSONObject data, JSONObject user) {
        JSONObject all = data.getJSONObject("points");
        JSONObject points = all == null ? null : all.getJSONObject(user.getString("id"));
        return points == null ? new JSONObject() : points;
    }

    /** A copy whose links into this server ("/files/...") are made whole, in lists too. */
    private static Object linked(ApiServer server, Object value) {
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject(true);
            for (String key : ((JSONObject) value).keySet()) {
                copy.put(key, linked(server, ((JSONObject) value).get(key)));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) value) {
                copy.add(linked(server, item));
            }
            return copy;
        }
        return value instanceof String ? server.link((String) value) : value;
    }
}
