/*
 * Connects InventoryListFragment to its inflated layout: the constructor looks up each required
 * view by id in source, stores it in the matching fragment field, and routes clicks on the refresh
 * layout to the fragment's onClick. unbind reverses this by setting every field it assigned to
 * null and detaching that click listener, and it may run only once.
 */
package com.melrerix.videosuite.ui.videoinventory.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerix.videosuite.R;

public class InventoryListFragment_ViewBinding implements Unbinder {
    private InventoryListFragment target;

    /**
     * Keeps the refresh layout separately so unbind can still remove its click listener after
     * target.mViewRefresh has been set to null.
     */
    private View view7f090182;

    public InventoryListFragment_ViewBinding(final InventoryListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method in that error message.
        view = Utils.findRequiredView(source, R.id.layout_wait_progress, "field 'mViewWaitProgress'");
        target.mViewWaitProgress = view;
        view = Utils.findRequiredView(source, R.id.layout_btn_refresh, "field 'mViewRefresh' and method 'onClick'");
        target.mViewRefresh = view;
        view7f090182 = view;
        // DebouncingOnClickListener ignores a repeat tap that arrives in quick succession, so a
        // double tap on refresh normally calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLayoutListView = Utils.findRequiredView(source, R.id.layout_list_view, "field 'mLayoutListView'");
        // findRequiredViewAsType also casts the found view and throws if it is not of the given
        // class.
        target.mTvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTvErrorMessage'", TextView.class);
        target.mInventoryListView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mInventoryListView'", RecyclerView.class);
        target.mTvListEmpty = Utils.findRequiredViewAsType(source, R.id.tv_list_empty, "field 'mTvListEmpty'", TextView.class);
        target.mLayoutPageLoaderProgress = Utils.findRequiredView(source, R.id.layout_next_page_loader, "field 'mLayoutPageLoaderProgress'");
        target.mTvPageLoaderErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_page_loader_error_message, "field 'mTvPageLoaderErrorMessage'", TextView.class);
        target.mProgressPageLoader = Utils.findRequiredViewAsType(source, R.id.progressbar_page_loader, "field 'mProgressPageLoader'", ProgressBar.class);
        target.mLayoutPageLoaderError = Utils.findRequiredView(source, R.id.layout_page_loader_error, "field 'mLayoutPageLoaderError'");
    }

    @Override
    public void unbind() {
        InventoryListFragment target = this.target;
        // A second unbind throws, because the first already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's null checks turn its view callbacks into no-ops.
        target.mViewWaitProgress = null;
        target.mViewRefresh = null;
        target.mLayoutListView = null;
        target.mTvErrorMessage = null;
        target.mInventoryListView = null;
        target.mTvListEmpty = null;
        target.mLayoutPageLoaderProgress = null;
        target.mTvPageLoaderErrorMessage = null;
        target.mProgressPageLoader = null;
        target.mLayoutPageLoaderError = null;

        view7f090182.setOnClickListener(null);
        view7f090182 = null;
    }
}
