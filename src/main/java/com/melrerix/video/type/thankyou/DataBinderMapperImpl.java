/*
 * Maps the fragment_video_thankyou layout to its binding class and translates between layout ids,
 * layout tags and BR variable ids. getDataBinder checks a layout id against
 * INTERNAL_LAYOUT_ID_LOOKUP, then requires the root view's tag to match the expected string before
 * constructing FragmentVideoThankyouBindingImpl; getLayoutId does the reverse lookup from that tag
 * string. All tables are static and filled once in static initializers.
 */
package com.melrerix.video.type.thankyou;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.video.type.thankyou.databinding.FragmentVideoThankyouBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTVIDEOTHANKYOU = 1;

  /**
   * Translates a resource layout id into a local case number; absent keys read back as 0, which is
   * why callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_thankyou, LAYOUT_FRAGMENTVIDEOTHANKYOU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts give 0 and fall through to return null; a known layout whose root view has
    // no tag, or a tag other than the expected string, throws instead.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTVIDEOTHANKYOU: {
          if ("layout/fragment_video_thankyou_0".equals(tag)) {
            return new FragmentVideoThankyouBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_thankyou is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null; otherwise, for a known layout, the first view must carry
    // a tag, and the method still returns null.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // Null and unrecognised tags both yield 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id not in the table, that is, any value other than the three BR
    // constants.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are reported, so the list is empty.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_video_thankyou_0", R.layout.fragment_video_thankyou);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(6422528, "model");
      sKeys.put(6422529, "stepsViewModel");
    }
  }
}
