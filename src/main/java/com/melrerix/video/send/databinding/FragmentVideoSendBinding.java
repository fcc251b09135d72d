/*
 * Declares the typed handle to the fragment_video_send layout: one final field per exposed view,
 * plus the model that drives them. Every static inflate and bind method passes
 * R.layout.fragment_video_send to ViewDataBinding. The lookup in DataBinderMapperImpl then builds
 * FragmentVideoSendBindingImpl, the subclass that fills these fields and implements setModel.
 * Callers hold this abstract type and set a VideoSendViewModel to start binding.
 */
package com.melrerix.video.send.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.send.R;
import com.melrerix.video.send.view.VideoSendViewModel;

public abstract class FragmentVideoSendBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardRecipient;

  @NonNull
  public final CardView cardVehicle;

  @NonNull
  public final ImageView icCar;

  @NonNull
  public final ImageView icPerson;

  @NonNull
  public final ImageView imgMergedVideoPreviewImage;

  @NonNull
  public final FrameLayout layoutVehicleThumbnail;

  @NonNull
  public final TextView tvHeadRecipientInfo;

  @NonNull
  public final TextView tvHeadVehicleInfo;

  @NonNull
  public final TextView tvValueCustomerEmail;

  @NonNull
  public final TextView tvValueCustomerName;

  @NonNull
  public final TextView tvValueCustomerPhone;

  @NonNull
  public final TextView tvValueStockNum;

  @NonNull
  public final TextView tvValueVehicleModel;

  /**
   * Written by the subclass's setModel together with its dirty flag and rebind request, and
   * returned unchanged by getModel. It may be null.
   */
  @Bindable
  protected VideoSendViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * FragmentVideoSendBindingImpl passes 5, one per LiveData it reads from the model. The view
   * arguments arrive already cast from the subclass's bindings array and are stored as given.
   */
  protected FragmentVideoSendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardRecipient, CardView cardVehicle, ImageView icCar, ImageView icPerson,
      ImageView imgMergedVideoPreviewImage, FrameLayout layoutVehicleThumbnail,
      TextView tvHeadRecipientInfo, TextView tvHeadVehicleInfo, TextView tvValueCustomerEmail,
      TextView tvValueCustomerName, TextView tvValueCustomerPhone, TextView tvValueStockNum,
      TextView tvValueVehicleModel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRecipient = cardRecipient;
    this.cardVehicle = cardVehicle;
    this.icCar = icCar;
    this.icPerson = icPerson;
    this.imgMergedVideoPreviewImage = imgMergedVideoPreviewImage;
    this.layoutVehicleThumbnail = layoutVehicleThumbnail;
    this.tvHeadRecipientInfo = tvHeadRecipientInfo;
    this.tvHeadVehicleInfo = tvHeadVehicleInfo;
    this.tvValueCustomerEmail = tvValueCustomerEmail;
    this.tvValueCustomerName = tvValueCustomerName;
    this.tvValueCustomerPhone = tvValueCustomerPhone;
    this.tvValueStockNum = tvValueStockNum;
    this.tvValueVehicleModel = tvValueVehicleModel;
  }

  /**
   * Null is accepted. With a null model the next binding pass reads no LiveData, so both cards and
   * the stock number become GONE and the text fields get null.
   */
  public abstract void setModel(@Nullable VideoSendViewModel Model);

  @Nullable
  public VideoSendViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentVideoSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoSendBinding>inflateInternal(inflater, R.layout.fragment_video_send, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoSendBinding>inflateInternal(inflater, R.layout.fragment_video_send, null, false, component);
  }

  public static FragmentVideoSendBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated. The view must carry this layout's root tag;
    // DataBinderMapperImpl throws on a missing or different tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoSendBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVideoSendBinding)bind(component, view, R.layout.fragment_video_send);
  }
}
