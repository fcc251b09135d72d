/*
 * Binds the video-add layout's three buttons to a VideoAddViewModel. Clicks pass through one
 * OnClickListener per button back into the model, and the inventory button's visibility follows
 * the model's isInventoryButtonVisible LiveData. Setters and LiveData changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * lock and applies only the steps they mark.
 */
package com.melrerix.video.add.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.melrerix.video.add.BR;
import com.melrerix.video.add.generated.callback.OnClickListener;
import com.melrerix.video.add.view.VideoAddViewModel;

public class FragmentVideoAddBindingImpl extends FragmentVideoAddBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;
  private final View.OnClickListener mCallback3;

  public FragmentVideoAddBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the number of views to collect: the root LinearLayout at index 0 and the three buttons
    // at indexes 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentVideoAddBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the count of observed fields. Slot 0 holds the inventory-visibility LiveData registered
    // in executeBindings.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[1]
        , (MaterialButton) bindings[2]
        , (MaterialButton) bindings[3]
        );
    // The tags used to locate the views are cleared. setRootTag then marks the root with this
    // binding.
    this.btnCaptureVideo.setTag(null);
    this.btnFromGallery.setTag(null);
    this.btnFromInventory.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Source ids 1 to 3 select the model method in _internalCallbackOnClick.
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    mCallback3 = new OnClickListener(this, 3);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This replaces any pending bits with 0x4. Because 0x4 falls inside both the 0x6 and 0x7
      // masks, every step of executeBindings runs. Example: with no model set, the pass attaches
      // all three listeners and hides the inventory button.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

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
    // Any other id returns false, so the caller knows this binding has no such variable.
    if (BR.model == variableId) {
      setModel((VideoAddViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable VideoAddViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // 0x2 makes the next pass fetch a fresh LiveData from the model and re-register it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only slot 0 is observed, so any other slot reports no change.
        return onChangeModelIsInventoryButtonVisible((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelIsInventoryButtonVisible(LiveData<Boolean> ModelIsInventoryButtonVisible, int fieldId) {
    // LiveData changes arrive with BR._all. Setting 0x1 alone reruns the visibility step only, not
    // the listener step or the LiveData fetch. Returning true lets the base class schedule the
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared in one locked step, so changes made during the pass set
      // new bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VideoAddViewModel model = mModel;
    Boolean modelIsInventoryButtonVisibleGetValue = null;
    int modelIsInventoryButtonVisibleViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x6L) != 0) {
      // the method builds a new LiveData on each call, so it is called only when the model changes
      mModelIsInventoryButtonVisible = null;
      if (model != null) {
        mModelIsInventoryButtonVisible = model.isInventoryButtonVisible();
      }
      // Registering in slot 0 drops the observer on any earlier LiveData, so only the current
      // model's value drives visibility.
      updateLiveDataRegistration(0, mModelIsInventoryButtonVisible);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      if (mModelIsInventoryButtonVisible != null) {
        modelIsInventoryButtonVisibleGetValue = mModelIsInventoryButtonVisible.getValue();
      }
      // safeUnbox turns null into false. A missing model, a missing LiveData or an unset value
      // gives GONE, and true gives VISIBLE.
      modelIsInventoryButtonVisibleViewVISIBLEViewGONE = ViewDataBinding.safeUnbox(modelIsInventoryButtonVisibleGetValue) ? View.VISIBLE : View.GONE;
    }
    // Listeners are attached only on an invalidateAll pass. The callback reads mModel at click
    // time, so a later setModel needs no reattach.
    if ((dirtyFlags & 0x4L) != 0) {
      this.btnCaptureVideo.setOnClickListener(mCallback1);
      this.btnFromGallery.setOnClickListener(mCallback2);
      this.btnFromInventory.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.btnFromInventory.setVisibility(modelIsInventoryButtonVisibleViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    VideoAddViewModel model = mModel;
    // Clicks that come before any model is set are ignored.
    if (model == null) {
      return;
    }
    switch(sourceId) {
      case 1: {
        model.onClickCaptureVideo();
        break;
      }
      case 2: {
        model.onClickFromGallery();
        break;
      }
      case 3: {
        model.onClickFromInventory();
        break;
      }
    }
  }
  private LiveData<Boolean> mModelIsInventoryButtonVisible;
  /**
   * Every bit is set until the constructor's invalidateAll call replaces the value.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.isInventoryButtonVisible()
      flag 1 (0x2L): model
      flag 2 (0x4L): null
    flag mapping end*/
}
