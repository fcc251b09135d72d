/*
 * Binds activity_congratulation under a RelativeLayout root, exposing a done Button, a settings
 * ImageButton, a FrameLayout layoutAppbar, a LinearLayout layoutContent and seven TextViews. Both
 * inflate overloads end in bind, which performs eleven findViewById lookups in field order. The
 * binding is constructed only once all of them have returned views. The first failed lookup ends
 * the search and is reported by resource name in a NullPointerException.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityCongratulationBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the cast in bind; changing the layout's root element requires
   * changing this type, getRoot and the cast together.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageButton ibSettings;

  /**
   * Held as FrameLayout because bind assigns the view found under layout_appbar to that type; a
   * different widget type in the layout would fail there with ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutAppbar;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvBy;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvReceiveNotification;

  @NonNull
  public final TextView tvRecipient;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvVideoWasSent;

  private ActivityCongratulationBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull ImageButton ibSettings, @NonNull FrameLayout layoutAppbar,
      @NonNull LinearLayout layoutContent, @NonNull TextView tvBy,
      @NonNull TextView tvCongratulation, @NonNull TextView tvReceiveNotification,
      @NonNull TextView tvRecipient, @NonNull TextView tvSender, @NonNull TextView tvTo,
      @NonNull TextView tvVideoWasSent) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ibSettings = ibSettings;
    this.layoutAppbar = layoutAppbar;
    this.layoutContent = layoutContent;
    this.tvBy = tvBy;
    this.tvCongratulation = tvCongratulation;
    this.tvReceiveNotification = tvReceiveNotification;
    this.tvRecipient = tvRecipient;
    this.tvSender = tvSender;
    this.tvTo = tvTo;
    this.tvVideoWasSent = tvVideoWasSent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCongratulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added with
    // addView after the inflater has already applied parent-based layout params.
    View root = inflater.inflate(R.layout.activity_congratulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCongratulationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The eleven lookups run in field order. For example, if tv_recipient is absent, seven checks
    // pass, id is R.id.tv_recipient, and tv_sender, tv_to and tv_video_was_sent are skipped.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ib_settings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      FrameLayout layoutAppbar = rootView.findViewById(id);
      if (layoutAppbar == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_by;
      TextView tvBy = rootView.findViewById(id);
      if (tvBy == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = rootView.findViewById(id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_receive_notification;
      TextView tvReceiveNotification = rootView.findViewById(id);
      if (tvReceiveNotification == null) {
        break missingId;
      }

      id = R.id.tv_recipient;
      TextView tvRecipient = rootView.findViewById(id);
      if (tvRecipient == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = rootView.findViewById(id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_to;
      TextView tvTo = rootView.findViewById(id);
      if (tvTo == null) {
        break missingId;
      }

      id = R.id.tv_video_was_sent;
      TextView tvVideoWasSent = rootView.findViewById(id);
      if (tvVideoWasSent == null) {
        break missingId;
      }

      // Every view passed here is non-null, which satisfies the NonNull contract of each public
      // field.
      return new ActivityCongratulationBinding((RelativeLayout) rootView, btnDone, ibSettings,
          layoutAppbar, layoutContent, tvBy, tvCongratulation, tvReceiveNotification, tvRecipient,
          tvSender, tvTo, tvVideoWasSent);
    }
    // Reached only through a break, so the resource name always belongs to the view that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
