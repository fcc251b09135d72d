package androidx.databinding;

/**
 * The app's merged binder mapper, as the data-binding compiler generates it: each feature module's
 * DataBinderMapperImpl is added by class name and loaded on first use (a module not in the build is
 * skipped).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.melrerix.videotype.list.DataBinderMapperImpl");
    addMapper("com.melrerix.picker.dealer.DataBinderMapperImpl");
    addMapper("com.melrerix.video.walkaround.DataBinderMapperImpl");
    addMapper("com.melrerix.video.type.thankyou.DataBinderMapperImpl");
    addMapper("com.melrerix.video.add.DataBinderMapperImpl");
    addMapper("com.melrerix.inventory.DataBinderMapperImpl");
    addMapper("com.melrerix.video.vehicleinfo.DataBinderMapperImpl");
    addMapper("com.melrerix.video.recipient.DataBinderMapperImpl");
    addMapper("com.melrerix.customer.list.DataBinderMapperImpl");
    addMapper("com.melrerix.video.send.DataBinderMapperImpl");
    addMapper("com.melrerix.video.congratulation.DataBinderMapperImpl");
    addMapper("com.melrerix.video.maker.pip.DataBinderMapperImpl");
    addMapper("com.melrerix.video.maker.pip.options.DataBinderMapperImpl");
    addMapper("com.melrerix.picker.pip.prerecorded.DataBinderMapperImpl");
    addMapper("com.melrerix.video.maker.multiclip.DataBinderMapperImpl");
  }
}
