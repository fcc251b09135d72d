/*
 * Binds the fragment_dialog_vehicle_condition_picker layout, giving typed access to its cancel and
 * done buttons and its WheelPicker. inflate builds the tree from the layout and passes the root to
 * bind, which looks the three views up by ID in order and builds the instance through the private
 * constructor. If any view is absent, no binding is returned and an exception names the first
 * missing ID.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrerix.videosuite.R;

public final class FragmentDialogVehicleConditionPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final WheelPicker pickerVehicleCondition;

  private FragmentDialogVehicleConditionPickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone,
      @NonNull WheelPicker pickerVehicleCondition) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.pickerVehicleCondition = pickerVehicleCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogVehicleConditionPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogVehicleConditionPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the root take the parent's layout params.
    // The explicit addView then attaches only when requested.
    View root = inflater.inflate(R.layout.fragment_dialog_vehicle_condition_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogVehicleConditionPickerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the ID that failed.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.picker_vehicle_condition;
      WheelPicker pickerVehicleCondition = rootView.findViewById(id);
      if (pickerVehicleCondition == null) {
        break missingId;
      }

      // bind expects the root to be a LinearLayout; any other view type fails this cast with
      // ClassCastException.
      return new FragmentDialogVehicleConditionPickerBinding((LinearLayout) rootView, btnCancel,
          btnDone, pickerVehicleCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
