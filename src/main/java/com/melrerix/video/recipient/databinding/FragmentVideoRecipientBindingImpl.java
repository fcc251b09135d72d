/*
 * Keeps the recipient form's four text fields, the phone prefix and two tappable labels in step
 * with a VideoRecipientViewModel, in both directions. Each of the model's six LiveData fields owns
 * one bit of mDirtyFlags, with two more bits for a new model and for a full refresh. Observer
 * callbacks and setModel only set bits and request a rebind; executeBindings later takes and
 * clears the bits, re-registers observers, reads the values and updates just the affected views.
 * Text the user types flows back through four inverse listeners into the model's MutableLiveData,
 * and taps on the two labels reach the model through _internalCallbackOnClick.
 */
package com.melrerix.video.recipient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.recipient.R;

/**
 * Implements the click-callback Listener so that one dispatch method, _internalCallbackOnClick,
 * serves both label listeners, which are told apart by the source id each was built with.
 */
@SuppressWarnings("unchecked")
public class FragmentVideoRecipientBindingImpl extends FragmentVideoRecipientBinding implements com.melrerix.video.recipient.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three layout ids to binding-array slots 8, 9 and 10 so that mapBindings can find
        // the first-name, last-name and email input layouts, which have no bindings of their own;
        // these three are the only views whose tags the constructor leaves alone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_first_name, 8);
        sViewsWithIds.put(R.id.layout_last_name, 9);
        sViewsWithIds.put(R.id.layout_email, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentVideoRecipientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 11-slot array, slots 0 to 10, with the views that
        // the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentVideoRecipientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 as the local field count, one slot per observed LiveData; slots 0 to 5 match
        // the ids used in onFieldChange and updateLiveDataRegistration. The casts depend on array
        // order, for example slot 3 is the email field, slot 5 the phone field and slot 4 the
        // phone layout.
        super(bindingComponent, root, 6
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Sets the tag to null on every view located by slot rather than by id.
        this.edtEmail.setTag(null);
        this.edtFirstName.setTag(null);
        this.edtLastName.setTag(null);
        this.edtPhone.setTag(null);
        this.layoutPhoneNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSelectFromAddressBook.setTag(null);
        this.tvSelectFromPreviousContacts.setTag(null);
        // Attaches this binding to the root view as its tag.
        setRootTag(root);
        // listeners
        mCallback2 = new com.melrerix.video.recipient.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.melrerix.video.recipient.generated.callback.OnClickListener(this, 1);
        // Has to follow the listener assignments, because the first binding pass attaches
        // mCallback1 and mCallback2 to the labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than OR-ing, which replaces any pending bits, including the
                // initial all-ones value; the full pass covers every one of them anyway.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, which means executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7471104 is the variable id of "model"
        if (7471104 == variableId) {
            setModel((com.melrerix.video.recipient.view.VideoRecipientViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.melrerix.video.recipient.view.VideoRecipientViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells property-change observers of this binding that its model variable has changed.
        notifyPropertyChanged(7471104);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelPhonePrefix((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelFirstName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelLastName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelIsPreviousContactEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1 and returns true; any other fieldId leaves the flags untouched.
     * The five handlers below follow the same pattern, each with its own bit.
     */
    private boolean onChangeModelPhonePrefix(androidx.lifecycle.LiveData<java.lang.String> ModelPhonePrefix, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLastName(androidx.lifecycle.MutableLiveData<java.lang.String> ModelLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the enabled state of the previous-contacts label.
     */
    private boolean onChangeModelIsPreviousContactEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsPreviousContactEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the same lock the setters use, so a change arriving
        // while views are being updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidXDatabindingViewDataBindingSafeUnboxModelIsPreviousContactEnabled = false;
        androidx.lifecycle.LiveData<java.lang.String> modelPhonePrefix = null;
        java.lang.String modelFirstNameGetValue = null;
        java.lang.String modelLastNameGetValue = null;
        com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
        java.lang.String modelPhoneNumberGetValue = null;
        java.lang.String modelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPhoneNumber = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsPreviousContactEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelFirstName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelLastName = null;
        java.lang.Boolean androidXDatabindingViewDataBindingSafeUnboxModelIsPreviousContactEnabled2 = null;
        java.lang.String modelPhonePrefixGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelEmail = null;

        // 0xff covers all eight flags; when none is set, every local keeps its null or false
        // default, and no view block below runs, since each of their masks lies within 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is bit 0 plus the new-model and full-refresh bits. Example: after setModel
            // the flags are 0x40, and 0x40 & 0xc1 = 0x40, so the prefix is read again; after only
            // the first name changes they are 0x02, and 0x02 & 0xc1 = 0, so this block is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (model != null) {
                        // read Model.phonePrefix
                        modelPhonePrefix = model.getPhonePrefix();
                    }
                    // Moves observer slot 0 onto the current LiveData and drops any earlier one;
                    // with a null model the LiveData is null and the slot is left unobserved.
                    updateLiveDataRegistration(0, modelPhonePrefix);


                    if (modelPhonePrefix != null) {
                        // read Model.phonePrefix.getValue()
                        modelPhonePrefixGetValue = modelPhonePrefix.getValue();
                    }
            }
            // Same pattern for slot 1 and bit 0x2; the value read here feeds only the first-name
            // field.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (model != null) {
                        // read Model.firstName
                        modelFirstName = model.getFirstName();
                    }
                    updateLiveDataRegistration(1, modelFirstName);


                    if (modelFirstName != null) {
                        // read Model.firstName.getValue()
                        modelFirstNameGetValue = modelFirstName.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (model != null) {
                        // read Model.lastName
                        modelLastName = model.getLastName();
                    }
                    updateLiveDataRegistration(2, modelLastName);


                    if (modelLastName != null) {
                        // read Model.lastName.getValue()
                        modelLastNameGetValue = modelLastName.getValue();
                    }
            }
            // Slot 3 and bit 0x8; this email value is what the email inverse listener writes back
            // into.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (model != null) {
                        // read Model.email
                        modelEmail = model.getEmail();
                    }
                    updateLiveDataRegistration(3, modelEmail);


                    if (modelEmail != null) {
                        // read Model.email.getValue()
                        modelEmailGetValue = modelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (model != null) {
                        // read Model.isPreviousContactEnabled()
                        modelIsPreviousContactEnabled = model.isPreviousContactEnabled();
                    }
                    updateLiveDataRegistration(4, modelIsPreviousContactEnabled);


                    if (modelIsPreviousContactEnabled != null) {
                        // read androidx.databinding.ViewDataBinding.safeUnbox(Model.isPreviousContactEnabled().getValue())
                        androidXDatabindingViewDataBindingSafeUnboxModelIsPreviousContactEnabled2 = modelIsPreviousContactEnabled.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so the label stays disabled until
                    // the LiveData holds true, and also while there is no model.
                    androidXDatabindingViewDataBindingSafeUnboxModelIsPreviousContactEnabled = androidx.databinding.ViewDataBinding.safeUnbox(androidXDatabindingViewDataBindingSafeUnboxModelIsPreviousContactEnabled2);
            }
            // Slot 5 and bit 0x20; the prefix in slot 0 is tracked apart, so a prefix change does
            // not rewrite the phone text.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (model != null) {
                        // read Model.phoneNumber
                        modelPhoneNumber = model.getPhoneNumber();
                    }
                    updateLiveDataRegistration(5, modelPhoneNumber);


                    if (modelPhoneNumber != null) {
                        // read Model.phoneNumber.getValue()
                        modelPhoneNumberGetValue = modelPhoneNumber.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc8L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the field already shows the
            // same text, so the echo of what the user just typed does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtEmail, modelEmailGetValue);
        }
        // Runs only in a full pass, since no other bit includes 0x80; each watcher passes null for
        // the before, on and after callbacks and only reports text changes to its inverse
        // listener.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            // Attached once and not replaced on setModel; each listener looks up mModel at click
            // time instead.
            this.tvSelectFromAddressBook.setOnClickListener(mCallback1);
            this.tvSelectFromPreviousContacts.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtFirstName, modelFirstNameGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtLastName, modelLastNameGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, modelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Shows the prefix as the phone layout's prefix text; null is passed when there is no
            // model or no value.
            this.layoutPhoneNumber.setPrefixText(modelPhonePrefixGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // A disabled label does not fire its click listener, so this flag also gates the
            // previous-contacts callback.
            this.tvSelectFromPreviousContacts.setEnabled(androidXDatabindingViewDataBindingSafeUnboxModelIsPreviousContactEnabled);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClickAddressBook();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClickPreviousCustomers();
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Model.email.getValue()
            //         is Model.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtEmail);
            // localize variables for thread safety
            // Model.email != null
            boolean modelEmailJavaLangObjectNull = false;
            // Model.email
            androidx.lifecycle.MutableLiveData<java.lang.String> modelEmail = null;
            // Model
            com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
            // Model != null
            boolean modelJavaLangObjectNull = false;



            // Both the model and its email LiveData are checked; if either is null, the typed text
            // is dropped and the model keeps its old value.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelEmail = model.getEmail();

                modelEmailJavaLangObjectNull = (modelEmail) != (null);
                if (modelEmailJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, where text watcher callbacks
                    // arrive; it notifies the observer registered in slot 3.
                    modelEmail.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern as the email listener, for the first-name field, writing into the LiveData
     * observed in slot 1.
     */
    private androidx.databinding.InverseBindingListener edtFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Model.firstName.getValue()
            //         is Model.firstName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtFirstName);
            // localize variables for thread safety
            // Model.firstName != null
            boolean modelFirstNameJavaLangObjectNull = false;
            // Model.firstName
            androidx.lifecycle.MutableLiveData<java.lang.String> modelFirstName = null;
            // Model
            com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
            // Model != null
            boolean modelJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelFirstName = model.getFirstName();

                modelFirstNameJavaLangObjectNull = (modelFirstName) != (null);
                if (modelFirstNameJavaLangObjectNull) {




                    modelFirstName.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern for the last-name field and the LiveData observed in slot 2.
     */
    private androidx.databinding.InverseBindingListener edtLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Model.lastName.getValue()
            //         is Model.lastName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtLastName);
            // localize variables for thread safety
            // Model
            com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
            // Model != null
            boolean modelJavaLangObjectNull = false;
            // Model.lastName != null
            boolean modelLastNameJavaLangObjectNull = false;
            // Model.lastName
            androidx.lifecycle.MutableLiveData<java.lang.String> modelLastName = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelLastName = model.getLastName();

                modelLastNameJavaLangObjectNull = (modelLastName) != (null);
                if (modelLastNameJavaLangObjectNull) {




                    modelLastName.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same pattern for the phone field and slot 5; the prefix is shown by the layout, not held in
     * the field, so only the typed digits are copied.
     */
    private androidx.databinding.InverseBindingListener edtPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Model.phoneNumber.getValue()
            //         is Model.phoneNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhone);
            // localize variables for thread safety
            // Model != null
            boolean modelJavaLangObjectNull = false;
            // Model
            com.melrerix.video.recipient.view.VideoRecipientViewModel model = mModel;
            // Model.phoneNumber != null
            boolean modelPhoneNumberJavaLangObjectNull = false;
            // Model.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> modelPhoneNumber = null;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {


                modelPhoneNumber = model.getPhoneNumber();

                modelPhoneNumberJavaLangObjectNull = (modelPhoneNumber) != (null);
                if (modelPhoneNumberJavaLangObjectNull) {




                    modelPhoneNumber.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.phonePrefix
        flag 1 (0x2L): model.firstName
        flag 2 (0x4L): model.lastName
        flag 3 (0x8L): model.email
        flag 4 (0x10L): model.isPreviousContactEnabled
        flag 5 (0x20L): model.phoneNumber
        flag 6 (0x40L): model
        flag 7 (0x80L): null
    flag mapping end*/
}
