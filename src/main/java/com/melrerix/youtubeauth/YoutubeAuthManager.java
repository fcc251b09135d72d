/*
 * Keeps Google OAuth 2.0 tokens for one client id and secret in private shared preferences and
 * renews the access token when it is asked to. startSignIn opens YoutubeAuthActivity under
 * REQUEST_CODE_SIGN_IN and passes it the credentials and UI resources. exchangeAuthorizationCode
 * turns an authorization code into tokens, and checkAndRefreshAccessTokenSync uses the stored
 * refresh token to get a new access token. Both post a form through requestToken and store the
 * answer with saveTokens, so the stored access token, its expiry and the refresh token are state
 * shared between calls. The network call runs on the caller's thread.
 */
package com.melrerix.youtubeauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Signs in to Google's OAuth 2.0 service for the app's client id and keeps the refresh token of
 * the last sign-in, so an expired access token can be renewed. Tokens come from the token
 * endpoint {@link #URL_TOKEN} over plain HTTP calls.
 */
public class YoutubeAuthManager implements IYoutubeAuthManager {

    /**
     * The result of the sign-in activity comes back to the caller's onActivityResult under this
     * request code.
     */
    public static final int REQUEST_CODE_SIGN_IN = 9999;

    static final String URL_AUTHORIZATION = "https://accounts.google.com/o/oauth2/auth";
    static final String URL_TOKEN = "https://www.googleapis.com/oauth2/v4/token";
    static final String SCOPE_YOUTUBE = "https://www.googleapis.com/auth/youtube";

    private static final String PREFERENCES_NAME = "youtube.auth.preferences";
    private static final String PREF_ACCESS_TOKEN = "access.token";
    private static final String PREF_REFRESH_TOKEN = "refresh.token";
    /**
     * Holds an absolute expiry time in epoch milliseconds, not the lifetime in seconds that the
     * server returns.
     */
    private static final String PREF_EXPIRES_AT = "expires.at";

    /**
     * Holds one instance per process, which getInstance replaces when it is given other
     * credentials.
     */
    private static YoutubeAuthManager sInstance;

    private final String mClientId;
    private final String mClientSecret;

    private YoutubeAuthManager(String clientId, String clientSecret) {
        mClientId = clientId;
        mClientSecret = clientSecret;
    }

    public static synchronized YoutubeAuthManager getInstance(String clientId, String clientSecret) {
        // Credentials are compared with equals, so a second call with equal strings reuses the
        // instance. Replacing the instance keeps stored tokens, because they live in preferences
        // and not in the object.
        if (sInstance == null || !sInstance.mClientId.equals(clientId) || !sInstance.mClientSecret.equals(clientSecret)) {
            sInstance = new YoutubeAuthManager(clientId, clientSecret);
        }
        return sInstance;
    }

    @Override
    public void startSignIn(Activity activity, int themeResId, int titleResId, int closeIconResId) {
        activity.startActivityForResult(createSignInIntent(activity, themeResId, titleResId, closeIconResId), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void startSignIn(Fragment fragment, int themeResId, int titleResId, int closeIconResId) {
        // requireContext throws if the fragment is not attached, and the result goes to the
        // fragment's onActivityResult.
        fragment.startActivityForResult(createSignInIntent(fragment.requireContext(), themeResId, titleResId, closeIconResId), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void checkAndRefreshAccessTokenSync(Context context, String accessToken, ICallbacks callbacks) {
        SharedPreferences preferences = getPreferences(context);
        String refreshToken = preferences.getString(PREF_REFRESH_TOKEN, null);
        // A null access token never counts as known, and neither does any token other than the
        // last one saved.
        boolean isKnownToken = accessToken != null && accessToken.equals(preferences.getString(PREF_ACCESS_TOKEN, null));

        // A token of another sign-in, or one still valid, is used as it is.
        if (!isKnownToken || refreshToken == null || System.currentTimeMillis() < preferences.getLong(PREF_EXPIRES_AT, 0)) {
            // Example: a stored expiry of 5_000_000 ms and a current time of 4_000_000 ms pass the
            // token through unchanged. A missing expiry defaults to 0, so a known token is always
            // refreshed when a refresh token exists.
            callbacks.onSuccess(accessToken);
            return;
        }

        try {
            // getEncodedQuery returns the URL-encoded "grant_type=refresh_token&..." pairs, which
            // is the form body that requestToken posts.
            JSONObject answer = requestToken(new Uri.Builder()
                    .appendQueryParameter("grant_type", "refresh_token")
                    .appendQueryParameter("refresh_token", refreshToken)
                    .appendQueryParameter("client_id", mClientId)
                    .appendQueryParameter("client_secret", mClientSecret)
                    .build().getEncodedQuery());
            // Saving before the callback makes the new token the known one, so the next check
            // compares against it.
            saveTokens(context, answer);
            callbacks.onSuccess(answer.getString("access_token"));
        } catch (IOException | JSONException e) {
            // Stored tokens stay unchanged here, because an HTTP status of 400 or more, a body
            // that is not JSON, or a missing access_token all throw before apply runs.
            callbacks.onFail(e.getMessage());
        }
    }

    /**
     * Exchanges the authorization code of the sign-in screen for tokens.
     *
     * @return the access token
     */
    String exchangeAuthorizationCode(Context context, String code, String redirectUri) throws IOException, JSONException {
        // OAuth requires redirectUri to equal the one used in the authorization request.
        JSONObject answer = requestToken(new Uri.Builder()
                .appendQueryParameter("grant_type", "authorization_code")
                .appendQueryParameter("code", code)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("client_id", mClientId)
                .appendQueryParameter("client_secret", mClientSecret)
                .build().getEncodedQuery());
        // The refresh token stored here is the one later refreshes depend on.
        saveTokens(context, answer);
        return answer.getString("access_token");
    }

    private Intent createSignInIntent(Context context, int themeResId, int titleResId, int closeIconResId) {
        return new Intent(context, YoutubeAuthActivity.class)
                .putExtra(YoutubeAuthActivity.KEY_CLIENT_ID, mClientId)
                .putExtra(YoutubeAuthActivity.KEY_CLIENT_SECRET, mClientSecret)
                .putExtra(YoutubeAuthActivity.KEY_THEME, themeResId)
                .putExtra(YoutubeAuthActivity.KEY_TITLE, titleResId)
                .putExtra(YoutubeAuthActivity.KEY_CLOSE_ICON, closeIconResId);
    }

    /**
     * POSTs the form to the token endpoint and returns its JSON answer.
     */
    private JSONObject requestToken(String form) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(URL_TOKEN).openConnection();
        try {
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream, or the form body cannot be written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }

            int code = connection.getResponseCode();
            // For error statuses getInputStream throws, so the body is read from getErrorStream,
            // which may be null and then yields "".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in != null ? readAll(in) : "";
            if (code >= 400) {
                // Example message: "Token request failed: 400 " followed by the server's JSON
                // error.
                throw new IOException("Token request failed: " + code + " " + body);
            }
            // A successful status with an empty body throws JSONException here.
            return new JSONObject(body);
        } finally {
            // Runs on every path, including exceptions.
            connection.disconnect();
        }
    }

    private void saveTokens(Context context, JSONObject answer) throws JSONException {
        // Example: a current time of 1_000_000 ms and expires_in of 3600 store 4_600_000. An
        // answer without expires_in is treated as 3600 seconds.
        SharedPreferences.Editor editor = getPreferences(context).edit()
                .putString(PREF_ACCESS_TOKEN, answer.getString("access_token"))
                .putLong(PREF_EXPIRES_AT, System.currentTimeMillis() + answer.optLong("expires_in", 3600) * 1000L);
        // A refresh answer may leave the refresh token out; the one kept stays valid then.
        if (answer.has("refresh_token")) {
            editor.putString(PREF_REFRESH_TOKEN, answer.getString("refresh_token"));
        }
        // apply updates the in-memory preferences at once, so a read right after sees the new
        // tokens even before the disk write ends.
        editor.apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // Using the application context means an activity and a fragment both reach the same
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String readAll(InputStream in) throws IOException {
        // Closes the stream it was given once reading ends or fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps multibyte characters intact when
            // they are split across 4096-byte reads.
            return out.toString("UTF-8");
        }
    }
}
