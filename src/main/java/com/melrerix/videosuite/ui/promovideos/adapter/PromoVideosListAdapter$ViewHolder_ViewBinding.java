/*
 * Binds the five views of a promo video row to the holder's fields by resource id, and clears them
 * again on unbind. Each lookup throws if the id is missing or, for the typed lookups, if the view
 * has another type. unbind may run only once, because a second call finds the target already null
 * and throws.
 */
package com.melrerix.videosuite.ui.promovideos.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class PromoVideosListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromoVideosListAdapter.ViewHolder target;

  public PromoVideosListAdapter$ViewHolder_ViewBinding(PromoVideosListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rlLayout = Utils.findRequiredView(source, R.id.layout_list_item, "field 'rlLayout'");
    target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    target.layoutItemMask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layoutItemMask'");
    target.position = Utils.findRequiredViewAsType(source, R.id.tv_video_item_counter, "field 'position'", TextView.class);
    target.impPlayIcon = Utils.findRequiredViewAsType(source, R.id.img_play_icon, "field 'impPlayIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PromoVideosListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLayout = null;
    target.imgThumbnail = null;
    target.layoutItemMask = null;
    target.position = null;
    target.impPlayIcon = null;
  }
}
