// A small working replacement of the Bangumi API, its OAuth and the app's data host, for tests and the local start.
package stub.bangumi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class BangumiServer {
    private static final List<String> TYPES = Arrays.asList("", "book", "anime", "music", "game", "", "real");
    private static final String[] TYPES_CN = {"", "书籍", "动画", "音乐", "游戏", "", "三次元"};
    private static final String VERBS = " 读看听玩 看";
    private static final List<String> STATUS = Arrays.asList("wish", "collect", "do", "on_hold", "dropped");
    private static final List<String> EP_STATUS = Arrays.asList("queue", "watched", "drop");
    private static final String[] EP_CN = {"想看", "看过", "抛弃"};
    private static final long TOKEN_LIFE = 604800;
    private static BangumiServer shared;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final String base;
    private final JsonObject client;
    private final JsonObject files;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> eps = new HashMap<>();
    private final Map<Integer, Integer> epSubject = new HashMap<>();
    private final Map<Integer, Map<Integer, JsonObject>> collections = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> progress = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, long[]> tokens = new HashMap<>();
    private final Map<String, Integer> refreshTokens = new HashMap<>();
    private final byte[] png;
    private volatile boolean dataHostDown;

    /**
     * Every caller shares this one instance. Collections, episode progress, codes and tokens live
     * only in its memory, so each new process starts again from data.json, unlike Bangumi, which
     * keeps them.
     */
    public static synchronized BangumiServer shared() {
        if (shared == null) {
            try {
                shared = new BangumiServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    private BangumiServer() throws Exception {
        // Listens only on loopback at a port the system picks. Every string in the seed text that
        // starts with a slash is then turned into a URL on that port, so links in the data lead
        // back to this server instead of Bangumi.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text;
        try (InputStream in = BangumiServer.class.getResourceAsStream("data.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\"/", "\"" + base);
        }
        JsonObject data = new JsonParser().parse(text).getAsJsonObject();
        client = data.getAsJsonObject("client");
        files = data.getAsJsonObject("files");
        for (JsonElement u : data.getAsJsonArray("users")) {
            expand(u);
            users.put(u.getAsJsonObject().get("id").getAsInt(), u.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("subjects")) {
            JsonObject s = e.getAsJsonObject();
            expand(s);
            subjects.put(s.get("id").getAsInt(), s);
            for (JsonElement ep : eps(s)) {
                int id = ep.getAsJsonObject().get("id").getAsInt();
                eps.put(id, ep.getAsJsonObject());
                epSubject.put(id, s.get("id").getAsInt());
            }
        }
        for (Map.Entry<String, JsonElement> u : data.getAsJsonObject("collections").entrySet()) {
            for (Map.Entry<String, JsonElement> c : u.getValue().getAsJsonObject().entrySet()) {
                mine(Integer.parseInt(u.getKey())).put(Integer.parseInt(c.getKey()), c.getValue().getAsJsonObject());
            }
        }
        for (Map.Entry<String, JsonElement> u : data.getAsJsonObject("progress").entrySet()) {
            for (Map.Entry<String, JsonElement> p : u.getValue().getAsJsonObject().entrySet()) {
                watching(Integer.parseInt(u.getKey())).put(Integer.parseInt(p.getKey()), p.getValue().getAsInt());
            }
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (x / 8 + y / 8) % 2 == 0 ? 0xF09199 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        http.createContext("/", this::handle);
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    public String apiUrl() {
        return base + "api/";
    }

    public String authUrl() {
        return base + "oauth/";
    }

    public String dataUrl() {
        return base + "data/";
    }

    public void setDataHostDown(boolean down) {
        dataHostDown = down;
    }

    private void expand(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                expand(c);
            }
        }
        if (!e.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            String k = m.getKey();
            if (k.equals("user") && m.getValue().isJsonPrimitive()) {
                m.setValue(users.get(m.getValue().getAsInt()));
            } else if ((k.equals("images") || k.equals("avatar")) && m.getValue().isJsonPrimitive()) {
                JsonObject o = new JsonObject();
                for (String size : (k.equals("avatar") ? "large medium small" : "large common medium small grid").split(" ")) {
                    o.add(size, m.getValue());
                }
                m.setValue(o);
            } else {
                expand(m.getValue());
            }
        }
    }

    private Map<Integer, JsonObject> mine(int user) {
        return collections.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private Map<Integer, Integer> watching(int user) {
        return progress.computeIfAbsent(user, k -> new HashMap<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            read(ex.getRequestURI().getRawQuery(), p);
            read(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            if (path.startsWith("/img/")) {
                // Any /img/ path gets the same 64 by 64 checkerboard PNG drawn at start-up,
                // whatever picture the real service would serve for that path.
                send(ex, 200, "image/png", png);
            } else if (path.startsWith("/data/")) {
                data(ex, path.substring(6));
            } else if (path.startsWith("/oauth/")) {
                oauth(ex, path.substring(7), p);
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring(5).split("/"), p);
            } else {
                json(ex, 404, result(404, "Not Found"));
            }
        } finally {
            ex.close();
        }
    }

    private static void read(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject result(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        return o;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void data(HttpExchange ex, String name) throws IOException {
        // This is a test switch with no counterpart on the real host: while it is set, every
        // /data/ request fails with 503.
        if (dataHostDown) {
            send(ex, 503, "text/plain", "Service Unavailable".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonElement file = files.get(name);
        for (JsonElement g : files.getAsJsonObject("anime_id_group_001_large.json").getAsJsonArray("groups")) {
            JsonObject group = g.getAsJsonObject();
            if (name.equals("anime_season_" + group.get("season_id").getAsString() + ".json")
                    && group.get("group_type").getAsString().equals("season")) {
                file = group;
            }
        }
        if (file == null) {
            json(ex, 404, result(404, "Not Found"));
        } else {
            json(ex, 200, file);
        }
    }

    private void oauthError(HttpExchange ex, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", "invalid_grant");
        o.addProperty("error_description", description);
        json(ex, 400, o);
    }

    private void oauth(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        String clientId = client.get("client_id").getAsString();
        String redirect = client.get("redirect_uri").getAsString();
        if (path.equals("authorize") || path.equals("authorize/grant")) {
            if (!clientId.equals(p.get("client_id")) || !redirect.equals(p.get("redirect_uri"))) {
                oauthError(ex, "unknown client_id or redirect_uri");
            } else if (path.equals("authorize")) {
                // Lists every seeded user as a link and issues a code for whichever link is
                // followed, with no login or password, unlike Bangumi, where the user must be
                // signed in to authorize.
                StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Bangumi 授权</title></head><body>");
                for (JsonObject u : users.values()) {
                    page.append("<p><a href=\"authorize/grant?user_id=").append(u.get("id").getAsInt())
                            .append("&client_id=").append(URLEncoder.encode(clientId, StandardCharsets.UTF_8))
                            .append("&redirect_uri=").append(URLEncoder.encode(redirect, StandardCharsets.UTF_8))
                            .append("\">").append(u.get("nickname").getAsString()).append(" (")
                            .append(u.get("username").getAsString()).append(")</a></p>");
                }
                send(ex, 200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            } else if (!users.containsKey(number(p.get("user_id")))) {
                oauthError(ex, "unknown user");
            } else {
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, new String[]{p.get("user_id"), p.get("redirect_uri")});
                ex.getResponseHeaders().set("Location", p.get("redirect_uri") + "?code=" + code);
                send(ex, 302, "text/plain", new byte[0]);
            }
        } else if (path.equals("access_token")) {
            Integer user = null;
            if (clientId.equals(p.get("client_id")) && client.get("client_secret").getAsString().equals(p.get("client_secret"))) {
                if ("authorization_code".equals(p.get("grant_type"))) {
                    String[] code = codes.remove(p.get("code"));
                    user = code != null && code[1].equals(p.get("redirect_uri")) ? Integer.valueOf(code[0]) : null;
                } else if ("refresh_token".equals(p.get("grant_type"))) {
                    user = refreshTokens.remove(p.get("refresh_token"));
                }
            }
            if (user == null) {
                oauthError(ex, "code, refresh_token or client is not valid");
                return;
            }
            String access = UUID.randomUUID().toString().replace("-", "");
            String refresh = UUID.randomUUID().toString().replace("-", "");
            tokens.put(access, new long[]{user, System.currentTimeMillis() / 1000 + TOKEN_LIFE});
            refreshTokens.put(refresh, user);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", access);
            o.addProperty("expires_in", TOKEN_LIFE);
            o.addProperty("token_type", "Bearer");
            o.add("scope", JsonNull.INSTANCE);
            o.addProperty("refresh_token", refresh);
            o.addProperty("user_id", String.valueOf(user));
            json(ex, 200, o);
        } else if (path.equals("token_status") && user(p) != null) {
            long[] t = tokens.get(p.get("access_token"));
            JsonObject o = new JsonObject();
            o.addProperty("access_token", p.get("access_token"));
            o.addProperty("client_id", clientId);
            o.addProperty("user_id", t[0]);
            o.addProperty("expires", t[1]);
            o.add("scope", JsonNull.INSTANCE);
            json(ex, 200, o);
        } else if (path.equals("token_status")) {
            json(ex, 401, result(401, "Unauthorized"));
        } else {
            json(ex, 404, result(404, "Not Found"));
        }
    }

    private Integer user(Map<String, String> p) {
        // Takes the token only from the access_token query or form parameter and never reads the
        // Authorization header, which Bangumi also accepts as a Bearer token.
        long[] t = tokens.get(p.get("access_token"));
        return t == null || t[1] < System.currentTimeMillis() / 1000 ? null : (int) t[0];
    }

    private void api(HttpExchange ex, String[] s, Map<String, String> p) throws IOException {
        JsonElement reply = null;
        boolean needsToken = s[0].equals("ep") || s[0].equals("collection") || s[0].equals("subject") && s.length == 4
                || s[0].equals("user") && s.length == 3 && s[2].equals("progress");
        Integer me = user(p);
        if (needsToken && (me == null || s[0].equals("user") && me != number(s[1]))) {
            json(ex, 401, result(401, "Unauthorized"));
            return;
        }
        JsonObject subject = s.length > 1 ? subjects.get(number(s[1])) : null;
        if (s[0].equals("calendar")) {
            // Builds the week from every anime (type 2) in the seed data by its air_weekday, with
            // no check of season or air dates, unlike Bangumi's calendar of titles now airing.
            String ja = "月火水木金土日";
            JsonArray days = new JsonArray();
            for (int d = 1; d <= 7; d++) {
                JsonObject weekday = new JsonObject();
                weekday.addProperty("en", "Mon Tue Wed Thu Fri Sat Sun".split(" ")[d - 1]);
                weekday.addProperty("cn", "星期" + "一二三四五六日".charAt(d - 1));
                weekday.addProperty("ja", ja.charAt(d - 1) + "耀日");
                weekday.addProperty("id", d);
                JsonArray items = new JsonArray();
                for (JsonObject o : subjects.values()) {
                    if (o.get("type").getAsInt() == 2 && o.get("air_weekday").getAsInt() == d) {
                        items.add(small(o));
                    }
                }
                JsonObject day = new JsonObject();
                day.add("weekday", weekday);
                day.add("items", items);
                days.add(day);
            }
            reply = days;
        } else if (s[0].equals("subject") && subject != null && s.length == 2) {
            reply = "large".equals(p.get("responseGroup")) ? subject : small(subject);
        } else if (s[0].equals("subject") && subject != null && s.length == 4 && s[2].equals("update") && s[3].equals("watched_eps")) {
            int n = number(p.get("watched_eps"));
            for (JsonElement ep : eps(subject)) {
                JsonObject e = ep.getAsJsonObject();
                if (e.get("type").getAsInt() == 0 && e.get("sort").getAsInt() <= n) {
                    watching(me).put(e.get("id").getAsInt(), 2);
                }
            }
            reply = result(200, "OK");
        } else if (s[0].equals("ep") && s.length == 4 && eps.containsKey(number(s[1])) && s[2].equals("status")
                && (EP_STATUS.contains(s[3]) || s[3].equals("remove"))) {
            if (s[3].equals("remove")) {
                watching(me).remove(number(s[1]));
            } else {
                watching(me).put(number(s[1]), EP_STATUS.indexOf(s[3]) + 1);
            }
            reply = result(200, "OK");
        } else if (s[0].equals("collection") && subject != null && s.length == 3 && s[2].equals("update")) {
            if (!STATUS.contains(p.get("status"))) {
                json(ex, 400, result(400, "Bad Request"));
                return;
            }
            JsonObject c = new JsonObject();
            c.addProperty("status", p.get("status"));
            c.addProperty("rating", number(p.get("rating")));
            c.addProperty("comment", p.getOrDefault("comment", ""));
            c.addProperty("private", number(p.get("privacy")));
            JsonArray tags = new JsonArray();
            for (String t : p.getOrDefault("tags", "").trim().split("\\s+")) {
                if (!t.isEmpty()) {
                    tags.add(t);
                }
            }
            c.add("tag", tags);
            c.addProperty("lasttouch", System.currentTimeMillis() / 1000);
            mine(me).put(number(s[1]), c);
            reply = collection(me, number(s[1]));
        } else if (s[0].equals("collection") && subject != null && s.length == 2) {
            reply = collection(me, number(s[1]));
        } else if (s[0].equals("user") && users.containsKey(number(s[1]))) {
            int uid = number(s[1]);
            if (s.length == 2) {
                reply = users.get(uid);
            } else if (s.length == 4 && s[2].equals("collections")) {
                reply = collectionsByType(uid, s[3]);
            } else if (s.length == 3 && s[2].equals("progress") && p.containsKey("subject_id")) {
                reply = subjects.containsKey(number(p.get("subject_id"))) ? progress(uid, number(p.get("subject_id"))) : null;
            } else if (s.length == 3 && s[2].equals("progress")) {
                JsonArray list = new JsonArray();
                for (int id : subjects.keySet()) {
                    JsonObject o = progress(uid, id);
                    if (o.getAsJsonArray("eps").size() > 0) {
                        list.add(o);
                    }
                }
                reply = list;
            }
        }
        if (reply == null) {
            json(ex, 404, result(404, "Not Found"));
        } else {
            json(ex, 200, reply);
        }
    }

    private static JsonArray eps(JsonObject subject) {
        return subject.has("eps") ? subject.getAsJsonArray("eps") : new JsonArray();
    }

    private static JsonObject small(JsonObject subject) {
        JsonObject o = subject.deepCopy();
        for (String k : new String[]{"eps", "crt", "staff", "blog"}) {
            o.remove(k);
        }
        return o;
    }

    private static JsonObject status(int subjectType, String type) {
        int i = STATUS.indexOf(type);
        char verb = VERBS.charAt(subjectType);
        JsonObject o = new JsonObject();
        o.addProperty("id", i + 1);
        o.addProperty("type", type);
        o.addProperty("name", new String[]{"想" + verb, verb + "过", "在" + verb, "搁置", "抛弃"}[i]);
        return o;
    }

    private JsonObject collection(int user, int subjectId) {
        JsonObject c = mine(user).get(subjectId);
        if (c == null) {
            return null;
        }
        c = c.deepCopy();
        c.add("status", status(subjects.get(subjectId).get("type").getAsInt(), c.get("status").getAsString()));
        int watched = 0;
        for (Map.Entry<Integer, Integer> e : watching(user).entrySet()) {
            if (e.getValue() == 2 && epSubject.get(e.getKey()) == subjectId && eps.get(e.getKey()).get("type").getAsInt() == 0) {
                watched++;
            }
        }
        c.addProperty("ep_status", watched);
        c.add("user", users.get(user));
        return c;
    }

    private JsonArray collectionsByType(int user, String typeName) {
        JsonArray reply = new JsonArray();
        for (int type = 1; type < TYPES.size(); type++) {
            if (TYPES.get(type).isEmpty() || !typeName.equals("status") && !typeName.equals(TYPES.get(type))) {
                continue;
            }
            JsonArray collects = new JsonArray();
            for (String st : STATUS) {
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, JsonObject> c : mine(user).entrySet()) {
                    JsonObject subject = subjects.get(c.getKey());
                    if (subject.get("type").getAsInt() == type && c.getValue().get("status").getAsString().equals(st)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("subject_id", c.getKey());
                        item.add("subject", small(subject));
                        list.add(item);
                    }
                }
                if (list.size() > 0) {
                    JsonObject collect = new JsonObject();
                    collect.add("status", status(type, st));
                    collect.addProperty("count", list.size());
                    if (!typeName.equals("status")) {
                        collect.add("list", list);
                    }
                    collects.add(collect);
                }
            }
            if (collects.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.addProperty("name", TYPES.get(type));
                o.addProperty("name_cn", TYPES_CN[type]);
                o.add("collects", collects);
                reply.add(o);
            }
        }
        return reply;
    }

    private JsonObject progress(int user, int subjectId) {
        JsonArray list = new JsonArray();
        for (JsonElement ep : eps(subjects.get(subjectId))) {
            int id = ep.getAsJsonObject().get("id").getAsInt();
            Integer st = watching(user).get(id);
            if (st != null) {
                String url = EP_STATUS.get(st - 1);
                JsonObject status = new JsonObject();
                status.addProperty("id", st);
                status.addProperty("css_name", Character.toUpperCase(url.charAt(0)) + url.substring(1));
                status.addProperty("url_name", url);
                status.addProperty("cn_name", EP_CN[st - 1]);
                JsonObject e = new JsonObject();
                e.addProperty("id", id);
                e.add("status", status);
                list.add(e);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("subject_id", subjectId);
        o.add("eps", list);
        return o;
    }
}
