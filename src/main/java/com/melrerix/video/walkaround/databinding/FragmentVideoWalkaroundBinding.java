/*
 * Declares the binding type of the fragment_video_walkaround layout: the nine views it names as
 * final fields, and two bindable variables, a VideoWalkAroundViewModel and a StepsSharedViewModel.
 * The setters are abstract, so a subclass decides how setting a variable updates the views, while
 * the getters here only read the protected fields that the subclass writes. The static inflate and
 * bind methods create or attach an instance through ViewDataBinding, passing the default binding
 * component unless a caller supplies one.
 */
package com.melrerix.video.walkaround.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.melrerix.home.core.view.StepsSharedViewModel;
import com.melrerix.video.walkaround.R;
import com.melrerix.video.type.walkaround.view.VideoWalkAroundViewModel;

public abstract class FragmentVideoWalkaroundBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final FragmentContainerView fragmentNavHostWalkaround;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final ProgressBar progressSteps;

  @NonNull
  public final TextView tvNextStepName;

  @NonNull
  public final TextView tvStepName;

  @NonNull
  public final TextView tvStepOf;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass setter and read back by getModel; null until setModel is called.
   */
  @Bindable
  protected VideoWalkAroundViewModel mModel;

  @Bindable
  protected StepsSharedViewModel mStepsViewModel;

  /**
   * Takes the views already found in the inflated layout; _localFieldCount is how many observable
   * fields the subclass may register for change tracking.
   */
  protected FragmentVideoWalkaroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnBack, MaterialButton btnNext, FragmentContainerView fragmentNavHostWalkaround,
      FrameLayout layoutBackground, ProgressBar progressSteps, TextView tvNextStepName,
      TextView tvStepName, TextView tvStepOf, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.fragmentNavHostWalkaround = fragmentNavHostWalkaround;
    this.layoutBackground = layoutBackground;
    this.progressSteps = progressSteps;
    this.tvNextStepName = tvNextStepName;
    this.tvStepName = tvStepName;
    this.tvStepOf = tvStepOf;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, which decides which views react to the new model.
   */
  public abstract void setModel(@Nullable VideoWalkAroundViewModel model);

  @Nullable
  public VideoWalkAroundViewModel getModel() {
    return mModel;
  }

  public abstract void setStepsViewModel(@Nullable StepsSharedViewModel stepsViewModel);

  @Nullable
  public StepsSharedViewModel getStepsViewModel() {
    return mStepsViewModel;
  }

  /**
   * Inflates fragment_video_walkaround under root; with attachToRoot false the root only supplies
   * layout params.
   */
  @NonNull
  public static FragmentVideoWalkaroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoWalkaroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths that take a component end here, with the layout id fixed to this layout.
    return ViewDataBinding.<FragmentVideoWalkaroundBinding>inflateInternal(inflater, R.layout.fragment_video_walkaround, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static FragmentVideoWalkaroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoWalkaroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoWalkaroundBinding>inflateInternal(inflater, R.layout.fragment_video_walkaround, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default binding component.
   */
  public static FragmentVideoWalkaroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoWalkaroundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_video_walkaround. Otherwise the
    // mapper returns null or throws on a wrong tag.
    return (FragmentVideoWalkaroundBinding)bind(component, view, R.layout.fragment_video_walkaround);
  }
}
