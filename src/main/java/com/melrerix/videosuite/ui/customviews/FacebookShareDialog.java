/*
 * A dialog fragment that asks the user to confirm a share, showing an optional message and a
 * thumbnail. newInstance packs the message, the thumbnail URL and a Parcelable callbacks object
 * into the arguments. onCreateDialog reads the callbacks back, inflates the layout, fills it
 * through initView and builds an AlertDialog with close and share buttons. Each button calls
 * onCancel or onShare on the callbacks if present and then dismisses. Because the callbacks travel
 * as a Parcelable, CallbacksAdapter provides the parceling methods and empty defaults for callers
 * to override.
 */
package com.melrerix.videosuite.ui.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.melrerix.videosuite.R;

/**
 * Share to Facebook Dialog
 */
public class FacebookShareDialog
        extends DialogFragment {

    /**
     * Argument keys shared by newInstance, onCreateDialog and initView; all three must use the
     * same strings.
     */
    private static final String KEY_ARG_DIALOG_MESSAGE = "key.dialog.message";
    private static final String KEY_ARG_THUMBNAIL_IMAGE_URL = "key.thumbnail.image";
    private static final String KEY_ARG_CALLBACKS = "key.callbacks";
    /**
     * Set on every onCreateDialog from the arguments; when it is null, the buttons only dismiss.
     */
    private CallbacksAdapter mCallbacksAdapter;

    /**
     * message and thumbnailImageUrl may be null or empty, and initView then leaves the matching
     * views as the layout defines them.
     */
    public static FacebookShareDialog newInstance(String message, String thumbnailImageUrl, CallbacksAdapter callbacks) {
        Bundle args = new Bundle();
        args.putString(KEY_ARG_DIALOG_MESSAGE, message);
        args.putString(KEY_ARG_THUMBNAIL_IMAGE_URL, thumbnailImageUrl);
        args.putParcelable(KEY_ARG_CALLBACKS, callbacks);

        FacebookShareDialog fragment = new FacebookShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps the same fragment object, and its arguments, when the activity
        // is recreated.
        setRetainInstance(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        // Read again every time the dialog is built, so a recreated dialog uses the callbacks held
        // in the arguments.
        mCallbacksAdapter = args != null ? (CallbacksAdapter) args.getParcelable(KEY_ARG_CALLBACKS) : null;

        Activity activity = getActivity();
        if (activity == null) return null;

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_facebook_share_dialog, null);
        initView(dialogView);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);

        builder.setTitle(R.string.dialog_title_facebook_share)
                .setView(dialogView)
                .setNegativeButton(R.string.button_close, (dialogInterface, i) -> {
                    // The callback runs before dismiss, so it fires while the dialog is still
                    // showing; a null adapter skips it.
                    if (mCallbacksAdapter != null)
                        mCallbacksAdapter.onCancel();

                    dialogInterface.dismiss();
                })
                .setPositiveButton(R.string.button_share, (dialogInterface, i) -> {
                    if (mCallbacksAdapter != null)
                        mCallbacksAdapter.onShare();

                    dialogInterface.dismiss();
                });

        return builder.create();
    }

    private void initView(View dialogView) {
        // Missing arguments give "", which is treated the same as null by the isEmpty checks
        // below.
        String dialogMessage = getArguments() != null ? getArguments().getString(KEY_ARG_DIALOG_MESSAGE) : "";
        String thumbnailImageUrl = getArguments() != null ? getArguments().getString(KEY_ARG_THUMBNAIL_IMAGE_URL) : "";

        if (!TextUtils.isEmpty(dialogMessage)) {
            TextView tvDialogMessage = (TextView) dialogView.findViewById(R.id.tv_facebook_share_message);
            if (tvDialogMessage != null) {
                tvDialogMessage.setText(dialogMessage);
            }
        }

        if (!TextUtils.isEmpty(thumbnailImageUrl)) {
            ImageView imgThumbnail = (ImageView) dialogView.findViewById(R.id.img_facebook_share_thumbnail);

            if (imgThumbnail != null) {
                // Glide is bound to the activity, so the load follows that activity's lifecycle.
                Glide.with(getActivity())
                        .load(thumbnailImageUrl)
                        .into(imgThumbnail);
            }
        }
    }

    /**
     * Combines the two button callbacks with Parcelable so that a callbacks object can be stored
     * in the arguments Bundle.
     */
    private interface ICallbacks
            extends Parcelable {
        void onCancel();
        void onShare();
    }

    /**
     * Base implementation with empty methods; callers override only onCancel or onShare as needed.
     */
    @SuppressWarnings({"unused", "RedundantSuppression"})
    public static class CallbacksAdapter
            implements ICallbacks {

        public CallbacksAdapter() {
        }

        // Reads nothing, matching writeToParcel, which writes nothing.
        CallbacksAdapter(Parcel in) {
        }

        // Used to rebuild an instance from a parcel; because nothing is written, a rebuilt
        // instance carries no state and its callbacks do nothing.
        public static final Creator<CallbacksAdapter> CREATOR = new Creator<CallbacksAdapter>() {
            @Override
            public CallbacksAdapter createFromParcel(Parcel in) {
                return new CallbacksAdapter(in);
            }

            @Override
            public CallbacksAdapter[] newArray(int size) {
                return new CallbacksAdapter[size];
            }
        };

        @Override
        public void onCancel() {
        }

        @Override
        public void onShare() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // Writes no fields, so parceling keeps only the class, not any behaviour a caller
        // attached.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
