package com.app.meiyuan.stub;

import com.app.meiyuan.stub.routes.AccountRoutes;
import com.app.meiyuan.stub.routes.LessonRoutes;
import com.app.meiyuan.stub.routes.ArticleRoutes;
import com.app.meiyuan.stub.routes.CorrectionRoutes;
import com.app.meiyuan.stub.routes.TeacherRoutes;
import com.app.meiyuan.stub.routes.CommunityRoutes;
import com.app.meiyuan.stub.routes.PersonalRoutes;
import com.app.meiyuan.stub.routes.PayRoutes;
import com.app.meiyuan.stub.routes.StartRoutes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in backend: answers the app's API paths on 127.0.0.1 from a Store seeded from
 * data.json, and serves files under /files/. Routes match the request path only, whatever host
 * the app named. Start: java -cp target/server com.app.meiyuan.stub.BackendServer [port] [dir]
 */
public class BackendServer {
    /** answers a request: the value returned is the envelope's data, unless it is a Reply */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** an answer sent as it is: a whole JSON body (e.g. with extra top-level keys) or bytes */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object whole) {
            return new Reply(200, "application/json;charset=utf-8", Json.write(whole).getBytes(StandardCharsets.UTF_8));
        }

        /** a plain HTML page: the title as its heading, then each non-empty part (HTML) as a paragraph */
        public static Reply page(Object title, String... parts) {
            StringBuilder b = new StringBuilder("<html><head><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>");
            for (String p : parts) if (!p.isEmpty()) b.append("<p>").append(p).append("</p>");
            return new Reply(200, "text/html;charset=utf-8", b.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }

        /** a link on a page: to a page of this server or to one of the app's meiyuanbang:// links */
        public static String link(String href, Object text) {
            return "<a href=\"" + esc(href) + "\">" + esc(text) + "</a>";
        }

        /** the text with HTML's special characters escaped */
        public static String esc(Object text) {
            return Json.str(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }

    public final Store store;
    /** http://127.0.0.1:port */
    public final String base;
    public static boolean verbose = Boolean.getBoolean("meiyuan.stub.log");
    private final File dir;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Req.Upload> uploads = new HashMap<>();

    private BackendServer(int port, File dir) throws IOException {
        this.dir = dir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(load());
        StartRoutes.register(this);
        AccountRoutes.register(this);
        LessonRoutes.register(this);
        ArticleRoutes.register(this);
        CorrectionRoutes.register(this);
        TeacherRoutes.register(this);
        CommunityRoutes.register(this);
        PersonalRoutes.register(this);
        PayRoutes.register(this);
        http.createContext("/", this::serve);
    }

    /** starts a server on port (0 = any free port) with data.json and files/ from dir */
    public static BackendServer start(int port, File dir) throws IOException {
        BackendServer s = new BackendServer(port, dir);
        s.http.start();
        return s;
    }

    /** the data file, with {base} replaced by this server's URL */
    private Map<String, Object> load() throws IOException {
        String data = new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8);
        return Json.map(Json.parse(data.replace("{base}", base)));
    }

    /** puts the store back to the data file's state (issued tokens stay valid) */
    public void reset() throws IOException {
        Map<String, Object> data = load();
        synchronized (store) {
            store.root.clear();
            store.root.putAll(data);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** adds a route; the path may lack its leading '/' or end in '?', as the app's literals do */
    public void on(String path, Route route) {
        if (routes.putIfAbsent(normalize(path), route) != null) throw new IllegalStateException("route added twice: " + path);
    }

    static String normalize(String path) {
        while (path.endsWith("?") || path.endsWith("/")) path = path.substring(0, path.length() - 1);
        while (path.startsWith("//")) path = path.substring(1);
        return path.startsWith("/") ? path : "/" + path;
    }

    synchronized String save(Req.Upload f) {
        String name = "up/" + store.newId() + (f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')) : "");
        uploads.put(name, f);
        return base + "/files/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = normalize(ex.getRequestURI().getPath());
        Reply reply;
        try {
            // a page built from a stored item (a route under /files/) comes before the files
            if (path.startsWith("/files/") && !routes.containsKey(path)) {
                reply = file(ex, path.substring(7));
            } else {
                Route route = routes.get(path);
                if (route == null) {
                    System.err.println("stub: no route for " + ex.getRequestMethod() + " " + path);
                    reply = new Reply(404, "application/json;charset=utf-8", ("{\"errno\":404,\"msg\":\"no route " + path + "\"}").getBytes(StandardCharsets.UTF_8));
                } else {
                    Object data;
                    synchronized (store) {
                        Req r = new Req(this, ex, path);
                        if (verbose) System.err.println("stub: " + r.method + " " + path + " " + r.params().keySet() + r.files().keySet());
                        data = route.handle(r);
                    }
                    reply = data instanceof Reply ? (Reply) data : Reply.json(Json.obj("errno", 0, "data", data));
                }
            }
        } catch (Fail f) {
            reply = Reply.json(Json.obj("errno", f.errno, "msg", f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "application/json;charset=utf-8", Json.write(Json.obj("errno", 500, "msg", e.toString())).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** a file from the uploads or dir/files, honouring a "Range: bytes=from-to" header */
    private Reply file(HttpExchange ex, String name) throws IOException {
        Req.Upload up;
        synchronized (this) {
            up = uploads.get(name);
        }
        File f = new File(new File(dir, "files"), name);
        if (up == null && (name.contains("..") || !f.isFile())) return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        byte[] data = up != null ? up.data : Files.readAllBytes(f.toPath());
        String type = up != null ? up.type : contentType(name);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) return new Reply(200, type, data);
        String[] fromTo = range.substring(6).split("-", -1);
        int from = Integer.parseInt(fromTo[0].trim());
        int to = fromTo[1].trim().isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(fromTo[1].trim()));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        return new Reply(206, type, java.util.Arrays.copyOfRange(data, Math.min(from, to + 1), to + 1));
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".amr")) return "audio/amr";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws IOException {
        verbose = true;
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File(args.length > 1 ? args[1] : "stubs/server"));
        System.err.println("stand-in backend on " + s.base);
    }
}
