/*
 * Binds the fragment_drawing layout to its single DrawingView, with the root held as a
 * FrameLayout. inflate inflates the layout and passes the root to bind, which finds the drawing
 * view by ID or throws an exception naming its resource.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.drawing.view.DrawingView;

public final class FragmentDrawingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawingView viewDrawing;

  private FragmentDrawingBinding(@NonNull FrameLayout rootView,
      @NonNull DrawingView viewDrawing) {
    this.rootView = rootView;
    this.viewDrawing = viewDrawing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawingBinding bind(@NonNull View rootView) {
    int id;
    // With one view the block has one exit: a null lookup breaks to the error path with id still
    // set to view_drawing.
    missingId: {
      id = R.id.view_drawing;
      DrawingView viewDrawing = rootView.findViewById(id);
      if (viewDrawing == null) {
        break missingId;
      }

      return new FragmentDrawingBinding((FrameLayout) rootView, viewDrawing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
