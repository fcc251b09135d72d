/*
 * Connects the fragment's fields to views in its layout and routes clicks on the refresh button to
 * the fragment's onClick; unbind reverses both. Each lookup is a required one, so a missing view
 * id fails at bind time with a message naming the field.
 */
package com.melrerix.videosuite.ui.vehiclemakes.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VehicleMakesListFragment_ViewBinding implements Unbinder {
  private VehicleMakesListFragment target;

  /**
   * Keeps the refresh button so unbind can still remove its click listener after the fragment's
   * field is cleared.
   */
  private View view7f090182;

  @UiThread
  public VehicleMakesListFragment_ViewBinding(final VehicleMakesListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mViewWaitProgress = Utils.findRequiredView(source, R.id.layout_wait_progress, "field 'mViewWaitProgress'");
    view = Utils.findRequiredView(source, R.id.layout_btn_refresh, "field 'mViewRefresh' and method 'onClick'");
    target.mViewRefresh = view;
    view7f090182 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick.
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
  @CallSuper
  public void unbind() {
    VehicleMakesListFragment target = this.target;
    // A second call to unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewWaitProgress = null;
    target.mViewRefresh = null;
    target.mLayoutListView = null;
    target.mTvErrorMessage = null;
    target.mMakesListView = null;
    target.mTvListEmpty = null;

    // Removing the listener stops clicks from reaching the fragment after the bindings are
    // cleared.
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
  }
}
