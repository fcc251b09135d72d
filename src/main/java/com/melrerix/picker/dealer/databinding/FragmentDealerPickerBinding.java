/*
 * Gives typed access to the list view of fragment_dealer_picker. It creates the binding either by
 * inflating that layout or by wrapping a view already inflated from it, and the concrete class is
 * chosen through the data binding mapper.
 */
package com.melrerix.picker.dealer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.picker.dealer.R;

/**
 * Holds the views of fragment_dealer_picker; the layout has no variables.
 */
public abstract class FragmentDealerPickerBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the mapped views; this is the list that shows the options.
   */
  @NonNull
  public final ListView listViewOptions;

  protected FragmentDealerPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listViewOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listViewOptions = listViewOptions;
  }

  @NonNull
  public static FragmentDealerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed on as the DataBindingComponent for the binding; the three-argument form
   * passes the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentDealerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDealerPickerBinding>inflateInternal(inflater, R.layout.fragment_dealer_picker, root, attachToRoot, component);
  }

  /**
   * The view must carry this layout's binding tag, or the mapper throws.
   */
  public static FragmentDealerPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDealerPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDealerPickerBinding)bind(component, view, R.layout.fragment_dealer_picker);
  }
}
