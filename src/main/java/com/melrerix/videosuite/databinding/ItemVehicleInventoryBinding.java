/*
 * Binds the vehicle inventory item, rooted at a RelativeLayout, to its seven required children: a
 * preview image, a preview frame, a progress bar and four text views. The inflate overloads create
 * the view and delegate to bind. bind looks the children up in a fixed order, stops at the first
 * missing one and throws a NullPointerException naming it. Otherwise it builds the binding with
 * final fields.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemVehicleInventoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgVehilePreview;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvStockNumber;

  @NonNull
  public final TextView tvVehicleMake;

  @NonNull
  public final TextView tvVehicleModel;

  @NonNull
  public final TextView tvVehicleYear;

  private ItemVehicleInventoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgVehilePreview, @NonNull FrameLayout layoutPreview,
      @NonNull ProgressBar progressBar, @NonNull TextView tvStockNumber,
      @NonNull TextView tvVehicleMake, @NonNull TextView tvVehicleModel,
      @NonNull TextView tvVehicleYear) {
    this.rootView = rootView;
    this.imgVehilePreview = imgVehilePreview;
    this.layoutPreview = layoutPreview;
    this.progressBar = progressBar;
    this.tvStockNumber = tvStockNumber;
    this.tvVehicleMake = tvVehicleMake;
    this.tvVehicleModel = tvVehicleModel;
    this.tvVehicleYear = tvVehicleYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVehicleInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied against a container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVehicleInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only; attachment is a separate addView call
    // made when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vehicle_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVehicleInventoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    // A lookup also fails when the view exists but has another type, because findViewById's result
    // is cast to the declared variable type. That throws ClassCastException rather than taking the
    // missing-ID path.
    missingId: {
      id = R.id.img_vehile_preview;
      ImageView imgVehilePreview = rootView.findViewById(id);
      if (imgVehilePreview == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      FrameLayout layoutPreview = rootView.findViewById(id);
      if (layoutPreview == null) {
        break missingId;
      }

      // The merged-video item also uses progress_bar, but findViewById searches only below this
      // root, so the two layouts do not interfere.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_stock_number;
      TextView tvStockNumber = rootView.findViewById(id);
      if (tvStockNumber == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_make;
      TextView tvVehicleMake = rootView.findViewById(id);
      if (tvVehicleMake == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_model;
      TextView tvVehicleModel = rootView.findViewById(id);
      if (tvVehicleModel == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_year;
      TextView tvVehicleYear = rootView.findViewById(id);
      if (tvVehicleYear == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, matching getRoot's return type.
      return new ItemVehicleInventoryBinding((RelativeLayout) rootView, imgVehilePreview,
          layoutPreview, progressBar, tvStockNumber, tvVehicleMake, tvVehicleModel, tvVehicleYear);
    }
    // Example: "Missing required view with ID: com.melrerix.videosuite:id/tv_stock_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
