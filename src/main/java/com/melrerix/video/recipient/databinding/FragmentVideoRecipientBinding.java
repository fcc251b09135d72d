/*
 * Exposes typed references to the ten views of the fragment_video_recipient layout and to the view
 * model they display, plus static entry points that either inflate that layout or attach to a view
 * already inflated from it. Each inflate and bind overload that takes no component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, and that twin hands the layout id
 * to ViewDataBinding. The concrete subclass supplies setModel and all view updates, and it reads
 * the view fields set here.
 */
package com.melrerix.video.recipient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrerix.video.recipient.R;
import com.melrerix.video.recipient.view.VideoRecipientViewModel;

/**
 * Abstract so that a subclass fills in setModel and the binding logic; the view fields are final
 * and are assigned once, in the constructor.
 */
public abstract class FragmentVideoRecipientBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstName;

  @NonNull
  public final TextInputEditText edtLastName;

  @NonNull
  public final TextInputEditText edtPhone;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final TextInputLayout layoutFirstName;

  @NonNull
  public final TextInputLayout layoutLastName;

  @NonNull
  public final TextInputLayout layoutPhoneNumber;

  @NonNull
  public final TextView tvSelectFromAddressBook;

  @NonNull
  public final TextView tvSelectFromPreviousContacts;

  /**
   * Read through getModel and written by the subclass in setModel; it stays null until a model is
   * set, and every use in the subclass checks for null first.
   */
  @Bindable
  protected VideoRecipientViewModel mModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the view arguments arrive
   * already located in the inflated tree and are stored exactly as given.
   */
  protected FragmentVideoRecipientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText edtEmail, TextInputEditText edtFirstName, TextInputEditText edtLastName,
      TextInputEditText edtPhone, TextInputLayout layoutEmail, TextInputLayout layoutFirstName,
      TextInputLayout layoutLastName, TextInputLayout layoutPhoneNumber,
      TextView tvSelectFromAddressBook, TextView tvSelectFromPreviousContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhone = edtPhone;
    this.layoutEmail = layoutEmail;
    this.layoutFirstName = layoutFirstName;
    this.layoutLastName = layoutLastName;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.tvSelectFromAddressBook = tvSelectFromAddressBook;
    this.tvSelectFromPreviousContacts = tvSelectFromPreviousContacts;
  }

  public abstract void setModel(@Nullable VideoRecipientViewModel model);

  @Nullable
  public VideoRecipientViewModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static FragmentVideoRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and wraps the result in this binding type;
    // component is allowed to be null.
    return ViewDataBinding.<FragmentVideoRecipientBinding>inflateInternal(inflater, R.layout.fragment_video_recipient, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentVideoRecipientBinding>inflateInternal(inflater, R.layout.fragment_video_recipient, null, false, component);
  }

  public static FragmentVideoRecipientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoRecipientBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_video_recipient instead of inflating a new one;
    // the result of bind is cast to this type.
    return (FragmentVideoRecipientBinding)bind(component, view, R.layout.fragment_video_recipient);
  }
}
