/*
 * A preference row that holds an editable multiline text field and keeps the current text in
 * mValue. The constructor reads a default value, used only as the hint, and a maximum length from
 * the XML attributes. On each bind, onBindViewHolder configures the EditText and attaches a
 * watcher that copies typed text into mValue and forwards it to the change listeners. It then
 * calls syncView to push mValue, the hint and the enabled state into the field. setValue and
 * setReadonly only store state and call notifyChanged, which makes the row rebind so that syncView
 * applies the new state.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.melrerix.commons.helpers.EditTextWatcher;
import com.melrerix.videosuite.R;

/**
 * Custom multiline text field
 */
public class CustomPreferenceMultilineText
        extends Preference {

    /**
     * Current text, written both by setValue and by the watcher as the user types; when it is null
     * or empty the field is cleared and shows the default value as a hint instead.
     */
    private String mValue;

    /**
     * Read-only mode
     */
    private boolean mIsReadOnlyMode;
    /**
     * Maximum character count from the maxTextLength attribute, or 100 when the attribute is
     * absent; a value of zero or less means no length filter is installed.
     */
    private int mMaxLen;

    /**
     * Default value of edittext field
     */
    private String mDefaultValue;


    public CustomPreferenceMultilineText(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs, 0);

        // The layout must contain an EditText with the id preference_item_value, because
        // onBindViewHolder casts that view and calls methods on it.
        setLayoutResource(R.layout.preference_item_multiline_text);

        //noinspection RestrictedApi
        TypedArray a = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference);
        // The default value may come from either the androidx or the android namespace attribute;
        // it is never copied into mValue and only ever appears as the hint.
        mDefaultValue = TypedArrayUtils.getString(a, androidx.preference.R.styleable.Preference_defaultValue,
                androidx.preference.R.styleable.Preference_android_defaultValue);
        a.recycle();

        TypedArray aInputValidation = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FreeTextField, 0, 0);
        try {
            mMaxLen = aInputValidation.getInteger(R.styleable.FreeTextField_maxTextLength, 100);
        } finally {
            aInputValidation.recycle();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        EditText textEdit = (EditText) holder.findViewById(R.id.preference_item_value);

        textEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        textEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //set max length
        if (mMaxLen > 0) {
            // setFilters replaces the whole filter array; with a maxTextLength of 50, input stops
            // being accepted at the 50th character.
            textEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLen)});
        }


        //set input watcher
        // Only the watcher from the latest bind of this view acts on text changes.
        final Object bindToken = new Object();
        // Each bind stores a fresh Object under this tag, and the watcher compares by identity, so
        // any watcher created in an earlier bind of a recycled view fails the check.
        textEdit.setTag(R.id.preference_item_value, bindToken);
        EditTextWatcher editTextWatcher = new EditTextWatcher(new EditTextWatcher.CallbacksAdapter() {
            @Override
            public void afterTextChanged(EditText editText) {
                if (editText.getTag(R.id.preference_item_value) != bindToken) {
                    return;
                }
                // mValue is updated before callChangeListener, and the listener's boolean result
                // is ignored, so the stored text keeps the edit even if a listener rejects it.
                mValue = editText.getText().toString();

                callChangeListener(editText.getText().toString());
            }

        });
        editTextWatcher.applyTo(textEdit);

        syncView(textEdit);

    }

    /**
     * Set new value
     *
     * @param newValue the {@link String} value which should be saved in preference
     */
    public void setValue(String newValue) {
        // notifyChanged triggers a rebind, and the rebind's syncView shows the new value.
        mValue = newValue;

        notifyChanged();
    }

    /**
     * Set readonly mode
     *
     * @param readOnly is field readonly
     */
    public void setReadonly(boolean readOnly) {
        mIsReadOnlyMode = readOnly;

        // Read-only is applied in syncView by disabling the EditText, not by changing the input
        // type.
        notifyChanged();
    }

    /**
     * Set data from preference to view
     *
     * @param view the view to change
     */
    private void syncView(View view) {
        if (view instanceof EditText) {
            final EditText textEdit = (EditText) view;

            // An empty or null value clears the text, shows the default as a hint and drops focus;
            // a non-empty value replaces the text as is.
            if (!TextUtils.isEmpty(mValue)) {
                textEdit.setText(mValue);
            } else {
                textEdit.setText("");
                textEdit.setHint(mDefaultValue);
                textEdit.clearFocus();
            }

            //register enabled state
            textEdit.setEnabled(!mIsReadOnlyMode);
        }
    }
}
