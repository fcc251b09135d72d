/*
 * Builds a labelled form field from an inflated label and edit box, configured by XML attributes
 * for hint, label, input type, required flag and maximum length. For phone fields it inserts
 * dashes while the user types, and getText strips them again, so callers get digits only.
 * checkField validates the current text and marks the edit box with an error on the first rule
 * that fails. The view saves its children's state inside its own saved state instead of the
 * window's shared container.
 */
package com.melrerix.videosuite.ui.customercontact.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerix.data.helper.PhoneUtils;
import com.melrerix.videosuite.R;

import java.util.regex.Pattern;

/**
 * Contact details partial layout contains a label and an edit field with hint
 */
public class ContactDetailsField extends RelativeLayout {

    private EditText mEditField;
    /**
     * One of the FieldType values; it picks the keyboard in init and the extra rules in getText,
     * setText and checkField.
     */
    private int mInputType;
    private boolean mRequired;
    /**
     * Zero means no limit; for phone fields init raises it by two to make room for the dashes.
     */
    private int mMaxLength;
    private String mHintText;
    private String mLabelText;


    public ContactDetailsField(Context context) {
        super(context);

        // Without attributes the field stays TEXT, not required and unlimited, with no hint or
        // label set.
        init(context);
    }

    public ContactDetailsField(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Taking attributes from xml file
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,  // AttributeSet for view
                R.styleable.ContactDetailsField,    // Styleable
                0,      // default style attribute
                0       // default style ID (no style)
        );

        try {
            mHintText = typedArray.getString(R.styleable.ContactDetailsField_fieldHint);
            mLabelText = typedArray.getString(R.styleable.ContactDetailsField_fieldLabel);
            // Defaults apply when an attribute is absent: plain text, an optional field and no
            // length limit.
            mInputType = typedArray.getInt(R.styleable.ContactDetailsField_fieldType, FieldType.TEXT);
            mRequired = typedArray.getBoolean(R.styleable.ContactDetailsField_fieldIsRequired, false);
            mMaxLength = typedArray.getInt(R.styleable.ContactDetailsField_fieldMaxLength, 0);
        } finally {
            typedArray.recycle();
        }

        //Initialization
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.custom_view_contact_details_field, this);

        TextView fieldTitle = view.findViewById(R.id.tv_field_label);

        mEditField = view.findViewById(R.id.edt_field_value);

        //Set hint
        if (mHintText != null) {
            // The hint is used as a format string with the label as its argument, so a hint of
            // 'Enter %s' and a label of 'City' shows 'Enter City'.
            mEditField.setHint(String.format(mHintText, mLabelText));
        }

        //Set label
        if (mLabelText != null) {
            // Required fields get a trailing asterisk, so the label 'Phone' becomes 'Phone *'.
            fieldTitle.setText(mLabelText + (mRequired ? " *" : ""));
        }

        //Set input type for edit text
        switch (mInputType) {
            case FieldType.EMAIL:
                mEditField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;

            case FieldType.PHONE:
                mEditField.setInputType(InputType.TYPE_CLASS_PHONE);

                if (mMaxLength > 0) {
                    // For example, a max length of 10 digits becomes 12 characters, allowing for
                    // the two dashes in 555-123-4567.
                    mMaxLength += 2; //2 symbols - '-'
                }

                mEditField.addTextChangedListener(new TextWatcher() {

                    int stringLength = 0;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        stringLength = s.length(); //taking string length before user input
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        //nothing special here...
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String strS = s.toString();

                        // Dashes are added only when the text grows, so deleting back over a dash
                        // does not put it back. Typing 555 gives 555-, and typing 123 after that
                        // reaches length 7 and gives 555-123-. The append re-enters this watcher,
                        // but the new lengths 4 and 8 match neither case, so it stops there.
                        if (stringLength < s.length()) { //text is added.
                            int length = strS.length();

                            //insert '-' after the 3rd and the 6th digit
                            if (length == 3 || length == 7) {
                                s.append("-");
                            }
                        }
                    }
                });


                break;

            case FieldType.DIGITS:
                mEditField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case FieldType.WEB_URL:
                mEditField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                break;

            case FieldType.TEXT_UPPER_CASE:
                mEditField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                break;

            case FieldType.TEXT:
                mEditField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }


        //Set maxlength for edit text
        if (mMaxLength > 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(mMaxLength);
            mEditField.setFilters(filterArray);
        }

    }

    public String getText() {
        String value = mEditField.getText().toString();

        //remove '-' from phone field
        if (mInputType == FieldType.PHONE) {
            // For example, 555-123-4567 is returned as 5551234567.
            value = value.replaceAll("-", "");
        }

        return value;
    }

    public void setText(String value) {
        if (mInputType == FieldType.PHONE) {
            // Phone values pass through PhoneUtils.textToPhoneNumberFormat before being shown.
            value = PhoneUtils.textToPhoneNumberFormat(value);
        }

        mEditField.setText(value);
    }

    /**
     * Check field value.
     * If field is required - we check it not empty.
     * For EMAIL field type we check email format.
     * For PHONE field type we check phone format.
     *
     * @return true, if field is valid, false - is not valid
     */
    public boolean checkField() {
        // Optional fields always pass, even when their email or phone text is malformed.
        if (isRequired()) {
            // isEmpty uses getText, so a phone field holding only dashes counts as empty.
            if (isEmpty()) {
                // The email and phone checks below read the raw text, dashes included.
                setError(String.format(getResources().getString(R.string.message_type_field_value), mLabelText));
                return false;
            } else if (mInputType == FieldType.EMAIL
                    && !Patterns.EMAIL_ADDRESS.matcher(mEditField.getText().toString()).matches()) {
                setError(getResources().getString(R.string.message_type_valid_email));
                return false;
            } else if (mInputType == FieldType.PHONE
                    && !Pattern.matches("^(\\d{3})-(\\d{3})-(\\d{1,4})$", mEditField.getText().toString())) {
                // The pattern needs three digits, a dash, three digits, a dash and one to four
                // digits, so 555-123-4 passes and 5551234567 fails.
                setError(getResources().getString(R.string.message_type_valid_phone));
                return false;
            }
        }

        return true;
    }

    private boolean isRequired() {
        return mRequired;
    }

    private boolean isEmpty() {
        return getText().isEmpty();
    }

    private void setError(String message) {
        mEditField.setError(message);
        // Focus moves to the failing field so its error message is shown.
        mEditField.requestFocus();
    }

    /**
     * These values are compared with the integer read from the fieldType attribute, so they must
     * agree with the numbers that layouts supply.
     */
    private static class FieldType {
        static final int TEXT = 0;
        static final int EMAIL = 1;
        static final int PHONE = 2;
        static final int DIGITS = 3;
        static final int WEB_URL = 4;
        static final int TEXT_UPPER_CASE = 5;
    }


    /*SAVE STATE SECTION*/

    @Override
    protected Parcelable onSaveInstanceState() {
        // Each child writes its state into a private SparseArray kept in SavedState. Every
        // ContactDetailsField inflates the same layout and so the same child ids, and sharing the
        // window's array would let their values overwrite each other.
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        //save component's state to SparseArray
        savedState.childrenStates = new SparseArray<Parcelable>();
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).saveHierarchyState(savedState.childrenStates);
        }
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable savedState) {
        // State not made by this class goes to the superclass, and the children are left
        // unrestored.
        if(!(savedState instanceof  SavedState)){
            super.onRestoreInstanceState(savedState);
            return;
        }
        SavedState ss = (SavedState)savedState;
        super.onRestoreInstanceState(ss.getSuperState());
        //Restore the childs state
        for(int i = 0; i < getChildCount(); i++){
            getChildAt(i).restoreHierarchyState(ss.childrenStates);
        }
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // The framework pass freezes only this view; its children are saved through
        // onSaveInstanceState above.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    private static class SavedState extends BaseSavedState {
        /**
         * Holds the children's states, keyed by view id.
         */
        SparseArray childrenStates;

        @SuppressWarnings("unchecked")
        private SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // Read with the given class loader so the children's Parcelable states can be rebuilt.
            childrenStates = in.readSparseArray(loader);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSparseArray(childrenStates);
        }

        //  required field that makes Parcelables from a Parcel
        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return createFromParcel(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

}
