/*
 * Binds the views of a layout that is merged directly into a caller-supplied parent, so the
 * binding's root is that parent rather than a newly inflated view. inflate adds the layout's
 * children to the parent and hands the parent to bind. bind looks up both required views beneath
 * the parent and throws a NullPointerException naming the first one it cannot find.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

import java.util.Objects;

public final class IncludeViewErrorAndRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutBtnRefresh;

  @NonNull
  public final TextView tvErrorMessage;

  private IncludeViewErrorAndRefreshBinding(@NonNull View rootView,
      @NonNull LinearLayout layoutBtnRefresh, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.layoutBtnRefresh = layoutBtnRefresh;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeViewErrorAndRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the two-argument inflate attaches the layout's views to it and
    // bind then searches it, so there is no standalone root to return.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.include_view_error_and_refresh, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeViewErrorAndRefreshBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    missingId: {
      id = R.id.layout_btn_refresh;
      LinearLayout layoutBtnRefresh = rootView.findViewById(id);
      if (layoutBtnRefresh == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      return new IncludeViewErrorAndRefreshBinding(rootView, layoutBtnRefresh, tvErrorMessage);
    }
    // Example message: "Missing required view with ID:
    // com.melrerix.videosuite:id/tv_error_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
