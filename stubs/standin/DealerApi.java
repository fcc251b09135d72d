package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the dealer's REST backend (api.dealer.example/mobile/ for the app's JSON client,
 * dvs.dealer-host.example/mobile/ and /webservices/ for the older client; cannot be had here). Keeps in
 * memory the dealer accounts (seeded: demo@dealer.example / demo1234, and invited@dealer.example / invite1234
 * who has yet to register), their sales reps, a seeded
 * inventory served with paging and search, uploaded files (served back at the URL returned), landing pages
 * made from what was sent, settings, push tokens, the dealer web promo video lists, and the e-mails and
 * SMS the app asked it to send ({@link #sentMails()}, {@link #sentSms()}). Every answer is computed from
 * the request and that state; wrong logins, missing fields and unknown ids get the JSON errors the app reads.
 */
public final class DealerApi {
    public static final String SEED_LOGIN = "demo@dealer.example";
    public static final String SEED_PASS = "demo1234";

    static final class Account {
        int userId;
        int groupId;
        String login;
        String pass;
        String approvalCode;
        String gaId;
        final List<Map<String, Object>> dealers = new ArrayList<>();   // id, inventory_dealer_id, dealer_name
        final List<Map<String, Object>> cards = new ArrayList<>();     // contact cards (sales reps)
        final List<Map<String, Object>> pipList = new ArrayList<>();   // video_name, pip_video
        final Map<String, Object> templates = new LinkedHashMap<>();
        final Map<String, String> pushTokens = new LinkedHashMap<>();
    }

    private static final List<Account> ACCOUNTS = new ArrayList<>();
    /** Inventory rows: dealer id, stock number, VIN, year, make, model, trim. */
    private static final List<String[]> INVENTORY = new ArrayList<>();
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> LANDINGS = new LinkedHashMap<>();
    private static final Map<String, List<Map<String, String>>> PROMO_LISTS = new LinkedHashMap<>();
    private static final List<Map<String, String>> MAILS = new ArrayList<>();
    private static final List<Map<String, String>> SMS = new ArrayList<>();
    private static int nextId = 1000;

    static {
        Account a = new Account();
        a.userId = 101;
        a.groupId = 201;
        a.login = SEED_LOGIN;
        a.pass = SEED_PASS;
        a.approvalCode = "4321";
        a.gaId = "UA-00000000-1";
        a.dealers.add(Call.map("id", 301, "inventory_dealer_id", 401, "dealer_name", "Demo Motors"));
        a.dealers.add(Call.map("id", 302, "inventory_dealer_id", 402, "dealer_name", "Demo Motors North"));
        a.cards.add(Call.map("id", 501, "user_id", 101, "first_name", "Alex", "last_name", "Seller", "title", "Sales consultant",
                "phone", "2025550147", "email", "alex.seller@dealer.example", "crm_email", "crm@dealer.example", "image", "",
                "website", "https://www.dealer.example", "address", "1 Main St", "city", "Springfield", "state", "IL",
                "zip", "62701", "country", "US"));
        a.pipList.add(Call.map("video_name", "Welcome from Alex", "pip_video", "https://api.dealer.example/files/pip/welcome.mp4"));
        for (String type : new String[]{"purchase_testimonial", "service_testimonial", "promotional"}) {
            a.templates.put("template_youtube_title_" + type, "@year @make @model at @dealerName");
            a.templates.put("template_youtube_description_" + type, "Video for @customerFirstName by @agentFirstName, @dealerName");
        }
        ACCOUNTS.add(a);
        // an invited login whose user has not registered yet: the login answers with user id 0 and where to register
        Account invited = new Account();
        invited.login = "invited@dealer.example";
        invited.pass = "invite1234";
        invited.approvalCode = "";
        invited.gaId = "";
        ACCOUNTS.add(invited);
        String[][] models = {{"1HG", "HONDA", "Civic", "EX"}, {"2T1", "TOYOTA", "Corolla", "LE"}, {"1FT", "FORD", "F-150", "XLT"},
                {"WBA", "BMW", "330i", "xDrive"}, {"5YJ", "TESLA", "Model 3", "Long Range"}};
        for (int i = 0; i < 30; i++) {
            String[] m = models[i % models.length];
            int year = 2015 + i % 10;
            String vin = VinDecoder.withCheckDigit(m[0] + "AB1E50" + "ABCDEFGHJKLMNPRSTVWXY".charAt(year - 2010)
                    + "A" + (100000 + i));
            INVENTORY.add(new String[]{i % 3 == 2 ? "302" : "301", String.format("D%03d", i + 1), vin, String.valueOf(year), m[1], m[2], m[3]});
        }
    }

    private DealerApi() {
    }

    /** What the app asked the mail web service to send (fields as posted, plus "attachment" file name). */
    public static synchronized List<Map<String, String>> sentMails() {
        List<Map<String, String>> served = StandIns.fromServer(DealerApi.class, "sentMails");
        if (served != null) return served;
        return new ArrayList<>(MAILS);
    }

    /** The push tokens the app registered (token to type), of every account. */
    public static synchronized Map<String, String> pushTokens() {
        Map<String, String> served = StandIns.fromServer(DealerApi.class, "pushTokens");
        if (served != null) return served;
        Map<String, String> tokens = new LinkedHashMap<>();
        for (Account a : ACCOUNTS) tokens.putAll(a.pushTokens);
        return tokens;
    }

    /** What the app asked the SMS web service to send. */
    public static synchronized List<Map<String, String>> sentSms() {
        List<Map<String, String>> served = StandIns.fromServer(DealerApi.class, "sentSms");
        if (served != null) return served;
        return new ArrayList<>(SMS);
    }

    /** The sales reps (contact cards) the backend holds for the account of the given login. */
    public static synchronized List<Map<String, Object>> salesReps(String login) {
        List<Map<String, Object>> served = StandIns.fromServer(DealerApi.class, "salesReps", login);
        if (served != null) return served;
        for (Account a : ACCOUNTS) if (a.login.equalsIgnoreCase(login)) return new ArrayList<>(a.cards);
        return new ArrayList<>();
    }

    /** {make, model, trim, year} of an inventory vehicle by VIN, or null. */
    static synchronized String[] vehicleByVin(String vin) {
        for (String[] v : INVENTORY) if (v[2].equals(vin)) return new String[]{v[4], v[5], v[6], v[3]};
        return null;
    }

    static synchronized Account accountByGroup(int groupId) {
        for (Account a : ACCOUNTS) if (a.groupId == groupId) return a;
        return null;
    }

    static synchronized Account accountByLogin(String login, String pass) {
        for (Account a : ACCOUNTS) if (a.login.equalsIgnoreCase(login) && a.pass.equals(pass)) return a;
        return null;
    }

    static synchronized void handle(Call call) throws Exception {
        String p = call.path;
        if (call.method.equals("GET") && p.startsWith("/files/")) {
            serveFile(call);
            return;
        }
        if (call.method.equals("GET") && p.startsWith("/lp/")) {
            landingPage(call, p.substring(4));
            return;
        }
        if (p.equals("/webservices/send-mail")) {
            sendMail(call);
            return;
        }
        if (p.equals("/webservices/send-sms")) {
            sendSms(call);
            return;
        }
        if (p.equals("/mobile/login")) {
            login(call);
            return;
        }
        Account a = accountByUser(call.intParam("user_id", -1));
        if (!p.startsWith("/mobile/")) {
            error(call, 404, "Unknown path " + p);
            return;
        }
        if (a == null) {
            error(call, 422, call.param("user_id").isEmpty() ? "user_id is required" : "Invalid login");
            return;
        }
        String op = p.substring("/mobile/".length());
        if (op.equals("check-login")) ok(call, Call.map());
        else if (op.equals("get-inventory")) inventory(call, a);
        else if (op.equals("upload-image")) upload(call, a, "image");
        else if (op.equals("upload-video")) upload(call, a, "file");
        else if (op.equals("generate-link/url")) createLanding(call, a);
        else if (op.equals("generate-link/new-data")) updateLanding(call, a);
        else if (op.equals("generate-link/settings")) settings(call, a);
        else if (op.equals("add-push-token")) pushToken(call, a);
        else if (op.equals("profile/create")) saveProfile(call, a, null);
        else if (op.startsWith("profile/update/")) saveProfile(call, a, op.substring("profile/update/".length()));
        else if (op.startsWith("profile/delete/")) deleteProfile(call, a, op.substring("profile/delete/".length()));
        else if (op.startsWith("youtube/")) promoList(call, a, op.substring("youtube/".length()));
        else error(call, 404, "Unknown path " + p);
    }

    private static Account accountByUser(int userId) {
        for (Account a : ACCOUNTS) if (a.userId == userId) return a;
        return null;
    }

    private static void ok(Call call, Map<String, Object> fields) throws Exception {
        Map<String, Object> m = Call.map("status", "success", "message", "");
        m.putAll(fields);
        call.json(200, m);
    }

    static void error(Call call, int code, String message) throws Exception {
        call.json(code, Call.map("status", "error", "message", message));
    }

    private static void login(Call call) throws Exception {
        Map<String, Object> body = call.jsonBody();
        String login = body.get("login") == null ? call.param("login") : String.valueOf(body.get("login"));
        String pass = body.get("pass") == null ? call.param("pass") : String.valueOf(body.get("pass"));
        if (login.isEmpty() || pass.isEmpty()) {
            error(call, 422, "login and pass are required");
            return;
        }
        Account a = accountByLogin(login, pass);
        if (a == null) {
            // a 2xx answer whose status is not "success" is what the app reads as wrong credentials
            call.json(200, Call.map("status", "error", "message", "Wrong login or password"));
            return;
        }
        ok(call, Call.map("mgr_approval_code", a.approvalCode, "google_analytics_id", a.gaId, "dealers", a.dealers,
                "user", Call.map("id", a.userId), "group", Call.map("id", a.groupId),
                "registration_url", a.userId > 0 ? "" : "https://api.dealer.example/register?login=" + a.login,
                "contact_cards", a.cards));
    }

    /** Rows of the account's dealers (or of one of them), matching the search, as maps of the JSON client's keys. */
    static List<String[]> findVehicles(Account a, int dealerId, String search, String stock) {
        List<String[]> out = new ArrayList<>();
        String s = search.trim().toLowerCase(Locale.ROOT);
        for (String[] v : INVENTORY) {
            int id = Integer.parseInt(v[0]);
            boolean ours = false;
            for (Map<String, Object> d : a.dealers) {
                int did = ((Number) d.get("id")).intValue();
                if (did == id && (dealerId <= 0 || dealerId == did || dealerId == ((Number) d.get("inventory_dealer_id")).intValue()))
                    ours = true;
            }
            if (!ours || (!stock.isEmpty() && !v[1].equalsIgnoreCase(stock))) continue;
            String text = String.join(" ", v).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : s.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) all = false;
            if (all) out.add(v);
        }
        return out;
    }

    static <T> List<T> page(List<T> rows, int index, int size) {
        int from = Math.max(0, index) * Math.max(1, size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static void inventory(Call call, Account a) throws Exception {
        int perPage = call.intParam("per_page", 20);
        int page = call.intParam("page", 1);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] v : page(findVehicles(a, call.intParam("dealer_id", 0), call.param("searchTerm"), call.param("stock_number")), page - 1, perPage)) {
            String base = "https://api.dealer.example/files/inventory/" + v[1];
            items.add(Call.map("dealer_id", Integer.parseInt(v[0]), "stock_number", v[1], "vin", v[2], "year", v[3], "make", v[4],
                    "model", v[5], "trim", v[6], "video_filename", base + ".mp4", "vehicle_vdp_page_url",
                    "https://www.dealer.example/inventory/" + v[2], "thumbnail", base + ".jpg", "backend_type", 1));
        }
        ok(call, Call.map("inventory", items));
    }

    private static void upload(Call call, Account a, String part) throws Exception {
        Call.Upload file = call.files.get(part);
        if (file == null || file.bytes.length == 0) {
            error(call, 422, "file part \"" + part + "\" is required");
            return;
        }
        String path = "/files/" + a.userId + "/" + (nextId++) + "-" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        FILES.put(path, file.bytes);
        ok(call, Call.map(part.equals("image") ? "image" : "video", call.origin() + path));
    }

    private static Map<String, String> landing(Account a, String uuid) {
        return LANDINGS.computeIfAbsent(uuid, k -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("user_id", String.valueOf(a.userId));
            return m;
        });
    }

    private static void createLanding(Call call, Account a) throws Exception {
        String uuid = call.param("uuid");
        if (uuid.isEmpty()) {
            error(call, 422, "uuid is required");
            return;
        }
        Map<String, String> page = landing(a, uuid);
        String url = "https://api.dealer.example/lp/" + uuid;
        String vehicle = (page.getOrDefault("items[0][year]", "") + " " + page.getOrDefault("items[0][make]", "") + " "
                + page.getOrDefault("items[0][model]", "")).trim();
        String html = "<p>Hi " + page.getOrDefault("customer[first_name]", "") + ",</p><p>here is your video"
                + (vehicle.isEmpty() ? "" : " of the " + vehicle) + ": <a href=\"" + url + "\">" + url + "</a></p>";
        ok(call, Call.map("url", url, "thumb", url + "/thumb.jpg", "html", html));
    }

    private static void updateLanding(Call call, Account a) throws Exception {
        String uuid = call.param("uuid");
        if (uuid.isEmpty() || call.param("dealer_id").isEmpty()) {
            error(call, 422, "uuid and dealer_id are required");
            return;
        }
        landing(a, uuid).putAll(call.form);
        if ("1".equals(call.param("pip[save]")) && !call.param("pip[url]").isEmpty())
            a.pipList.add(Call.map("video_name", call.param("pip[name]"), "pip_video", call.param("pip[url]")));
        ok(call, Call.map());
    }

    private static void landingPage(Call call, String rest) throws Exception {
        String uuid = rest.replaceFirst("/.*", "");
        Map<String, String> page = LANDINGS.get(uuid);
        if (page == null) {
            call.text(404, "text/html", "<h1>No such page</h1>");
            return;
        }
        String firstVideo = page.getOrDefault("items[0][video_filename]", "");
        if (rest.endsWith("/thumb.jpg")) {
            byte[] jpg = firstVideo.isEmpty() ? null : frameOf(firstVideo.replaceFirst("^https://[^/]+", ""));
            if (jpg == null) call.send(404, "text/plain", "no thumbnail".getBytes());
            else call.send(200, "image/jpeg", jpg);
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>")
                .append(page.getOrDefault("items[0][year]", "")).append(' ').append(page.getOrDefault("items[0][make]", ""))
                .append(' ').append(page.getOrDefault("items[0][model]", "")).append("</h1><p>For ")
                .append(page.getOrDefault("customer[first_name]", "")).append(' ')
                .append(page.getOrDefault("customer[last_name]", "")).append("</p>");
        for (int i = 0; page.containsKey("items[" + i + "][video_filename]"); i++)
            html.append("<video src=\"").append(page.get("items[" + i + "][video_filename]")).append("\"></video>");
        if (!page.getOrDefault("pip[url]", "").isEmpty())
            html.append("<video class=\"pip\" data-position=\"").append(page.get("pip[position]")).append("\" src=\"")
                    .append(page.get("pip[url]")).append("\"></video>");
        call.text(200, "text/html", html.append("</body></html>").toString());
    }

    private static void settings(Call call, Account a) throws Exception {
        List<Map<String, Object>> dealers = new ArrayList<>();
        for (Map<String, Object> d : a.dealers) dealers.add(Call.map("id", d.get("id"), "name", d.get("dealer_name")));
        Map<String, Object> titles = new LinkedHashMap<>();
        Map<String, Object> descriptions = new LinkedHashMap<>();
        a.templates.forEach((k, v) -> (k.startsWith("template_youtube_title_") ? titles : descriptions).put(k, v));
        call.json(200, Call.map("pip_position", "Lower Right Corner", "required_name", true, "required_email", false,
                "required_phone", false, "autowatermarking", false, "sendtxtimessage", false,
                "bg_music", "https://api.dealer.example/files/music/background.mp3", "emailreleaseform", a.cards.isEmpty() ? "" : a.cards.get(0).get("email"),
                "dealers", dealers, "lp_share", "https://api.dealer.example/lp/", "pip_list", a.pipList,
                "templates", Call.map("youtube_description_templates", descriptions, "youtube_title_templates", titles)));
    }

    private static void pushToken(Call call, Account a) throws Exception {
        if (call.param("token").isEmpty() || call.param("type").isEmpty()) {
            error(call, 422, "type and token are required");
            return;
        }
        a.pushTokens.put(call.param("token"), call.param("type"));
        ok(call, Call.map());
    }

    private static final String[] CARD_FIELDS = {"first_name", "last_name", "title", "phone", "email", "crm_email", "image",
            "website", "address", "city", "state", "zip", "country"};

    private static Map<String, Object> card(Account a, String id) {
        for (Map<String, Object> c : a.cards) if (String.valueOf(c.get("id")).equals(id)) return c;
        return null;
    }

    private static void saveProfile(Call call, Account a, String id) throws Exception {
        Map<String, Object> c = id == null ? null : card(a, id);
        if (id != null && c == null) {
            error(call, 422, "Unknown profile " + id);
            return;
        }
        if (c == null) {
            if (call.param("first_name").isEmpty() || call.param("email").isEmpty() && call.param("phone").isEmpty()) {
                error(call, 422, "first_name and an email or phone are required");
                return;
            }
            c = Call.map("id", nextId++, "user_id", a.userId);
            a.cards.add(c);
        }
        for (String f : CARD_FIELDS) if (call.form.containsKey(f)) c.put(f, call.form.get(f));
        ok(call, Call.map("contact_card", c));
    }

    private static void deleteProfile(Call call, Account a, String id) throws Exception {
        Map<String, Object> c = card(a, id);
        if (c == null) {
            error(call, 422, "Unknown profile " + id);
            return;
        }
        a.cards.remove(c);
        ok(call, Call.map());
    }

    private static void promoList(Call call, Account a, String op) throws Exception {
        if (call.param("dealer_id").isEmpty()) {
            error(call, 422, "dealer_id is required");
            return;
        }
        List<Map<String, String>> list = PROMO_LISTS.computeIfAbsent(
                a.userId + "/" + call.param("dealer_id") + "/" + call.param("list_id"), k -> new ArrayList<>());
        String link = call.param("youtube_link");
        switch (op) {
            case "get-filtered-youtube-video-list": {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, String> v : list) {
                    boolean match = true;
                    for (String f : new String[]{"filter_vin", "filter_year", "filter_make", "filter_model", "filter_condition"})
                        if (!call.param(f).isEmpty() && !call.param(f).equalsIgnoreCase(v.getOrDefault(f, ""))) match = false;
                    if (match) items.add(Call.map("youtube_link", v.get("youtube_link")));
                }
                ok(call, Call.map("video_list_items", items));
                return;
            }
            case "insert-youtube-video-list":
                if (link.isEmpty()) break;
                list.removeIf(v -> v.get("youtube_link").equals(link));
                list.add(new LinkedHashMap<>(call.form));
                ok(call, Call.map());
                return;
            case "remove-youtube-video":
                if (link.isEmpty()) break;
                if (!list.removeIf(v -> v.get("youtube_link").equals(link))) {
                    error(call, 422, "Unknown video " + link);
                    return;
                }
                ok(call, Call.map());
                return;
            case "rearrange-youtube-videos": {
                List<Map<String, String>> ordered = new ArrayList<>();
                for (String l : call.param("youtube_links").split(","))
                    for (Map<String, String> v : list) if (v.get("youtube_link").equals(l.trim())) ordered.add(v);
                for (Map<String, String> v : list) if (!ordered.contains(v)) ordered.add(v);
                list.clear();
                list.addAll(ordered);
                ok(call, Call.map());
                return;
            }
            default:
                error(call, 404, "Unknown path " + call.path);
                return;
        }
        error(call, 422, "youtube_link is required");
    }

    private static void sendMail(Call call) throws Exception {
        String to = call.param("value[To]");
        if (!to.contains("@") || call.param("value[subject]").isEmpty() || call.param("value[body]").isEmpty()) {
            error(call, 422, "value[To], value[subject] and value[body] are required");
            return;
        }
        Map<String, String> mail = new LinkedHashMap<>(call.form);
        Call.Upload file = call.files.get("filedata");
        if (file != null) mail.put("attachment", file.fileName);
        MAILS.add(mail);
        call.json(200, Call.map("status", "success", "message", "Mail to " + to + " queued"));
    }

    private static void sendSms(Call call) throws Exception {
        String to = call.param("to_number");
        if (!to.matches("\\+?[0-9]{7,15}") || call.param("body").isEmpty()) {
            error(call, 422, "to_number and body are required");
            return;
        }
        SMS.add(new LinkedHashMap<>(call.form));
        call.json(200, Call.map("status", "success", "message", "SMS to " + to + " queued"));
    }

    private static void serveFile(Call call) throws Exception {
        byte[] bytes = FILES.get(call.path);
        if (bytes == null) bytes = generate(call.path);
        if (bytes == null) {
            call.text(404, "text/plain", "No file " + call.path);
            return;
        }
        String p = call.path;
        call.send(200, p.endsWith(".mp4") ? "video/mp4" : p.endsWith(".mp3") ? "audio/mpeg" : p.endsWith(".jpg") ? "image/jpeg"
                : "application/octet-stream", bytes);
    }

    /** Media for the seeded inventory, pre-recorded PiP and music, made once by Debian's ffmpeg (null without it). */
    private static byte[] generate(String path) throws Exception {
        String input;
        if (path.startsWith("/files/inventory/") && path.endsWith(".jpg"))
            return frameOf(path.replaceFirst("\\.jpg$", ".mp4"));
        if ((path.startsWith("/files/inventory/") || path.startsWith("/files/pip/")) && path.endsWith(".mp4"))
            input = "-f lavfi -i testsrc=duration=3:size=640x360:rate=25 -f lavfi -i sine=frequency=440:duration=3 -pix_fmt yuv420p -shortest";
        else if (path.startsWith("/files/music/") && path.endsWith(".mp3"))
            input = "-f lavfi -i sine=frequency=330:duration=20";
        else
            return null;
        byte[] bytes = ffmpeg(input, path.substring(path.lastIndexOf('.')));
        if (bytes != null) FILES.put(path, bytes);
        return bytes;
    }

    private static byte[] frameOf(String videoPath) throws Exception {
        byte[] video = FILES.containsKey(videoPath) ? FILES.get(videoPath) : generate(videoPath);
        if (video == null) return null;
        File in = File.createTempFile("standin", ".mp4");
        try {
            Files.write(in.toPath(), video);
            return ffmpeg("-i " + in.getAbsolutePath() + " -frames:v 1", ".jpg");
        } finally {
            in.delete();
        }
    }

    private static byte[] ffmpeg(String args, String suffix) throws Exception {
        File out = File.createTempFile("standin", suffix);
        try {
            List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
            cmd.addAll(List.of(args.split(" ")));
            cmd.add(out.getAbsolutePath());
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            return p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0 ? Files.readAllBytes(out.toPath()) : null;
        } catch (java.io.IOException e) {
            return null;
        } finally {
            out.delete();
        }
    }
}
