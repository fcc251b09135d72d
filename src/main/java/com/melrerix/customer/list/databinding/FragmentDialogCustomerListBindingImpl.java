/*
 * Concrete binding for the customer-list dialog layout. The public constructor lets mapBindings
 * walk the view tree into a three-slot array. Slot 0 is the root FrameLayout, and slots 1 and 2
 * are the empty-message text and the list, placed by the ids in sViewsWithIds. The model setter
 * only stores its value. No view here reads the model, so executeBindings just clears the dirty
 * flags and sets nothing.
 */
package com.melrerix.customer.list.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.customer.list.BR;
import com.melrerix.customer.list.R;
import com.melrerix.customer.list.view.CustomerListDialogViewModel;

public class FragmentDialogCustomerListBindingImpl extends FragmentDialogCustomerListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. The root always takes slot 0 and needs no
   * entry.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_list_empty_message, 1);
    sViewsWithIds.put(R.id.rv_list, 2);
  }

  @NonNull
  private final FrameLayout mboundView0;

  public FragmentDialogCustomerListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the array size: the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentDialogCustomerListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields means nothing is observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    // Drops the tag from the root view. setRootTag then stores this binding on the root so that a
    // later bind() call finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the "null" flag in the mapping below and marks that a full pass is due. The model
      // bit 0x1 is left unset.
      mDirtyFlags = 0x2L;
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
      setModel((CustomerListDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets no dirty flag and requests no rebind, because no view in this layout depends on the
   * model.
   */
  public void setModel(@Nullable CustomerListDialogViewModel Model) {
    this.mModel = Model;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * The field initializer runs before the constructor body, so the flags start all-ones until
   * invalidateAll narrows them to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}
