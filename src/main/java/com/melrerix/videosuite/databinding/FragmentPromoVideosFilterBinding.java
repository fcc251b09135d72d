/*
 * Wraps the inflated fragment_promo_videos_filter layout for typed access; the binding holds only
 * its ConstraintLayout root and no child views. Both inflate overloads end in bind, which checks
 * the root for null and casts it.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

import java.util.Objects;

public final class FragmentPromoVideosFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentPromoVideosFilterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoVideosFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoVideosFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false, and attachment is done below only on request.
    View root = inflater.inflate(R.layout.fragment_promo_videos_filter, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoVideosFilterBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a ConstraintLayout fails this cast with ClassCastException.
    return new FragmentPromoVideosFilterBinding((ConstraintLayout) rootView);
  }
}
