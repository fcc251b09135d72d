package com.melrerix.commons.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.melrerix.commons.R;

/**
 * Runtime permission helpers shared by the app's screens.
 */
public class BasePermissionsHelper {

    /**
     * Tells why a permission the user denied is needed, and offers the app's system settings
     * page, where it can be granted.
     */
    public static void showExplanationDialog(final Activity activity, @StringRes int messageResId, @StyleRes int styleResId) {
        new AlertDialog.Builder(activity, styleResId)
                .setMessage(messageResId)
                .setPositiveButton(R.string.commons_button_settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.commons_button_cancel, null)
                .show();
    }
}
