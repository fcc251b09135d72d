/*
 * Maps this module's one layout to its binding class and translates between layout tags, layout
 * resource ids and binding variable ids. A layout resource id is first turned into a local index
 * through INTERNAL_LAYOUT_ID_LOOKUP, and only a positive index leads on to the tag check and the
 * construction of FragmentVideoVehicleInfoBindingImpl. getLayoutId and convertBrIdToString read
 * the two nested static tables, which fill when their class is first touched. The list of
 * dependent mappers is empty.
 */
package com.melrerix.video.vehicleinfo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.vehicleinfo.databinding.FragmentVideoVehicleInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTVIDEOVEHICLEINFO = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrerix.video.vehicleinfo.R.layout.fragment_video_vehicle_info, LAYOUT_FRAGMENTVIDEOVEHICLEINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so a layout from outside this module skips
    // the switch and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTVIDEOVEHICLEINFO: {
          // The root view's tag must name this exact layout variant, so a tagged view from another
          // layout fails here instead of binding the wrong fields.
          if ("layout/fragment_video_vehicle_info_0".equals(tag)) {
            return new FragmentVideoVehicleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_vehicle_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This form checks only that the first view has a tag, then returns null in every case,
    // including a known layout whose first view is tagged.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from the table returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(7208960, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_video_vehicle_info_0", com.melrerix.video.vehicleinfo.R.layout.fragment_video_vehicle_info);
    }
  }
}
