/*
 * Alert dialog asking for one e-mail address. The callback and an optional message travel in the
 * arguments, the field is set up for e-mail input, and Done checks the trimmed text against the
 * platform e-mail pattern before handing it on. An invalid address puts an error under the field
 * and keeps the dialog open, and any edit clears that error. The binding lives from onCreateDialog
 * until onDestroy.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.FragmentFillEmailDialogBinding;

/*
 * The dialog to enter the e-mail address the release is signed for
 */
@SuppressWarnings("WeakerAccess, unused")
public class FillEmailDialogFragment extends DialogFragment {

    /**
     * Argument keys, private because only newInstance writes them and only onCreateDialog reads
     * them.
     */
    private static final String KEY_CALLBACKS = "key.callbacks";
    private static final String KEY_MESSAGE = "key.message";

    private FragmentFillEmailDialogBinding mBinding;
    /**
     * Read back from the arguments each time the dialog is built.
     */
    private Callbacks mCallbacks;

    /**
     * Either argument may be null: no message is shown, and Save only closes the dialog.
     */
    public static FillEmailDialogFragment newInstance(String message, Callbacks callbacks) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_CALLBACKS, callbacks);
        args.putString(KEY_MESSAGE, message);

        FillEmailDialogFragment fragment = new FillEmailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        mCallbacks = args != null ? args.getParcelable(KEY_CALLBACKS) : null;
        String message = args != null ? args.getString(KEY_MESSAGE) : null;

        mBinding = FragmentFillEmailDialogBinding.inflate(requireActivity().getLayoutInflater());

        // Text class with the e-mail variation, so the keyboard offers e-mail keys such as @.
        mBinding.edtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Focuses the field so typing can start at once.
        mBinding.edtEmail.requestFocus();
        mBinding.edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears the previous validation error.
                mBinding.layoutEdtEmail.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity(), R.style.AppTheme_AlertDialog);
        // A null or empty message leaves the dialog with no message line.
        if (!TextUtils.isEmpty(message))
            dialogBuilder.setMessage(message);
        dialogBuilder.setView(mBinding.getRoot());
        // The listener is set in onStart, so the dialog closes only after validation passes.
        dialogBuilder.setPositiveButton(R.string.button_done, null);
        // Cancel dismisses through the fragment, so the DialogFragment and its dialog close
        // together.
        dialogBuilder.setNegativeButton(R.string.button_cancel, (di, i) -> dismiss());

        return dialogBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        AlertDialog dialog = (AlertDialog) getDialog();
        // getDialog is null when the fragment isn't shown as a dialog, and then there is no button
        // to wire.
        if (dialog == null) return;

        // DialogFragment shows its dialog in its own onStart, so after super.onStart the button
        // exists and its listener can be replaced.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            String email = mBinding.edtEmail.getText().toString().trim();

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                mBinding.layoutEdtEmail.setError(getString(R.string.message_type_valid_email));
                mBinding.edtEmail.requestFocus();
                return;
            }

            if (mCallbacks != null)
                mCallbacks.onSave(email);
            // Runs only after the callback has been called.
            dialog.dismiss();
        });
    }

    @Override
    public void onDestroy() {
        // The binding was made in onCreateDialog, so it is released here with the fragment.
        mBinding = null;
        super.onDestroy();
    }

    /**
     * Extends Parcelable so an implementation can be stored in the fragment arguments.
     */
    public interface Callbacks extends Parcelable {
        /**
         * Receives the trimmed address that passed the pattern check.
         */
        void onSave(String email);
    }

    /**
     * No-op implementation meant to be extended. It holds no state, so nothing is written to or
     * read from the Parcel.
     */
    public static class CallbacksAdapter implements Callbacks {
        /**
         * Needed to rebuild the adapter from the Parcel when the arguments are restored.
         */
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

        public CallbacksAdapter() {
        }

        /**
         * Package-private and used only by CREATOR; it reads nothing.
         */
        CallbacksAdapter(Parcel in) {
        }

        @Override
        public int describeContents() {
            // 0: the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
        }

        /**
         * Does nothing unless a subclass overrides it.
         */
        @Override
        public void onSave(String email) {

        }
    }
}
