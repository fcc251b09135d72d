/*
 * Wires the sign-in button: it is found by id in the root view and given a debounced listener that
 * calls onSignIn with the view cast to Button; no fields are assigned. unbind removes the listener
 * and drops the target, throwing IllegalStateException on a second call.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class GuideYoutubeSignInFragment_ViewBinding implements Unbinder {
  private GuideYoutubeSignInFragment target;

  private View view2131296403;

  public GuideYoutubeSignInFragment_ViewBinding(final GuideYoutubeSignInFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_guide_youtube_signin, "method 'onSignIn'");
    // Stored only so unbind can detach the listener.
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn(Utils.castParam(p0, "doClick", 0, "onSignIn", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}
