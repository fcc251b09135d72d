package standin;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the public VIN decoding service (vpic.nhtsa.dot.gov, cannot be reached here):
 * GET /api/vehicles/decodevinvalues/{VIN}?format=json decodes the VIN it is sent: the check digit
 * (position 9), the model year (position 10, cycle chosen by position 7), the make from a small
 * world-manufacturer-identifier table, model and trim when the VIN is in the stand-in dealer's inventory.
 * An invalid VIN gets HTTP 400 with a JSON message, the error form the app's clients check.
 */
public final class VinDecoder {
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";
    private static final String WEIGHTS = "8765432X098765432";
    static final Map<String, String> WMI = Map.ofEntries(
            Map.entry("1FA", "FORD"), Map.entry("1FT", "FORD"), Map.entry("1G1", "CHEVROLET"),
            Map.entry("1GC", "CHEVROLET"), Map.entry("1HG", "HONDA"), Map.entry("1N4", "NISSAN"),
            Map.entry("2T1", "TOYOTA"), Map.entry("3VW", "VOLKSWAGEN"), Map.entry("4T1", "TOYOTA"),
            Map.entry("5YJ", "TESLA"), Map.entry("JHM", "HONDA"), Map.entry("JTD", "TOYOTA"),
            Map.entry("KMH", "HYUNDAI"), Map.entry("WBA", "BMW"), Map.entry("WVW", "VOLKSWAGEN"));

    private VinDecoder() {
    }

    static void handle(Call call) throws Exception {
        String prefix = "/api/vehicles/decodevinvalues/";
        if (!call.path.startsWith(prefix)) {
            call.json(404, Call.map("Message", "Unknown path " + call.path, "message", "Unknown path " + call.path));
            return;
        }
        String vin = call.path.substring(prefix.length()).trim().toUpperCase();
        String error = check(vin);
        if (error != null) {
            // "message" too: the app's error model reads that key
            call.json(400, Call.map("Count", 0, "Message", error, "message", error, "SearchCriteria", "VIN:" + vin, "Results", List.of()));
            return;
        }
        String[] vehicle = DealerApi.vehicleByVin(vin);
        Map<String, Object> result = Call.map(
                "VIN", vin,
                "ModelYear", String.valueOf(modelYear(vin)),
                "Make", WMI.getOrDefault(vin.substring(0, 3), ""),
                "Model", vehicle == null ? "" : vehicle[1],
                "Trim", vehicle == null ? "" : vehicle[2],
                "ErrorCode", "0");
        call.json(200, Call.map("Count", 1, "Message", "Results returned successfully", "SearchCriteria", "VIN:" + vin,
                "Results", List.of(result)));
    }

    /** Null when the VIN is well formed and its check digit is right, else why not. */
    static String check(String vin) {
        if (vin.length() != 17) return "Invalid VIN: it must have 17 characters, it has " + vin.length();
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) return "Invalid VIN: it holds characters a VIN cannot have (I, O, Q or symbols)";
        if (YEAR_CODES.indexOf(vin.charAt(9)) < 0) return "Invalid VIN: position 10 is not a model year code";
        char expected = checkDigit(vin);
        if (vin.charAt(8) != expected) return "Invalid VIN: check digit is " + vin.charAt(8) + ", should be " + expected;
        return null;
    }

    static char checkDigit(String vin) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            if (i == 8) continue;
            char w = WEIGHTS.charAt(i);
            sum += value(vin.charAt(i)) * (w == 'X' ? 10 : w - '0');
        }
        int r = sum % 11;
        return r == 10 ? 'X' : (char) ('0' + r);
    }

    private static int value(char c) {
        if (Character.isDigit(c)) return c - '0';
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 0, 7, 0, 9, 2, 3, 4, 5, 6, 7, 8, 9}[c - 'A'];
    }

    /** Position 10 gives the year in a 30-year cycle; a letter in position 7 means the 2010 cycle. */
    static int modelYear(String vin) {
        int year = 1980 + YEAR_CODES.indexOf(vin.charAt(9));
        return Character.isLetter(vin.charAt(6)) ? year + 30 : year;
    }

    /** A VIN with its check digit put in. */
    static String withCheckDigit(String vin) {
        return vin.substring(0, 8) + checkDigit(vin) + vin.substring(9);
    }
}
