/*
 * Binds a CongratulationViewModel's four LiveData values and six click actions to the
 * congratulation layout's views. Setting the model, calling invalidateAll, or a change in an
 * observed LiveData sets bits in mDirtyFlags and requests a rebind; executeBindings later takes
 * and clears those bits and refreshes only the views whose masks match. Each pass re-registers the
 * LiveData it reads under local ids 0 to 3, so onFieldChange can tell which value changed. Clicks
 * reach _internalCallbackOnClick through six numbered listeners and are forwarded to the model
 * only while one is set.
 */
package com.melrerix.video.congratulation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.congratulation.R;

/**
 * Implements the listener interface so each numbered click listener can call back into
 * _internalCallbackOnClick on this binding.
 */
public class FragmentCongratulationBindingImpl extends FragmentCongratulationBinding implements com.melrerix.video.congratulation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only tv_title is located by its id, at index 11 of the bindings array; the other views are
     * found during mapping without an id lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 shows the model message when links are hidden, while tvMessageUseLinks shows the
     * same text when links are visible.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * The six listeners are final and built once in the constructor; executeBindings attaches them
     * only on a pass that carries flag 0x20.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root and fills an array of 12 views, indices 0 to 11, which the
     * private constructor unpacks by position.
     */
    public FragmentCongratulationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The count 4 matches the four LiveData slots registered in executeBindings, ids 0 to 3; the
     * indices given to the superclass must match the layout's view order.
     */
    private FragmentCongratulationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        // Tags on mapped views are reset to null; tvTitle, found by id rather than by tag, is not
        // reset.
        this.btnHome.setTag(null);
        this.btnReviewVideos.setTag(null);
        this.layoutShareAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.tvMessageUseLinks.setTag(null);
        this.tvOneMoreStep.setTag(null);
        // Marks the root view with this binding so later lookups from that view can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.melrerix.video.congratulation.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.melrerix.video.congratulation.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.melrerix.video.congratulation.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.melrerix.video.congratulation.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.melrerix.video.congratulation.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.melrerix.video.congratulation.generated.callback.OnClickListener(this, 1);
        // Called last so the first pass sees flag 0x20 and sets every listener and view state
        // after all fields are assigned.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, which drops any other pending bits; this is harmless because every
     * mask tested in executeBindings includes 0x20.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means some view still reflects stale data; the read is under the same
        // lock the setters use.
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
        // Only this one variable id is accepted; any other id returns false so the caller knows
        // the variable does not belong to this layout.
        if (7077888 == variableId) {
            setModel((com.melrerix.congratulation.view.CongratulationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model field is written before flag 0x10 is set, so a pass that sees the flag reads the
     * new model.
     */
    public void setModel(@Nullable com.melrerix.congratulation.view.CongratulationViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Informs observers of this binding that the model variable changed, then schedules a pass
        // that re-reads all four LiveData values.
        notifyPropertyChanged(7077888);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the slots used in updateLiveDataRegistration: 0 landing page flag, 1
        // message, 2 HTML email flag, 3 links visibility; an unknown id returns false and causes
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsLandingPageUrlAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelMessage((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelIsHtmlEmailAvailable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelIsLinksVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsLandingPageUrlAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsLandingPageUrlAvailable, int fieldId) {
        // Only field id 0 counts as a value change here; any other id returns false and leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelMessage(androidx.lifecycle.LiveData<java.lang.String> ModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsHtmlEmailAvailable(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsHtmlEmailAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLinksVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsLinksVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock, so a change arriving during
        // this pass sets fresh bits and is handled by a later pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLandingPageUrlAvailable = null;
        boolean modelIsLandingPageUrlAvailableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> modelMessage = null;
        java.lang.String modelMessageGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsHtmlEmailAvailable = null;
        boolean modelIsHtmlEmailAvailableGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLinksVisible = null;
        java.lang.Boolean modelIsLinksVisibleGetValue = null;
        int modelIsLinksVisibleBooleanFalseViewGONEViewVISIBLE = 0;
        int modelIsLinksVisibleViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelIsLinksVisible = false;
        // The model is read once, so the whole pass uses the same instance even if setModel runs
        // meanwhile.
        com.melrerix.congratulation.view.CongratulationViewModel model = mModel;

        // 0x3f covers flags 0 to 5, so the block runs whenever any value, the model, or a full
        // invalidation is pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a new model sets 0x10, and 0x10 AND 0x31 is nonzero, so this LiveData is
            // fetched again from the new model.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.isLandingPageUrlAvailable()
                        modelIsLandingPageUrlAvailable = model.isLandingPageUrlAvailable();
                    }
                    // With a null model the LiveData reference stays null, which removes the
                    // observer from any LiveData previously held in slot 0.
                    updateLiveDataRegistration(0, modelIsLandingPageUrlAvailable);


                    // A null LiveData or a null value leaves the result false, so the three link
                    // actions below end up disabled.
                    if (modelIsLandingPageUrlAvailable != null) {
                        // read model.isLandingPageUrlAvailable().getValue()
                        modelIsLandingPageUrlAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLandingPageUrlAvailable.getValue());
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.getMessage()
                        modelMessage = model.getMessage();
                    }
                    updateLiveDataRegistration(1, modelMessage);


                    if (modelMessage != null) {
                        // read model.getMessage().getValue()
                        modelMessageGetValue = modelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.isHtmlEmailAvailable()
                        modelIsHtmlEmailAvailable = model.isHtmlEmailAvailable();
                    }
                    updateLiveDataRegistration(2, modelIsHtmlEmailAvailable);


                    if (modelIsHtmlEmailAvailable != null) {
                        // read model.isHtmlEmailAvailable().getValue()
                        modelIsHtmlEmailAvailableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsHtmlEmailAvailable.getValue());
                    }
            }
            // Example: value null or false gives layoutShareAction, tvMessageUseLinks and
            // tvOneMoreStep GONE and mboundView1 VISIBLE; value true reverses all four.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (model != null) {
                        // read model.isLinksVisible()
                        modelIsLinksVisible = model.isLinksVisible();
                    }
                    updateLiveDataRegistration(3, modelIsLinksVisible);


                    if (modelIsLinksVisible != null) {
                        // read model.isLinksVisible().getValue()
                        modelIsLinksVisibleGetValue = modelIsLinksVisible.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLinksVisible().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxModelIsLinksVisible = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLinksVisibleGetValue);
                    // read !model.isLinksVisible().getValue()
                    modelIsLinksVisibleBooleanFalseViewGONEViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLinksVisibleGetValue)?android.view.View.GONE:android.view.View.VISIBLE;
                    // read model.isLinksVisible().getValue() ? View.VISIBLE : View.GONE
                    modelIsLinksVisibleViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxModelIsLinksVisible ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are set only on a full invalidation because they never change after
            // construction.
            this.btnHome.setOnClickListener(mCallback5);
            this.btnReviewVideos.setOnClickListener(mCallback6);
            this.mboundView5.setOnClickListener(mCallback1);
            this.mboundView6.setOnClickListener(mCallback2);
            this.mboundView7.setOnClickListener(mCallback3);
            this.mboundView8.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The two computed visibilities are opposites, so exactly one of the two message views
            // is shown at a time.
            this.layoutShareAction.setVisibility(modelIsLinksVisibleViewVISIBLEViewGONE);
            this.mboundView1.setVisibility(modelIsLinksVisibleBooleanFalseViewGONEViewVISIBLE);
            this.tvMessageUseLinks.setVisibility(modelIsLinksVisibleViewVISIBLEViewGONE);
            this.tvOneMoreStep.setVisibility(modelIsLinksVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Both message views receive the same value; a null message, such as when the model is
            // null, is passed on as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, modelMessageGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageUseLinks, modelMessageGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The view using callback 1, which sends email, is enabled only while
            // isHtmlEmailAvailable is true.
            this.mboundView5.setEnabled(modelIsHtmlEmailAvailableGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The views using callbacks 2, 3 and 4 depend on one flag, so they are always enabled
            // or disabled together.
            this.mboundView6.setEnabled(modelIsLandingPageUrlAvailableGetValue);
            this.mboundView7.setEnabled(modelIsLandingPageUrlAvailableGetValue);
            this.mboundView8.setEnabled(modelIsLandingPageUrlAvailableGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case number matches the id given to one listener in the constructor; for example,
        // listener 5 is set on btnHome and case 5 calls onClickHome.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model
                com.melrerix.congratulation.view.CongratulationViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                // The model is copied to a local before the null check, so a concurrent
                // setModel(null) cannot turn the call into a null dereference.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onClickSendEmailWithThumb();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.melrerix.congratulation.view.CongratulationViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // Reached from mboundView6, the view that listener 2 is set on.
                    model.onClickSendMessage();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model
                com.melrerix.congratulation.view.CongratulationViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // Reached from mboundView7, the view that listener 3 is set on.
                    model.onClickCopyLink();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model
                com.melrerix.congratulation.view.CongratulationViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // Reached from mboundView8, the view that listener 4 is set on.
                    model.onClickShareLink();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model
                com.melrerix.congratulation.view.CongratulationViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.onClickHome();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // model
                com.melrerix.congratulation.view.CongratulationViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // Reached from btnReviewVideos through listener 6; with no model set, the
                    // click is silently ignored, as in every case.
                    model.onClickVideoHistory();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.isLandingPageUrlAvailable
        flag 1 (0x2L): model.message
        flag 2 (0x4L): model.isHtmlEmailAvailable
        flag 3 (0x8L): model.isLinksVisible
        flag 4 (0x10L): model
        flag 5 (0x20L): null
        flag 6 (0x40L): !model.isLinksVisible ? View.VISIBLE : View.GONE
        flag 7 (0x80L): !model.isLinksVisible ? View.VISIBLE : View.GONE
        flag 8 (0x100L): model.isLinksVisible ? View.VISIBLE : View.GONE
        flag 9 (0x200L): model.isLinksVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
