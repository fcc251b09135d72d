/*
 * Connects the fragment's three EditText fields and three click targets to views found in the
 * given layout, and removes those links again. The constructor fills the target's fields and
 * installs debouncing click listeners that call the fragment's handlers. Each clicked view is kept
 * so unbind can clear its listener.
 */
package com.melrerix.videosuite.ui.vehicleinformation.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VehicleInformationFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private VehicleInformationFragment target;

    private View view7f0902d2;

    private View view7f090097;

    private View view7f090095;

    public VehicleInformationFragment_ViewBinding(final VehicleInformationFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or has the wrong view type; the quoted
        // name appears in that error message.
        target.mEdtYear = Utils.findRequiredViewAsType(source, R.id.edt_year, "field 'mEdtYear'", EditText.class);
        target.mEdtMake = Utils.findRequiredViewAsType(source, R.id.edt_make, "field 'mEdtMake'", EditText.class);
        target.mEdtModel = Utils.findRequiredViewAsType(source, R.id.edt_model, "field 'mEdtModel'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_scan_vin, "method 'onScanVin'");
        view7f0902d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView to match onScanVin's parameter.
                target.onScanVin(Utils.castParam(p0, "doClick", 0, "onScanVin", 0, TextView.class));
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_models_list, "method 'onShowModelsList'");
        view7f090097 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowModelsList(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.btn_makes_list, "method 'onShowMakesList'");
        view7f090095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowMakesList(p0);
            }
        });

    }

    @Override
    public void unbind() {
        VehicleInformationFragment target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtYear = null;
        target.mEdtMake = null;
        target.mEdtModel = null;

        // Removing the listeners stops clicks from reaching the fragment after unbind.
        view7f0902d2.setOnClickListener(null);
        view7f0902d2 = null;
        view7f090097.setOnClickListener(null);
        view7f090097 = null;
        view7f090095.setOnClickListener(null);
        view7f090095 = null;
    }
}
