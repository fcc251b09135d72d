/*
 * Gives typed access to the fragment_maker_multi_clip layout, whose only bound element is its
 * root, plus one bindable model reference. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). Subclasses supply setModel, and getModel reads the
 * protected field they write.
 */
package com.melrerix.video.maker.multiclip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.maker.multiclip.R;
import com.melrerix.video.maker.multiclip.view.VideoMakerMultiClipViewModel;

public abstract class FragmentMakerMultiClipBinding extends ViewDataBinding {
  /**
   * Written only by a subclass's setModel, so it is null until a model is set.
   */
  @Bindable
  protected VideoMakerMultiClipViewModel mModel;

  protected FragmentMakerMultiClipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable VideoMakerMultiClipViewModel model);

  @Nullable
  public VideoMakerMultiClipViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentMakerMultiClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and attaches the inflated view to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakerMultiClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMakerMultiClipBinding>inflateInternal(inflater, R.layout.fragment_maker_multi_clip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMakerMultiClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakerMultiClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attach, so the inflated root gets no layout params from a parent.
    return ViewDataBinding.<FragmentMakerMultiClipBinding>inflateInternal(inflater, R.layout.fragment_maker_multi_clip, null, false, component);
  }

  public static FragmentMakerMultiClipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMakerMultiClipBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding.bind returns for this layout id to this type.
    return (FragmentMakerMultiClipBinding)bind(component, view, R.layout.fragment_maker_multi_clip);
  }
}
