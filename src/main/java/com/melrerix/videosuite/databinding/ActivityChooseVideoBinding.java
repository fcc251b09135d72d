/*
 * Binds activity_choose_video, whose LinearLayout root carries a settings ImageButton and six
 * TextViews: tvPromotional, tvPurchaseTestimonial, tvReviewVideos, tvServiceTestimonial,
 * tvThankYou and tvVehicleWalkAround. No back or next button is bound for this layout. The inflate
 * overloads produce a detached or attached view tree and delegate to bind. bind either returns a
 * fully populated binding or throws a NullPointerException naming the first missing id.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityChooseVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibSettings;

  @NonNull
  public final TextView tvPromotional;

  @NonNull
  public final TextView tvPurchaseTestimonial;

  @NonNull
  public final TextView tvReviewVideos;

  @NonNull
  public final TextView tvServiceTestimonial;

  @NonNull
  public final TextView tvThankYou;

  @NonNull
  public final TextView tvVehicleWalkAround;

  /**
   * Arguments arrive in the same order bind looks them up, and every one has already been checked
   * for null.
   */
  private ActivityChooseVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibSettings, @NonNull TextView tvPromotional,
      @NonNull TextView tvPurchaseTestimonial, @NonNull TextView tvReviewVideos,
      @NonNull TextView tvServiceTestimonial, @NonNull TextView tvThankYou,
      @NonNull TextView tvVehicleWalkAround) {
    this.rootView = rootView;
    this.ibSettings = ibSettings;
    this.tvPromotional = tvPromotional;
    this.tvPurchaseTestimonial = tvPurchaseTestimonial;
    this.tvReviewVideos = tvReviewVideos;
    this.tvServiceTestimonial = tvServiceTestimonial;
    this.tvThankYou = tvThankYou;
    this.tvVehicleWalkAround = tvVehicleWalkAround;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflation with no parent: the root is not attached, and its layout_ attributes
    // have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; the explicit addView below is the only place it
    // joins parent.
    View root = inflater.inflate(R.layout.activity_choose_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in sequence. With tv_thank_you absent, the first five succeed, id becomes
    // R.id.tv_thank_you, and the break skips tv_vehicle_walk_around entirely.
    missingId: {
      id = R.id.ib_settings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.tv_promotional;
      TextView tvPromotional = rootView.findViewById(id);
      if (tvPromotional == null) {
        break missingId;
      }

      id = R.id.tv_purchase_testimonial;
      TextView tvPurchaseTestimonial = rootView.findViewById(id);
      if (tvPurchaseTestimonial == null) {
        break missingId;
      }

      id = R.id.tv_review_videos;
      TextView tvReviewVideos = rootView.findViewById(id);
      if (tvReviewVideos == null) {
        break missingId;
      }

      id = R.id.tv_service_testimonial;
      TextView tvServiceTestimonial = rootView.findViewById(id);
      if (tvServiceTestimonial == null) {
        break missingId;
      }

      id = R.id.tv_thank_you;
      TextView tvThankYou = rootView.findViewById(id);
      if (tvThankYou == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_walk_around;
      TextView tvVehicleWalkAround = rootView.findViewById(id);
      if (tvVehicleWalkAround == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout ties this binding to a layout whose top element is a
      // LinearLayout.
      return new ActivityChooseVideoBinding((LinearLayout) rootView, ibSettings, tvPromotional,
          tvPurchaseTestimonial, tvReviewVideos, tvServiceTestimonial, tvThankYou,
          tvVehicleWalkAround);
    }
    // The message is built only on the failure path, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
