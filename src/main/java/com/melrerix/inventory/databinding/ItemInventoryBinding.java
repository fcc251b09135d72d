/*
 * Abstract binding for the item_inventory row layout. It holds the row's InventoryVehicle and
 * RecyclerViewHandler variables and creates the concrete binding either by inflating the layout or
 * by binding an existing view. The setters are left to the subclass, which marks the matching
 * dirty bit and schedules a rebind.
 */
package com.melrerix.inventory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.inventory.R;
import com.melrerix.inventory.domain.model.InventoryVehicle;
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewHandler;

public abstract class ItemInventoryBinding extends ViewDataBinding {
  @Bindable
  protected InventoryVehicle mItem;

  @Bindable
  protected RecyclerViewHandler mHandler;

  protected ItemInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable InventoryVehicle item);

  @Nullable
  public InventoryVehicle getItem() {
    return mItem;
  }

  public abstract void setHandler(@Nullable RecyclerViewHandler handler);

  @Nullable
  public RecyclerViewHandler getHandler() {
    return mHandler;
  }

  /**
   * Inflates item_inventory with the default binding component. attachToRoot decides whether the
   * row is added to root at once.
   */
  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemInventoryBinding>inflateInternal(inflater, R.layout.item_inventory, root, attachToRoot, component);
  }

  /**
   * Builds the binding over a view already inflated from item_inventory, using the default
   * component.
   */
  public static ItemInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemInventoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemInventoryBinding)bind(component, view, R.layout.item_inventory);
  }
}
