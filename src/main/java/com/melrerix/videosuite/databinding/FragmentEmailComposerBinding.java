/*
 * Binds the fragment_email_composer layout, whose root is a ScrollView, to typed fields for its
 * address, subject and body inputs, the containers around the address rows, and the video
 * thumbnail images. inflate builds the tree from the layout and passes its root to bind, which
 * resolves eleven views by ID in a fixed order and hands them to the private constructor. If any
 * lookup returns null, binding stops there and an exception names that view's resource, so a
 * returned instance has every field set.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentEmailComposerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtBody;

  @NonNull
  public final EditText edtEmailFrom;

  @NonNull
  public final EditText edtEmailReplyTo;

  @NonNull
  public final EditText edtEmailTo;

  @NonNull
  public final EditText edtSubject;

  @NonNull
  public final ImageView imgVideoThumb;

  @NonNull
  public final ImageView imgVideoThumbYoutubeBtn;

  @NonNull
  public final LinearLayout layoutFrom;

  @NonNull
  public final LinearLayout layoutReplyTo;

  @NonNull
  public final FrameLayout layoutThumbnail;

  @NonNull
  public final LinearLayout layoutTo;

  /**
   * Private, so bind is the only way to build an instance. It stores the references as given, and
   * the final fields stay fixed for the binding's life.
   */
  private FragmentEmailComposerBinding(@NonNull ScrollView rootView, @NonNull EditText edtBody,
      @NonNull EditText edtEmailFrom, @NonNull EditText edtEmailReplyTo,
      @NonNull EditText edtEmailTo, @NonNull EditText edtSubject,
      @NonNull ImageView imgVideoThumb, @NonNull ImageView imgVideoThumbYoutubeBtn,
      @NonNull LinearLayout layoutFrom, @NonNull LinearLayout layoutReplyTo,
      @NonNull FrameLayout layoutThumbnail, @NonNull LinearLayout layoutTo) {
    this.rootView = rootView;
    this.edtBody = edtBody;
    this.edtEmailFrom = edtEmailFrom;
    this.edtEmailReplyTo = edtEmailReplyTo;
    this.edtEmailTo = edtEmailTo;
    this.edtSubject = edtSubject;
    this.imgVideoThumb = imgVideoThumb;
    this.imgVideoThumbYoutubeBtn = imgVideoThumbYoutubeBtn;
    this.layoutFrom = layoutFrom;
    this.layoutReplyTo = layoutReplyTo;
    this.layoutThumbnail = layoutThumbnail;
    this.layoutTo = layoutTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows the ViewBinding return type to ScrollView, so callers get the root without casting.
    return rootView;
  }

  @NonNull
  public static FragmentEmailComposerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailComposerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params without adding
    // it. addView below attaches only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_email_composer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailComposerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from edt_body to layout_to, each setting id first. If, say, img_video_thumb is
    // absent, the break leaves id at that ID and layout_from onwards are never searched.
    missingId: {
      id = R.id.edt_body;
      EditText edtBody = rootView.findViewById(id);
      if (edtBody == null) {
        break missingId;
      }

      id = R.id.edt_email_from;
      EditText edtEmailFrom = rootView.findViewById(id);
      if (edtEmailFrom == null) {
        break missingId;
      }

      id = R.id.edt_email_reply_to;
      EditText edtEmailReplyTo = rootView.findViewById(id);
      if (edtEmailReplyTo == null) {
        break missingId;
      }

      id = R.id.edt_email_to;
      EditText edtEmailTo = rootView.findViewById(id);
      if (edtEmailTo == null) {
        break missingId;
      }

      id = R.id.edt_subject;
      EditText edtSubject = rootView.findViewById(id);
      if (edtSubject == null) {
        break missingId;
      }

      id = R.id.img_video_thumb;
      ImageView imgVideoThumb = rootView.findViewById(id);
      if (imgVideoThumb == null) {
        break missingId;
      }

      id = R.id.img_video_thumb_youtube_btn;
      ImageView imgVideoThumbYoutubeBtn = rootView.findViewById(id);
      if (imgVideoThumbYoutubeBtn == null) {
        break missingId;
      }

      id = R.id.layout_from;
      LinearLayout layoutFrom = rootView.findViewById(id);
      if (layoutFrom == null) {
        break missingId;
      }

      id = R.id.layout_reply_to;
      LinearLayout layoutReplyTo = rootView.findViewById(id);
      if (layoutReplyTo == null) {
        break missingId;
      }

      id = R.id.layout_thumbnail;
      FrameLayout layoutThumbnail = rootView.findViewById(id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_to;
      LinearLayout layoutTo = rootView.findViewById(id);
      if (layoutTo == null) {
        break missingId;
      }

      // All eleven lookups passed here. The root is cast to ScrollView, so a root of another type
      // throws ClassCastException.
      return new FragmentEmailComposerBinding((ScrollView) rootView, edtBody, edtEmailFrom,
          edtEmailReplyTo, edtEmailTo, edtSubject, imgVideoThumb, imgVideoThumbYoutubeBtn,
          layoutFrom, layoutReplyTo, layoutThumbnail, layoutTo);
    }
    // getResourceName gives package:type/entry, e.g. com.melrerix.videosuite:id/layout_to when
    // the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
