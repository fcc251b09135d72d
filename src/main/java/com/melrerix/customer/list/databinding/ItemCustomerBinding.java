/*
 * Typed binding for the item_customer row layout. It holds the Customer shown in a row and the
 * RecyclerViewHandler that receives clicks on it. Both are bindable fields written by the
 * subclass's setters and read back through the getters. The static factories inflate a new row or
 * attach to an existing view through ViewDataBinding, and they use DataBindingUtil's default
 * component when none is given.
 */
package com.melrerix.customer.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.customer.get.domain.model.Customer;
import com.melrerix.customer.list.R;
import com.melrerix.videosuite.ui.recyclerview.RecyclerViewHandler;

public abstract class ItemCustomerBinding extends ViewDataBinding {
  @Bindable
  protected Customer mCustomer;

  @Bindable
  protected RecyclerViewHandler mHandler;

  /**
   * No view fields are passed up here. The row's views have no ids, so they live only as private
   * fields in the subclass.
   */
  protected ItemCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCustomer(@Nullable Customer customer);

  @Nullable
  public Customer getCustomer() {
    return mCustomer;
  }

  public abstract void setHandler(@Nullable RecyclerViewHandler handler);

  @Nullable
  public RecyclerViewHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding registered for R.layout.item_customer, cast to this
    // abstract type.
    return ViewDataBinding.<ItemCustomerBinding>inflateInternal(inflater, R.layout.item_customer, root, attachToRoot, component);
  }

  public static ItemCustomerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCustomerBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for item_customer on an existing row view.
    return (ItemCustomerBinding)bind(component, view, R.layout.item_customer);
  }
}
