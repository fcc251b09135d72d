/*
 * Connects CongratulationActivity's annotated fields and click handler to real views. The
 * constructor looks up each view by id in the given root, stores it on the activity and routes
 * clicks on the two buttons to the activity's onClick. The single-argument constructor uses the
 * window's decor view as that root. unbind reverses this work, clearing the fields and listeners,
 * and may be called only once.
 */
package com.melrerix.videosuite.ui.congratulation.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class CongratulationActivity_ViewBinding implements Unbinder {
  private CongratulationActivity target;

  private View viewBtnDone;

  private View viewIbSettings;

  @UiThread
  public CongratulationActivity_ViewBinding(CongratulationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CongratulationActivity_ViewBinding(final CongratulationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time instead of later.
    target.tv_sender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tv_sender'", TextView.class);
    target.tv_recipient = Utils.findRequiredViewAsType(source, R.id.tv_recipient, "field 'tv_recipient'", TextView.class);
    target.tv_congratulations = Utils.findRequiredViewAsType(source, R.id.tv_congratulation, "field 'tv_congratulations'", TextView.class);
    target.tv_video_was_sent = Utils.findRequiredViewAsType(source, R.id.tv_video_was_sent, "field 'tv_video_was_sent'", TextView.class);
    target.tv_by = Utils.findRequiredViewAsType(source, R.id.tv_by, "field 'tv_by'", TextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", TextView.class);
    target.tv_receive_notification = Utils.findRequiredViewAsType(source, R.id.tv_receive_notification, "field 'tv_receive_notification'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    // Kept so unbind can still detach the listener after the field on the activity has been
    // cleared.
    viewBtnDone = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap does
    // not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_settings, "field 'ib_settings' and method 'onClick'");
    target.ib_settings = Utils.castView(view, R.id.ib_settings, "field 'ib_settings'", ImageButton.class);
    viewIbSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CongratulationActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sender = null;
    target.tv_recipient = null;
    target.tv_congratulations = null;
    target.tv_video_was_sent = null;
    target.tv_by = null;
    target.tv_to = null;
    target.tv_receive_notification = null;
    target.btn_done = null;
    target.ib_settings = null;

    // Listeners are removed so the views no longer hold a reference back to the activity through
    // the click handlers.
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewIbSettings.setOnClickListener(null);
    viewIbSettings = null;
  }
}
