/*
 * Binds the agreement-document layout to typed fields. The layout is a ScrollView holding customer
 * and spouse signature images, their frames, a spouse info row, and text views for the date, the
 * agreement text, the customer's name and address, and the spouse's name. inflate builds the view
 * tree and passes it to bind, which finds all ten views by ID one after another and throws a
 * NullPointerException naming the first missing one. bind can also be called directly on a root
 * inflated elsewhere.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentAgreementDocumentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgCustomerSignature;

  @NonNull
  public final ImageView imgSpouseSignature;

  @NonNull
  public final FrameLayout layoutCustomerSignature;

  @NonNull
  public final LinearLayout layoutSpouseInfo;

  @NonNull
  public final FrameLayout layoutSpouseSignature;

  @NonNull
  public final TextView tvAgreementDate;

  @NonNull
  public final TextView tvAgreementText;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvSpouseName;

  private FragmentAgreementDocumentBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imgCustomerSignature, @NonNull ImageView imgSpouseSignature,
      @NonNull FrameLayout layoutCustomerSignature, @NonNull LinearLayout layoutSpouseInfo,
      @NonNull FrameLayout layoutSpouseSignature, @NonNull TextView tvAgreementDate,
      @NonNull TextView tvAgreementText, @NonNull TextView tvCustomerAddress,
      @NonNull TextView tvCustomerName, @NonNull TextView tvSpouseName) {
    this.rootView = rootView;
    this.imgCustomerSignature = imgCustomerSignature;
    this.imgSpouseSignature = imgSpouseSignature;
    this.layoutCustomerSignature = layoutCustomerSignature;
    this.layoutSpouseInfo = layoutSpouseInfo;
    this.layoutSpouseSignature = layoutSpouseSignature;
    this.tvAgreementDate = tvAgreementDate;
    this.tvAgreementText = tvAgreementText;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerName = tvCustomerName;
    this.tvSpouseName = tvSpouseName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here; attachment, if asked for, happens through addView, so the returned
    // binding wraps the ScrollView and not the parent.
    View root = inflater.inflate(R.layout.fragment_agreement_document, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementDocumentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go from img_customer_signature to tv_spouse_name, and each sets id first. If
    // layout_spouse_info were missing, the break would leave id at R.id.layout_spouse_info, and
    // the views after it would never be searched.
    missingId: {
      id = R.id.img_customer_signature;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth under the ScrollView.
      ImageView imgCustomerSignature = rootView.findViewById(id);
      if (imgCustomerSignature == null) {
        break missingId;
      }

      id = R.id.img_spouse_signature;
      ImageView imgSpouseSignature = rootView.findViewById(id);
      if (imgSpouseSignature == null) {
        break missingId;
      }

      id = R.id.layout_customer_signature;
      FrameLayout layoutCustomerSignature = rootView.findViewById(id);
      if (layoutCustomerSignature == null) {
        break missingId;
      }

      id = R.id.layout_spouse_info;
      LinearLayout layoutSpouseInfo = rootView.findViewById(id);
      if (layoutSpouseInfo == null) {
        break missingId;
      }

      id = R.id.layout_spouse_signature;
      FrameLayout layoutSpouseSignature = rootView.findViewById(id);
      if (layoutSpouseSignature == null) {
        break missingId;
      }

      id = R.id.tv_agreement_date;
      TextView tvAgreementDate = rootView.findViewById(id);
      if (tvAgreementDate == null) {
        break missingId;
      }

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = rootView.findViewById(id);
      if (tvAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_customer_address;
      TextView tvCustomerAddress = rootView.findViewById(id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = rootView.findViewById(id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_spouse_name;
      TextView tvSpouseName = rootView.findViewById(id);
      if (tvSpouseName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the ScrollView cast fails with
      // ClassCastException if the root is of another type.
      return new FragmentAgreementDocumentBinding((ScrollView) rootView, imgCustomerSignature,
          imgSpouseSignature, layoutCustomerSignature, layoutSpouseInfo, layoutSpouseSignature,
          tvAgreementDate, tvAgreementText, tvCustomerAddress, tvCustomerName, tvSpouseName);
    }
    // Resolves the stored ID to a name like com.melrerix.videosuite:id/layout_spouse_info, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
