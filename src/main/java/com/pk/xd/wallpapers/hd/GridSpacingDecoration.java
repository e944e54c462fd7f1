/*
 * Item decoration that gives grid cells equal gaps by splitting the spacing between neighbouring
 * cells. Offsets are worked out from the adapter position and the current span count, so a change
 * in column count is followed on the next layout.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given spacing, in pixels, between the cells of a grid, none at its outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final float spacing;

    public GridSpacingDecoration(Context context, float spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Views being removed have no adapter position, and non-grid managers get no offsets at
        // all.
        if (position == RecyclerView.NO_POSITION || !(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        // Assumes every item spans a single column, so the column is simply the position modulo
        // the span count.
        int column = position % spanCount;
        // Each cell gives up the same total width; the gaps between columns all equal spacing.
        outRect.left = (int) (spacing * column / spanCount);
        // Example with spacing 8 and two columns: column 0 gets left 0 and right 4, and column 1
        // gets left 4 and right 0. The gap between them is 8 and the outer edges get none. The int
        // casts truncate.
        outRect.right = (int) (spacing - spacing * (column + 1) / spanCount);
        // Only rows after the first get a top gap, so there is none above the grid.
        outRect.top = position >= spanCount ? (int) spacing : 0;
    }
}
