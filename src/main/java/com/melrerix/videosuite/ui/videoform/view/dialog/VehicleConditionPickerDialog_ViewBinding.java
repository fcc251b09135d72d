/*
 * Connects VehicleConditionPickerDialog's picker and two button fields to views in the inflated
 * layout. It routes button clicks to the dialog's onCancel and onDone through debouncing listeners
 * that cast the clicked view to Button. Required lookups fail during binding if an id is missing
 * or has the wrong type. unbind clears every field and listener once and throws if called again.
 */
package com.melrerix.videosuite.ui.videoform.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.melrerix.videosuite.R;

public class VehicleConditionPickerDialog_ViewBinding implements Unbinder {
  private VehicleConditionPickerDialog target;

  /**
   * Kept so unbind can remove the cancel button's click listener.
   */
  private View view2131296398;

  /**
   * Kept so unbind can remove the done button's click listener.
   */
  private View view2131296400;

  public VehicleConditionPickerDialog_ViewBinding(final VehicleConditionPickerDialog target,
      View source) {
    this.target = target;

    View view;
    target.mPicker = Utils.findRequiredViewAsType(source, R.id.picker_vehicle_condition, "field 'mPicker'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancel' and method 'onCancel'");
    target.mCancel = Utils.castView(view, R.id.btn_cancel, "field 'mCancel'", Button.class);
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(Utils.castParam(p0, "doClick", 0, "onCancel", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mDone' and method 'onDone'");
    target.mDone = Utils.castView(view, R.id.btn_done, "field 'mDone'", Button.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(Utils.castParam(p0, "doClick", 0, "onDone", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    VehicleConditionPickerDialog target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicker = null;
    target.mCancel = null;
    target.mDone = null;

    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
