/*
 * Binding for fragment_inventory. It exposes the layout's search field, button, progress bar, list
 * and empty-message view as final fields, and holds the InventoryViewModel the layout reads.
 * Instances come from inflate, which creates the views from the layout, or from bind, which wraps
 * an already inflated root. Both paths use the data binding mapper for this layout.
 */
package com.melrerix.inventory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.inventory.R;
import com.melrerix.inventory.view.InventoryViewModel;

public abstract class FragmentInventoryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final TextInputEditText edtSearch;

  @NonNull
  public final TextInputLayout layoutSearch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListEmptyMessage;

  /**
   * Null until a model is set; getModel returns it as is.
   */
  @Bindable
  protected InventoryViewModel mModel;

  protected FragmentInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnSearch, TextInputEditText edtSearch, TextInputLayout layoutSearch,
      ProgressBar progress, RecyclerView rvList, TextView tvListEmptyMessage) {
    // Each view field is final and set once from the constructor arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.layoutSearch = layoutSearch;
    this.progress = progress;
    this.rvList = rvList;
    this.tvListEmptyMessage = tvListEmptyMessage;
  }

  public abstract void setModel(@Nullable InventoryViewModel model);

  @Nullable
  public InventoryViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil; the deprecated overload takes an
    // explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_inventory and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentInventoryBinding>inflateInternal(inflater, R.layout.fragment_inventory, root, attachToRoot, component);
  }

  public static FragmentInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInventoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this binding for fragment_inventory. A root whose
    // tag is not layout/fragment_inventory_0 makes the mapper throw instead.
    return (FragmentInventoryBinding)bind(component, view, R.layout.fragment_inventory);
  }
}
