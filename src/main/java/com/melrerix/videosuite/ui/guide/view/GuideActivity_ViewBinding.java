/*
 * Connects GuideActivity's two buttons from a root view: each is found by id, assigned to the
 * activity field and given a debounced click listener that calls onNext or onBack with the view
 * cast to Button. unbind clears the fields and listeners and may run only once; a second call
 * throws IllegalStateException.
 */
package com.melrerix.videosuite.ui.guide.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view2131296402;

  private View view2131296401;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no source given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_guide_next, "field 'mBtnDone' and method 'onNext'");
    target.mBtnDone = Utils.castView(view, R.id.btn_guide_next, "field 'mBtnDone'", Button.class);
    // Kept so unbind can detach the listener later.
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(Utils.castParam(p0, "doClick", 0, "onNext", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guide_back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = Utils.castView(view, R.id.btn_guide_back, "field 'mBtnBack'", Button.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(Utils.castParam(p0, "doClick", 0, "onBack", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDone = null;
    target.mBtnBack = null;

    // Detaching the listeners stops the views from calling back into the released activity.
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
  }
}
