/*
 * Declares the binding for the vehicle info fragment layout. It exposes the layout's four edit
 * fields, their four input layouts and two clickable text views as final fields, and it holds the
 * view model in mModel. Every inflate and bind factory resolves to the same layout resource,
 * either by inflating it through inflateInternal or by binding an inflated view through the base
 * class. Each returns the concrete subclass that the mapper builds, and that subclass stores
 * mModel through setModel.
 */
package com.melrerix.video.vehicleinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.video.vehicleinfo.view.VideoVehicleInfoViewModel;

public abstract class FragmentVideoVehicleInfoBinding extends ViewDataBinding {
  /**
   * Views are stored as given, in parameter order, and the subclass decides which mapped view
   * fills each parameter; _localFieldCount sets how many observable fields the base class can
   * track for this binding.
   */
  protected FragmentVideoVehicleInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText edtMake, TextInputEditText edtModel,
      TextInputEditText edtTrim, TextInputEditText edtYear, TextInputLayout layoutMake,
      TextInputLayout layoutModel, TextInputLayout layoutTrim, TextInputLayout layoutYear,
      TextView tvScanVin, TextView tvSearchByStock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtMake = edtMake;
    this.edtModel = edtModel;
    this.edtTrim = edtTrim;
    this.edtYear = edtYear;
    this.layoutMake = layoutMake;
    this.layoutModel = layoutModel;
    this.layoutTrim = layoutTrim;
    this.layoutYear = layoutYear;
    this.tvScanVin = tvScanVin;
    this.tvSearchByStock = tvSearchByStock;
  }

  public final TextInputEditText edtMake;

  public final TextInputEditText edtModel;

  public final TextInputEditText edtTrim;

  public final TextInputEditText edtYear;

  public final TextInputLayout layoutMake;

  public final TextInputLayout layoutModel;

  public final TextInputLayout layoutTrim;

  public final TextInputLayout layoutYear;

  public final TextView tvScanVin;

  public final TextView tvSearchByStock;

  /**
   * Marked bindable so a change posted under the model id reaches property listeners; getModel
   * returns null until setModel has run.
   */
  @Bindable
  protected VideoVehicleInfoViewModel mModel;

  public abstract void setModel(@Nullable VideoVehicleInfoViewModel model);

  @Nullable
  public VideoVehicleInfoViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentVideoVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // These forms pass the default binding component, and the deprecated overloads take an
    // explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoVehicleInfoBinding>inflateInternal(inflater, com.melrerix.video.vehicleinfo.R.layout.fragment_video_vehicle_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentVideoVehicleInfoBinding>inflateInternal(inflater, com.melrerix.video.vehicleinfo.R.layout.fragment_video_vehicle_info, null, false, component);
  }

  public static FragmentVideoVehicleInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoVehicleInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the mapper returning this layout's binding for the layout id; the shown
    // mapper throws when the view's tag is missing or names another layout.
    return (FragmentVideoVehicleInfoBinding)bind(component, view, com.melrerix.video.vehicleinfo.R.layout.fragment_video_vehicle_info);
  }
}
