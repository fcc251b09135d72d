/*
 * Binds the fragment_facebook_share_dialog layout to its thumbnail ImageView and message TextView
 * under a LinearLayout root. inflate inflates the layout and calls bind, which finds both views by
 * ID and builds the instance, or throws when either is missing.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentFacebookShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFacebookShareThumbnail;

  @NonNull
  public final TextView tvFacebookShareMessage;

  private FragmentFacebookShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgFacebookShareThumbnail, @NonNull TextView tvFacebookShareMessage) {
    this.rootView = rootView;
    this.imgFacebookShareThumbnail = imgFacebookShareThumbnail;
    this.tvFacebookShareMessage = tvFacebookShareMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacebookShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacebookShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so only when attachToParent is true, so passing true
    // with a null parent fails.
    View root = inflater.inflate(R.layout.fragment_facebook_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacebookShareDialogBinding bind(@NonNull View rootView) {
    int id;
    // The thumbnail is looked up before the message. If both are missing, the error names only the
    // thumbnail, since the first null breaks out.
    missingId: {
      id = R.id.img_facebook_share_thumbnail;
      ImageView imgFacebookShareThumbnail = rootView.findViewById(id);
      if (imgFacebookShareThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_facebook_share_message;
      TextView tvFacebookShareMessage = rootView.findViewById(id);
      if (tvFacebookShareMessage == null) {
        break missingId;
      }

      return new FragmentFacebookShareDialogBinding((LinearLayout) rootView,
          imgFacebookShareThumbnail, tvFacebookShareMessage);
    }
    // Turns the failing integer ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
