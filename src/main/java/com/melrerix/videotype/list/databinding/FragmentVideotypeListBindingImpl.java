/*
 * Connects the list screen's views to VideoTypeListViewModel: three LiveData values drive the
 * YouTube icons, the dealership name text and the visibility of the dealership views, and eleven
 * click listeners forward taps back to the model. setModel, invalidateAll and the LiveData
 * observers (through onFieldChange) record changes as bits in mDirtyFlags. A later executeBindings
 * pass snapshots and clears those bits and updates only the views whose inputs changed. Each click
 * is routed by a numeric source id through _internalCallbackOnClick. The constructor must end with
 * invalidateAll so the first pass sets every listener and value.
 */
package com.melrerix.videotype.list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.videotype.list.BR;
import com.melrerix.videotype.list.R;
import com.melrerix.videotype.list.generated.callback.OnClickListener;
import com.melrerix.videotype.list.view.VideoTypeListViewModel;
import com.melrerix.videotype.list.view.extension.YoutubeIconExtension;
import com.melrerix.navigation.VideoType;
import com.melrerix.interactor.model.Dealer;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

public class FragmentVideotypeListBindingImpl extends FragmentVideotypeListBinding implements OnClickListener.Listener {
  /**
   * No included layouts, so null is handed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_title has an id but no expression; listing it here lets mapBindings place it in slot 14.
    sViewsWithIds.put(R.id.tv_title, 14);
  }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // dirty flag: 0x1 isYoutubeEnabled, 0x2 selectedDealer, 0x4 isDealershipPickerVisible, 0x8 model,
    // 0x10 invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree once and returns the views by slot, which the private
     * constructor then casts.
     */
    public FragmentVideotypeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 13 are the root and the views with expressions; tv_title (14) has an id only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentVideotypeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData fields observed, matching cases 0 to 2 in onFieldChange; the
        // casts map slots to views, for example slot 11 to btnReviewVideos and slot 14 to tvTitle.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        // With every view located, the tags mapBindings used to find them are cleared.
        this.btnReviewVideos.setTag(null);
        this.ibLogout.setTag(null);
        this.ibSettings.setTag(null);
        this.imgYoutubeFirst.setTag(null);
        this.imgYoutubeSecond.setTag(null);
        this.imgYoutubeThird.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDealershipName.setTag(null);
        this.tvPromotional.setTag(null);
        this.tvPurchase.setTag(null);
        this.tvSelectDealership.setTag(null);
        this.tvService.setTag(null);
        this.tvThankyou.setTag(null);
        this.tvWalkaround.setTag(null);
        // Stores this binding on the root view so a later bind on the same root finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 1);
        // The second argument is the source id that _internalCallbackOnClick switches on; ids 1 to
        // 11 each belong to one view, paired up in executeBindings.
        mCallback2 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 9);
        mCallback10 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 10);
        mCallback11 = new com.melrerix.videotype.list.generated.callback.OnClickListener(this, 11);
        // Sets only the invalidateAll bit and schedules the first pass, the only pass that sets
        // the click listeners unless invalidateAll runs again.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags: 0x10 alone is enough because every mask tested in
     * executeBindings includes it (0x1f, 0x19, 0x1a, 0x1c, 0x10).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings for later rather than running it now.
        requestRebind();
    }

    /**
     * True while any change bit is set and executeBindings has not yet cleared it.
     */
    @Override
    public boolean hasPendingBindings() {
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
        // Only the model id is handled; other ids return false and change nothing, while a value
        // of another type throws ClassCastException on the cast.
        if (BR.model == variableId) {
            setModel((com.melrerix.videotype.list.view.VideoTypeListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null too: the next pass then drops the LiveData observers and shows the defaults.
     */
    public void setModel(@Nullable com.melrerix.videotype.list.view.VideoTypeListViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 falls inside the 0x19, 0x1a and 0x1c masks, so a new model refreshes all
            // three LiveData-driven parts but not the click listeners, which read mModel at click
            // time anyway.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true asks the
        // base class to schedule a rebind, so an unknown slot returns false and nothing is
        // redrawn.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsYoutubeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelSelectedDealer((androidx.lifecycle.LiveData<com.melrerix.interactor.model.Dealer>) object, fieldId);
            case 2 :
                return onChangeModelIsDealershipPickerVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsYoutubeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsYoutubeEnabled, int fieldId) {
        // The LiveData observer reports with BR._all; any other field id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelectedDealer(androidx.lifecycle.LiveData<com.melrerix.interactor.model.Dealer> ModelSelectedDealer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsDealershipPickerVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsDealershipPickerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a change flagged while this pass runs sets a bit
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults for a null model or null LiveData: no name, false, and 0 for the visibility.
        LiveData<Boolean> modelIsYoutubeEnabled = null;
        Boolean modelIsYoutubeEnabledGetValue = null;
        boolean modelIsYoutubeEnabledGetValueBoolean = false;
        LiveData<Dealer> modelSelectedDealer = null;
        Dealer modelSelectedDealerGetValue = null;
        String modelSelectedDealerName = null;
        LiveData<Boolean> modelIsDealershipPickerVisible = null;
        Boolean modelIsDealershipPickerVisibleGetValue = null;
        boolean modelIsDealershipPickerVisibleGetValueBoolean = false;
        int modelIsDealershipPickerVisibleViewVISIBLEViewGONE = 0;
        VideoTypeListViewModel model = mModel;

        // 0x1f covers every bit; with none set, this block computes nothing.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is isYoutubeEnabled, model and invalidateAll; after setModel alone the flags
            // are 0x8, and 0x8 & 0x19 is nonzero, so this block runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.isYoutubeEnabled
                        modelIsYoutubeEnabled = model.isYoutubeEnabled();
                    }
                    // Runs even with null: it moves the observer in slot 0 to the current
                    // LiveData, dropping any old one, so later changes reach onFieldChange case 0.
                    updateLiveDataRegistration(0, modelIsYoutubeEnabled);


                    // A LiveData holding no value yields null here, which safeUnbox below turns
                    // into false.
                    if (modelIsYoutubeEnabled != null) {
                        // read model.isYoutubeEnabled.getValue()
                        modelIsYoutubeEnabledGetValue = modelIsYoutubeEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isYoutubeEnabled.getValue())
                    modelIsYoutubeEnabledGetValueBoolean = ViewDataBinding.safeUnbox(modelIsYoutubeEnabledGetValue);
            }
            // 0x1a is selectedDealer, model or invalidateAll; a change to the dealer alone sets
            // 0x2 and runs only this block and its setText.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.selectedDealer
                        modelSelectedDealer = model.getSelectedDealer();
                    }
                    updateLiveDataRegistration(1, modelSelectedDealer);


                    if (modelSelectedDealer != null) {
                        // read model.selectedDealer.getValue()
                        modelSelectedDealerGetValue = modelSelectedDealer.getValue();
                    }


                    // Without a selected dealer the name stays null, and the setText below shows
                    // no name.
                    if (modelSelectedDealerGetValue != null) {
                        // read model.selectedDealer.getValue().name
                        modelSelectedDealerName = modelSelectedDealerGetValue.getName();
                    }
            }
            // 0x1c is picker visibility, model or invalidateAll; null or false gives View.GONE, so
            // both dealership views stay hidden until the LiveData holds true.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.isDealershipPickerVisible
                        modelIsDealershipPickerVisible = model.isDealershipPickerVisible();
                    }
                    updateLiveDataRegistration(2, modelIsDealershipPickerVisible);


                    if (modelIsDealershipPickerVisible != null) {
                        // read model.isDealershipPickerVisible.getValue()
                        modelIsDealershipPickerVisibleGetValue = modelIsDealershipPickerVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isDealershipPickerVisible.getValue())
                    modelIsDealershipPickerVisibleGetValueBoolean = ViewDataBinding.safeUnbox(modelIsDealershipPickerVisibleGetValue);
                    // read model.isDealershipPickerVisible.getValue() ? View.VISIBLE : View.GONE
                    modelIsDealershipPickerVisibleViewVISIBLEViewGONE = ((modelIsDealershipPickerVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.btnReviewVideos.setOnClickListener(mCallback9);
            // Only the invalidateAll bit sets listeners: each listener reads mModel when tapped,
            // so a new model needs no new listeners.
            this.ibLogout.setOnClickListener(mCallback11);
            this.ibSettings.setOnClickListener(mCallback10);
            // The three icons get ids 4, 6 and 8, which _internalCallbackOnClick sends to the same
            // model method.
            this.imgYoutubeFirst.setOnClickListener(mCallback4);
            this.imgYoutubeSecond.setOnClickListener(mCallback6);
            this.imgYoutubeThird.setOnClickListener(mCallback8);
            // The text views get ids 7, 3, 5, 2 and 1; the id decides which VideoType is selected.
            this.tvPromotional.setOnClickListener(mCallback7);
            this.tvPurchase.setOnClickListener(mCallback3);
            this.tvService.setOnClickListener(mCallback5);
            this.tvThankyou.setOnClickListener(mCallback2);
            this.tvWalkaround.setOnClickListener(mCallback1);
        }
        // All three icons take the same boolean, so they always change together.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            YoutubeIconExtension.setImageUrl(this.imgYoutubeFirst, modelIsYoutubeEnabledGetValueBoolean);
            YoutubeIconExtension.setImageUrl(this.imgYoutubeSecond, modelIsYoutubeEnabledGetValueBoolean);
            YoutubeIconExtension.setImageUrl(this.imgYoutubeThird, modelIsYoutubeEnabledGetValueBoolean);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvDealershipName, modelSelectedDealerName);
        }
        // tvDealershipName follows both its text (0x1a) and this visibility (0x1c), so it can hold
        // a name while hidden.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            this.tvDealershipName.setVisibility(modelIsDealershipPickerVisibleViewVISIBLEViewGONE);
            this.tvSelectDealership.setVisibility(modelIsDealershipPickerVisibleViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every click reads the model at the time of the click; with no model it does nothing.
        VideoTypeListViewModel model = mModel;
        // True when a model is present; without one, the early return ignores the tap.
        boolean modelJavaLangObjectNull = (model) != (null);
        if (!modelJavaLangObjectNull) {
            return;
        }
        // For example, a tap on tvPurchase carries id 3 and selects VideoType.PURCHASE; ids
        // outside 1 to 11 match no case and do nothing.
        switch(sourceId) {
            case 1: {
                model.onSelectVideoType(VideoType.WALK_AROUND);
                break;
            }
            case 2: {
                model.onSelectVideoType(VideoType.THANK_YOU);
                break;
            }
            case 3: {
                model.onSelectVideoType(VideoType.PURCHASE);
                break;
            }
            case 5: {
                model.onSelectVideoType(VideoType.SERVICE);
                break;
            }
            case 7: {
                model.onSelectVideoType(VideoType.PROMO);
                break;
            }
            // The three YouTube icons share one action, and which icon was tapped is not passed
            // on.
            case 4:
            case 6:
            case 8: {
                model.onClickYoutubeIcon();
                break;
            }
            case 9: {
                model.onClickReviewVideos();
                break;
            }
            case 10: {
                model.onClickSettings();
                break;
            }
            case 11: {
                model.onClickLogout();
                break;
            }
        }
    }
}

