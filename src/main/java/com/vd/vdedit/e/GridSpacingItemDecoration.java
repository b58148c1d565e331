/*
 * Sets each cell's offsets in getItemOffsets from its column and whether it lies in the first row.
 */
package com.vd.vdedit.e;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Equal gaps between the cells of a grid and along its edges.
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontal;
    private final int vertical;

    public GridSpacingItemDecoration(int spanCount, int horizontalPx, int verticalPx) {
        this.spanCount = spanCount;
        horizontal = horizontalPx;
        vertical = verticalPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The left and right shares add up so every column loses the same width; e.g. 3 columns
        // and 30 px give column 0 30/10, column 1 20/20, column 2 10/30, so both edges and each
        // gap between cells come to 30.
        outRect.left = horizontal - column * horizontal / spanCount;
        outRect.right = (column + 1) * horizontal / spanCount;
        // Only the first row gets a top gap, while every row gets a bottom one, so the gaps
        // between rows equal the outer ones.
        if (position < spanCount) outRect.top = vertical;
        outRect.bottom = vertical;
    }
}
