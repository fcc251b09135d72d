/*
 * Maps this module's two layouts to their binding classes for the data binding runtime.
 * getDataBinder turns a layout resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag, and constructs the binding. getLayoutId and convertBrIdToString
 * answer reverse lookups from the two nested tables.
 */
package com.melrerix.inventory;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.inventory.databinding.FragmentInventoryBindingImpl;
import com.melrerix.inventory.databinding.ItemInventoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTINVENTORY = 1;
  private static final int LAYOUT_ITEMINVENTORY = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrerix.inventory.R.layout.fragment_inventory, LAYOUT_FRAGMENTINVENTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrerix.inventory.R.layout.item_inventory, LAYOUT_ITEMINVENTORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key and the local codes start at 1. So a layout
    // this class does not know skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTINVENTORY: {
          // The tag must name this exact layout variant; any other tag throws instead of building
          // a binding.
          if ("layout/fragment_inventory_0".equals(tag)) {
            return new FragmentInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inventory is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVENTORY: {
          if ("layout/item_inventory_0".equals(tag)) {
            return new ItemInventoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inventory is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For these layouts this overload builds nothing. It returns null, after throwing if the first
    // view has no tag.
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
    // Reverse of the tag check: layout/item_inventory_0 gives R.layout.item_inventory, and a null
    // or unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are chained, so only these two layouts resolve through this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Nested holders are initialized on first access, so each table is built only when a lookup
   * needs it.
   */
  private static class InnerBrLookup {
    /**
     * Holds the same ids as BR, so the two must change together.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(7012352, "handler");
      sKeys.put(7012355, "item");
      sKeys.put(7012356, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_inventory_0", com.melrerix.inventory.R.layout.fragment_inventory);
      sKeys.put("layout/item_inventory_0", com.melrerix.inventory.R.layout.item_inventory);
    }
  }
}
