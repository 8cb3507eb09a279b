// Stand-in for the YouTube Data API v3 (www.googleapis.com/youtube/v3: playlistItems, search, videos)
// and the house-ad server (api.adserver.example/api/ad: random, click), which can't be reached here.
// Answers are computed from the request and two data files read at start. Listens on 127.0.0.1:443.
// Usage: java ApiServer.java <keystore.p12> <storepass> <videos.tsv> <ads.tsv>
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.*;
import javax.net.ssl.*;

public class ApiServer {
    record Video(String id, String playlist, String channel, String published, String duration, String title) {}
    record Reply(int code, String body) {}

    static final List<Video> videos = new ArrayList<>();
    static final Map<String, Video> byId = new LinkedHashMap<>();
    static List<String[]> ads;

    public static void main(String[] a) throws Exception {
        for (String[] f : rows(a[2])) videos.add(new Video(f[0], f[1], f[2], f[3], f[4], f[5]));
        videos.forEach(v -> byId.putIfAbsent(v.id, v));
        ads = rows(a[3]);
        char[] pass = a[1].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[0])) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    static List<String[]> rows(String file) throws IOException {
        return Files.readAllLines(Path.of(file)).stream()
                .filter(l -> !l.isBlank() && !l.startsWith("#")).map(l -> l.split("\t", -1)).toList();
    }

    static void handle(HttpExchange x) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        String path = x.getRequestURI().getPath();
        Reply r = x.getRequestMethod().equals("GET") ? route(path, q) : null;
        if (r == null) r = notFound("notFound", "no such resource " + path);
        byte[] body = r.body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        x.sendResponseHeaders(r.code, body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    /**
     * Ignores the key and part parameters, whereas the YouTube Data API refuses requests that lack
     * an API key or OAuth token and returns only the parts requested.
     */
    static Reply route(String path, Map<String, String> q) {
        String p = q.getOrDefault("playlistId", ""), c = q.getOrDefault("channelId", "");
        switch (path) {
            case "/youtube/v3/playlistItems": {
                List<Video> vs = videos.stream().filter(v -> v.playlist.equals(p)).toList();
                if (vs.isEmpty()) return notFound("playlistNotFound", "no playlist " + p);
                return page(vs, q, v -> "{\"snippet\":" + snippet(v) + ",\"resourceId\":{\"kind\":\"youtube#video\",\"videoId\":" + s(v.id) + "}}}");
            }
            case "/youtube/v3/search": {
                if (!c.isEmpty() && byId.values().stream().noneMatch(v -> v.channel.equals(c)))
                    return notFound("channelNotFound", "no channel " + c);
                // Matches only titles that contain every lowercased query word and sorts newest
                // first, whereas YouTube search ranks by relevance by default and does not match
                // on titles alone.
                String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
                List<Video> vs = byId.values().stream().filter(v -> c.isEmpty() || v.channel.equals(c))
                        .filter(v -> Arrays.stream(words).allMatch(w -> v.title.toLowerCase(Locale.ROOT).contains(w)))
                        .sorted(Comparator.comparing(Video::published).reversed()).toList();
                return page(vs, q, v -> "{\"id\":{\"kind\":\"youtube#video\",\"videoId\":" + s(v.id) + "},\"snippet\":" + snippet(v) + "}}");
            }
            case "/youtube/v3/videos": {
                // Items carry only id and contentDetails.duration, with no kind or etag as YouTube
                // adds, whatever part is requested.
                List<String> items = Arrays.stream(q.getOrDefault("id", "").split(",")).filter(byId::containsKey)
                        .map(id -> "{\"id\":" + s(id) + ",\"contentDetails\":{\"duration\":" + s(byId.get(id).duration) + "}}").toList();
                return new Reply(200, "{\"pageInfo\":{\"totalResults\":" + items.size() + ",\"resultsPerPage\":" + items.size()
                        + "},\"items\":[" + String.join(",", items) + "]}");
            }
            case "/api/ad/random": {
                List<String[]> unit = ads.stream().filter(f -> f[0].equals(q.get("ad_unit_id"))).toList();
                if (unit.isEmpty()) return new Reply(200, "{\"result\":null}");
                String[] f = unit.get(ThreadLocalRandom.current().nextInt(unit.size()));
                String gid = f[5].equals("-") || f[5].isEmpty() ? null : f[5];
                String gallery = gid == null ? "null" : "{\"id\":" + Long.parseLong(gid) + ",\"img_url\":" + s("/uploads/gallery/" + gid + ".png")
                        + ",\"thumbnail_url\":" + s("/uploads/gallery/" + gid + "_thumb.png") + "}";
                return new Reply(200, "{\"result\":{\"id\":" + Long.parseLong(f[1]) + ",\"title\":" + s(f[7]) + ",\"description\":" + s(f[8])
                        + ",\"link_url\":" + s(f[6]) + ",\"open_type\":" + s(f[2]) + ",\"status\":" + s(f[3]) + ",\"priority\":" + s(f[4])
                        + ",\"gallery_id\":" + s(gid) + ",\"gallery\":" + gallery + "}}");
            }
            case "/api/ad/click":
                System.out.println("click ad_unit_id=" + q.getOrDefault("ad_unit_id", "") + " ad_id=" + q.getOrDefault("ad_id", ""));
                System.out.flush();
                return new Reply(200, "{\"result\":\"ok\"}");
            default:
                return null;
        }
    }

    // Unclosed on purpose: callers append the rest of the snippet object.
    static String snippet(Video v) {
        return "{\"title\":" + s(v.title) + ",\"publishedAt\":" + s(v.published)
                + ",\"thumbnails\":{\"medium\":{\"url\":" + s("https://i.ytimg.com/vi/" + v.id + "/mqdefault.jpg") + "}}";
    }

    static Reply page(List<Video> vs, Map<String, String> q, java.util.function.Function<Video, String> item) {
        int max = Math.max(0, Math.min(50, num(q.get("maxResults"), 5)));
        int from = Math.min(vs.size(), Math.max(0, num(unBase64(q.get("pageToken")), 0)));
        int to = Math.min(vs.size(), from + max);
        String next = to < vs.size() ? "\"nextPageToken\":" + s(Base64.getUrlEncoder().withoutPadding().encodeToString(("" + to).getBytes())) + "," : "";
        return new Reply(200, "{" + next + "\"pageInfo\":{\"totalResults\":" + vs.size() + ",\"resultsPerPage\":" + max + "},\"items\":["
                + vs.subList(from, to).stream().map(item).collect(Collectors.joining(",")) + "]}");
    }

    static String unBase64(String token) {
        try { return new String(Base64.getUrlDecoder().decode(token)); } catch (RuntimeException e) { return null; }
    }

    static int num(String v, int dflt) {
        try { return Integer.parseInt(v); } catch (NumberFormatException e) { return dflt; }
    }

    static Reply notFound(String reason, String message) {
        return new Reply(404, "{\"error\":{\"code\":404,\"message\":" + s(reason + ": " + message) + ",\"errors\":[{\"reason\":" + s(reason)
                + ",\"message\":" + s(message) + "}]}}");
    }

    static String dec(String v) {
        try { return URLDecoder.decode(v, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return v; }
    }

    static String s(String v) {
        if (v == null) return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char ch : v.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }
}
