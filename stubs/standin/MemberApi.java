/*
 * Routes each request by its path after /member/ to handlers for the paged and searched inventory
 * list, dealer info by login and password, stats events, CRM mail, vehicle makes and models, and
 * push video counts, while a GET under /files/ goes to DealerApi. Dealer accounts and inventory
 * are read from DealerApi. Accepted CRM mails are kept in one static list, and stats events and
 * push video bodies share another. Each accessor first asks the copy loaded by the system class
 * loader through StandIns.fromServer, and only when that gives null returns a copy of its own
 * list.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the dealer's older web services under stream-host.example/member/ (the app's legacy
 * client; cannot be had here): the inventory list (Webservices/media/getDealerVideoList.php, paged from 0,
 * searched), dealer info (ws.php), usage stats (ws_dvs_stats.php), the CRM mail (contact_button/crm_contact.php),
 * vehicle makes and models (ws_vehicles.php, JSON entries keyed "name"), the push video list (wsAPNS.php,
 * XML) and file downloads. It reads the dealer accounts and inventory held by {@link DealerApi}, and keeps
 * the CRM mails and stats events it was sent ({@link #sentCrmMails()}, {@link #statsEvents()}).
 */
public final class MemberApi {
    private static final List<Map<String, String>> CRM = new ArrayList<>();
    private static final List<Map<String, Object>> STATS = new ArrayList<>();
    private static final Map<String, String[]> MODELS = Map.of(
            "HONDA", new String[]{"Accord", "Civic", "CR-V"}, "TOYOTA", new String[]{"Camry", "Corolla", "RAV4"},
            "FORD", new String[]{"Escape", "F-150", "Mustang"}, "BMW", new String[]{"330i", "X3", "X5"},
            "TESLA", new String[]{"Model 3", "Model Y"}, "CHEVROLET", new String[]{"Malibu", "Silverado"},
            "NISSAN", new String[]{"Altima", "Rogue"}, "VOLKSWAGEN", new String[]{"Golf", "Jetta"},
            "HYUNDAI", new String[]{"Elantra", "Tucson"});

    private MemberApi() {
    }

    public static synchronized List<Map<String, String>> sentCrmMails() {
        List<Map<String, String>> served = StandIns.fromServer(MemberApi.class, "sentCrmMails");
        if (served != null) return served;
        return new ArrayList<>(CRM);
    }

    public static synchronized List<Map<String, Object>> statsEvents() {
        List<Map<String, Object>> served = StandIns.fromServer(MemberApi.class, "statsEvents");
        if (served != null) return served;
        return new ArrayList<>(STATS);
    }

    static synchronized void handle(Call call) throws Exception {
        if (call.method.equals("GET") && call.path.startsWith("/files/")) {
            DealerApi.handle(call);
            return;
        }
        String op = call.path.replaceFirst("^/member/+", "");
        switch (op) {
            case "Webservices/media/getDealerVideoList.php":
                inventory(call);
                break;
            case "ws.php":
                dealerInfo(call);
                break;
            case "ws_dvs_stats.php":
                stats(call);
                break;
            case "contact_button/crm_contact.php":
                crm(call);
                break;
            case "ws_vehicles.php":
                vehicles(call);
                break;
            case "wsAPNS.php":
                pushVideos(call);
                break;
            default:
                DealerApi.error(call, 404, "Unknown path " + call.path);
        }
    }

    private static void inventory(Call call) throws Exception {
        DealerApi.Account a = DealerApi.accountByGroup(call.intParam("dealer_id", -1));
        if (a == null) {
            DealerApi.error(call, 422, "Unknown dealer_id " + call.param("dealer_id"));
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] v : DealerApi.page(DealerApi.findVehicles(a, 0, call.param("searchTerm"), ""),
                call.intParam("pageIndexStr", 0), call.intParam("pageSizeStr", 20))) {
            String base = "https://stream-host.example/files/inventory/" + v[1];
            items.add(Call.map("StockNumber", v[1], "Year", v[3], "Make", v[4], "Model", v[5],
                    "VideoFilename", base + ".mp4", "PhotoThumbnail", base + ".jpg"));
        }
        call.json(200, items);
    }

    private static void dealerInfo(Call call) throws Exception {
        DealerApi.Account a = DealerApi.accountByLogin(call.param("login"), call.param("pass"));
        if (a == null) {
            call.json(200, Call.map("status", "error", "message", "Wrong login or password"));
            return;
        }
        call.json(200, Call.map("status", "success", "message", "", "mgr_approval_code", a.approvalCode,
                "google_analytics_id", a.gaId, "dealers", a.dealers, "user", Call.map("id", a.userId),
                "group", Call.map("id", a.groupId), "contact_cards", a.cards));
    }

    private static void stats(Call call) throws Exception {
        Map<String, Object> event = call.jsonBody();
        if (!"setEvent".equals(event.get("function")) || DealerApi.accountByLogin(String.valueOf(event.get("login")), String.valueOf(event.get("pass"))) == null) {
            DealerApi.error(call, 422, "function=setEvent with a valid login and pass is required");
            return;
        }
        STATS.add(event);
        call.json(200, Call.map("status", "success"));
    }

    private static void crm(Call call) throws Exception {
        boolean ok = "crmemail".equals(call.param("function")) && call.param("sent_to").contains("@")
                && (call.param("contact_email").contains("@") || !call.param("contact_phone").isEmpty());
        if (ok) CRM.add(new LinkedHashMap<>(call.query));
        // the app counts any 200 answer without "false" in it as sent
        call.text(200, "text/plain", ok ? "true" : "false");
    }

    private static void vehicles(Call call) throws Exception {
        String function = call.param("function");
        List<Map<String, Object>> out = new ArrayList<>();
        if (function.equals("getVehicleMakes")) {
            for (String make : new TreeSet<>(VinDecoder.WMI.values())) out.add(Call.map("name", make));
            call.json(200, Call.map("vehicle_makes", out));
        } else if (function.equals("getVehicleModelsByMakeName")) {
            String[] models = MODELS.get(call.param("make_name").toUpperCase());
            if (models == null) {
                DealerApi.error(call, 422, "Unknown make_name " + call.param("make_name"));
                return;
            }
            for (String m : models) out.add(Call.map("name", m));
            call.json(200, Call.map("models", out));
        } else {
            DealerApi.error(call, 422, "Unknown function " + function);
        }
    }

    private static void pushVideos(Call call) throws Exception {
        Map<String, Object> body = call.jsonBody();
        DealerApi.Account a = DealerApi.accountByLogin(String.valueOf(body.get("login")), String.valueOf(body.get("pass")));
        Object videos = body.get("videos");
        if (a == null) {
            call.text(422, "text/xml", "<response><status>error</status><message>Wrong login or password</message></response>");
            return;
        }
        STATS.add(body);
        call.text(200, "text/xml", "<response><status>success</status><count>"
                + (videos instanceof List ? ((List<?>) videos).size() : 0) + "</count></response>");
    }
}
