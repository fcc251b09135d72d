package androidx.databinding;

/**
 * The app's merged binder mapper, as the data-binding compiler generates it: each feature module's
 * DataBinderMapperImpl is added by its package (addMapper appends ".DataBinderMapperImpl") and
 * loaded on first use (a module not in the build is skipped).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.melrerix.videotype.list");
    addMapper("com.melrerix.picker.dealer");
    addMapper("com.melrerix.video.walkaround");
    addMapper("com.melrerix.video.type.thankyou");
    addMapper("com.melrerix.video.add");
    addMapper("com.melrerix.inventory");
    addMapper("com.melrerix.video.vehicleinfo");
    addMapper("com.melrerix.video.recipient");
    addMapper("com.melrerix.customer.list");
    addMapper("com.melrerix.video.send");
    addMapper("com.melrerix.video.congratulation");
    addMapper("com.melrerix.video.maker.pip");
    addMapper("com.melrerix.video.maker.pip.options");
    addMapper("com.melrerix.picker.pip.prerecorded");
    addMapper("com.melrerix.video.maker.multiclip");
  }
}
