package com.belrelia.htclibrary.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The server's answer, {"code":"200","data":...}: code "200" is success, any other code an error
 * whose data is the message to show.
 */
public class HttpResponse {

    public String code;
    // JSONObject, JSONArray, String or null, as the server sent it
    public Object data;
    // an array's items joined with ",", e.g. the addresses of uploaded images
    public String dataList;

    public HttpResponse(String body) {
        // The body must be a JSON object; error answers take the same path.
        JSONObject json = JSON.parseObject(body);
        // getString turns a numeric code 200 into "200" as well, so isSuccess matches either form.
        code = json.getString("code");
        data = json.get("data");
        if (data instanceof JSONArray) {
            // e.g. ["a.jpg","b.jpg"] gives "a.jpg,b.jpg"; for other data this stays null.
            dataList = TextUtils.join(",", (JSONArray) data);
        }
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }

    /**
     * @return the data array as models, or null when data is no array.
     */
    public <T> List<T> parseList(Class<T> clazz) {
        return data instanceof JSONArray ? ((JSONArray) data).toJavaList(clazz) : null;
    }

    /**
     * @return the data object as a model, or null when data is no object.
     */
    public <T> T parseObject(Class<T> clazz) {
        return data instanceof JSONObject ? ((JSONObject) data).toJavaObject(clazz) : null;
    }
}
