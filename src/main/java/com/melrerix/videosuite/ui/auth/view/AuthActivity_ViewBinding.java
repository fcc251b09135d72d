/*
 * Looks up the login screen's button, both edit fields and the progress bar by id, assigns them to
 * the activity's fields and sends clicks on the button to onLogin. unbind clears those fields and
 * the click listener.
 */
package com.melrerix.videosuite.ui.auth.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  /**
   * Kept so unbind can remove the click listener from the button.
   */
  private View btnLoginView;

  public AuthActivity_ViewBinding(AuthActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with the field and method named in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onLogin'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap calls onLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button to match onLogin's parameter type.
        target.onLogin(Utils.castParam(p0, "doClick", 0, "onLogin", 0, Button.class));
      }
    });
    target.mEdtLogin = Utils.findRequiredViewAsType(source, R.id.edt_login, "field 'mEdtLogin'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPassword'", EditText.class);
    target.mProgressWait = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressWait'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLogin = null;
    target.mEdtLogin = null;
    target.mEditPassword = null;
    target.mProgressWait = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
