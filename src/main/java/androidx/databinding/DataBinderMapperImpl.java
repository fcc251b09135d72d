package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melrerix.video.type.thankyou.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.walkaround.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.add.DataBinderMapperImpl());
    addMapper(new com.melrerix.video.vehicleinfo.DataBinderMapperImpl());
    addMapper(new com.melrerix.inventory.DataBinderMapperImpl());
  }
}
