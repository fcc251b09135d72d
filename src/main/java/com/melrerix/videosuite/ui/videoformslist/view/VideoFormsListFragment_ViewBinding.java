package com.melrerix.videosuite.ui.videoformslist.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

/**
 * Binds the forms list and its empty view, and sends clicks on btn_start_record to onClick.
 */
public class VideoFormsListFragment_ViewBinding implements Unbinder {
  private VideoFormsListFragment target;

  private View viewStartRecord;

  @UiThread
  public VideoFormsListFragment_ViewBinding(final VideoFormsListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvMergedVideoList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvMergedVideoList'", RecyclerView.class);
    target.mLayoutEmptyList = Utils.findRequiredView(source, R.id.layout_empty_list, "field 'mLayoutEmptyList'");
    view = Utils.findRequiredView(source, R.id.btn_start_record, "method 'onClick'");
    viewStartRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFormsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMergedVideoList = null;
    target.mLayoutEmptyList = null;

    viewStartRecord.setOnClickListener(null);
    viewStartRecord = null;
  }
}
