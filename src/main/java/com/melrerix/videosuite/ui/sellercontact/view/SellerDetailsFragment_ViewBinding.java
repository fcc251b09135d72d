/*
 * Butter Knife-style binding for SellerDetailsFragment: it binds the selfie and gallery TextViews
 * to the fragment's fields and routes their clicks to takeSelfie and selectFromGallery. unbind
 * clears both fields and both listeners, and throws if it is called again.
 */
package com.melrerix.videosuite.ui.sellercontact.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class SellerDetailsFragment_ViewBinding implements Unbinder {
  private SellerDetailsFragment target;

  /**
   * The two views are kept here because unbind must still reach them after the fragment's fields
   * have been nulled.
   */
  private View takeSelfieView;
  private View selectFromGalleryView;

  public SellerDetailsFragment_ViewBinding(final SellerDetailsFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.tv_take_selfie, "field 'tv_take_selfie' and method 'takeSelfie'");
    // castView checks the view already found instead of searching twice. It throws if the view is
    // not a TextView.
    target.tv_take_selfie = Utils.castView(view, R.id.tv_take_selfie, "field 'tv_take_selfie'", TextView.class);
    takeSelfieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeSelfie(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_from_gallery, "field 'tv_select_from_gallery' and method 'selectFromGallery'");
    target.tv_select_from_gallery = Utils.castView(view, R.id.tv_select_from_gallery, "field 'tv_select_from_gallery'", TextView.class);
    selectFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFromGallery(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SellerDetailsFragment target = this.target;
    // Guards against a double unbind, such as onDestroy running twice for one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_take_selfie = null;
    target.tv_select_from_gallery = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment.
    takeSelfieView.setOnClickListener(null);
    takeSelfieView = null;
    selectFromGalleryView.setOnClickListener(null);
    selectFromGalleryView = null;
  }
}
