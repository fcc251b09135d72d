/*
 * Keeps the video-send screen in step with a VideoSendViewModel. Five LiveData values from the
 * model are observed in numbered slots 0 to 4: recipient visibility, stock-number visibility,
 * recipient, vehicle visibility and vehicle. Each change sets one bit in mDirtyFlags. A rebind
 * then runs executeBindings, which takes the flags under the lock, rereads only the values whose
 * bits are set, and pushes text, visibility and the preview image into the views. setModel sets
 * bit 0x20 and invalidateAll sets bit 0x40; either bit forces all five values to be reread.
 */
package com.melrerix.video.send.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.melrerix.video.core.domain.model.VideoFormRecipient;
import com.melrerix.video.core.domain.model.VideoFormVehicle;
import com.melrerix.video.send.BR;
import com.melrerix.video.send.R;
import com.melrerix.video.send.view.VideoSendViewModel;
import com.melrerix.video.send.view.extension.ImageViewExtension;

public class FragmentVideoSendBindingImpl extends FragmentVideoSendBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have only an id are found by id and stored at these indexes of the bindings
        // array. Indexes 0 to 8 hold the tagged views, whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_vehicle_thumbnail, 9);
        sViewsWithIds.put(R.id.ic_car, 10);
        sViewsWithIds.put(R.id.tv_head_vehicle_info, 11);
        sViewsWithIds.put(R.id.ic_person, 12);
        sViewsWithIds.put(R.id.tv_head_recipient_info, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVideoSendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 14 views in one pass over the hierarchy; the private constructor then casts
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentVideoSendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData slots used by onFieldChange and
        // updateLiveDataRegistration. Each array index pairs a view with its parameter; for
        // example, bindings[5] is cardRecipient and bindings[2] is cardVehicle.
        super(bindingComponent, root, 5
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views; setRootTag below then marks
        // the root.
        this.cardRecipient.setTag(null);
        this.cardVehicle.setTag(null);
        this.imgMergedVideoPreviewImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvValueCustomerEmail.setTag(null);
        this.tvValueCustomerName.setTag(null);
        this.tvValueCustomerPhone.setTag(null);
        this.tvValueStockNum.setTag(null);
        this.tvValueVehicleModel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which replaces the all-ones start value. Bit 0x40
                // is in every group mask (0x61, 0x62, 0x64, 0x68, 0x70), so this one bit makes the
                // next pass recompute everything, even before a model is set.
                mDirtyFlags = 0x40L;
        }
        // The rebind is requested after the lock is released; the flag is already set by the time
        // executeBindings reads it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a LiveData change that has not been applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable is known here; any other id changes nothing and returns false.
        if (BR.model == variableId) {
            setModel((com.melrerix.video.send.view.VideoSendViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.melrerix.video.send.view.VideoSendViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x20 is in every group mask, so switching the model rereads all five LiveData
            // values and updates all five slot registrations.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 is
        // isRecipientInfoVisible, 1 isStockNumberVisible, 2 recipient, 3 isVehicleInfoVisible and
        // 4 vehicle. It returns true only when a bit was set; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsRecipientInfoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelIsStockNumberVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelRecipient((androidx.lifecycle.LiveData<com.melrerix.video.core.domain.model.VideoFormRecipient>) object, fieldId);
            case 3 :
                return onChangeModelIsVehicleInfoVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelVehicle((androidx.lifecycle.LiveData<com.melrerix.video.core.domain.model.VideoFormVehicle>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsRecipientInfoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsRecipientInfoVisible, int fieldId) {
        // A LiveData change arrives with BR._all, and only that id sets slot 0's bit 0x1. Together
        // with 0x20 and 0x40 this bit forms the 0x61 mask tested in executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsStockNumberVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsStockNumberVisible, int fieldId) {
        // Same rule as slot 0, using bit 0x2 of mask 0x62.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRecipient(androidx.lifecycle.LiveData<com.melrerix.video.core.domain.model.VideoFormRecipient> ModelRecipient, int fieldId) {
        // Same rule, using bit 0x4 of mask 0x64.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsVehicleInfoVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsVehicleInfoVisible, int fieldId) {
        // Same rule, using bit 0x8 of mask 0x68.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVehicle(androidx.lifecycle.LiveData<com.melrerix.video.core.domain.model.VideoFormVehicle> ModelVehicle, int fieldId) {
        // Same rule, using bit 0x10 of mask 0x70.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared in one locked step. A change that arrives while the
        // views are being updated sets a fresh bit, which is applied on the following pass instead
        // of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<Boolean> modelIsRecipientInfoVisible = null;
        Boolean modelIsRecipientInfoVisibleGetValue = null;
        boolean modelIsRecipientInfoVisibleGetValueBoolean = false;
        int cardRecipientVisibility = 0;
        LiveData<Boolean> modelIsStockNumberVisible = null;
        Boolean modelIsStockNumberVisibleGetValue = null;
        boolean modelIsStockNumberVisibleGetValueBoolean = false;
        int tvValueStockNumVisibility = 0;
        LiveData<VideoFormRecipient> modelRecipient = null;
        VideoFormRecipient modelRecipientGetValue = null;
        String modelRecipientEmail = null;
        String modelRecipientFullName = null;
        String modelRecipientPhone = null;
        boolean modelRecipientEmailIsEmpty = false;
        boolean modelRecipientFullNameIsEmpty = false;
        boolean modelRecipientPhoneIsEmpty = false;
        int tvValueCustomerEmailVisibility = 0;
        int tvValueCustomerNameVisibility = 0;
        int tvValueCustomerPhoneVisibility = 0;
        LiveData<Boolean> modelIsVehicleInfoVisible = null;
        Boolean modelIsVehicleInfoVisibleGetValue = null;
        boolean modelIsVehicleInfoVisibleGetValueBoolean = false;
        int cardVehicleVisibility = 0;
        LiveData<VideoFormVehicle> modelVehicle = null;
        VideoFormVehicle modelVehicleGetValue = null;
        String modelVehicleYearMakeModel = null;
        String modelVehicleStockStr = null;
        Uri modelVehicleLocalTempVideoUri = null;
        // The model is read once into a local, so every group below uses the same model even if
        // setModel runs meanwhile.
        VideoSendViewModel viewModel = mModel;

        // 0x7f covers all seven bits: 0x1 to 0x10 for the slots, 0x20 for the model and 0x40 for
        // invalidateAll.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read model.isRecipientInfoVisible
                        modelIsRecipientInfoVisible = viewModel.isRecipientInfoVisible();
                    }
                    // Slot 0 takes whatever LiveData this pass read, or null when there is no
                    // model, so that later changes to it reach
                    // onChangeModelIsRecipientInfoVisible.
                    updateLiveDataRegistration(0, modelIsRecipientInfoVisible);


                    // safeUnbox turns a missing value into false. So a LiveData holding null, or
                    // no LiveData at all, hides cardRecipient with GONE; only true shows it.
                    if (modelIsRecipientInfoVisible != null) {
                        // read model.isRecipientInfoVisible.getValue()
                        modelIsRecipientInfoVisibleGetValue = modelIsRecipientInfoVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isRecipientInfoVisible.getValue())
                    modelIsRecipientInfoVisibleGetValueBoolean = ViewDataBinding.safeUnbox(modelIsRecipientInfoVisibleGetValue);
                if((dirtyFlags & 0x61L) != 0) {
                    // These extra bits are set only in this pass's local copy of the flags;
                    // mDirtyFlags is not touched.
                    if(modelIsRecipientInfoVisibleGetValueBoolean) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read safeUnbox.model.isRecipientInfoVisible.getValue() ? View.VISIBLE : View.GONE
                    cardRecipientVisibility = ((modelIsRecipientInfoVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read model.isStockNumberVisible
                        modelIsStockNumberVisible = viewModel.isStockNumberVisible();
                    }
                    updateLiveDataRegistration(1, modelIsStockNumberVisible);


                    // As in slot 0, a null or false value hides tvValueStockNum.
                    if (modelIsStockNumberVisible != null) {
                        // read model.isStockNumberVisible.getValue()
                        modelIsStockNumberVisibleGetValue = modelIsStockNumberVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isStockNumberVisible.getValue())
                    modelIsStockNumberVisibleGetValueBoolean = ViewDataBinding.safeUnbox(modelIsStockNumberVisibleGetValue);
                if((dirtyFlags & 0x62L) != 0) {
                    if(modelIsStockNumberVisibleGetValueBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read safeUnbox.model.isStockNumberVisible.getValue() ? View.VISIBLE : View.GONE
                    tvValueStockNumVisibility = ((modelIsStockNumberVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read model.recipient
                        modelRecipient = viewModel.getRecipient();
                    }
                    // Slot 2 is tied to the recipient LiveData read in this pass, so later changes
                    // reach onChangeModelRecipient.
                    updateLiveDataRegistration(2, modelRecipient);


                    if (modelRecipient != null) {
                        // read model.recipient.getValue()
                        modelRecipientGetValue = modelRecipient.getValue();
                    }


                    // With no recipient value, the three strings stay null.
                    if (modelRecipientGetValue != null) {
                        // read model.recipient.email
                        modelRecipientEmail = modelRecipientGetValue.getEmail();
                        // read model.recipient.fullName
                        modelRecipientFullName = modelRecipientGetValue.getFullName();
                        // read model.recipient.phone
                        modelRecipientPhone = modelRecipientGetValue.getPhone();
                    }


                    // A null string is not treated as empty. isEmpty stays false, so a null email
                    // leaves its TextView VISIBLE with null text, while "" hides it with GONE.
                    if (modelRecipientEmail != null) {
                        // read model.recipient.email.isEmpty()
                        modelRecipientEmailIsEmpty = modelRecipientEmail.isEmpty();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(modelRecipientEmailIsEmpty) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    if (modelRecipientFullName != null) {
                        // read model.recipient.fullName.isEmpty()
                        modelRecipientFullNameIsEmpty = modelRecipientFullName.isEmpty();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(modelRecipientFullNameIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    if (modelRecipientPhone != null) {
                        // read model.recipient.phone.isEmpty()
                        modelRecipientPhoneIsEmpty = modelRecipientPhone.isEmpty();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(modelRecipientPhoneIsEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read model.recipient.email.isEmpty() ? View.GONE : View.VISIBLE
                    tvValueCustomerEmailVisibility = ((modelRecipientEmailIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.recipient.fullName.isEmpty() ? View.GONE : View.VISIBLE
                    tvValueCustomerNameVisibility = ((modelRecipientFullNameIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.recipient.phone.isEmpty() ? View.GONE : View.VISIBLE
                    tvValueCustomerPhoneVisibility = ((modelRecipientPhoneIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read model.isVehicleInfoVisible
                        modelIsVehicleInfoVisible = viewModel.isVehicleInfoVisible();
                    }
                    updateLiveDataRegistration(3, modelIsVehicleInfoVisible);


                    // As in slot 0, a null or false value hides cardVehicle; the same result also
                    // sets tvValueVehicleModel's visibility below.
                    if (modelIsVehicleInfoVisible != null) {
                        // read model.isVehicleInfoVisible.getValue()
                        modelIsVehicleInfoVisibleGetValue = modelIsVehicleInfoVisible.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isVehicleInfoVisible.getValue())
                    modelIsVehicleInfoVisibleGetValueBoolean = ViewDataBinding.safeUnbox(modelIsVehicleInfoVisibleGetValue);
                if((dirtyFlags & 0x68L) != 0) {
                    if(modelIsVehicleInfoVisibleGetValueBoolean) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read safeUnbox.model.isVehicleInfoVisible.getValue() ? View.VISIBLE : View.GONE
                    cardVehicleVisibility = ((modelIsVehicleInfoVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read model.vehicle
                        modelVehicle = viewModel.getVehicle();
                    }
                    // Slot 4 takes whichever vehicle LiveData this pass read, tying later changes
                    // to onChangeModelVehicle.
                    updateLiveDataRegistration(4, modelVehicle);


                    if (modelVehicle != null) {
                        // read model.vehicle.getValue()
                        modelVehicleGetValue = modelVehicle.getValue();
                    }


                    // With no vehicle value, the preview URI, stock string and model text all stay
                    // null and are passed to the views as null.
                    if (modelVehicleGetValue != null) {
                        // read model.vehicle.yearMakeModel
                        modelVehicleYearMakeModel = modelVehicleGetValue.getYearMakeModel();
                        // read model.vehicle.stockStr
                        modelVehicleStockStr = modelVehicleGetValue.getStockStr();
                        // read model.vehicle.localTempVideoUri
                        modelVehicleLocalTempVideoUri = modelVehicleGetValue.getLocalTempVideoUri();
                    }
            }
        }
        // View writes use the same masks as the reads, so a view is updated only when its source,
        // the model, or invalidateAll changed.
        if ((dirtyFlags & 0x61L) != 0) {

            this.cardRecipient.setVisibility(cardRecipientVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.cardVehicle.setVisibility(cardVehicleVisibility);
            // tvValueVehicleModel shares the vehicle card's visibility and has no flag of its own.
            this.tvValueVehicleModel.setVisibility(cardVehicleVisibility);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The stock text comes from the vehicle under mask 0x70, but its visibility comes from
            // slot 1 under mask 0x62 below, so the two can change in different passes.
            ImageViewExtension.setImageUri(this.imgMergedVideoPreviewImage, modelVehicleLocalTempVideoUri);
            TextViewBindingAdapter.setText(this.tvValueStockNum, modelVehicleStockStr);
            TextViewBindingAdapter.setText(this.tvValueVehicleModel, modelVehicleYearMakeModel);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Each recipient field gets its text and its empty-check visibility in the same pass.
            TextViewBindingAdapter.setText(this.tvValueCustomerEmail, modelRecipientEmail);
            this.tvValueCustomerEmail.setVisibility(tvValueCustomerEmailVisibility);
            TextViewBindingAdapter.setText(this.tvValueCustomerName, modelRecipientFullName);
            this.tvValueCustomerName.setVisibility(tvValueCustomerNameVisibility);
            TextViewBindingAdapter.setText(this.tvValueCustomerPhone, modelRecipientPhone);
            this.tvValueCustomerPhone.setVisibility(tvValueCustomerPhoneVisibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.tvValueStockNum.setVisibility(tvValueStockNumVisibility);
        }
    }
}
