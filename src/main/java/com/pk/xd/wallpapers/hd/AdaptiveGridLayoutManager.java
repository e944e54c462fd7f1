/*
 * Picks a grid's column count from the inner width every time children are laid out. The
 * constructor clamps its inputs so that minColumns is at least 1, maxColumns is at least
 * minColumns and columnWidth is at least 1. The last of these keeps computeSpanCount from dividing
 * by zero. onLayoutChildren measures the width without padding, sets the span count, and only then
 * lets GridLayoutManager place the cells with it.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose column count follows the width: as many columns of columnWidth pixels as fit,
 * between minColumns and maxColumns. When adaptive, the count is the one whose columns come
 * closest to columnWidth while staying within minScale and maxScale of it.
 */
public class AdaptiveGridLayoutManager extends GridLayoutManager {

    private final int minColumns;
    private final int maxColumns;
    private final int columnWidth;
    private final float minScale;
    private final float maxScale;
    private final boolean adaptive;

    public AdaptiveGridLayoutManager(Context context, int minColumns, int maxColumns, int columnWidth,
            float minScale, float maxScale, boolean adaptive) {
        super(context, Math.max(1, minColumns));
        this.minColumns = Math.max(1, minColumns);
        this.maxColumns = Math.max(this.minColumns, maxColumns);
        this.columnWidth = Math.max(1, columnWidth);
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.adaptive = adaptive;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first measure the width is zero or less, so the span count stays as it was,
        // starting at minColumns.
        if (width > 0) {
            setSpanCount(computeSpanCount(width));
        }
        super.onLayoutChildren(recycler, state);
    }

    /**
     * Worked example: width 1000 and columnWidth 300. Without adaptive, integer division gives 3.
     * With adaptive, round(3.33) gives 3, and 1000/3 = 333.3. With maxScale 1.1 the limit is 330,
     * so the count becomes 4. The result is then clamped to [minColumns, maxColumns].
     */
    int computeSpanCount(int width) {
        int count = width / columnWidth;
        if (adaptive) {
            count = Math.round(width / (float) columnWidth);
            // At most one step of correction is made per call. When count is 0 this branch is
            // skipped, and Math.max in the next branch keeps that division from being by zero.
            if (count > 0 && width / (float) count < columnWidth * minScale) {
                count--;
            } else if (width / (float) Math.max(count, 1) > columnWidth * maxScale) {
                count++;
            }
        }
        return Math.max(minColumns, Math.min(maxColumns, count));
    }
}
