/*
 * Binds the fragment_vehicle_information layout to public final fields. The layout is a ScrollView
 * root with eight required child views: two FrameLayouts, three EditTexts, a LinearLayout and two
 * TextViews. inflate builds the view tree without attaching it, optionally adds it to the given
 * parent, and passes it to bind. bind checks the eight IDs one after another and returns a new
 * binding only if every lookup succeeds; otherwise it throws, naming the first absent ID.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentVehicleInformationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as FrameLayout, so the view at R.id.btn_makes_list must be a FrameLayout or a
   * subclass. Any other type fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final FrameLayout btnMakesList;

  @NonNull
  public final FrameLayout btnModelsList;

  /**
   * The three EditText fields map to edt_make, edt_model and edt_year, and bind looks them up in
   * that order.
   */
  @NonNull
  public final EditText edtMake;

  @NonNull
  public final EditText edtModel;

  @NonNull
  public final EditText edtYear;

  @NonNull
  public final LinearLayout layoutDivider;

  @NonNull
  public final TextView tvScanVin;

  @NonNull
  public final TextView tvVehicleInfo;

  private FragmentVehicleInformationBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout btnMakesList, @NonNull FrameLayout btnModelsList,
      @NonNull EditText edtMake, @NonNull EditText edtModel, @NonNull EditText edtYear,
      @NonNull LinearLayout layoutDivider, @NonNull TextView tvScanVin,
      @NonNull TextView tvVehicleInfo) {
    this.rootView = rootView;
    this.btnMakesList = btnMakesList;
    this.btnModelsList = btnModelsList;
    this.edtMake = edtMake;
    this.edtModel = edtModel;
    this.edtYear = edtYear;
    this.layoutDivider = layoutDivider;
    this.tvScanVin = tvScanVin;
    this.tvVehicleInfo = tvVehicleInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_information, parent, false);
    if (attachToParent) {
      // Attaches only on request; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleInformationBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, so when several views are absent the error names whichever comes
    // first, e.g. btn_makes_list before edt_year.
    missingId: {
      id = R.id.btn_makes_list;
      FrameLayout btnMakesList = rootView.findViewById(id);
      if (btnMakesList == null) {
        break missingId;
      }

      id = R.id.btn_models_list;
      FrameLayout btnModelsList = rootView.findViewById(id);
      if (btnModelsList == null) {
        break missingId;
      }

      id = R.id.edt_make;
      EditText edtMake = rootView.findViewById(id);
      if (edtMake == null) {
        break missingId;
      }

      id = R.id.edt_model;
      EditText edtModel = rootView.findViewById(id);
      if (edtModel == null) {
        break missingId;
      }

      id = R.id.edt_year;
      EditText edtYear = rootView.findViewById(id);
      if (edtYear == null) {
        break missingId;
      }

      id = R.id.layout_divider;
      LinearLayout layoutDivider = rootView.findViewById(id);
      if (layoutDivider == null) {
        break missingId;
      }

      id = R.id.tv_scan_vin;
      TextView tvScanVin = rootView.findViewById(id);
      if (tvScanVin == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_info;
      TextView tvVehicleInfo = rootView.findViewById(id);
      if (tvVehicleInfo == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new FragmentVehicleInformationBinding((ScrollView) rootView, btnMakesList,
          btnModelsList, edtMake, edtModel, edtYear, layoutDivider, tvScanVin, tvVehicleInfo);
    }
    // getResourceName yields the full package:type/entry form of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
