/*
 * Sends blocking requests through HttpURLConnection: each verb method and the multipart upload
 * builds a URL or a byte body and hands it to send. send adds the token and the caller's headers,
 * writes any body, and reads the whole answer as UTF-8 text into an HttpResponse. Parameters pass
 * through encode, which URL-encodes names and values and turns a null value into an empty one. A
 * process-wide cookie manager, set when the class loads, keeps the server's session between calls.
 */
package com.belrelia.htclibrary.http;

import com.belrelia.htclibrary.app.HtcApplicationBase;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP calls to the app's server: GET and DELETE send the parameters in the query string,
 * POST and PUT as a form, an upload as multipart with each file in a part named "file". Every
 * request carries the logged-in token in the "token" header.
 */
public class HttpClientUtil {

    private static final int TIMEOUT = 20000;
    private static final String BOUNDARY = "----HtcFormBoundary7MA4YWxkTrZu0gW";

    static {
        // Runs once when the class is first used, so cookies from the first answer are already
        // kept for the next request.
        setCookieStore(null);
    }

    /**
     * Keeps the server's cookies in the given store; null starts an empty one, dropping the old
     * session.
     */
    public static void setCookieStore(CookieStore store) {
        // CookieHandler.setDefault is global to the process, so every HttpURLConnection in the app
        // shares this store, not only these calls.
        CookieHandler.setDefault(new CookieManager(store, CookiePolicy.ACCEPT_ALL));
    }

    public static HttpResponse get(String url, Map<String, String> headers, List<NameValuePair> params)
            throws IOException {
        // The query follows "?", so params a=1 and b="x y" give url?a=1&b=x+y.
        return send("GET", url + "?" + encode(params), headers, null, null);
    }

    public static HttpResponse delete(String url, Map<String, String> headers, List<NameValuePair> params)
            throws IOException {
        return send("DELETE", url + "?" + encode(params), headers, null, null);
    }

    public static HttpResponse post(String url, Map<String, String> headers, List<NameValuePair> params)
            throws IOException {
        // The form is the same text encode builds for a query, sent as UTF-8 bytes in the body.
        return send("POST", url, headers, "application/x-www-form-urlencoded", encode(params).getBytes("UTF-8"));
    }

    public static HttpResponse put(String url, Map<String, String> headers, List<NameValuePair> params)
            throws IOException {
        return send("PUT", url, headers, "application/x-www-form-urlencoded", encode(params).getBytes("UTF-8"));
    }

    /**
     * Uploads the files with the parameters as multipart/form-data.
     */
    public static HttpResponse post(String url, Map<String, String> headers, List<NameValuePair> params,
                                    List<File> files) throws IOException {
        // The whole body, files included, is built in memory first, since send writes it in one
        // call.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (NameValuePair param : params) {
            // A parameter a with value 1 becomes "--" and the boundary, CRLF, its header line, a
            // blank line, then "1" and CRLF.
            writePart(body, "Content-Disposition: form-data; name=\"" + param.getName() + "\"\r\n\r\n");
            body.write(value(param).getBytes("UTF-8"));
            body.write("\r\n".getBytes("UTF-8"));
        }
        for (File file : files) {
            writePart(body, "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            try (InputStream in = new FileInputStream(file)) {
                copy(in, body);
            }
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return send("POST", url, headers, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
    }

    private static void writePart(OutputStream out, String partHeaders) throws IOException {
        out.write(("--" + BOUNDARY + "\r\n" + partHeaders).getBytes("UTF-8"));
    }

    private static HttpResponse send(String method, String url, Map<String, String> headers, String contentType,
                                     byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Needs the app's onCreate to have run, since the instance is set there; it is set
            // before the caller's headers, so a caller "token" header replaces it.
            conn.setRequestProperty("token", HtcApplicationBase.getInstance().getToken());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                // Set after the caller's headers, so it overrides any Content-Type among them.
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // error answers carry the same JSON, with the message in data
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try {
                // The answer is read fully before the connection closes; copy leaves both streams
                // open, so the input is closed here.
                copy(in, text);
            } finally {
                in.close();
            }
            return new HttpResponse(text.toString("UTF-8"));
        } finally {
            // Runs even when writing or reading throws, so the connection is released on every
            // path.
            conn.disconnect();
        }
    }

    private static String encode(List<NameValuePair> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : params) {
            // The & goes before every pair but the first, so [(a,1),(b,null)] gives "a=1&b=".
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value(param), "UTF-8"));
        }
        return query.toString();
    }

    // a parameter without a value goes out empty
    private static String value(NameValuePair param) {
        return param.getValue() == null ? "" : param.getValue();
    }

    /**
     * Copies until end of stream in 8 KB chunks and closes neither stream; the caller owns both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
