package androidx.databinding;

/**
 * The app's data-binding mapper, as the data-binding compiler would generate it: DataBindingUtil
 * asks each module's mapper listed here for the binding of a layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melrerix.videotype.list.DataBinderMapperImpl());
    addMapper(new com.melrerix.picker.dealer.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.type.thankyou.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.walkaround.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.add.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.vehicleinfo.DataBinderMapperImpl());
    addMapper(new com.melrerix.inventory.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.recipient.DataBinderMapperImpl());
    addMapper(new com.melrerix.customer.list.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.send.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.congratulation.DataBinderMapperImpl());
  }
}
