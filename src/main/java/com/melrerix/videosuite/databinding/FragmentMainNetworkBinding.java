/*
 * Wraps the fragment_main_network layout, keeping only its FrameLayout root; no child views are
 * looked up.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

import java.util.Objects;

public final class FragmentMainNetworkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMainNetworkBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNetworkBinding bind(@NonNull View rootView) {
    // Casting null would succeed and store a null root, so this check is the only place a null
    // view is rejected. The exception message is just "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // Any root that is not a FrameLayout fails here with ClassCastException.
    return new FragmentMainNetworkBinding((FrameLayout) rootView);
  }
}
