/*
 * Shows a one-field text entry dialog. A parcelable DialogData supplies its title, starting text,
 * hint, input type, positive-button label and an optional expected value, and a parcelable
 * Callbacks receives the result. onCreateDialog reads both from the fragment arguments, fills the
 * field and builds the AlertDialog with no positive-button listener. onStart then replaces that
 * button's click handler, so a press runs checkFields first and closes the dialog only when
 * validation passes. Errors appear on the TextInputLayout and clear on the next edit.
 */
package com.melrerix.videosuite.ui.videoform.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.data.DataConstants;
import com.melrerix.videosuite.R;

/*
 * The dialog to enter a value
 */
@SuppressWarnings("WeakerAccess, unused")
public class EditValueDialog extends DialogFragment {

    /**
     * newInstance writes and onCreateDialog reads under these keys, so the two must stay in step.
     */
    private static final String KEY_CALLBACKS = "key.callbacks";
    private static final String KEY_DATA = "key.data";

    private EditText mEdtValue;
    private TextInputLayout mLayoutEdtValue;
    /**
     * Expected text taken from DialogData; when non-empty, checkFields accepts only input whose
     * trimmed form equals it exactly, case included.
     */
    private String mValueForVerify;
    /**
     * Read back from the arguments in onCreateDialog; when null, a valid press just dismisses
     * without reporting the value.
     */
    private CallbacksAdapter mCalbacks;

    /**
     * Both objects go into the argument Bundle as parcelables, so the dialog can be rebuilt from
     * its arguments alone.
     */
    public static EditValueDialog newInstance(DialogData inputValue, Callbacks callbacks) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_CALLBACKS, callbacks);
        args.putParcelable(KEY_DATA, inputValue);

        EditValueDialog fragment = new EditValueDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder dialogBuilder;

        // Relies on the arguments set by newInstance; getArguments would be null for an instance
        // created any other way.
        mCalbacks = getArguments().getParcelable(KEY_CALLBACKS);

        DialogData dialogData = getArguments().getParcelable(KEY_DATA);

        View alertDialogContentView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_dialog_enter_value, null);

        mEdtValue = alertDialogContentView.findViewById(R.id.edt_value);
        mLayoutEdtValue = alertDialogContentView.findViewById(R.id.layout_edt_value);

        // Default keyboard is sentence-capitalised text, replaced further down only when
        // DialogData gives a positive valueType.
        mEdtValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // Without DialogData these fallbacks select the default title, the default button text,
        // the default input type and no expected-value check.
        String title = (dialogData != null) ? dialogData.getTitle() : "";
        String value = (dialogData != null) ? dialogData.getValue() : "";
        String hint = (dialogData != null) ? dialogData.getHint() : "";
        int valueType = (dialogData != null) ? dialogData.getValueType() : 0;
        int doneBtnTxtResId = (dialogData != null) ? dialogData.getPositiveButtonTextResId() : 0;
        mValueForVerify = (dialogData != null) ? dialogData.getValueForVerify() : "";

        if (mEdtValue != null) {
            mEdtValue.setText(value);
            mEdtValue.setHint(hint);
            mEdtValue.requestFocus();
            if (valueType > 0) mEdtValue.setInputType(valueType);

            mEdtValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Clearing the error before each change means a validation message only lasts
                    // until the user next types.
                    if (mLayoutEdtValue != null) {
                        mLayoutEdtValue.setError(null);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_AlertDialog);
        dialogBuilder.setTitle(TextUtils.isEmpty(title)
                ? getActivity().getString(R.string.dialog_title_enter_value)
                : title);
        dialogBuilder.setView(alertDialogContentView);
        // A resource id of 0 means no custom label and selects button_done. The null listener is
        // deliberate, because onStart installs the real handler on the button itself.
        dialogBuilder.setPositiveButton(doneBtnTxtResId == 0
                ? R.string.button_done
                : doneBtnTxtResId, null);

        // Cancel only closes the dialog and never calls the callbacks.
        dialogBuilder.setNegativeButton(R.string.button_cancel, (di, i) -> dismiss());

        return dialogBuilder.create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // With no dialog there is no button to wire, so the rest is skipped.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) return;

        // Looked up after super.onStart, where DialogFragment shows the dialog, so the button
        // exists. A listener set directly on the Button also stops AlertDialog's automatic
        // dismiss, keeping the dialog open after a failed check.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {

            // The raw, untrimmed text is what reaches onSetValue, even though the expected-value
            // check compares the trimmed form.
            String value = mEdtValue != null
                    ? mEdtValue.getText().toString()
                    : "";

            if (!checkFields()) return;
            if (mCalbacks != null) {
                Log.d("dvs_debug", "EditValueDialog.onClick(): value - " + value);
                mCalbacks.onSetValue(value);
            }
            dialog.dismiss();

        });
    }

    /**
     * Runs three checks in order and stops at the first failure, setting the error and returning
     * focus to the field. For example, with expected value "1234", input " 1234 " passes while
     * "12345" gets message_wrong_value.
     */
    private boolean checkFields() {
        String value = mEdtValue != null
                ? mEdtValue.getText().toString()
                : "";

        String hint = mEdtValue != null
                ? mEdtValue.getHint().toString()
                : "";

        // The empty-field message formats the hint into message_type_field_value, or
        // hint_input_value when the hint is empty.
        if (value.equals("")) {
            mLayoutEdtValue.setError(String.format(getActivity().getString(R.string.message_type_field_value),
                    hint.equals("") ? getActivity().getString(R.string.hint_input_value) : hint));
            mEdtValue.requestFocus();
            return false;
        }

        //check VIN-code
        if (hint.toLowerCase().contains("vin")) {
            // Applies only when the hint contains "vin" in any case, e.g. "Vehicle VIN". matches
            // requires the whole untrimmed text to fit the pattern, and a failure reuses the
            // empty-field message.
            if (!DataConstants.VIN_CODE_REGEXP_PATTERN.matcher(mEdtValue.getText().toString()).matches()) {
                mLayoutEdtValue.setError(String.format(getActivity().getString(R.string.message_type_field_value),
                        hint.equals("") ? getActivity().getString(R.string.hint_input_value) : hint));
                mEdtValue.requestFocus();
                return false;
            }
        }

        //Check verify value, if it's exist
        if (!TextUtils.isEmpty(mValueForVerify) && !value.trim().equals(mValueForVerify)) {
            // The check is skipped when the expected value is null or empty.
            mLayoutEdtValue.setError(getActivity().getString(R.string.message_wrong_value));
            mEdtValue.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Extends Parcelable so an implementation can be stored in the argument Bundle.
     */
    public interface Callbacks extends Parcelable {
        void onSetValue(String value);
    }

    /**
     * No-op receiver that writes nothing to a parcel; callers override onSetValue to get the
     * entered text.
     */
    public static class CallbacksAdapter implements Callbacks {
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

        CallbacksAdapter(Parcel in) {
        }

        @Override
        public void onSetValue(String value) {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }

    public static class DialogData implements Parcelable {
        private String title;
        private String hint;
        private String value;
        private String valueForVerify;

        /**
         * @see InputType
         */
        private int valueType;
        /**
         * Zero means no custom label, and the dialog then uses button_done.
         */
        private int positiveButtonTextResId;

        public static final Parcelable.Creator<DialogData> CREATOR = new Parcelable.Creator<DialogData>() {
            public DialogData createFromParcel(Parcel in) {
                return new DialogData(in);
            }

            public DialogData[] newArray(int size) {
                return new DialogData[size];
            }
        };

        public DialogData(String title, String value, String hint) {
            this.title = title;
            this.value = value;
            this.hint = hint;
        }

        /**
         * Parameter order here is title, hint, value, while the three-argument constructor takes
         * title, value, hint.
         */
        public DialogData(String title, String hint, String value, String valueForVerify, int valueType, int positiveButtonTextResId) {
            this.title = title;
            this.hint = hint;
            this.value = value;
            this.valueForVerify = valueForVerify;
            this.valueType = valueType;
            this.positiveButtonTextResId = positiveButtonTextResId;
        }


        /**
         * Reads fields in exactly the order writeToParcel writes them; the two must change
         * together.
         */
        DialogData(Parcel in) {
            title = in.readString();
            hint = in.readString();
            value = in.readString();
            valueForVerify = in.readString();
            valueType = in.readInt();
            positiveButtonTextResId = in.readInt();
        }

        public String getTitle() {
            // Null becomes an empty string here and in getValue and getHint, so the dialog's
            // equals and isEmpty calls never see null.
            return (title == null) ? "" : title;
        }

        public String getValue() {
            return (value == null) ? "" : value;
        }

        String getHint() {
            return (hint == null) ? "" : hint;
        }

        String getValueForVerify() {
            // May return null; checkFields tests it with TextUtils.isEmpty, which treats null as
            // empty.
            return valueForVerify;
        }

        int getValueType() {
            return valueType;
        }

        int getPositiveButtonTextResId() {
            return positiveButtonTextResId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the Parcel constructor.
            dest.writeString(title);
            dest.writeString(hint);
            dest.writeString(value);
            dest.writeString(valueForVerify);
            dest.writeInt(valueType);
            dest.writeInt(positiveButtonTextResId);
        }
    }


}
