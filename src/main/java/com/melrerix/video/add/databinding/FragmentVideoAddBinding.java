/*
 * Declares the typed binding for the video-add layout: three non-null button fields and a model
 * slot. Its static inflate and bind helpers all fix the layout to fragment_video_add, and the
 * concrete subclass supplies setModel and the binding logic.
 */
package com.melrerix.video.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrerix.video.add.R;
import com.melrerix.video.add.view.VideoAddViewModel;

public abstract class FragmentVideoAddBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnCaptureVideo;

  @NonNull
  public final MaterialButton btnFromGallery;

  @NonNull
  public final MaterialButton btnFromInventory;

  /**
   * Written by the subclass's setModel. getModel only reads it and returns null until a model is
   * set.
   */
  @Bindable
  protected VideoAddViewModel mModel;

  /**
   * The buttons arrive already found in the view tree, and the constructor only stores them.
   */
  protected FragmentVideoAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnCaptureVideo, MaterialButton btnFromGallery, MaterialButton btnFromInventory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCaptureVideo = btnCaptureVideo;
    this.btnFromGallery = btnFromGallery;
    this.btnFromInventory = btnFromInventory;
  }

  public abstract void setModel(@Nullable VideoAddViewModel model);

  @Nullable
  public VideoAddViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentVideoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root may be null, and attachToRoot has LayoutInflater's
    // usual meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is fixed to fragment_video_add, so the inflated root's tag must match what the
    // mapper expects.
    return ViewDataBinding.<FragmentVideoAddBinding>inflateInternal(inflater, R.layout.fragment_video_add, root, attachToRoot, component);
  }

  public static FragmentVideoAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses this layout id. If the view has no tag the mapper throws, and if the tag
    // does not match fragment_video_add it also throws.
    return (FragmentVideoAddBinding)bind(component, view, R.layout.fragment_video_add);
  }
}
