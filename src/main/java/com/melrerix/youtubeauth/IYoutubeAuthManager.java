package com.melrerix.youtubeauth;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

/**
 * Sign-in to a YouTube channel (OAuth 2.0) and the access tokens it gives.
 */
public interface IYoutubeAuthManager {

    /**
     * Opens the sign-in screen. Its result comes to onActivityResult under request code
     * {@link YoutubeAuthManager#REQUEST_CODE_SIGN_IN}: RESULT_OK with the access token under
     * {@link YoutubeAuthActivity#KEY_RESULT_TOKEN}, otherwise the reason under
     * {@link YoutubeAuthActivity#KEY_RESULT_ERROR}.
     */
    void startSignIn(Activity activity, @StyleRes int themeResId, @StringRes int titleResId, @DrawableRes int closeIconResId);

    void startSignIn(Fragment fragment, @StyleRes int themeResId, @StringRes int titleResId, @DrawableRes int closeIconResId);

    /**
     * Blocks while an expired access token is refreshed, so it must run off the main thread.
     * onSuccess gets the token to use: the given one while it is valid, otherwise a new one.
     */
    void checkAndRefreshAccessTokenSync(Context context, String accessToken, ICallbacks callbacks);

    interface ICallbacks {
        void onSuccess(String newAccessToken);

        void onFail(String message);
    }
}
