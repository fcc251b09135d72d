/*
 * Fills an inventory row from an InventoryVehicle, showing its stock number, year text, and make
 * and model in three text views, and reports a click on the row to the RecyclerViewHandler. The
 * item and handler setters set dirty bits under a lock on this object and ask for a rebind.
 * executeBindings then reads and clears the bits and applies only the texts the item drives. The
 * handler is never read while binding, only when the row is clicked, so a handler change causes no
 * redraw.
 */
package com.melrerix.inventory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrerix.inventory.BR;
import com.melrerix.inventory.domain.model.InventoryVehicle;
import com.melrerix.inventory.generated.callback.OnClickListener;
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewHandler;

public class ItemInventoryBindingImpl extends ItemInventoryBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * This is null because every view is found through its binding tag; none is reached by id.
   */
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  private final View.OnClickListener mCallback1;

  public ItemInventoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemInventoryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are zero local fields: nothing here is observed, so onFieldChange has nothing to
    // handle.
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    mCallback1 = new OnClickListener(this, 1);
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
    if (BR.item == variableId) {
      setItem((InventoryVehicle) variable);
    }
    else if (BR.handler == variableId) {
      setHandler((RecyclerViewHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable InventoryVehicle Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  public void setHandler(@Nullable RecyclerViewHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InventoryVehicle item = mItem;
    String itemStockNumber = null;
    String itemYearStr = null;
    String itemMakeModel = null;

    // 0x5 is the item bit plus the full-invalidation bit. For example, setHandler alone gives
    // flags 0x2; both 0x2 & 0x5 and 0x2 & 0x4 are zero, so the pass changes no view.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null item leaves all three strings null, and the text views then show nothing.
      if (item != null) {
        itemStockNumber = item.getStockNumber();
        itemYearStr = item.getYearStr();
        itemMakeModel = item.getMakeModel();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, itemStockNumber);
      TextViewBindingAdapter.setText(this.mboundView2, itemYearStr);
      TextViewBindingAdapter.setText(this.mboundView3, itemMakeModel);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Both are read at click time, so the latest item and handler are used. The item may be null,
    // and a null handler drops the click.
    InventoryVehicle item = mItem;
    RecyclerViewHandler handler = mHandler;
    if (handler != null) {
      handler.onClickItem(item);
    }
  }
  /**
   * invalidateAll overwrites this with 0x4 in the constructor, before any pass runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): handler
      flag 2 (0x4L): null
    flag mapping end*/
}
