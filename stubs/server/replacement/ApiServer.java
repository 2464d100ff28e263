package replacement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement of the app's server, which can't be had: a small working HTTP server on loopback that
 * answers the paths the app builds with ApiUrl.buildUrl, in the form its HttpResponse reads:
 * {"code":"200","data":...}, any other code being an error whose data is the message.
 * What only the operator makes (bootstrap ad, patches, versions...) comes from the data file given
 * at the start; what users make lives in memory and changes with the calls.
 * Run alone: java replacement.ApiServer DATA_FILE [PORT] (or -Ddata.file, -Dport); tests call start(dataFile, 0).
 */
public class ApiServer {

    /** An answer with a code other than 200. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its method, path parameters, query or form parameters and headers. */
    public static class Call {
        public final String method;
        public final Map<String, String> path = new HashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String token;

        Call(String method) {
            this.method = method;
        }

        public String param(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("400", "缺少参数 " + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new ApiError("400", "参数错误 " + name);
            }
        }
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final JSONObject data;
    /** What users make: users, articles, comments, likes, follows... */
    public final State state;
    private final File dataDir;
    private HttpServer http;

    public ApiServer(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        dataDir = dataFile.getAbsoluteFile().getParentFile();
        state = new State(data);
        AppEndpoints.register(this);
        HomeEndpoints.register(this);
        ArticleEndpoints.register(this);
        AccountEndpoints.register(this);
        ProfileEndpoints.register(this);
        PublishEndpoints.register(this);
        SearchEndpoints.register(this);
        MessageEndpoints.register(this);
        ShopEndpoints.register(this);
    }

    public static ApiServer start(File dataFile, int port) throws IOException {
        ApiServer server = new ApiServer(dataFile);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(new File(args.length > 0 ? args[0] : System.getProperty("data.file", "stubs/server/data.json")),
                Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("port", "0")));
        System.out.println("api_root_url=" + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The operator's data, as given in the data file. */
    public JSONObject data() {
        return data;
    }

    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** A link in the data that starts with "/" points at this server. */
    public String link(String path) {
        return path != null && path.startsWith("/") ? baseUrl() + path : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            File file = new File(dataDir, path.substring(1));
            if (file.getCanonicalPath().startsWith(dataDir.getCanonicalPath()) && file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
            return;
        }
        Call call = new Call(method);
        call.token = exchange.getRequestHeaders().getFirst("token");
        parseForm(exchange.getRequestURI().getRawQuery(), call.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, call.params, call.files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), call.params);
        }
        JSONObject answer = new JSONObject(true);
        try {
            Route route = find(method, path, call);
            if (route == null) {
                throw new ApiError("404", "没有这个接口 " + method + " " + path);
            }
            answer.put("code", "200");
            answer.put("data", route.handler.handle(call));
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("data", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer.put("code", "500");
            answer.put("data", "服务器错误");
        }
        System.out.println(method + " " + path + " " + call.params + " -> " + answer.get("code"));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private Route find(String method, String path, Call call) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(method) && m.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    call.path.put(route.names.get(i), m.group(i + 1));
                }
                return route;
            }
        }
        return null;
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
