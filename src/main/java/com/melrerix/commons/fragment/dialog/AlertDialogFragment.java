/*
 * Builds its dialog from the fragment arguments rather than from fields. This means newInstance
 * must be used, and the dialog can be rebuilt after recreation. onCreateDialog reads the
 * AlertDialogData back and wires both buttons to its listener.
 */
package com.melrerix.commons.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A plain alert dialog built from {@link AlertDialogData}; the buttons call its listener.
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String KEY_DATA = "key.alert.dialog.data";

    public static AlertDialogFragment newInstance(AlertDialogData data) {
        Bundle args = new Bundle();
        // Kept in the arguments so the system restores the data with the fragment after
        // recreation.
        args.putParcelable(KEY_DATA, data);

        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment was created without newInstance.
        final AlertDialogData data = requireArguments().getParcelable(KEY_DATA);
        final AlertDialogData.AlertDialogListenerAdapter listener = data.getListener();

        // The style id from the data picks the dialog theme; 0 uses the activity's default alert
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), data.getStyleResId())
                .setMessage(data.getMessage())
                .setPositiveButton(data.getPositiveText(), (dialog, which) -> {
                    if (listener != null) listener.onPositiveButtonClick();
                });

        // A null or empty title is skipped, so the dialog is built without a title.
        if (!TextUtils.isEmpty(data.getTitle())) {
            builder.setTitle(data.getTitle());
        }
        // An empty string drops the negative button just as null does.
        if (!TextUtils.isEmpty(data.getNegativeText())) {
            builder.setNegativeButton(data.getNegativeText(), (dialog, which) -> {
                if (listener != null) listener.onNegativeButtonClick();
            });
        }
        return builder.create();
    }
}
