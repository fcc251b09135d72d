package com.cdvdev.videoinventory.provider;

import android.content.res.Resources;

/**
 * Hands view models the app's resources and the texts for errors, without a Context.
 */
public interface ResourcesProvider {

    Resources getResources();

    String getErrorMessage(Throwable throwable);

    String getStringMessage(int resId);

    String getFormattedStringMessage(int resId, Object... args);

    String[] getStringsArray(int arrayResId);
}
