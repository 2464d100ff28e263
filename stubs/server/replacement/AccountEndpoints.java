package replacement;

import com.alibaba.fastjson.JSONObject;

/** Log in, SMS codes, register, password reset and change. */
class AccountEndpoints {

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("POST", "/users/login", call -> {
            if (!"1".equals(call.params.get("loginType"))) {
                throw new ApiServer.ApiError("400", "不支持的登录方式");
            }
            JSONObject user = byPhone(state, call.param("phoneNumber"));
            if (user == null || !call.param("password").equals(user.getString("password"))) {
                throw new ApiServer.ApiError("403", "手机号或密码错误");
            }
            return loginInfo(state, user);
        });
    }

    static JSONObject byPhone(State state, String phone) {
        for (JSONObject user : state.users.values()) {
            if (phone.equals(user.getString("phoneNumber"))) {
                return user;
            }
        }
        return null;
    }

    /** What the app keeps of a login (LoginInfoModel): the user's id and a new token. */
    static JSONObject loginInfo(State state, JSONObject user) {
        JSONObject info = new JSONObject(true);
        info.put("userId", user.getString("id"));
        info.put("token", state.login(user.getString("id")));
        return info;
    }
}
