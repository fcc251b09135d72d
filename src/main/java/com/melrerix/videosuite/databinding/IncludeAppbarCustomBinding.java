/*
 * Binds the app bar, toolbar and toolbar title views that the include_appbar_custom layout adds to
 * a parent, exposing them as typed fields. Unlike the fragment bindings, inflate adds the layout's
 * views straight into the given parent and then binds against that parent. As a result, the
 * binding's root is the parent itself.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.melrerix.videosuite.R;

import java.util.Objects;

public final class IncludeAppbarCustomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private IncludeAppbarCustomBinding(@NonNull View rootView, @NonNull AppBarLayout appbar,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a non-null root and no attach flag attaches the content to parent. bind then
   * searches parent's whole subtree, and getRoot() later returns parent, not a view of this
   * layout.
   */
  @NonNull
  public static IncludeAppbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.include_appbar_custom, parent);
    return bind(parent);
  }

  /**
   * Accepts any View as root with no cast. It fails with a NullPointerException naming the first
   * of appbar, toolbar or toolbar_title that is not found, checked in that order.
   */
  @NonNull
  public static IncludeAppbarCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new IncludeAppbarCustomBinding(rootView, appbar, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
