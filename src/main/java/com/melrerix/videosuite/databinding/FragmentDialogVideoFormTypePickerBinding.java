/*
 * Binds the fragment_dialog_video_form_type_picker layout to fields for its cancel button, done
 * button and form-type WheelPicker. The inflate overloads inflate the layout and delegate to bind,
 * which resolves each view by ID and builds the instance. bind can also be used on a root inflated
 * elsewhere. If a view is missing, bind throws instead of returning.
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

public final class FragmentDialogVideoFormTypePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final WheelPicker pickerFormType;

  private FragmentDialogVideoFormTypePickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnDone, @NonNull WheelPicker pickerFormType) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.pickerFormType = pickerFormType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogVideoFormTypePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller gets a detached root and adds it wherever
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogVideoFormTypePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_video_form_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogVideoFormTypePickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cancel, done, picker. The first null breaks out with id naming that view, so
    // later views are not searched.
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

      id = R.id.picker_form_type;
      WheelPicker pickerFormType = rootView.findViewById(id);
      if (pickerFormType == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded, so none of the public fields can be null.
      return new FragmentDialogVideoFormTypePickerBinding((LinearLayout) rootView, btnCancel, btnDone,
          pickerFormType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
