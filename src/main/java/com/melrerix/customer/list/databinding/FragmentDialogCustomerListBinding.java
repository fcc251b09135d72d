/*
 * Gives typed access to the views of the fragment_dialog_customer_list layout and holds the
 * CustomerListDialogViewModel bound to it. The static inflate and bind methods create an instance,
 * or attach one to an existing view, through ViewDataBinding, which picks the concrete subclass
 * for the layout id. The shorter overloads pass DataBindingUtil's default component. Subclasses
 * implement setModel, and getModel reads the shared mModel field.
 */
package com.melrerix.customer.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.customer.list.R;
import com.melrerix.customer.list.view.CustomerListDialogViewModel;

public abstract class FragmentDialogCustomerListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmptyMessage;

  /**
   * Written only by the subclass's setModel, so getModel returns null until a model has been set.
   */
  @Bindable
  protected CustomerListDialogViewModel mModel;

  /**
   * Receives the child views already found by the subclass, so the public view fields can be final
   * and non-null. _localFieldCount is the number of observable fields the binding watches.
   */
  protected FragmentDialogCustomerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvList, TextView tvListEmptyMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.tvListEmptyMessage = tvListEmptyMessage;
  }

  public abstract void setModel(@Nullable CustomerListDialogViewModel model);

  @Nullable
  public CustomerListDialogViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentDialogCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for that layout id,
    // typed as this abstract class.
    return ViewDataBinding.<FragmentDialogCustomerListBinding>inflateInternal(inflater, R.layout.fragment_dialog_customer_list, root, attachToRoot, component);
  }

  public static FragmentDialogCustomerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogCustomerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view by the layout id, so the view is expected to come
    // from fragment_dialog_customer_list.
    return (FragmentDialogCustomerListBinding)bind(component, view, R.layout.fragment_dialog_customer_list);
  }
}
