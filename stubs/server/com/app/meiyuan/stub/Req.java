package com.app.meiyuan.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: its path and its parameters from the query string and the body (form-urlencoded
 * or multipart; body values come after query values), uploaded files, and helpers for the
 * caller's user, paging and file URLs.
 */
public class Req {
    public final BackendServer server;
    public final Store store;
    public final HttpExchange exchange;
    public final String method;
    public final String path;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();

    /** an uploaded file: its form name, file name, content type and bytes */
    public static class Upload {
        public final String name, filename, type;
        public final byte[] data;

        Upload(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    Req(BackendServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.store = server.store;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        addForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        } else if (body.length > 0) {
            addForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** the parameter's last value, or null when it was not sent */
    public String p(String name) {
        List<String> v = params.get(name);
        return v == null ? null : v.get(v.size() - 1);
    }

    /** the parameter, or def when it was not sent or is empty */
    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** every value sent under the name (a repeated field) */
    public List<String> ps(String name) {
        List<String> v = params.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    /** every parameter name with its last value */
    public Map<String, String> params() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : params.keySet()) m.put(k, p(k));
        return m;
    }

    /** the uploaded file sent under the form name, or null */
    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    /** the request's token: the "token" parameter, else the "token" cookie the app's WebViews send; "" for none */
    public String token() {
        for (String c : String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).split(";")) {
            if (c.trim().startsWith("token=")) return p("token", c.trim().substring(6));
        }
        return p("token", "");
    }

    /** the user of the request's token, or null */
    public Map<String, Object> user() {
        return store.userByToken(token());
    }

    /** the user of the request's token; no token answers errno 10003, an unknown one 10005 */
    public Map<String, Object> needUser() {
        Map<String, Object> u = user();
        if (u == null) throw token().isEmpty() ? new Fail(10003, "请先登录") : new Fail(10005, "用户登陆过期，请重新登陆");
        return u;
    }

    /** the server's URL for a path, e.g. url("files/image.png") */
    public String url(String rel) {
        return server.base + "/" + (rel.startsWith("/") ? rel.substring(1) : rel);
    }

    /** keeps the upload and returns the URL it is served from */
    public String save(Upload f) {
        return server.save(f);
    }

    /**
     * One page of items: rn items (default 10) after the item whose idField equals lastid (or
     * last_id); from the start when neither is sent or it is "0"; empty when it is not found. A
     * "pn" parameter pages by number instead (0 = first page).
     */
    public <T> List<T> page(List<T> items, String idField) {
        int rn = i("rn", 10), from = 0;
        String last = p("lastid", p("last_id", ""));
        if (p("pn") != null) {
            from = i("pn", 0) * rn;
        } else if (!last.isEmpty() && !"0".equals(last)) {
            from = items.size();
            for (int k = 0; k < items.size(); k++) {
                Object item = items.get(k);
                if (item instanceof Map && last.equals(String.valueOf(((Map<?, ?>) item).get(idField)))) {
                    from = k + 1;
                    break;
                }
            }
        }
        from = Math.max(0, Math.min(from, items.size()));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + rn)));
    }

    private void add(String name, String value) {
        if (name.startsWith("?")) name = name.substring(1);
        if (!name.isEmpty()) params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void addForm(String s) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), filename = attr(head, "filename"), type = "application/octet-stream";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (filename != null) files.put(name, new Upload(name, filename, type, content));
            else if (name != null) add(name, new String(content, StandardCharsets.UTF_8));
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int k = head.indexOf("; " + key + "=\"");
        if (k < 0) k = head.indexOf(";" + key + "=\"");
        if (k < 0) return null;
        int start = head.indexOf('"', k) + 1;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= data.length - pat.length; k++) {
            for (int j = 0; j < pat.length; j++) if (data[k + j] != pat[j]) continue outer;
            return k;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
