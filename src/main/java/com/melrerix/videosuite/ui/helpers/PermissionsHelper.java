/*
 * Static helpers that check or ask for the storage, camera, microphone and contacts permissions,
 * with a Fragment and an Activity form of each request. A check returns true only when the
 * permission is granted at that moment; a request only starts the system prompt. Callers therefore
 * check first, then request with a code of their own and match that code when the answer arrives.
 */
package com.melrerix.videosuite.ui.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melrerix.commons.helpers.BasePermissionsHelper;
import com.melrerix.videosuite.R;

/**
 * Checks and requests of the runtime permissions the app needs. The results come back to the
 * fragment's or activity's onRequestPermissionsResult under the given request code.
 */
public class PermissionsHelper extends BasePermissionsHelper {

    /**
     * Checks the write permission only, the same one the storage requests below ask for, so check
     * and request agree.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean isRecordAudioPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean isContactsPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * The Fragment form calls Fragment.requestPermissions, so the answer is delivered to that
     * fragment's onRequestPermissionsResult.
     */
    public static void requestStoragePermission(Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    /**
     * The Activity form goes through ActivityCompat, which on platforms without runtime
     * permissions reports the current grant state without a prompt.
     */
    public static void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

    public static void requestCameraPermission(Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static void requestRecordAudioPermission(Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    public static void requestRecordAudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    /**
     * Both permissions go in one request, so one callback arrives with two entries in
     * grantResults, camera first and record audio second; each entry must be checked.
     */
    public static void requestCameraAndRecordAudioPermission(Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    public static void requestCameraAndRecordAudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    public static void requestContactsPermission(Fragment fragment, int requestCode) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    public static void requestContactsPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
    }

    /**
     * The explanation dialog in the app's alert style.
     */
    public static void showExplanationDialog(Activity activity, @StringRes int messageResId) {
        // Passes the app's alert dialog style to the base helper's three-argument form.
        showExplanationDialog(activity, messageResId, R.style.AppTheme_AlertDialog);
    }

    /**
     * Only PERMISSION_GRANTED counts; a denied permission gives false.
     */
    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
