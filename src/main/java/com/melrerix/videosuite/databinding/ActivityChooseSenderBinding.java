/*
 * Binds the activity_choose_sender layout: two Buttons (btnBack, btnNext), a settings ImageButton
 * and a Spinner named senderspin under a LinearLayout root. Callers get a binding from an inflate
 * overload or by handing an existing root to bind. bind finds the four children in declaration
 * order and fails fast with a NullPointerException naming the first id it could not find.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ActivityChooseSenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageButton ibSettings;

  @NonNull
  public final Spinner senderspin;

  private ActivityChooseSenderBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull ImageButton ibSettings, @NonNull Spinner senderspin) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.ibSettings = ibSettings;
    this.senderspin = senderspin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseSenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater uses parent only for layout params, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_choose_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseSenderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: a layout lacking ib_settings passes the two button checks and breaks with id equal
    // to R.id.ib_settings, so senderspin is never searched.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ib_settings;
      ImageButton ibSettings = rootView.findViewById(id);
      if (ibSettings == null) {
        break missingId;
      }

      id = R.id.senderspin;
      Spinner senderspin = rootView.findViewById(id);
      if (senderspin == null) {
        break missingId;
      }

      return new ActivityChooseSenderBinding((LinearLayout) rootView, btnBack, btnNext, ibSettings,
          senderspin);
    }
    // The name is resolved through the resources of rootView, so the message reads like
    // package:id/ib_settings rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
