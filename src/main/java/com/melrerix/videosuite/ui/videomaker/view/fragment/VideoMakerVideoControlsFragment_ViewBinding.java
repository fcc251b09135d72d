/*
 * Binds VideoMakerVideoControlsFragment's done and next buttons to its fields and routes clicks on
 * all four control buttons to the matching handlers; unbind reverses this. Done and next are bound
 * as both field and click handler, while cancel and add clip are bound only as handlers. Each
 * click goes through a DebouncingOnClickListener. That listener drops any further click on such
 * listeners until the main thread runs the re-enable it posted.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class VideoMakerVideoControlsFragment_ViewBinding implements Unbinder {
  private VideoMakerVideoControlsFragment target;

  /**
   * Views kept only so unbind can remove their click listeners: done, next, cancel and add clip,
   * in the order they are assigned below.
   */
  private View view2131296400;

  private View view2131296408;

  private View view2131296398;

  private View view2131296394;

  public VideoMakerVideoControlsFragment_ViewBinding(
      final VideoMakerVideoControlsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; castView then checks that the view is a Button before it
    // is stored in the field.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onDone'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Casts the clicked view to Button, the parameter type of the handler.
        target.onDone(Utils.castParam(p0, "doClick", 0, "onDone", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNext'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(Utils.castParam(p0, "doClick", 0, "onNext", 0, Button.class));
      }
    });
    // Cancel has no field, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(Utils.castParam(p0, "doClick", 0, "onCancel", 0, Button.class));
      }
    });
    // Add clip is also bound only as a handler; the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.btn_add_clip, "method 'onAddClip'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClip(Utils.castParam(p0, "doClick", 0, "onAddClip", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    VideoMakerVideoControlsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.mBtnDone = null;
    target.mBtnNext = null;

    // Removing the listeners drops their captured references to the fragment.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
  }
}
