/*
 * Exposes the fragment_message_template_editor layout: a ScrollView root holding one EditText
 * found by ID edt_body. Both inflate overloads pass the inflated root to bind, which throws a
 * NullPointerException naming edt_body if that field is absent.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentMessageTemplateEditorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtBody;

  private FragmentMessageTemplateEditorBinding(@NonNull ScrollView rootView,
      @NonNull EditText edtBody) {
    this.rootView = rootView;
    this.edtBody = edtBody;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageTemplateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageTemplateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. The inflater does not attach, so the root lands in
    // parent only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_template_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageTemplateEditorBinding bind(@NonNull View rootView) {
    // Keep the ID being looked up so a missing view can be reported by its resource name.
    int id;
    // With one lookup, id can only be edt_body when the block is left early.
    missingId: {
      id = R.id.edt_body;
      EditText edtBody = rootView.findViewById(id);
      if (edtBody == null) {
        break missingId;
      }

      // The root must be a ScrollView, otherwise this cast throws ClassCastException.
      return new FragmentMessageTemplateEditorBinding((ScrollView) rootView, edtBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
