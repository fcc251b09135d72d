/*
 * Binds the agreement-email layout: a ScrollView with editable from, to, cc, subject and body
 * boxes, plus row layouts named for from, to and cc. inflate produces the tree and forwards it to
 * bind, which resolves the eight views by ID in order and throws a NullPointerException naming the
 * first one missing. The three row layouts are held as fields separate from the EditTexts.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentAgreementEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtBody;

  @NonNull
  public final EditText edtEmailCc;

  @NonNull
  public final EditText edtEmailFrom;

  @NonNull
  public final EditText edtEmailTo;

  @NonNull
  public final EditText edtSubject;

  @NonNull
  public final LinearLayout layoutCc;

  @NonNull
  public final LinearLayout layoutFrom;

  @NonNull
  public final LinearLayout layoutTo;

  private FragmentAgreementEmailBinding(@NonNull ScrollView rootView, @NonNull EditText edtBody,
      @NonNull EditText edtEmailCc, @NonNull EditText edtEmailFrom, @NonNull EditText edtEmailTo,
      @NonNull EditText edtSubject, @NonNull LinearLayout layoutCc, @NonNull LinearLayout layoutFrom,
      @NonNull LinearLayout layoutTo) {
    this.rootView = rootView;
    this.edtBody = edtBody;
    this.edtEmailCc = edtEmailCc;
    this.edtEmailFrom = edtEmailFrom;
    this.edtEmailTo = edtEmailTo;
    this.edtSubject = edtSubject;
    this.layoutCc = layoutCc;
    this.layoutFrom = layoutFrom;
    this.layoutTo = layoutTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind sees the layout root while the parent still
    // supplies layout params. When attachToParent is true, the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_agreement_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching. For example, if edt_subject were absent, id would hold
    // R.id.edt_subject when control leaves the block, and layout_cc onward would not be checked.
    missingId: {
      id = R.id.edt_body;
      EditText edtBody = rootView.findViewById(id);
      if (edtBody == null) {
        break missingId;
      }

      id = R.id.edt_email_cc;
      EditText edtEmailCc = rootView.findViewById(id);
      if (edtEmailCc == null) {
        break missingId;
      }

      id = R.id.edt_email_from;
      EditText edtEmailFrom = rootView.findViewById(id);
      if (edtEmailFrom == null) {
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

      id = R.id.layout_cc;
      LinearLayout layoutCc = rootView.findViewById(id);
      if (layoutCc == null) {
        break missingId;
      }

      id = R.id.layout_from;
      LinearLayout layoutFrom = rootView.findViewById(id);
      if (layoutFrom == null) {
        break missingId;
      }

      id = R.id.layout_to;
      LinearLayout layoutTo = rootView.findViewById(id);
      if (layoutTo == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new FragmentAgreementEmailBinding((ScrollView) rootView, edtBody, edtEmailCc,
          edtEmailFrom, edtEmailTo, edtSubject, layoutCc, layoutFrom, layoutTo);
    }
    // The resource name, e.g. com.melrerix.videosuite:id/edt_subject, makes the thrown message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
