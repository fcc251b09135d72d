/*
 * Declares the typed view of the video type list screen: one public field per view that carries an
 * expression, plus the bound view model. The static inflate and bind methods all go through the
 * library with this screen's layout. They differ only in the parent view and binding component
 * they pass, and the forms without a component fill in the default one. A concrete subclass
 * supplies setModel and fills the fields from the views the library locates.
 */
package com.melrerix.videotype.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.melrerix.videotype.list.R;
import com.melrerix.videotype.list.view.VideoTypeListViewModel;

public abstract class FragmentVideotypeListBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the views the subclass locates and is
   * exposed for direct access.
   */
  public final MaterialButton btnReviewVideos;

  public final ImageButton ibLogout;

  public final ImageButton ibSettings;

  public final ImageView imgYoutubeFirst;

  public final ImageView imgYoutubeSecond;

  public final ImageView imgYoutubeThird;

  public final TextView tvDealershipName;

  public final TextView tvPromotional;

  public final TextView tvPurchase;

  public final TextView tvSelectDealership;

  public final TextView tvService;

  public final TextView tvThankyou;

  public final TextView tvTitle;

  public final TextView tvWalkaround;

  /**
   * Bindable so a change can be announced to observers; the subclass's setModel assigns it.
   */
  @Bindable
  protected VideoTypeListViewModel mModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the view
   * arguments must arrive in this order to land in the matching fields.
   */
  protected FragmentVideotypeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnReviewVideos, ImageButton ibLogout, ImageButton ibSettings,
      ImageView imgYoutubeFirst, ImageView imgYoutubeSecond, ImageView imgYoutubeThird,
      TextView tvDealershipName, TextView tvPromotional, TextView tvPurchase,
      TextView tvSelectDealership, TextView tvService, TextView tvThankyou, TextView tvTitle,
      TextView tvWalkaround) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReviewVideos = btnReviewVideos;
    this.ibLogout = ibLogout;
    this.ibSettings = ibSettings;
    this.imgYoutubeFirst = imgYoutubeFirst;
    this.imgYoutubeSecond = imgYoutubeSecond;
    this.imgYoutubeThird = imgYoutubeThird;
    this.tvDealershipName = tvDealershipName;
    this.tvPromotional = tvPromotional;
    this.tvPurchase = tvPurchase;
    this.tvSelectDealership = tvSelectDealership;
    this.tvService = tvService;
    this.tvThankyou = tvThankyou;
    this.tvTitle = tvTitle;
    this.tvWalkaround = tvWalkaround;
  }

  /**
   * The subclass stores the model, marks its inputs changed and schedules a rebind.
   */
  public abstract void setModel(VideoTypeListViewModel model);

  public VideoTypeListViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component; attachToRoot keeps the usual inflater meaning: add the new
   * view to root, or only use root for layout parameters.
   */
  public static FragmentVideotypeListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates this screen's layout with the given component and returns it typed as this binding.
   */
  @Deprecated
  public static FragmentVideotypeListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentVideotypeListBinding>inflateInternal(inflater, R.layout.fragment_videotype_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  public static FragmentVideotypeListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideotypeListBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<FragmentVideotypeListBinding>inflateInternal(inflater, R.layout.fragment_videotype_list, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating a new one.
   */
  public static FragmentVideotypeListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideotypeListBinding bind(View view, Object component) {
    // The cast relies on the mapper building FragmentVideotypeListBindingImpl for this layout id
    // once the view's tag matches.
    return (FragmentVideotypeListBinding)bind(component, view, R.layout.fragment_videotype_list);
  }
}
