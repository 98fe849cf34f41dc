package pixelserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stands in for the app's HTTP server (the "painting/..." API of net/RequestApi under
 * {@code <base>/web/}). It listens on loopback, keeps every account, unlock, vote and upload in
 * memory, and answers from the requests it got and the catalogue folder it was started with
 * (see {@link Catalogue}). Images are served by the stand-in itself under {@code /web/img/}.
 * Point the app at it with -Dcolorpixel.server=&lt;baseUrl()&gt;. Signed calls are checked with the
 * app's rule: MD5 of "appId=..&uid=..&token=..&k=v.." plus System property colorpixel.secret.
 */
public class PixelServer {
    static final int OK = 10000, BAD_SESSION = 10006, BAD_SIGN = 10002, BAD_REQUEST = 10003,
            NO_MORE = 10004, LIMITED = 10005;
    /** Free uploads a user may make a day; ad-watches that unlock a tool a day; finished works before the rating ask. */
    static final int FREE_UPLOADS = 1, AD_WATCHES = 5, RATE_AFTER = 3;
    /** The signed calls and their signed fields, in the order ReqParamsJSONUtils appends them. */
    static final Map<String, String[]> SIGNED = Map.of(
            "themeVoteUp.do", new String[]{"themeId", "id", "number"},
            "v3/photoWatch.do", new String[]{"photoType", "refId", "toolsType", "time"},
            "v5/pixelDone.do", new String[]{"pType", "pId", "mTime"},
            "v3/unLockPixelByVideo.do", new String[]{"pixelId", "time"},
            "v3/shareSuccess.do", new String[]{"pixelId", "photoType", "time"});
    /** Calls a device without an account (uid -1, token "") may make. */
    static final Set<String> OPEN = Set.of("v3/pixelList.do", "v3/uploadList.do",
            "v3/otherUploadList.do", "v3/themeList.do", "v3/themeIndex.do");

    static class User {
        int id, uploadDay, uploadsToday, adDay, adsToday;
        String device, token, name, pushToken;
        boolean rated;
        final Set<Integer> unlocked = new HashSet<>(), hiddenTopics = new HashSet<>();
        final Set<String> tools = new HashSet<>(), done = new HashSet<>(), shared = new HashSet<>();
    }

    static class Upload {
        int id, uid, width, open, time, colorNum;
        String tags;
    }

    final Catalogue cat;
    final Gson gson = new Gson();
    final HttpServer http;
    final Map<String, User> byDevice = new HashMap<>();
    final Map<Integer, User> users = new HashMap<>();
    final TreeMap<Integer, Upload> uploads = new TreeMap<>();
    final Map<String, Map<Integer, Integer>> votes = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    int nextUid = 1, nextUpload = 1;

    public PixelServer(File catalogueDir, int port) throws IOException {
        cat = new Catalogue(catalogueDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/web/", this::handle);
    }

    public PixelServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for -Dcolorpixel.server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/web/";
    }

    /** java pixelserver.PixelServer &lt;port&gt; &lt;catalogue folder&gt; */
    public static void main(String[] args) throws IOException {
        PixelServer s = new PixelServer(new File(args[1]), Integer.parseInt(args[0])).start();
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/web/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("img/")) {
                byte[] data = path.startsWith("img/c/") ? cat.files.get(path.substring(6)) : files.get(path.substring(4));
                send(ex, data == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", data == null ? new byte[0] : data);
                return;
            }
            if (!path.startsWith("painting/")) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Object reply;
            try {
                reply = call(path.substring(9), ex, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = stat(BAD_REQUEST);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private Object call(String path, HttpExchange ex, byte[] body) throws IOException {
        boolean multipart = path.equals("v3/upload.do") || path.equals("v3/buyUploadDiamond.do");
        JsonObject req = multipart ? query(ex.getRequestURI().getRawQuery())
                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("v5/login.do")) return login(req);
        if (path.equals("smallPic.do")) return smallPic(req);
        if (path.equals("v4/postInfo.do")) return postInfo(intParam(req, "postId"));
        User known = users.get(intParam(req, "uid"));
        User u = known != null && known.token.equals(stringParam(req, "token")) ? known : null;
        if (u == null && (intParam(req, "uid") > 0 || !stringParam(req, "token").isEmpty() || !OPEN.contains(path))) return stat(BAD_SESSION);
        String[] signed = SIGNED.get(path);
        if (signed != null && !sign(req, signed).equals(stringParam(req, "signToken"))) return stat(BAD_SIGN);
        switch (path) {
            case "v3/pixelList.do": {
                Map<String, Object> r = page(req, cat.pics, p -> template(p, u));
                List<Object> top = new ArrayList<>();
                for (Catalogue.Topic t : cat.topics.descendingMap().values()) top.add(topic(t, false, null));
                r.put("topList", top);
                return r;
            }
            case "v3/uploadList.do":
                return page(req, uploads, this::upload);
            case "v3/otherUploadList.do": {
                User other = users.get(intParam(req, "tuid"));
                Map<String, Object> r = page(req, uploadsOf(intParam(req, "tuid")), this::upload);
                r.put("userName", other == null ? "" : other.name);
                r.put("userPic", "");
                return r;
            }
            case "v2/uploads.do":
                return page(req, uploadsOf(u.id), this::upload);
            case "v3/themeList.do":
                return page(req, cat.topics, t -> topic(t, false, null));
            case "themeMine.do": {
                TreeMap<Integer, Catalogue.Topic> mine = new TreeMap<>();
                for (Catalogue.Topic t : cat.topics.values())
                    if (!u.hiddenTopics.contains(t.id) && t.works.stream().anyMatch(w -> u.done.contains("3:" + w)
                            || votes.getOrDefault(t.id + ":" + w, Map.of()).containsKey(u.id))) mine.put(t.id, t);
                return page(req, mine, t -> topic(t, false, null));
            }
            case "v3/themeIndex.do": {
                Catalogue.Topic t = cat.topics.get(intParam(req, "themeId"));
                if (t == null) return stat(BAD_REQUEST);
                Map<String, Object> r = topic(t, true, u);
                r.put("stat", OK);
                return r;
            }
            case "deleteTheme.do":
                if (!cat.topics.containsKey(intParam(req, "themeId"))) return stat(BAD_REQUEST);
                u.hiddenTopics.add(intParam(req, "themeId"));
                return stat(OK);
            case "themeVoteUp.do": {
                Catalogue.Topic t = cat.topics.get(intParam(req, "themeId"));
                if (t == null || !t.works.contains(intParam(req, "id"))) return stat(BAD_REQUEST);
                votes.computeIfAbsent(t.id + ":" + intParam(req, "id"), k -> new HashMap<>()).put(u.id, intParam(req, "number"));
                return stat(OK);
            }
            case "v3/photoProductInfo.do": {
                List<Object> use = new ArrayList<>();
                String prefix = intParam(req, "photoType") + ":" + intParam(req, "pId") + ":";
                for (String k : u.tools)
                    if (k.startsWith(prefix)) use.add(Map.of("type", Integer.parseInt(k.substring(prefix.length())), "number", 1));
                Map<String, Object> r = stat(OK);
                r.put("use", use);
                r.put("watchAdCount", AD_WATCHES - adsToday(u));
                return r;
            }
            case "v3/photoWatch.do": {
                if (adsToday(u) >= AD_WATCHES) return stat(LIMITED);
                u.adsToday++;
                u.tools.add(intParam(req, "photoType") + ":" + intParam(req, "refId") + ":" + intParam(req, "toolsType"));
                Map<String, Object> r = stat(OK);
                r.put("watchAdCount", AD_WATCHES - u.adsToday);
                return r;
            }
            case "v5/pixelDone.do":
                u.done.add(intParam(req, "pType") + ":" + intParam(req, "pId"));
                return stat(OK);
            case "v3/unLockPixelByVideo.do": {
                Catalogue.Pic p = cat.pics.get(intParam(req, "pixelId"));
                // Any locked picture: the app also sends its VIP users' unlocks here, and never tells the server who is VIP.
                if (p == null) return stat(BAD_REQUEST);
                u.unlocked.add(p.id);
                Map<String, Object> r = stat(OK);
                r.put("watchAdCount", AD_WATCHES - adsToday(u));
                return r;
            }
            case "uploadLimited.do":
                return limits(u, true);
            case "v3/push.do":
                u.pushToken = stringParam(req, "pushToken");
                return stat(OK);
            case "v2/deleteUpload.do": {
                Upload up = uploads.get(intParam(req, "id"));
                if (up == null || up.uid != u.id) return stat(BAD_REQUEST);
                uploads.remove(up.id);
                files.remove("u" + up.id + "mini.png");
                files.remove("u" + up.id + ".jpg");
                return stat(OK);
            }
            case "v3/postReport.do":
                reports.add(u.id + ":" + intParam(req, "type") + ":" + intParam(req, "pType") + ":" + intParam(req, "pId"));
                return stat(OK);
            case "v3/shareSuccess.do":
                u.shared.add(intParam(req, "photoType") + ":" + intParam(req, "pixelId"));
                return stat(OK);
            case "v3/upload.do":
            case "v3/buyUploadDiamond.do": {
                boolean free = path.equals("v3/upload.do");
                if (free && uploadsToday(u) >= FREE_UPLOADS) return stat(LIMITED);
                byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                int w = intParam(req, "width");
                if (file == null || w <= 0) return stat(BAD_REQUEST);
                Upload up = new Upload();
                up.id = nextUpload;
                files.put("u" + up.id + "mini.png", Catalogue.cells(file, w, intParam(req, "colorNum")));
                files.put("u" + up.id + ".jpg", file);
                nextUpload++;
                up.uid = u.id;
                up.width = w;
                up.open = intParam(req, "open");
                up.colorNum = intParam(req, "colorNum");
                up.tags = stringParam(req, "tags");
                up.time = (int) (System.currentTimeMillis() / 1000);
                uploads.put(up.id, up);
                if (free) u.uploadsToday++;
                return limits(u, false);
            }
        }
        return stat(BAD_REQUEST);
    }

    private Object login(JsonObject req) {
        String device = stringParam(req, "pUid");
        if (device.isEmpty()) return stat(BAD_REQUEST);
        User u = byDevice.get(device);
        if (u == null) {
            u = new User();
            u.id = nextUid++;
            u.device = device;
            u.token = UUID.randomUUID().toString().replace("-", "");
            byDevice.put(device, u);
            users.put(u.id, u);
        }
        u.name = stringParam(req, "userName");
        if (!stringParam(req, "gcmKey").isEmpty()) u.pushToken = stringParam(req, "gcmKey");
        Map<String, Object> r = limits(u, false);
        r.put("id", u.id);
        r.put("token", u.token);
        r.put("isVip", 0);
        return r;
    }

    private Object smallPic(JsonObject req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("ids")) {
            Catalogue.Pic p = cat.pics.get(e.getAsInt());
            if (p != null) list.add(template(p, null));
        }
        Map<String, Object> r = stat(OK);
        r.put("list", list);
        return r;
    }

    /** colors "RRGGBB,.." and points "n,c|.." (n 1-based row-major, c index into colors) of an upload's non-white cells. */
    private Object postInfo(int id) throws IOException {
        Upload up = uploads.get(id);
        if (up == null) return stat(BAD_REQUEST);
        int[][] grid = Catalogue.grid(files.get("u" + id + "mini.png"));
        List<Integer> colors = new ArrayList<>();
        StringBuilder points = new StringBuilder();
        for (int n = 0; n < grid.length * grid.length; n++) {
            int c = grid[n / grid.length][n % grid.length] & 0xFFFFFF;
            if (c == 0xFFFFFF) continue;
            if (!colors.contains(c)) colors.add(c);
            points.append(points.length() == 0 ? "" : "|").append(n + 1).append(',').append(colors.indexOf(c));
        }
        StringBuilder cs = new StringBuilder();
        for (int c : colors) cs.append(cs.length() == 0 ? "" : ",").append(String.format("%06X", c));
        Map<String, Object> r = stat(OK);
        r.put("colors", cs.toString());
        r.put("points", points.toString());
        return r;
    }

    /** limitCount: free uploads used today (0 lets the app take the free upload path); turnOk 1 once, after RATE_AFTER finished works. */
    private Map<String, Object> limits(User u, boolean askRating) {
        Map<String, Object> r = stat(OK);
        r.put("limitCount", uploadsToday(u));
        boolean rate = askRating && !u.rated && u.done.size() >= RATE_AFTER;
        if (rate) u.rated = true;
        r.put("turnOk", rate ? 1 : 0);
        r.put("allNumber", 0);
        return r;
    }

    private static int uploadsToday(User u) {
        int day = (int) LocalDate.now().toEpochDay();
        if (u.uploadDay != day) {
            u.uploadDay = day;
            u.uploadsToday = 0;
        }
        return u.uploadsToday;
    }

    private static int adsToday(User u) {
        int day = (int) LocalDate.now().toEpochDay();
        if (u.adDay != day) {
            u.adDay = day;
            u.adsToday = 0;
        }
        return u.adsToday;
    }

    /** One page, newest (highest id) first: ids below minId (all when 0), at most count; 10004 when none are left. */
    private <T> Map<String, Object> page(JsonObject req, NavigableMap<Integer, T> all, Function<T, Map<String, Object>> item) {
        int minId = intParam(req, "minId"), count = req.has("count") ? intParam(req, "count") : 20;
        NavigableMap<Integer, T> rest = (minId > 0 ? all.headMap(minId, false) : all).descendingMap();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, T> e : rest.entrySet()) {
            if (list.size() >= count) break;
            list.add(item.apply(e.getValue()));
            minId = e.getKey();
        }
        Map<String, Object> r = stat(list.isEmpty() ? NO_MORE : OK);
        r.put("minId", minId);
        r.put("list", list);
        return r;
    }

    private NavigableMap<Integer, Upload> uploadsOf(int uid) {
        TreeMap<Integer, Upload> mine = new TreeMap<>();
        for (Upload up : uploads.values()) if (up.uid == uid) mine.put(up.id, up);
        return mine;
    }

    private Map<String, Object> template(Catalogue.Pic p, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pixelsId", p.id);
        m.put("width", p.width);
        m.put("height", p.width);
        m.put("picMiniUrl", url("c/" + p.file));
        m.put("previewMiniUrl", url("c/" + p.file));
        m.put("title", p.title);
        m.put("unLockType", p.unLockType);
        m.put("isUnlock", u != null && u.unlocked.contains(p.id) ? 1 : 0);
        m.put("open", 1);
        return m;
    }

    private Map<String, Object> upload(Upload up) {
        User owner = users.get(up.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", up.id);
        m.put("uploadId", up.id);
        m.put("uid", up.uid);
        m.put("width", up.width);
        m.put("height", up.width);
        m.put("picMiniUrl", url("u" + up.id + "mini.png"));
        m.put("previewMiniUrl", url("u" + up.id + "mini.png"));
        m.put("uploadPicUrl", url("u" + up.id + ".jpg"));
        m.put("userName", owner.name);
        m.put("userPic", "");
        m.put("time", up.time);
        m.put("open", up.open);
        m.put("tags", up.tags);
        return m;
    }

    /** A topic; with works, also its works with their scores and the done flags of u. */
    private Map<String, Object> topic(Catalogue.Topic t, boolean works, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("type", t.type);
        m.put("title", t.title);
        m.put("banner", url("c/" + t.banner));
        m.put("shareDesc", url("c/" + t.share));
        m.put("desc", t.desc);
        m.put("color", t.color);
        if (!works) return m;
        List<Object> list = new ArrayList<>();
        for (int w : t.works) {
            Map<String, Object> item = template(cat.pics.get(w), null);
            item.put("unLockType", 0);
            item.put("score", votes.getOrDefault(t.id + ":" + w, Map.of()).values().stream().mapToLong(Integer::longValue).sum());
            item.put("done", u != null && u.done.contains("3:" + w) ? 1 : 0);
            list.add(item);
        }
        m.put("list", list);
        return m;
    }

    private String url(String name) {
        return baseUrl() + "img/" + name;
    }

    private static Map<String, Object> stat(int stat) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("stat", stat);
        r.put("mess", stat == OK ? "ok" : stat == NO_MORE ? "no more data" : "refused");
        return r;
    }

    /** Md5Util's rule: lowercase hex MD5 of "appId=..&uid=..&token=..&k=v.." + secret, platform charset. */
    static String sign(JsonObject req, String[] fields) {
        StringBuilder sb = new StringBuilder("appId=" + intParam(req, "appId") + "&uid=" + intParam(req, "uid") + "&token=" + stringParam(req, "token"));
        for (String f : fields) sb.append('&').append(f).append('=').append(intParam(req, f));
        sb.append(System.getProperty("colorpixel.secret", ""));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes())) hex.append(String.format("%02x", b & 0xFF));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intParam(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static String stringParam(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonObject query(String raw) {
        JsonObject o = new JsonObject();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) o.addProperty(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return o;
    }

    /** The bytes of the multipart part named "file", or null. */
    private static byte[] filePart(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        byte[] delim = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String d = new String(delim, StandardCharsets.ISO_8859_1);
        for (int start = text.indexOf(d); start >= 0; ) {
            int next = text.indexOf(d, start + d.length());
            if (next < 0) break;
            String part = text.substring(start + d.length(), next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).matches("(?is).*name=\"file\".*"))
                return part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            start = next;
        }
        return null;
    }
}
