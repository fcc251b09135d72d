/*
 * Binds the login button, the login and password fields and the progress bar that the
 * include_auth_controls layout places into a parent. inflate adds those views directly to the
 * given parent and binds against it, so getRoot() returns that parent. bind can also be called on
 * any existing view whose subtree contains the required ids.
 */
package com.melrerix.videosuite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.melrerix.videosuite.R;

import java.util.Objects;

public final class IncludeAuthControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtLogin;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final ProgressBar progressBar;

  private IncludeAuthControlsBinding(@NonNull View rootView, @NonNull Button btnLogin,
      @NonNull EditText edtLogin, @NonNull EditText edtPassword, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtLogin = edtLogin;
    this.edtPassword = edtPassword;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * requireNonNull rejects a null parent up front with a NullPointerException whose message is
   * parent, because the content must be inflated into it and then bound from it.
   */
  @NonNull
  public static IncludeAuthControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.include_auth_controls, parent);
    return bind(parent);
  }

  /**
   * Checks btn_login, edt_login, edt_password and progress_bar in that order. The first id that
   * resolves to null is turned into its resource name and reported in the thrown
   * NullPointerException, and no binding is returned.
   */
  @NonNull
  public static IncludeAuthControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edt_login;
      EditText edtLogin = rootView.findViewById(id);
      if (edtLogin == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = rootView.findViewById(id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new IncludeAuthControlsBinding(rootView, btnLogin, edtLogin, edtPassword, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
