/*
 * Translates between layout resource ids, layout tags and variable ids, so the data binding
 * library can build the right binding object for an inflated view. A layout id is first narrowed
 * to a local constant through a sparse lookup. The root view's tag is then checked before the
 * binding for the list screen is built. Two inner tables serve the reverse lookups: from tag to
 * layout id, and from variable id to name.
 */
package com.melrerix.videotype.list;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.videotype.list.databinding.FragmentVideotypeListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local index for the one layout; it is kept above zero because a miss in the sparse lookup
   * returns 0.
   */
  private static final int LAYOUT_FRAGMENTVIDEOTYPELIST = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_videotype_list, LAYOUT_FRAGMENTVIDEOTYPELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids read as 0 and fall through to the null return without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTVIDEOTYPELIST: {
          // Only this exact tag builds the binding; any other non-null tag throws instead of
          // producing a binding for a view of a different shape.
          if ("layout/fragment_videotype_list_0".equals(tag)) {
            return new FragmentVideotypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_videotype_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup; otherwise only the first view's tag is
    // checked, and no binding object is created here.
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
    // Null and unknown tags both map to 0, the same value getDataBinder treats as not found.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id missing from InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Empty, since this mapper draws on no other mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Id-to-name table mirroring the two BR constants; the two must change together.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(7733248, "model");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: the same tag string maps back to the layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_videotype_list_0", R.layout.fragment_videotype_list);
    }
  }
}
