/*
 * Connects the fragment's annotated fields to views in the inflated layout and wires the refresh
 * button's taps to the fragment's onClick; unbind reverses both. Every lookup is required, so a
 * missing id fails during binding with the quoted field description. unbind may run only once per
 * binding.
 */
package com.melrerix.videosuite.ui.vehiclemodels.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VehicleModelsListFragment_ViewBinding implements Unbinder {
  private VehicleModelsListFragment target;

  /**
   * Kept separately so unbind can detach the click listener after the fragment's own field has
   * been nulled.
   */
  private View mRefreshButtonView;

  public VehicleModelsListFragment_ViewBinding(final VehicleModelsListFragment target,
      View source) {
    this.target = target;

    target.mViewWaitProgress = Utils.findRequiredView(source, R.id.layout_wait_progress, "field 'mViewWaitProgress'");
    View view;
    view = Utils.findRequiredView(source, R.id.layout_btn_refresh, "field 'mViewRefresh' and method 'onClick'");
    target.mViewRefresh = view;
    mRefreshButtonView = view;
    // Taps on the refresh view are passed to the fragment's onClick together with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutListView = Utils.findRequiredView(source, R.id.layout_list_view, "field 'mLayoutListView'");
    target.mTvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTvErrorMessage'", TextView.class);
    target.mMakesListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mMakesListView'", RecyclerView.class);
    target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    VehicleModelsListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewWaitProgress = null;
    target.mViewRefresh = null;
    target.mLayoutListView = null;
    target.mTvErrorMessage = null;
    target.mMakesListView = null;
    target.mTvListEmpty = null;

    // Removing the listener stops the refresh view from keeping a reference to the fragment.
    mRefreshButtonView.setOnClickListener(null);
    mRefreshButtonView = null;
  }
}
