/*
 * Typed handle on fragment_pip_list that exposes its list view. It builds the concrete binding
 * either by inflating the layout or by taking a view already inflated from it.
 */
package com.melrerix.picker.pip.prerecorded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.picker.pip.prerecorded.R;

/**
 * Holds the views of fragment_pip_list; the layout has no variables.
 */
public abstract class FragmentPipListBinding extends ViewDataBinding {
  /**
   * Assigned in the constructor from the mapped views and never changed.
   */
  @NonNull
  public final ListView listViewOptions;

  protected FragmentPipListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listViewOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listViewOptions = listViewOptions;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot false, root only supplies the layout
   * params for the new view.
   */
  @NonNull
  public static FragmentPipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPipListBinding>inflateInternal(inflater, R.layout.fragment_pip_list, root, attachToRoot, component);
  }

  /**
   * The view's tag must be the layout's variant-0 tag, or the mapper throws.
   */
  public static FragmentPipListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPipListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPipListBinding)bind(component, view, R.layout.fragment_pip_list);
  }
}
