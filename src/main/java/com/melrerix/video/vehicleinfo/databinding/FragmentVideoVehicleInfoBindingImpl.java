/*
 * Binds the vehicle info form both ways to its view model. Typing in an edit field runs an
 * InverseBindingListener that writes the text into the matching make, model, trim or year
 * MutableLiveData. Changes in those live data set dirty bits through onFieldChange, and
 * executeBindings then reads and clears the bits, re-registers the observed live data and pushes
 * their values back into the fields. Four click callbacks with ids 1 to 4 route through
 * _internalCallbackOnClick to view model methods. After construction, mDirtyFlags is read and
 * written only under the instance lock.
 */
package com.melrerix.video.vehicleinfo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.video.vehicleinfo.BR;
import com.melrerix.video.vehicleinfo.R;
import com.melrerix.video.vehicleinfo.generated.callback.OnClickListener;
import com.melrerix.video.vehicleinfo.view.VideoVehicleInfoViewModel;

public class FragmentVideoVehicleInfoBindingImpl extends FragmentVideoVehicleInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the input layout views, which have ids but no binding expressions, their slots 9 to 12
     * in the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each listener copies one edit field's text back into the view model; all four are created
     * once in the constructor and attached as text watchers on a full rebind.
     */
    private InverseBindingListener edtMakeandroidTextAttrChanged;
    private InverseBindingListener edtModelandroidTextAttrChanged;
    private InverseBindingListener edtTrimandroidTextAttrChanged;
    private InverseBindingListener edtYearandroidTextAttrChanged;
    /**
     * Dirty bits: 1 trim, 2 model, 4 year and 8 make live data changed, 16 a new view model, 32
     * everything including listener setup; each field is refreshed when its own bit, 16 or 32 is
     * set.
     */
    private long mDirtyFlags;
    /**
     * Click listeners with source ids 1 to 4, each forwarding its id to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageButton mboundView3;
    @NonNull
    private final ImageButton mboundView6;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.layout_year, 9);
        sViewsWithIds.put(R.id.layout_make, 10);
        sViewsWithIds.put(R.id.layout_model, 11);
        sViewsWithIds.put(R.id.layout_trim, 12);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only bit 32 forces a full pass, because every mask tested in executeBindings
            // includes 32, so every value is reread and every listener reattached.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public FragmentVideoVehicleInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 13-slot array, placing tagged views by their
        // tag index and the input layouts by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentVideoVehicleInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 is make, 4 model, 5 trim and 1 year,
        // while slots 7 and 8 are the scan and search text views; the 4 reserves one observer slot
        // per watched live data.
        super(bindingComponent, root, 4, (TextInputEditText) bindings[2], (TextInputEditText) bindings[4], (TextInputEditText) bindings[5], (TextInputEditText) bindings[1], (TextInputLayout) bindings[10], (TextInputLayout) bindings[11], (TextInputLayout) bindings[12], (TextInputLayout) bindings[9], (TextView) bindings[7], (TextView) bindings[8]);
        this.edtMakeandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(FragmentVideoVehicleInfoBindingImpl.this.edtMake);
                VideoVehicleInfoViewModel videoVehicleInfoViewModel = FragmentVideoVehicleInfoBindingImpl.this.mModel;
                boolean z = false;
                // With no view model the edit is dropped, and with one, a null live data also
                // drops it; the other three listeners follow the same rule.
                if (videoVehicleInfoViewModel != null) {
                    z = true;
                }
                if (z) {
                    MutableLiveData<String> make = videoVehicleInfoViewModel.getMake();
                    if (make != null) {
                        make.setValue(textString);
                    }
                }
            }
        };
        this.edtModelandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(FragmentVideoVehicleInfoBindingImpl.this.edtModel);
                VideoVehicleInfoViewModel videoVehicleInfoViewModel = FragmentVideoVehicleInfoBindingImpl.this.mModel;
                boolean z = false;
                if (videoVehicleInfoViewModel != null) {
                    z = true;
                }
                if (z) {
                    MutableLiveData<String> model = videoVehicleInfoViewModel.getModel();
                    if (model != null) {
                        model.setValue(textString);
                    }
                }
            }
        };
        this.edtTrimandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(FragmentVideoVehicleInfoBindingImpl.this.edtTrim);
                VideoVehicleInfoViewModel videoVehicleInfoViewModel = FragmentVideoVehicleInfoBindingImpl.this.mModel;
                boolean z = false;
                if (videoVehicleInfoViewModel != null) {
                    z = true;
                }
                if (z) {
                    MutableLiveData<String> modelTrim = videoVehicleInfoViewModel.getModelTrim();
                    if (modelTrim != null) {
                        modelTrim.setValue(textString);
                    }
                }
            }
        };
        this.edtYearandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String textString = TextViewBindingAdapter.getTextString(FragmentVideoVehicleInfoBindingImpl.this.edtYear);
                VideoVehicleInfoViewModel videoVehicleInfoViewModel = FragmentVideoVehicleInfoBindingImpl.this.mModel;
                boolean z = false;
                if (videoVehicleInfoViewModel != null) {
                    z = true;
                }
                if (z) {
                    MutableLiveData<String> year = videoVehicleInfoViewModel.getYear();
                    if (year != null) {
                        year.setValue(textString);
                    }
                }
            }
        };
        // invalidateAll at the end of the constructor replaces this value with 32 and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        // Clears the layout tags that mapBindings used to find each view; setRootTag then marks
        // the root as belonging to this binding.
        this.edtMake.setTag(null);
        this.edtModel.setTag(null);
        this.edtTrim.setTag(null);
        this.edtYear.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (ImageButton) bindings[6];
        this.mboundView6.setTag(null);
        this.tvScanVin.setTag(null);
        this.tvSearchByStock.setTag(null);
        setRootTag(root);
        // These source ids must match the branches in _internalCallbackOnClick; the order in which
        // they are created does not matter.
        this.mCallback4 = new OnClickListener(this, 4);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback3 = new OnClickListener(this, 3);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than model returns false and leaves the binding unchanged.
        if (7208960 != variableId) {
            return false;
        }
        // The cast throws ClassCastException if an object that is not a view model arrives under
        // the model id.
        setModel((VideoVehicleInfoViewModel) variable);
        return true;
    }

    @Override
    public void setModel(@Nullable VideoVehicleInfoViewModel Model) {
        // The field is assigned before bit 16 is set, so the next executeBindings sees the new
        // view model and rereads all four live data from it.
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies listeners of the model property, then schedules a rebind instead of running one
        // at once.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registrations in executeBindings: 0 trim, 1 model, 2 year, 3
        // make; any other id reports no change.
        if (localFieldId == 0) {
            return onChangeModelModelTrim((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeModelModel((MutableLiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeModelYear((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeModelMake((MutableLiveData) object, fieldId);
    }

    private boolean onChangeModelModelTrim(MutableLiveData<String> modelModelTrim, int fieldId) {
        // fieldId 0 stands for the live data's whole value, and other ids are ignored; returning
        // true tells the base class that a rebind is needed.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeModelModel(MutableLiveData<String> modelModel, int fieldId) {
        // Bit 2 is tested only by mask 50, which rewrites just the model field.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeModelYear(MutableLiveData<String> modelYear, int fieldId) {
        // Bit 4 is tested only by mask 52, the year field.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeModelMake(MutableLiveData<String> modelMake, int fieldId) {
        // Bit 8 is tested only by mask 56, the make field.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        MutableLiveData<String> modelTrim;
        MutableLiveData<String> model;
        MutableLiveData<String> year;
        MutableLiveData<String> make;
        long dirtyFlags;
        String modelTrimGetValue = null;
        String modelGetValue = null;
        String yearGetValue = null;
        String makeGetValue = null;
        // Flags are taken and cleared together, so a change that arrives during this pass sets
        // fresh bits and leads to another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoVehicleInfoViewModel videoVehicleInfoViewModel = this.mModel;
        // 63 covers every bit. For example, flags of 2 (model live data changed) pass here, enter
        // only the mask-50 block and then rewrite only edtModel.
        if ((63 & dirtyFlags) != 0) {
            if ((dirtyFlags & 49) != 0) {
                if (videoVehicleInfoViewModel != null) {
                    modelTrim = videoVehicleInfoViewModel.getModelTrim();
                } else {
                    modelTrim = null;
                }
                // Registering even a null live data drops the observer left from an earlier view
                // model, while a non-null one is observed in slot 0 so its later changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, modelTrim);
                if (modelTrim != null) {
                    // A null live data or an unset value leaves the text null.
                    modelTrimGetValue = modelTrim.getValue();
                }
            }
            if ((dirtyFlags & 50) != 0) {
                if (videoVehicleInfoViewModel != null) {
                    model = videoVehicleInfoViewModel.getModel();
                } else {
                    model = null;
                }
                updateLiveDataRegistration(1, model);
                if (model != null) {
                    modelGetValue = model.getValue();
                }
            }
            if ((dirtyFlags & 52) != 0) {
                if (videoVehicleInfoViewModel != null) {
                    year = videoVehicleInfoViewModel.getYear();
                } else {
                    year = null;
                }
                updateLiveDataRegistration(2, year);
                if (year != null) {
                    yearGetValue = year.getValue();
                }
            }
            if ((dirtyFlags & 56) != 0) {
                if (videoVehicleInfoViewModel != null) {
                    make = videoVehicleInfoViewModel.getMake();
                } else {
                    make = null;
                }
                updateLiveDataRegistration(3, make);
                if (make != null) {
                    makeGetValue = make.getValue();
                }
            }
        }
        // Values are all read before any text is written; TextViewBindingAdapter.setText skips the
        // write when the contents are unchanged, which stops an edit echoed back from the watcher
        // from looping.
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.edtMake, makeGetValue);
        }
        // Listeners are attached only when bit 32 is set, that is after construction and after
        // invalidateAll; setting a new view model alone does not reattach them.
        if ((dirtyFlags & 32) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtMake, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.edtMakeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtModel, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.edtModelandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtTrim, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.edtTrimandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtYear, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.edtYearandroidTextAttrChanged);
            this.mboundView3.setOnClickListener(this.mCallback1);
            this.mboundView6.setOnClickListener(this.mCallback2);
            this.tvScanVin.setOnClickListener(this.mCallback3);
            this.tvSearchByStock.setOnClickListener(this.mCallback4);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.edtModel, modelGetValue);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.edtTrim, modelTrimGetValue);
        }
        if ((dirtyFlags & 52) != 0) {
            TextViewBindingAdapter.setText(this.edtYear, yearGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The view model is read once, and with none every click is ignored: id 1 from the button
        // in slot 3 calls onclickModelList, id 2 from the button in slot 6 calls onClickMakeList,
        // id 3 from tvScanVin calls onClickScanVin, and id 4 from tvSearchByStock calls
        // onClickSearch.
        VideoVehicleInfoViewModel videoVehicleInfoViewModel = this.mModel;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId == 4 && videoVehicleInfoViewModel != null) {
                        videoVehicleInfoViewModel.onClickSearch();
                    }
                } else if (videoVehicleInfoViewModel != null) {
                    videoVehicleInfoViewModel.onClickScanVin();
                }
            } else if (videoVehicleInfoViewModel != null) {
                videoVehicleInfoViewModel.onClickMakeList();
            }
        } else if (videoVehicleInfoViewModel != null) {
            videoVehicleInfoViewModel.onclickModelList();
        }
    }
}
