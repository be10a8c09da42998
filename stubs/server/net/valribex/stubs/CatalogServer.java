// Test-only replacement for the outside video catalogue web API (www.googleapis.com/youtube/v3:
// search, videos, channels, commentThreads), the search suggestion service
// (suggestqueries.google.com), the BBC iPlayer feeds (feeds.bbc.co.uk/iplayer) and the
// thumbnails they name (i.ytimg.com, feeds.bbc.co.uk/iplayer/images), and the feed that the
// stand-in plugin (net.valribex.plugin.PluginStandIn) names (localhost/plugin). It serves its own
// small data set (CatalogData), computing each answer from that data; the Host header picks the
// service.
package net.valribex.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import net.valribex.stubs.CatalogData.Channel;
import net.valribex.stubs.CatalogData.Programme;
import net.valribex.stubs.CatalogData.Video;

import static net.valribex.stubs.Json.obj;

final class CatalogServer implements HttpHandler {

    private record Reply(int code, String type, byte[] body) {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);
    private static final String JSON = "application/json; charset=UTF-8";

    private final CatalogData data = new CatalogData();

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = x.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0)
                        q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            Reply r;
            switch (host.toLowerCase(Locale.ROOT)) {
            case "www.googleapis.com" -> r = youtube(path, q);
            case "suggestqueries.google.com" -> r = path.equals("/complete/search") ? suggest(q.getOrDefault("q", "")) : notFound();
            case "feeds.bbc.co.uk" -> r = bbc(path);
            case "i.ytimg.com" -> r = image(path);
            case "localhost" -> r = plugin(path);
            default -> r = notFound();
            }
            x.getResponseHeaders().set("Content-Type", r.type());
            x.sendResponseHeaders(r.code(), r.body().length);
            x.getResponseBody().write(r.body());
        } finally {
            x.close();
        }
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(int code, Object body) {
        return new Reply(code, JSON, Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply error(int code, String reason, String message) {
        return json(code, obj("error", obj("code", code, "message", message,
                "errors", List.of(obj("message", message, "domain", "youtube.parameter", "reason", reason)))));
    }

    // ---- YouTube Data API v3

    private Reply youtube(String path, Map<String, String> q) {
        String what = path.startsWith("/youtube/v3/") ? path.substring(12) : "";
        if (!Set.of("search", "videos", "channels", "commentThreads").contains(what))
            return error(404, "notFound", "Not Found");
        // Any key value is accepted, even an empty one, whereas the real API checks the key; only
        // a request with no key parameter gets the 403.
        if (q.get("key") == null)
            return error(403, "forbidden", "The request is missing a valid API key.");
        if (q.get("part") == null)
            return error(400, "required", "Required parameter: part");
        Set<String> parts = Set.of(q.get("part").split(","));
        switch (what) {
        case "videos": {
            List<Video> found = Stream.of(q.getOrDefault("id", "").split(",")).map(data::video).filter(v -> v != null).toList();
            return page("youtube#videoListResponse", found, q, 0, -1, v -> videoItem(v, parts));
        }
        case "channels": {
            List<Channel> found = Stream.of(q.getOrDefault("id", "").split(",")).map(data::channel).filter(c -> c != null).toList();
            return page("youtube#channelListResponse", found, q, 0, -1, c -> channelItem(c, parts));
        }
        case "commentThreads": {
            Video v = data.video(q.getOrDefault("videoId", ""));
            if (v == null)
                return error(404, "videoNotFound", "The video identified by the videoId parameter could not be found.");
            // Each thread holds only its top-level comment, with totalReplyCount fixed at 0 and
            // updatedAt equal to publishedAt, so replies and edits never appear as they can in the
            // real API.
            return page("youtube#commentThreadListResponse", v.comments(), q, 20, 100, c -> obj("kind", "youtube#commentThread",
                    "id", c.id(), "snippet", obj("channelId", v.channel().id(), "videoId", v.id(),
                    "topLevelComment", obj("kind", "youtube#comment", "id", c.id(), "snippet", obj(
                            "videoId", v.id(), "textDisplay", c.text(), "authorDisplayName", c.author(),
                            "publishedAt", TIME.format(c.published()), "updatedAt", TIME.format(c.published()))),
                    "totalReplyCount", 0)));
        }
        default:
            return search(q);
        }
    }

    private Reply search(Map<String, String> q) {
        Instant after;
        try {
            after = q.get("publishedAfter") == null ? Instant.MIN : Instant.parse(q.get("publishedAfter"));
        } catch (DateTimeParseException e) {
            return error(400, "invalidPublishedAfter", "Invalid value for publishedAfter.");
        }
        String type = q.getOrDefault("type", "video");
        Set<String> terms = CatalogData.words(q.getOrDefault("q", ""));
        Video related = q.get("relatedToVideoId") == null ? null : data.video(q.get("relatedToVideoId"));
        Map<Video, Integer> score = new HashMap<>();
        for (Video v : data.videos) {
            // Only videos are ever returned: a type value without "video" in it yields an empty
            // list, whereas the real API returns channels or playlists for those types.
            if (!type.contains("video") || v.published().isBefore(after)
                    || q.get("channelId") != null && !q.get("channelId").equals(v.channel().id())
                    || q.get("videoCategoryId") != null && !q.get("videoCategoryId").equals(v.category())
                    || !v.words().containsAll(terms))
                continue;
            int s = 0;
            for (String t : terms)
                s += v.titleWords().contains(t) ? 2 : 1;
            if (q.get("relatedToVideoId") != null) {
                if (related == null || v == related
                        || !v.category().equals(related.category()) && v.channel() != related.channel())
                    continue;
                for (String w : v.titleWords())
                    s += related.titleWords().contains(w) && w.length() > 3 ? 1 : 0;
            }
            score.put(v, s);
        }
        Comparator<Video> order = switch (q.getOrDefault("order", "relevance")) {
        case "date" -> Comparator.comparing(Video::published).reversed();
        // The rating order sorts by view count here, not by rating as the real API does.
        case "viewCount", "rating" -> Comparator.comparingLong(Video::views).reversed();
        default -> Comparator.<Video>comparingInt(score::get).reversed().thenComparing(Comparator.comparingLong(Video::views).reversed());
        };
        List<Video> found = score.keySet().stream().sorted(order).toList();
        return page("youtube#searchListResponse", found, q, 5, 50, v -> obj("kind", "youtube#searchResult",
                "id", obj("kind", "youtube#video", "videoId", v.id()), "snippet", snippet(v, false)));
    }

    /** maxResults rows (def if not given, at most max; all for max -1) from offset pageToken "CP<n>". */
    private <T> Reply page(String kind, List<T> rows, Map<String, String> q, int def, int max, Function<T, Object> item) {
        int size = rows.size(), from = 0;
        try {
            if (max >= 0)
                size = Math.max(0, Math.min(max, Integer.parseInt(q.getOrDefault("maxResults", String.valueOf(def)))));
            if (q.get("pageToken") != null)
                from = Integer.parseInt(q.get("pageToken").replaceFirst("^CP", ""));
            if (from < 0 || from > rows.size())
                throw new NumberFormatException();
        } catch (NumberFormatException e) {
            return error(400, "invalidPageToken", "The request specifies an invalid page token.");
        }
        int to = Math.min(rows.size(), from + size);
        return json(200, obj("kind", kind,
                "nextPageToken", to < rows.size() ? "CP" + to : null,
                "pageInfo", obj("totalResults", rows.size(), "resultsPerPage", size),
                "items", rows.subList(from, to).stream().map(item).collect(Collectors.toList())));
    }

    private static Map<String, Object> snippet(Video v, boolean full) {
        return obj("publishedAt", TIME.format(v.published()), "channelId", v.channel().id(), "title", v.title(),
                "description", v.description(), "thumbnails", obj("default", obj("url",
                        "http://i.ytimg.com/vi/" + v.id() + "/default.jpg", "width", 120, "height", 90)),
                "channelTitle", v.channel().title(), "categoryId", full ? v.category() : null);
    }

    private static Object videoItem(Video v, Set<String> parts) {
        int s = v.seconds();
        String duration = "PT" + (s >= 3600 ? s / 3600 + "H" : "") + (s % 3600 >= 60 ? s % 3600 / 60 + "M" : "")
                + (s % 60 > 0 ? s % 60 + "S" : "");
        // The statistics part holds only viewCount and commentCount, without the like and
        // favourite counts that the real API also gives.
        return obj("kind", "youtube#video", "id", v.id(),
                "snippet", parts.contains("snippet") ? snippet(v, true) : null,
                "contentDetails", parts.contains("contentDetails") ? obj("duration", duration) : null,
                "statistics", parts.contains("statistics") ? obj("viewCount", String.valueOf(v.views()),
                        "commentCount", String.valueOf(v.comments().size())) : null);
    }

    private static Object channelItem(Channel c, Set<String> parts) {
        return obj("kind", "youtube#channel", "id", c.id(),
                "snippet", parts.contains("snippet") ? obj("title", c.title(), "description", c.description(),
                        "publishedAt", TIME.format(c.published()), "thumbnails", obj("default", obj("url",
                                "http://i.ytimg.com/ch/" + c.id() + "/default.jpg", "width", 88, "height", 88))) : null);
    }

    // ---- search suggestions: JSONP as window.google.ac.h(["q",[["suggestion",0],...],{...}])

    private Reply suggest(String query) {
        String ql = query.toLowerCase(Locale.ROOT).stripLeading();
        Set<String> found = new LinkedHashSet<>();
        if (!ql.isBlank()) {
            for (Video v : data.videos)
                if (v.title().toLowerCase(Locale.ROOT).startsWith(ql))
                    found.add(v.title().toLowerCase(Locale.ROOT));
            // The last word being typed is completed from the words of the titles.
            String head = ql.substring(0, ql.lastIndexOf(' ') + 1), last = ql.substring(head.length());
            if (!last.isEmpty())
                for (Video v : data.videos)
                    for (String w : v.titleWords())
                        if (w.startsWith(last))
                            found.add(head + w);
        }
        List<Object> list = found.stream().limit(10).map(s -> (Object) List.of(s, 0)).toList();
        String body = "window.google.ac.h(" + Json.write(List.of(query, list, obj("k", 1))) + ")";
        return new Reply(200, "text/javascript; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- BBC iPlayer feeds: Atom with media: elements

    private Reply bbc(String path) {
        if (path.startsWith("/iplayer/images/episode/"))
            return image(path);
        String p = path.startsWith("/iplayer/") ? path.substring(9).replaceFirst("/$", "") : "";
        List<Programme> list;
        if (p.equals("highlights/tv")) {
            list = data.programmes.stream().filter(g -> g.tags().contains("highlights")).toList();
        } else if (p.equals("popular/tv")) {
            list = data.programmes.stream().sorted(Comparator.comparingInt(Programme::popularity).reversed()).limit(10).toList();
        } else {
            // categories/<tag>/tv/list, <channel>/list and <channel>/<tag>/.../list
            String[] f = p.replaceFirst("^categories/(.+)/tv/list$", "$1").replaceFirst("/list$", "").split("/");
            if (!p.endsWith("/list") || !CatalogData.FEED_NAMES.containsAll(List.of(f)))
                return notFound();
            list = data.programmes.stream()
                    .filter(g -> Stream.of(f).allMatch(t -> g.tags().contains(t) || g.channel().equals(t))).toList();
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\" xml:lang=\"en-GB\">\n"
                + " <title>BBC iPlayer - " + p + "</title>\n <id>tag:feeds.bbc.co.uk,2008:/iplayer/" + p + "</id>\n"
                + " <updated>" + TIME.format(data.now) + "</updated>\n"
                + " <link rel=\"self\" href=\"http://feeds.bbc.co.uk/iplayer/" + p + "\" type=\"application/atom+xml\"/>\n");
        for (Programme g : list) {
            String title = esc(g.series() + ": " + g.episode());
            xml.append(" <entry>\n  <title type=\"text\">").append(title).append("</title>\n")
                    .append("  <id>tag:feeds.bbc.co.uk,2008:PIPS:").append(g.pid()).append("</id>\n")
                    .append("  <updated>").append(TIME.format(g.updated())).append("</updated>\n")
                    .append("  <content type=\"text\">").append(esc(g.synopsis())).append("</content>\n")
                    .append("  <media:content>\n   <media:thumbnail url=\"http://feeds.bbc.co.uk/iplayer/images/episode/")
                    .append(g.pid()).append("_150_84.jpg\" width=\"150\" height=\"84\"/>\n  </media:content>\n");
            xml.append("  <link rel=\"alternate\" href=\"http://www.bbc.co.uk/iplayer/episode/").append(g.pid()).append('/')
                    .append((g.series() + " " + g.episode()).replaceAll("[^A-Za-z0-9]+", "_"))
                    .append("\" type=\"text/html\" title=\"").append(title).append("\"/>\n </entry>\n");
        }
        xml.append("</feed>\n");
        return new Reply(200, "application/atom+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- the plugin's feed: a channel's videos as Atom with media:group thumbnails, at
    // /plugin/<channel title with _ for spaces>

    private Reply plugin(String path) {
        Channel c = data.channels.stream().filter(ch -> path.equals("/plugin/" + ch.title().replace(' ', '_'))).findFirst().orElse(null);
        if (c == null)
            return notFound();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n"
                + " <title>" + esc(c.title()) + "</title>\n");
        for (Video v : data.videos) {
            if (v.channel() != c)
                continue;
            xml.append(" <entry>\n  <title>").append(esc(v.title())).append("</title>\n")
                    .append("  <link rel=\"self\" href=\"http://localhost").append(path).append('/').append(v.id()).append("\"/>\n")
                    .append("  <link rel=\"alternate\" href=\"http://www.youtube.com/watch?v=").append(v.id()).append("\"/>\n")
                    .append("  <media:group>\n   <media:thumbnail url=\"http://i.ytimg.com/vi/").append(v.id())
                    .append("/default.jpg\"/>\n  </media:group>\n </entry>\n");
        }
        xml.append("</feed>\n");
        return new Reply(200, "application/atom+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    // ---- thumbnails: a small solid PNG for each known video, channel or programme

    private Reply image(String path) {
        // /vi/<video>/default.jpg, /ch/<channel>/default.jpg, /iplayer/images/episode/<pid>_150_84.jpg
        String[] f = path.split("/");
        // Thumbnails are PNG images sent as image/png, even though the path ends in .jpg; the real
        // thumbnail hosts send JPEG.
        if (f.length == 4 && f[3].equals("default.jpg") && f[1].equals("vi") && data.video(f[2]) != null)
            return new Reply(200, "image/png", png(120, 90, path.hashCode() | 0x404040));
        if (f.length == 4 && f[3].equals("default.jpg") && f[1].equals("ch") && data.channel(f[2]) != null)
            return new Reply(200, "image/png", png(88, 88, path.hashCode() | 0x404040));
        if (data.programmes.stream().anyMatch(g -> path.endsWith("/episode/" + g.pid() + "_150_84.jpg")))
            return new Reply(200, "image/png", png(150, 84, path.hashCode() | 0x404040));
        return notFound();
    }

    private static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            for (int y = 0; y < h; y++) {
                d.write(0);
                for (int x = 0; x < w; x++)
                    d.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // signature 8, IHDR 12 + 13, IDAT 12 + data, IEND 12
        ByteBuffer out = ByteBuffer.allocate(57 + z.size()).put(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.array();
    }

    private static void chunk(ByteBuffer out, String type, byte[] body) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.putInt(body.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(body).putInt((int) crc.getValue());
    }
}
