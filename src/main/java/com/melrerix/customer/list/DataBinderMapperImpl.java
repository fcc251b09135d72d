/*
 * Maps this module's layout ids to their generated binding classes for the data-binding runtime. A
 * layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * number. The root view's tag is then checked before the matching BindingImpl is built. The two
 * inner lookup tables answer the reverse questions: which layout a tag names, and which name a BR
 * id has.
 */
package com.melrerix.customer.list;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.customer.list.databinding.FragmentDialogCustomerListBindingImpl;
import com.melrerix.customer.list.databinding.ItemCustomerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key.
   */
  private static final int LAYOUT_FRAGMENTDIALOGCUSTOMERLIST = 1;

  private static final int LAYOUT_ITEMCUSTOMER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrerix.customer.list.R.layout.fragment_dialog_customer_list, LAYOUT_FRAGMENTDIALOGCUSTOMERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrerix.customer.list.R.layout.item_customer, LAYOUT_ITEMCUSTOMER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_customer maps to 2. A layout from another module maps to 0, and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout and its variant. Binding a view that has no tag is an
      // error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDIALOGCUSTOMERLIST: {
          // Only the expected tag is accepted. Any other tag throws, and the exception carries the
          // value that was received.
          if ("layout/fragment_dialog_customer_list_0".equals(tag)) {
            return new FragmentDialogCustomerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_customer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMER: {
          if ("layout/item_customer_0".equals(tag)) {
            return new ItemCustomerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer is invalid. Received: " + tag);
        }
      }
    }
    // Returned for layouts that are not in this module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload binds several root views. None of this module's layouts is handled by it, so
    // after the tag check it returns null.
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
    // Both a null tag and an unknown tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids that are not in this module's BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list has capacity 0 and no entries, so this mapper depends on no other mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * The nested holder classes are loaded only on first use, so each table is built only when a
   * look-up needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(6684672, "customer");
      sKeys.put(6684673, "handler");
      sKeys.put(6684674, "model");
    }
  }

  /**
   * The reverse of the tags checked in getDataBinder; its keys have to stay in step with those
   * strings.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_dialog_customer_list_0", com.melrerix.customer.list.R.layout.fragment_dialog_customer_list);
      sKeys.put("layout/item_customer_0", com.melrerix.customer.list.R.layout.item_customer);
    }
  }
}
