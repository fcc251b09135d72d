/*
 * Binds activity_choose_vehicle_video, a LinearLayout root with a back Button, a settings
 * ImageButton and three TextViews: tvRecordVideo, tvSelectFromGallery and tvSelectFromInventory.
 * inflate creates the hierarchy and passes its root to bind. bind fetches the five children with
 * findViewById and returns a binding holding direct references to them. Any absent child stops
 * binding with a NullPointerException that names its resource id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityChooseVehicleVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageButton ibSettings;

  @NonNull
  public final TextView tvRecordVideo;

  @NonNull
  public final TextView tvSelectFromGallery;

  @NonNull
  public final TextView tvSelectFromInventory;

  /**
   * Private, so instances come only from bind, which has already ensured that no field is null.
   */
  private ActivityChooseVehicleVideoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull ImageButton ibSettings, @NonNull TextView tvRecordVideo,
      @NonNull TextView tvSelectFromGallery, @NonNull TextView tvSelectFromInventory) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ibSettings = ibSettings;
    this.tvRecordVideo = tvRecordVideo;
    this.tvSelectFromGallery = tvSelectFromGallery;
    this.tvSelectFromInventory = tvSelectFromInventory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseVehicleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseVehicleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it matters only for layout params and for the attachToParent
    // branch, which requires it to be non-null.
    View root = inflater.inflate(R.layout.activity_choose_vehicle_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseVehicleVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups follow the field order; a null result jumps straight past the return with id naming
    // the failed view, for example R.id.tv_record_video when that one is missing.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ib_settings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.tv_record_video;
      TextView tvRecordVideo = rootView.findViewById(id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_select_from_gallery;
      TextView tvSelectFromGallery = rootView.findViewById(id);
      if (tvSelectFromGallery == null) {
        break missingId;
      }

      id = R.id.tv_select_from_inventory;
      TextView tvSelectFromInventory = rootView.findViewById(id);
      if (tvSelectFromInventory == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new ActivityChooseVehicleVideoBinding((LinearLayout) rootView, btnBack, ibSettings,
          tvRecordVideo, tvSelectFromGallery, tvSelectFromInventory);
    }
    // Converts the failing id to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
