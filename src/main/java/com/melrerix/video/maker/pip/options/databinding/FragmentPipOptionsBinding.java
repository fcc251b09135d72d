/*
 * Exposes the options ListView of fragment_pip_options and the static ways to get a binding for
 * it: inflate a new view tree, or bind one already inflated. The inflate and bind overloads
 * without a component pass the default binding component.
 */
package com.melrerix.video.maker.pip.options.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.maker.pip.options.R;

/**
 * Holds the views of fragment_pip_options; the layout has no variables.
 */
public abstract class FragmentPipOptionsBinding extends ViewDataBinding {
  @NonNull
  public final ListView listViewOptions;

  protected FragmentPipOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listViewOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listViewOptions = listViewOptions;
  }

  @NonNull
  public static FragmentPipOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPipOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed, so root and attachToRoot only decide where the inflated tree
    // is attached.
    return ViewDataBinding.<FragmentPipOptionsBinding>inflateInternal(inflater, R.layout.fragment_pip_options, root, attachToRoot, component);
  }

  public static FragmentPipOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPipOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds a FragmentPipOptionsBindingImpl for this layout
    // when the view's tag matches; a view with a wrong or missing tag makes the mapper throw
    // instead.
    return (FragmentPipOptionsBinding)bind(component, view, R.layout.fragment_pip_options);
  }
}
