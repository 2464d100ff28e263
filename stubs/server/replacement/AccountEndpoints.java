package replacement;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * Log in (phone and password, or a WeChat, QQ or Sina Weibo account), SMS codes, register and
 * password reset. An SMS code is made per phone and printed in the server's log, standing in for
 * the phone; a newer code replaces it, and registering or resetting uses it up.
 */
class AccountEndpoints {

    private static final SecureRandom random = new SecureRandom();

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("POST", "/users/login", call -> {
            String type = call.param("loginType");
            if ("1".equals(type)) {
                JSONObject user = byPhone(state, call.param("phoneNumber"));
                if (user == null || !call.param("password").equals(user.getString("password"))) {
                    throw new ApiServer.ApiError("403", "手机号或密码错误");
                }
                return loginInfo(state, user);
            }
            if (!"2".equals(type) && !"3".equals(type) && !"4".equals(type)) {
                throw new ApiServer.ApiError("400", "不支持的登录方式");
            }
            // 2 WeChat, 3 QQ, 4 Sina Weibo: the platform's account id, the user made at its first login
            String openId = call.param("openId");
            for (JSONObject user : state.users.values()) {
                if (type.equals(user.getString("loginType")) && openId.equals(user.getString("openId"))) {
                    return loginInfo(state, user);
                }
            }
            JSONObject user = newUser(state, call);
            user.put("loginType", type);
            user.put("openId", openId);
            user.put("nickName", call.params.get("nickname"));
            user.put("gender", call.params.get("gender"));
            user.put("avatarUrl", call.params.get("avatarUrl"));
            return loginInfo(state, user);
        });
        server.route("POST", "/users/sms", call -> {
            String phone = call.param("phoneNumber");
            String type = call.param("type");
            JSONObject owner = byPhone(state, phone);
            // 1 register and 4 the new phone of a rebind want a free number; 2 reset a registered one;
            // 3 the old phone of a rebind the logged-in user's own
            if (owner != null && ("1".equals(type) || "4".equals(type))) {
                throw new ApiServer.ApiError("403", "该手机号已注册");
            }
            if (owner == null && "2".equals(type)) {
                throw new ApiServer.ApiError("404", "该手机号未注册");
            }
            if ("3".equals(type) && state.requireUser(call) != owner) {
                throw new ApiServer.ApiError("403", "不是当前绑定的手机号");
            }
            String code = String.format("%04d", random.nextInt(10000));
            state.smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return null;
        });
        server.route("GET", "/users/auth/sms", call -> {
            checkCode(state, call.param("phoneNumber"), call.param("code"));
            return null;
        });
        server.route("POST", "/users/register", call -> {
            String phone = call.param("phoneNumber");
            if (byPhone(state, phone) != null) {
                throw new ApiServer.ApiError("403", "该手机号已注册");
            }
            String password = call.param("password");
            useCode(state, phone, call.param("code"));
            JSONObject user = newUser(state, call);
            user.put("phoneNumber", phone);
            user.put("password", password);
            user.put("nickName", "用户" + phone.substring(phone.length() - 4));
            return loginInfo(state, user);
        });
        server.route("PUT", "/users/reset", call -> {
            String phone = call.param("phoneNumber");
            JSONObject user = byPhone(state, phone);
            if (user == null) {
                throw new ApiServer.ApiError("404", "该手机号未注册");
            }
            String password = call.param("password");
            useCode(state, phone, call.param("code"));
            user.put("password", password);
            return null;
        });
    }

    /** Refuses a code that isn't the last one sent to the phone. */
    static void checkCode(State state, String phone, String code) {
        if (!code.equals(state.smsCodes.get(phone))) {
            throw new ApiServer.ApiError("403", "验证码错误或已失效");
        }
    }

    /** Checks the code and uses it up. */
    static void useCode(State state, String phone, String code) {
        checkCode(state, phone, code);
        state.smsCodes.remove(phone);
    }

    private static JSONObject newUser(State state, ApiServer.Call call) {
        JSONObject user = new JSONObject(true);
        user.put("id", state.newId());
        user.put("province", call.params.get("province"));
        user.put("city", call.params.get("city"));
        state.users.put(user.getString("id"), user);
        return user;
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
