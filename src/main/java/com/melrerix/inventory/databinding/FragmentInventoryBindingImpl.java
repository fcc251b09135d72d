/*
 * Keeps the inventory screen's search field and an InventoryViewModel's searchQuery LiveData in
 * step both ways, and sends clicks on the search button and the image button to onClickSearch and
 * onClickClose. Changes set bits in mDirtyFlags under a lock on this object, and executeBindings
 * takes and clears them in one step and redoes only the work those bits touch. Listeners are
 * attached on a full invalidation only, and the click callbacks read the current model when
 * clicked, so a new model needs no rewiring.
 */
package com.melrerix.inventory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.inventory.BR;
import com.melrerix.inventory.R;
import com.melrerix.inventory.generated.callback.OnClickListener;
import com.melrerix.inventory.view.InventoryViewModel;

public class FragmentInventoryBindingImpl extends FragmentInventoryBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * These views are reached by id rather than by a binding tag, with their slots in the mapped
   * array. Slots 0 to 3 are the tagged root, search field, search button and image button.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout_search, 4);
    sViewsWithIds.put(R.id.rv_list, 5);
    sViewsWithIds.put(R.id.tv_list_empty_message, 6);
    sViewsWithIds.put(R.id.progress, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final ImageButton mboundView3;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  /**
   * This is the reverse half of the two-way text binding. On each text change, the field's current
   * text is written into searchQuery; with no model or a null LiveData, the text is dropped.
   */
  private InverseBindingListener edtSearchandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(edtSearch);
      InventoryViewModel model = mModel;
      if (model != null) {
        MutableLiveData<String> modelSearchQuery = model.getSearchQuery();
        if (modelSearchQuery != null) {
          modelSearchQuery.setValue(callbackArg_0);
        }
      }
    }
  };

  public FragmentInventoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentInventoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There is one local field, the searchQuery LiveData, watched as field 0.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[2]
        , (TextInputEditText) bindings[1]
        , (TextInputLayout) bindings[4]
        , (ProgressBar) bindings[7]
        , (RecyclerView) bindings[5]
        , (TextView) bindings[6]
        );
    this.btnSearch.setTag(null);
    this.edtSearch.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (ImageButton) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Source ids 1 and 2 pick the branch in _internalCallbackOnClick: 1 searches and 2 closes.
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.model == variableId) {
      setModel((InventoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable InventoryViewModel Model) {
    // For example, a model set before the first pass makes the flags 0x6. Then 0x6 & 0x7 reloads
    // the query, and 0x6 & 0x4 still attaches the listeners.
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelSearchQuery((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Called when the watched LiveData emits. It only marks bit 0x1 and returns true so a rebind is
   * scheduled; the new value is read later in executeBindings.
   */
  private boolean onChangeModelSearchQuery(MutableLiveData<String> ModelSearchQuery, int fieldId) {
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InventoryViewModel model = mModel;
    MutableLiveData<String> modelSearchQuery = null;
    String modelSearchQueryGetValue = null;

    // Any of the three bits may mean a different LiveData. updateLiveDataRegistration moves the
    // observer to the new one, or removes it when there is none.
    if ((dirtyFlags & 0x7L) != 0) {
      if (model != null) {
        modelSearchQuery = model.getSearchQuery();
      }
      updateLiveDataRegistration(0, modelSearchQuery);
      if (modelSearchQuery != null) {
        modelSearchQueryGetValue = modelSearchQuery.getValue();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.btnSearch.setOnClickListener(mCallback1);
      TextViewBindingAdapter.setTextWatcher(this.edtSearch, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtSearchandroidTextAttrChanged);
      this.mboundView3.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // After typing, the written-back value sets bit 0x1 and arrives here as the same text. The
      // adapter's setText skips text that already matches, so the round trip stops.
      TextViewBindingAdapter.setText(this.edtSearch, modelSearchQueryGetValue);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    InventoryViewModel model = mModel;
    // Clicks before a model is set, or after it is cleared, do nothing.
    if (model == null) {
      return;
    }
    switch(sourceId) {
      case 1: {
        model.onClickSearch();
        break;
      }
      case 2: {
        model.onClickClose();
        break;
      }
    }
  }
  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x4 before
   * any pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model.searchQuery
      flag 1 (0x2L): model
      flag 2 (0x4L): null
    flag mapping end*/
}
