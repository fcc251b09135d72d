/*
 * Connects ChooseSenderActivity's views to its field and its click handler. The constructor finds
 * btn_next, ib_settings and btn_back in the source view, stores btn_next in the activity, and
 * sends clicks on all three to onClick through debouncing listeners. unbind undoes all of this and
 * may run only once.
 */
package com.melrerix.videosuite.ui.choosesender.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class ChooseSenderActivity_ViewBinding implements Unbinder {
  private ChooseSenderActivity target;

  private View viewNext;
  private View viewSettings;
  private View viewBack;

  public ChooseSenderActivity_ViewBinding(ChooseSenderActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseSenderActivity_ViewBinding(final ChooseSenderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    viewNext = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks does not start the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_settings, "method 'onClick'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSenderActivity target = this.target;
    // A null target marks bindings as already released, so a second unbind fails instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;

    // Clearing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
