/*
 * Gives typed access to the fragment_guide_youtube_signin layout, whose LinearLayout root must
 * contain one Button with ID btn_guide_youtube_signin. The inflate overloads inflate without
 * attaching, optionally add the root to parent, then hand it to bind. bind checks for the button
 * and throws a NullPointerException naming the ID if it is absent.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentGuideYoutubeSigninBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGuideYoutubeSignin;

  private FragmentGuideYoutubeSigninBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGuideYoutubeSignin) {
    this.rootView = rootView;
    this.btnGuideYoutubeSignin = btnGuideYoutubeSignin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideYoutubeSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideYoutubeSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_youtube_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideYoutubeSigninBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_guide_youtube_signin;
      Button btnGuideYoutubeSignin = rootView.findViewById(id);
      if (btnGuideYoutubeSignin == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentGuideYoutubeSigninBinding((LinearLayout) rootView,
          btnGuideYoutubeSignin);
    }
    // There is only one lookup, so id here is always btn_guide_youtube_signin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
