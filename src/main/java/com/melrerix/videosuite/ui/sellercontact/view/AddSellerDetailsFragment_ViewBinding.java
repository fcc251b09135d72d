/*
 * Butter Knife-style view binding for AddSellerDetailsFragment: the constructor looks up fourteen
 * views in the inflated layout and stores them in the fragment's fields. It also wires the
 * photo-chooser layout's clicks to the fragment's onClick. unbind reverses this, clearing those
 * fields and that one listener. The binder holds the target between the two calls, so it can be
 * unbound only once.
 */
package com.melrerix.videosuite.ui.sellercontact.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customercontact.view.custom.ContactDetailsField;

public class AddSellerDetailsFragment_ViewBinding implements Unbinder {
  private AddSellerDetailsFragment target;

  /**
   * Kept only so that unbind can detach the click listener; the fragment's own field for the same
   * view is nulled separately.
   */
  private View layoutChoosePhotoView;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once. The quoted
   * description names the field, and the method where there is one, so the error message points at
   * the binding that failed.
   */
  public AddSellerDetailsFragment_ViewBinding(final AddSellerDetailsFragment target, View source) {
    this.target = target;

    target.mFldFirstName = Utils.findRequiredViewAsType(source, R.id.fld_first_name, "field 'mFldFirstName'", ContactDetailsField.class);
    target.mFldLastName = Utils.findRequiredViewAsType(source, R.id.fld_last_name, "field 'mFldLastName'", ContactDetailsField.class);
    target.mFldAddress = Utils.findRequiredViewAsType(source, R.id.fld_address, "field 'mFldAddress'", ContactDetailsField.class);
    target.mFldCity = Utils.findRequiredViewAsType(source, R.id.fld_city, "field 'mFldCity'", ContactDetailsField.class);
    target.mFldState = Utils.findRequiredViewAsType(source, R.id.fld_state, "field 'mFldState'", ContactDetailsField.class);
    target.mFldZipCode = Utils.findRequiredViewAsType(source, R.id.fld_zip_code, "field 'mFldZipCode'", ContactDetailsField.class);
    target.mFldPhone = Utils.findRequiredViewAsType(source, R.id.fld_phone, "field 'mFldPhone'", ContactDetailsField.class);
    target.mFldEmail = Utils.findRequiredViewAsType(source, R.id.fld_email, "field 'mFldEmail'", ContactDetailsField.class);
    target.mFldCrmEmail = Utils.findRequiredViewAsType(source, R.id.fld_crm_email, "field 'mFldCrmEmail'", ContactDetailsField.class);
    target.mFldWebsite = Utils.findRequiredViewAsType(source, R.id.fld_website, "field 'mFldWebsite'", ContactDetailsField.class);
    target.mTvFlagAsDefaultSeller = Utils.findRequiredViewAsType(source, R.id.tv_flag_default_seller, "field 'mTvFlagAsDefaultSeller'", TextView.class);
    // One view serves as both a field and a click target, so it is looked up untyped and assigned
    // as a plain View.
    View view = Utils.findRequiredView(source, R.id.layout_choose_photo, "field 'mBtnChoosePhotoAvatar' and method 'onClick'");
    target.mBtnChoosePhotoAvatar = view;
    layoutChoosePhotoView = view;
    // The debouncing listener drops repeat taps that arrive before the current click has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddSellerDetailsFragment target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFldFirstName = null;
    target.mFldLastName = null;
    target.mFldAddress = null;
    target.mFldCity = null;
    target.mFldState = null;
    target.mFldZipCode = null;
    target.mFldPhone = null;
    target.mFldEmail = null;
    target.mFldCrmEmail = null;
    target.mFldWebsite = null;
    target.mTvFlagAsDefaultSeller = null;
    target.mBtnChoosePhotoAvatar = null;
    target.mImgAvatar = null;
    target.spinner = null;

    // Removing the listener breaks the link from the view back to the fragment through the
    // anonymous listener, which still captures target.
    layoutChoosePhotoView.setOnClickListener(null);
    layoutChoosePhotoView = null;
  }
}
