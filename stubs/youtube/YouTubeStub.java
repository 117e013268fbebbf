/*
 * Stand-in for the YouTube Data API v3 server, which can't be reached here. It answers the calls
 * the app makes (search.list for videos and channels, channels.list) from a tab-separated data
 * file, and serves a solid-colour placeholder PNG as every thumbnail.
 *
 * Data file, one row a line ('#' starts a comment):
 *   channel <TAB> id <TAB> title <TAB> description <TAB> subscribers
 *   video   <TAB> id <TAB> title <TAB> description <TAB> channel id <TAB> hours before the start
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouTubeStub {

    /** Starts the server on 127.0.0.1 (port 0 takes a free one); the thumbnails are read from stubs/youtube. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        List<String[]> channels = new ArrayList<>();
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("channel")) {
                channels.add(f);
            } else if (f[0].equals("video")) {
                f[5] = now.minus(Long.parseLong(f[5].trim()), ChronoUnit.HOURS).toString();
                videos.add(f);
            }
        }
        videos.sort(Comparator.comparing((String[] v) -> v[5]).reversed());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Ignores maxResults and the API key and never pages, so every match comes back in one
        // response with no nextPageToken. The public search.list caps results at maxResults
        // (default 5, at most 50) and refuses requests without a valid key.
        server.createContext("/youtube/v3/search", x -> {
            Map<String, String> q = query(x);
            StringBuilder items = new StringBuilder();
            if ("channel".equals(q.get("type"))) {
                String name = q.getOrDefault("q", "").toLowerCase();
                for (String[] c : channels) {
                    // Matches every channel whose title contains the query, ignoring case, in
                    // data-file order. The public API ranks channels by relevance, so the first
                    // result can differ.
                    if (c[2].toLowerCase().contains(name)) {
                        item(items, "{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#channel\",\"channelId\":"
                                + json(c[1]) + "},\"snippet\":" + snippet(c, root + "channel.png") + "}");
                    }
                }
            } else {
                Instant after = time(q.get("publishedAfter"), Instant.MIN);
                Instant before = time(q.get("publishedBefore"), Instant.MAX);
                for (String[] v : videos) {
                    Instant published = Instant.parse(v[5]);
                    if (v[4].equals(q.get("channelId")) && !published.isBefore(after) && published.isBefore(before)) {
                        item(items, "{\"kind\":\"youtube#searchResult\",\"id\":{\"kind\":\"youtube#video\",\"videoId\":"
                                + json(v[1]) + "},\"snippet\":" + snippet(v, root + "video.png") + "}");
                    }
                }
            }
            send(x, 200, "application/json", ("{\"kind\":\"youtube#searchListResponse\",\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/youtube/v3/channels", x -> {
            Map<String, String> q = query(x);
            StringBuilder items = new StringBuilder();
            for (String[] c : channels) {
                if (c[1].equals(q.get("id"))) {
                    item(items, "{\"kind\":\"youtube#channel\",\"id\":" + json(c[1]) + ",\"snippet\":" + snippet(c, root + "channel.png")
                            + (q.getOrDefault("part", "").contains("statistics") ? ",\"statistics\":{\"subscriberCount\":" + json(c[4]) + "}" : "") + "}");
                }
            }
            send(x, 200, "application/json", ("{\"kind\":\"youtube#channelListResponse\",\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/", x -> {
            String name = x.getRequestURI().getPath().substring(1);
            if (name.equals("channel.png") || name.equals("video.png")) {
                send(x, 200, "image/png", Files.readAllBytes(Paths.get("stubs/youtube", name)));
            } else {
                send(x, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"Not Found\"}}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/youtube/sample.tsv");
        System.out.println("YouTube stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static String snippet(String[] row, String thumbnail) {
        return "{\"title\":" + json(row[2]) + ",\"description\":" + json(row[3])
                + (row[0].equals("video") ? ",\"channelId\":" + json(row[4]) + ",\"publishedAt\":" + json(row[5]) : "")
                + ",\"thumbnails\":{\"default\":{\"url\":" + json(thumbnail) + "}}}";
    }

    private static void item(StringBuilder items, String item) {
        items.append(items.length() == 0 ? "" : ",").append(item);
    }

    private static Instant time(String rfc3339, Instant unset) {
        return rfc3339 == null ? unset : OffsetDateTime.parse(rfc3339).toInstant();
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(HttpExchange x) {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
