/*
 * Wraps the view tree of the fragment_videomaker_video_controls layout and exposes its header
 * buttons and the container around the next button as typed final fields. inflate builds the tree
 * and delegates to bind. bind resolves each required child by id before calling the private
 * constructor, and it throws a NullPointerException naming the first id it cannot find. The
 * RelativeLayout root is also exposed as layoutHeaderButtons.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

public final class FragmentVideomakerVideoControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddClip;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final FrameLayout layoutBtnNext;

  @NonNull
  public final RelativeLayout layoutHeaderButtons;

  private FragmentVideomakerVideoControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddClip, @NonNull Button btnCancel, @NonNull Button btnDone,
      @NonNull Button btnNext, @NonNull FrameLayout layoutBtnNext,
      @NonNull RelativeLayout layoutHeaderButtons) {
    this.rootView = rootView;
    this.btnAddClip = btnAddClip;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnNext = btnNext;
    this.layoutBtnNext = layoutBtnNext;
    this.layoutHeaderButtons = layoutHeaderButtons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideomakerVideoControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only supplies layout parameters during inflation. Attaching happens
   * afterwards through addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentVideomakerVideoControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_videomaker_video_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and the first null result exits the labelled block with that
   * id still in id. For example, a missing btn_cancel is reported even if btn_done is missing too.
   */
  @NonNull
  public static FragmentVideomakerVideoControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_clip;
      Button btnAddClip = rootView.findViewById(id);
      if (btnAddClip == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_btn_next;
      FrameLayout layoutBtnNext = rootView.findViewById(id);
      if (layoutBtnNext == null) {
        break missingId;
      }

      // Taken from the root by cast rather than searched for, so it is the same object as rootView
      // and getRoot().
      RelativeLayout layoutHeaderButtons = (RelativeLayout) rootView;

      return new FragmentVideomakerVideoControlsBinding((RelativeLayout) rootView, btnAddClip,
          btnCancel, btnDone, btnNext, layoutBtnNext, layoutHeaderButtons);
    }
    // Turns the failing id into a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
