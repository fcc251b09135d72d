/*
 * Wraps the pending-SMS card layout, rooted at a CardView, and exposes its eight required children
 * as final fields: a preview image, a thumbnail frame, two linear containers and four text views.
 * The inflate overloads create the view and delegate to bind, which also accepts a view inflated
 * elsewhere. bind resolves the children by ID in declaration order. It either builds the binding
 * or throws a NullPointerException naming the first ID it could not resolve.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class ItemPendingSmsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Every view field is public and final and is set once in the private constructor, so a binding
   * always refers to the views it was created with.
   */
  @NonNull
  public final ImageView imgMergedVideoPreviewImage;

  @NonNull
  public final FrameLayout layoutThumbnail;

  @NonNull
  public final LinearLayout layoutVideoFormDetails;

  @NonNull
  public final LinearLayout layoutVideoPreview;

  @NonNull
  public final TextView tvVideoFormRecipientAddress;

  @NonNull
  public final TextView tvVideoFormRecipientName;

  @NonNull
  public final TextView tvVideoFormType;

  @NonNull
  public final TextView tvVideoMergedDate;

  private ItemPendingSmsBinding(@NonNull CardView rootView,
      @NonNull ImageView imgMergedVideoPreviewImage, @NonNull FrameLayout layoutThumbnail,
      @NonNull LinearLayout layoutVideoFormDetails, @NonNull LinearLayout layoutVideoPreview,
      @NonNull TextView tvVideoFormRecipientAddress, @NonNull TextView tvVideoFormRecipientName,
      @NonNull TextView tvVideoFormType, @NonNull TextView tvVideoMergedDate) {
    this.rootView = rootView;
    this.imgMergedVideoPreviewImage = imgMergedVideoPreviewImage;
    this.layoutThumbnail = layoutThumbnail;
    this.layoutVideoFormDetails = layoutVideoFormDetails;
    this.layoutVideoPreview = layoutVideoPreview;
    this.tvVideoFormRecipientAddress = tvVideoFormRecipientAddress;
    this.tvVideoFormRecipientName = tvVideoFormRecipientName;
    this.tvVideoFormType = tvVideoFormType;
    this.tvVideoMergedDate = tvVideoMergedDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root instead of the parent.
    // Attachment happens afterwards only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pending_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingSmsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error message.
    int id;
    // Each lookup searches the whole subtree under rootView, so an ID may sit at any depth. Each
    // must still resolve to a view of the declared widget type, or the assignment's implicit cast
    // throws ClassCastException instead of taking the missing-ID path.
    missingId: {
      id = R.id.img_merged_video_preview_image;
      ImageView imgMergedVideoPreviewImage = rootView.findViewById(id);
      if (imgMergedVideoPreviewImage == null) {
        break missingId;
      }

      id = R.id.layout_thumbnail;
      FrameLayout layoutThumbnail = rootView.findViewById(id);
      if (layoutThumbnail == null) {
        break missingId;
      }

      id = R.id.layout_video_form_details;
      LinearLayout layoutVideoFormDetails = rootView.findViewById(id);
      if (layoutVideoFormDetails == null) {
        break missingId;
      }

      id = R.id.layout_video_preview;
      LinearLayout layoutVideoPreview = rootView.findViewById(id);
      if (layoutVideoPreview == null) {
        break missingId;
      }

      id = R.id.tv_video_form_recipient_address;
      TextView tvVideoFormRecipientAddress = rootView.findViewById(id);
      if (tvVideoFormRecipientAddress == null) {
        break missingId;
      }

      id = R.id.tv_video_form_recipient_name;
      TextView tvVideoFormRecipientName = rootView.findViewById(id);
      if (tvVideoFormRecipientName == null) {
        break missingId;
      }

      id = R.id.tv_video_form_type;
      TextView tvVideoFormType = rootView.findViewById(id);
      if (tvVideoFormType == null) {
        break missingId;
      }

      id = R.id.tv_video_merged_date;
      TextView tvVideoMergedDate = rootView.findViewById(id);
      if (tvVideoMergedDate == null) {
        break missingId;
      }

      // Casting to CardView means the layout's root must remain a CardView; changing it requires
      // changing this class's root type too.
      return new ItemPendingSmsBinding((CardView) rootView, imgMergedVideoPreviewImage,
          layoutThumbnail, layoutVideoFormDetails, layoutVideoPreview,
          tvVideoFormRecipientAddress, tvVideoFormRecipientName, tvVideoFormType,
          tvVideoMergedDate);
    }
    // Example: "Missing required view with ID:
    // com.melrerix.videosuite:id/tv_video_form_recipient_address".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
