package com.melrerix.commons.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A {@link TextWatcher} that hands the edited field to its callbacks after each change.
 */
public class EditTextWatcher implements TextWatcher {

    private final CallbacksAdapter mCallbacks;
    private EditText mEditText;

    public EditTextWatcher(CallbacksAdapter callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Starts watching the field.
     */
    public void applyTo(EditText editText) {
        mEditText = editText;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mCallbacks.afterTextChanged(mEditText);
    }

    /**
     * No-op callbacks meant to be extended.
     */
    public static class CallbacksAdapter {
        public void afterTextChanged(EditText editText) {
        }
    }
}
