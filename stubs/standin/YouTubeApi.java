/*
 * Checks every request's Authorization token through GoogleSignIn.accountOf and refuses it with
 * 401, except a GET of /youtube/v3/videos that carries a key parameter. channels.list answers one
 * channel for the account, whose id is derived from a name-based UUID of the account, so the same
 * account always gets the same id. Uploads either open a resumable session by POST and fill it by
 * PUT, or come as one multipart POST. Either way they end in store, which keeps the video's
 * metadata and bytes in static maps.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the YouTube Data API v3 (youtube.googleapis.com and www.googleapis.com; cannot be reached
 * here), as the app calls it through google-api-client: channels.list with mine=true (one channel per
 * signed-in account, from the token's {@link GoogleSignIn} account), videos.insert with the media upload
 * (resumable, as the app sends it, or multipart), and videos.list for status and view counts. Uploaded
 * videos are kept in memory ({@link #videos()}); a video reads "uploaded" until the first status poll after
 * its upload, then "processed".
 */
public final class YouTubeApi {
    private static final Map<String, Map<String, Object>> VIDEOS = new LinkedHashMap<>();
    private static final Map<String, byte[]> MEDIA = new LinkedHashMap<>();
    private static final Map<String, Object[]> SESSIONS = new LinkedHashMap<>(); // upload id -> account, metadata, bytes so far

    private YouTubeApi() {
    }

    /** The videos held, by id (each the JSON object the API answers with). */
    public static synchronized Map<String, Map<String, Object>> videos() {
        Map<String, Map<String, Object>> served = StandIns.fromServer(YouTubeApi.class, "videos");
        if (served != null) return served;
        return new LinkedHashMap<>(VIDEOS);
    }

    static synchronized void handle(Call call) throws Exception {
        String p = call.path;
        String account = GoogleSignIn.accountOf(call.header("Authorization"));
        boolean keyed = !call.param("key").isEmpty();
        if (account == null && !(keyed && p.equals("/youtube/v3/videos") && call.method.equals("GET"))) {
            error(call, 401, "Invalid Credentials", "authError");
            return;
        }
        if (p.equals("/youtube/v3/channels") && call.method.equals("GET")) channels(call, account);
        else if (p.equals("/youtube/v3/videos") && call.method.equals("GET")) list(call);
        else if (p.equals("/upload/youtube/v3/videos")) upload(call, account);
        else error(call, 404, "Not Found", "notFound");
    }

    private static void error(Call call, int code, String message, String reason) throws Exception {
        call.json(code, Call.map("error", Call.map("code", code, "message", message,
                "errors", List.of(Call.map("message", message, "domain", "global", "reason", reason)))));
    }

    private static String channelId(String account) {
        return "UC" + UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 22);
    }

    private static void channels(Call call, String account) throws Exception {
        if (!call.param("mine").equals("true")) {
            error(call, 400, "No filter selected. Expected one of: mine, id, forUsername", "missingRequiredParameter");
            return;
        }
        String title = account.substring(0, account.indexOf('@') < 0 ? account.length() : account.indexOf('@'));
        Map<String, Object> channel = Call.map("kind", "youtube#channel", "id", channelId(account));
        if (call.param("part").contains("snippet")) channel.put("snippet", Call.map("title", title, "description", ""));
        if (call.param("part").contains("status")) channel.put("status", Call.map("privacyStatus", "public", "isLinked", true));
        call.json(200, Call.map("kind", "youtube#channelListResponse", "pageInfo", Call.map("totalResults", 1, "resultsPerPage", 5),
                "items", List.of(channel)));
    }

    private static void list(Call call) throws Exception {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : call.param("id").split(",")) {
            Map<String, Object> v = VIDEOS.get(id.trim());
            if (v == null) continue;
            Map<String, Object> item = Call.map("kind", "youtube#video", "id", v.get("id"));
            for (String part : call.param("part").split(",")) if (v.containsKey(part.trim())) item.put(part.trim(), v.get(part.trim()));
            items.add(item);
            @SuppressWarnings("unchecked") Map<String, Object> status = (Map<String, Object>) v.get("status");
            // Any video this list returns reads "processed" from then on, so here the status
            // changes only when a video is polled; YouTube processes an upload on its own
            // schedule, whether or not anyone polls.
            status.put("uploadStatus", "processed");
        }
        call.json(200, Call.map("kind", "youtube#videoListResponse", "pageInfo", Call.map("totalResults", items.size(), "resultsPerPage", items.size()),
                "items", items));
    }

    private static void upload(Call call, String account) throws Exception {
        String type = call.param("uploadType");
        if (type.equals("resumable") && call.method.equals("POST")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            SESSIONS.put(id, new Object[]{account, call.jsonBody(), new ByteArrayOutputStream()});
            call.exchange.getResponseHeaders().set("Location", call.origin() + "/upload/youtube/v3/videos?uploadType=resumable&upload_id=" + id
                    + "&part=" + java.net.URLEncoder.encode(call.param("part"), StandardCharsets.UTF_8));
            call.send(200, null, new byte[0]);
        } else if (type.equals("resumable") && call.method.equals("PUT")) {
            Object[] s = SESSIONS.get(call.param("upload_id"));
            if (s == null) {
                error(call, 404, "Upload session not found", "notFound");
                return;
            }
            ByteArrayOutputStream got = (ByteArrayOutputStream) s[2];
            // Each PUT body is appended whatever byte range its Content-Range names, so a resent
            // chunk is counted twice here; Google's resumable protocol places the bytes at that
            // range.
            got.write(call.body);
            // Content-Range: bytes a-b/total, or bytes */total when only asking how much arrived
            String range = call.header("Content-Range");
            String total = range.replaceFirst(".*/", "");
            if (total.equals("*") || total.isEmpty() || got.size() < Long.parseLong(total)) {
                if (got.size() > 0) call.exchange.getResponseHeaders().set("Range", "bytes=0-" + (got.size() - 1));
                call.send(308, null, new byte[0]);
                return;
            }
            SESSIONS.remove(call.param("upload_id"));
            @SuppressWarnings("unchecked") Map<String, Object> meta = (Map<String, Object>) s[1];
            call.json(200, store((String) s[0], meta, got.toByteArray(), call.param("part")));
        } else if (type.equals("multipart") && call.method.equals("POST")) {
            String[] parts = new String(call.body, StandardCharsets.ISO_8859_1)
                    .split("--" + call.header("Content-Type").replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            if (parts.length < 3) {
                error(call, 400, "Media and metadata parts are required", "badContent");
                return;
            }
            String metaJson = new String(parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String media = parts[2].substring(parts[2].indexOf("\r\n\r\n") + 4, parts[2].length() - 2);
            @SuppressWarnings("unchecked") Map<String, Object> meta = Call.GSON.fromJson(metaJson, Map.class);
            call.json(200, store(account, meta, media.getBytes(StandardCharsets.ISO_8859_1), call.param("part")));
        } else {
            error(call, 400, "Unsupported uploadType " + type, "invalidParameter");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> store(String account, Map<String, Object> meta, byte[] media, String parts) {
        if (meta == null) meta = new LinkedHashMap<>();
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
        Map<String, Object> snippet = meta.get("snippet") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) meta.get("snippet")) : new LinkedHashMap<>();
        snippet.put("channelId", channelId(account));
        snippet.put("publishedAt", Instant.now().toString());
        Map<String, Object> status = meta.get("status") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) meta.get("status")) : new LinkedHashMap<>();
        status.putIfAbsent("privacyStatus", "public");
        status.put("uploadStatus", "uploaded");
        Map<String, Object> video = Call.map("kind", "youtube#video", "id", id, "snippet", snippet, "status", status,
                "statistics", Call.map("viewCount", "0", "likeCount", "0", "commentCount", "0"));
        VIDEOS.put(id, video);
        MEDIA.put(id, media);
        Map<String, Object> answer = Call.map("kind", "youtube#video", "id", id);
        for (String part : parts.split(",")) if (video.containsKey(part.trim())) answer.put(part.trim(), video.get(part.trim()));
        return answer;
    }
}
