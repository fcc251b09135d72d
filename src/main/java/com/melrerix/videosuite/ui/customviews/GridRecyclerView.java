/*
 * Grid list whose column count follows its measured width: init installs a single-column
 * GridLayoutManager, and each measure recomputes the span count from the inner width and the
 * column width. The resulting cell width is kept in mItemWidthInPx for callers that size items
 * with getItemWidthInPx, and ItemDecoration adds a fixed margin around each cell.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerix.videosuite.R;

/**
 * RecyclerView that lays its items out in a grid with as many columns as fit its width. The
 * column width comes from android:columnWidth, or media_gallery_grid_column_width when the layout
 * does not set it.
 */
public class GridRecyclerView extends RecyclerView {

    private GridLayoutManager mLayoutManager;
    private int mColumnWidth;
    private int mItemWidthInPx;

    public GridRecyclerView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Default first, so the layout attribute overrides it when present and a missing attribute
        // keeps it.
        mColumnWidth = context.getResources().getDimensionPixelSize(R.dimen.media_gallery_grid_column_width);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            mColumnWidth = a.getDimensionPixelSize(0, mColumnWidth);
            a.recycle();
        }

        mItemWidthInPx = mColumnWidth;
        // Starts with one column; onMeasure sets the real count once the width is known.
        mLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Padding is left out, so the cells share only the content area.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (mColumnWidth > 0 && width > 0) {
            // With an inner width of 1000 px and 300 px columns this gives 3 spans and cells of
            // 333 px, leaving 1 px over; any width below 300 still gives 1 span.
            int spanCount = Math.max(1, width / mColumnWidth);
            if (mLayoutManager.getSpanCount() != spanCount)
                mLayoutManager.setSpanCount(spanCount);
            mItemWidthInPx = width / spanCount;
        }
    }

    /**
     * Width of one grid cell in pixels, as last measured (the column width before the first
     * measure).
     */
    public int getItemWidthInPx() {
        return mItemWidthInPx;
    }

    /**
     * Puts a margin of the given dimension around every item.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {

        private final int mItemOffset;

        public ItemDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            mItemOffset = context.getResources().getDimensionPixelSize(itemOffsetId);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The same margin on all four sides puts two margins between neighbouring cells and
            // one at the outer edges.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
