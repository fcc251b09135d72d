/*
 * Gives typed access to the congratulation layout's six views and to the CongratulationViewModel
 * variable the layout binds to. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_congratulation, and bind wraps an already inflated view of that layout.
 * The view fields are filled once by the subclass constructor, while the model is stored in mModel
 * by the subclass's setModel and read back through getModel.
 */
package com.melrerix.video.congratulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrerix.congratulation.view.CongratulationViewModel;
import com.melrerix.video.congratulation.R;

/**
 * Abstract because setModel and the rebinding work live in a subclass; this class only holds the
 * views and the model reference.
 */
public abstract class FragmentCongratulationBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnHome;

  @NonNull
  public final MaterialButton btnReviewVideos;

  @NonNull
  public final LinearLayout layoutShareAction;

  @NonNull
  public final TextView tvMessageUseLinks;

  @NonNull
  public final TextView tvOneMoreStep;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CongratulationViewModel mModel;

  /**
   * The subclass finds each view in the inflated hierarchy and passes it here; _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected FragmentCongratulationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnHome, MaterialButton btnReviewVideos, LinearLayout layoutShareAction,
      TextView tvMessageUseLinks, TextView tvOneMoreStep, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHome = btnHome;
    this.btnReviewVideos = btnReviewVideos;
    this.layoutShareAction = layoutShareAction;
    this.tvMessageUseLinks = tvMessageUseLinks;
    this.tvOneMoreStep = tvOneMoreStep;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the model in mModel, since getModel reads only that field.
   */
  public abstract void setModel(@Nullable CongratulationViewModel model);

  @Nullable
  public CongratulationViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the application-wide default binding component, so callers need not supply one.
   */
  @NonNull
  public static FragmentCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated; attachToRoot decides whether the new root is
    // added to root.
    return ViewDataBinding.<FragmentCongratulationBinding>inflateInternal(inflater, R.layout.fragment_congratulation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is returned detached and the caller
    // adds it.
    return ViewDataBinding.<FragmentCongratulationBinding>inflateInternal(inflater, R.layout.fragment_congratulation, null, false, component);
  }

  public static FragmentCongratulationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCongratulationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of fragment_congratulation; a view of another
    // layout cannot yield this type.
    return (FragmentCongratulationBinding)bind(component, view, R.layout.fragment_congratulation);
  }
}
