/*
 * Wires the seven clickable views of the choose-video layout to the activity's onClick. It finds
 * each view in the given root and attaches a debouncing listener that forwards the clicked view.
 * It keeps a reference to each view so that unbind can detach the listeners, and it clears the
 * target so that a second unbind fails loudly.
 */
package com.melrerix.videosuite.ui.choosevideotype.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class ChooseVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the signal used to reject a repeated unbind.
   */
  private ChooseVideoActivity target;

  private View ibSettingsView;

  private View tvVehicleWalkAroundView;

  private View tvThankYouView;

  private View tvPurchaseTestimonialView;

  private View tvServiceTestimonialView;

  private View tvReviewVideosView;

  private View tvPromotionalView;

  public ChooseVideoActivity_ViewBinding(ChooseVideoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseVideoActivity_ViewBinding(final ChooseVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in the root, and the description names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ib_settings, "method 'onClick'");
    ibSettingsView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_walk_around, "method 'onClick'");
    tvVehicleWalkAroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_thank_you, "method 'onClick'");
    tvThankYouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purchase_testimonial, "method 'onClick'");
    tvPurchaseTestimonialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_testimonial, "method 'onClick'");
    tvServiceTestimonialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_review_videos, "method 'onClick'");
    tvReviewVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_promotional, "method 'onClick'");
    tvPromotionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of failing on the already-nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into a released activity.
    ibSettingsView.setOnClickListener(null);
    ibSettingsView = null;
    tvVehicleWalkAroundView.setOnClickListener(null);
    tvVehicleWalkAroundView = null;
    tvThankYouView.setOnClickListener(null);
    tvThankYouView = null;
    tvPurchaseTestimonialView.setOnClickListener(null);
    tvPurchaseTestimonialView = null;
    tvServiceTestimonialView.setOnClickListener(null);
    tvServiceTestimonialView = null;
    tvReviewVideosView.setOnClickListener(null);
    tvReviewVideosView = null;
    tvPromotionalView.setOnClickListener(null);
    tvPromotionalView = null;
  }
}
