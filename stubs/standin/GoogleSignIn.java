package standin;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google's OAuth 2.0 sign-in (accounts.google.com/o/oauth2/auth and the token endpoint
 * www.googleapis.com/oauth2/v4/token; cannot be reached here). Google's sign-in is not rebuilt: the auth
 * page redirects at once to the app's redirect URI with a code for the account named by login_hint (else
 * a default account), and the token endpoint grants access and refresh tokens for the code it is given.
 * {@link #accountOf} tells the YouTube stand-in whose token a request carries.
 */
public final class GoogleSignIn {
    public static final String DEFAULT_ACCOUNT = "dealer.videos@gmail.example";
    private static final Map<String, String[]> CODES = new LinkedHashMap<>();   // code -> account, client id, redirect uri
    private static final Map<String, String> ACCESS = new LinkedHashMap<>();    // access token -> account
    private static final Map<String, String[]> REFRESH = new LinkedHashMap<>(); // refresh token -> account, client id

    private GoogleSignIn() {
    }

    /** The account an Authorization header value ("Bearer x" or the bare token) belongs to, or null. */
    public static synchronized String accountOf(String authorization) {
        return ACCESS.get(authorization.replaceFirst("(?i)^Bearer\\s+", "").trim());
    }

    private static String grant(String account) {
        String token = "ya29." + UUID.randomUUID();
        ACCESS.put(token, account);
        return token;
    }

    static synchronized void handle(Call call) throws Exception {
        if (call.path.equals("/o/oauth2/auth")) authPage(call);
        else if (call.path.equals("/oauth2/v4/token") || call.path.equals("/oauth2/v4/token/")) token(call);
        else call.json(404, Call.map("error", "not_found", "error_description", "Unknown path " + call.path));
    }

    private static void authPage(Call call) throws Exception {
        String redirect = call.param("redirect_uri");
        if (redirect.isEmpty() || call.param("client_id").isEmpty() || !call.param("response_type").equals("code")) {
            call.text(400, "text/html", "<p>Error 400: invalid_request (client_id, redirect_uri and response_type=code are required)</p>");
            return;
        }
        String account = call.param("login_hint").isEmpty() ? DEFAULT_ACCOUNT : call.param("login_hint");
        String code = "4/" + UUID.randomUUID();
        CODES.put(code, new String[]{account, call.param("client_id"), redirect});
        String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8)
                + "&scope=" + URLEncoder.encode(call.param("scope"), StandardCharsets.UTF_8);
        call.exchange.getResponseHeaders().set("Location", target);
        call.text(302, "text/html", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                + "<body>Signed in as " + account + ". <a href=\"" + target + "\">Continue</a></body></html>");
    }

    private static void token(Call call) throws Exception {
        String grant = call.param("grant_type");
        String account;
        if (grant.equals("authorization_code")) {
            String[] c = CODES.remove(call.param("code"));
            if (c == null || !c[1].equals(call.param("client_id")) || !c[2].equals(call.param("redirect_uri"))) {
                call.json(400, Call.map("error", "invalid_grant", "error_description", "Malformed auth code."));
                return;
            }
            account = c[0];
        } else if (grant.equals("refresh_token")) {
            String[] r = REFRESH.get(call.param("refresh_token"));
            if (r == null || !r[1].equals(call.param("client_id"))) {
                call.json(400, Call.map("error", "invalid_grant", "error_description", "Token has been expired or revoked."));
                return;
            }
            account = r[0];
        } else {
            call.json(400, Call.map("error", "unsupported_grant_type", "error_description", "Invalid grant_type: " + grant));
            return;
        }
        Map<String, Object> answer = Call.map("access_token", grant(account), "expires_in", 3599,
                "scope", "https://www.googleapis.com/auth/youtube", "token_type", "Bearer");
        if (grant.equals("authorization_code")) {
            String refresh = "1//" + UUID.randomUUID();
            REFRESH.put(refresh, new String[]{account, call.param("client_id")});
            answer.put("refresh_token", refresh);
        }
        call.json(200, answer);
    }
}
