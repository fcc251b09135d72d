package com.melrerix.videotype.list.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrerix.videotype.list.BR;
import com.melrerix.videotype.list.R;
import com.melrerix.videotype.list.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that click callbacks are routed back to this binding.
 */
public class FragmentVideotypeListBindingImpl extends FragmentVideotypeListBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because this layout declares no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 14);
  }

      @NonNull
      private final ConstraintLayoutHolder unused = null;
}
