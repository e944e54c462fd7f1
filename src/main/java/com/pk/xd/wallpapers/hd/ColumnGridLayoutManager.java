/*
 * Grid layout manager that, once attached, may raise its column count so that each column comes
 * near a width derived from a base screen width. On attach it keeps a weak reference to the
 * RecyclerView and recomputes the span count. If the view has no width yet, a one-shot global
 * layout listener repeats the computation after layout. Detaching clears the reference, so any
 * later computation returns the constructor count unchanged.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * Count given at construction; each recompute starts from it.
     */
    protected int spanCount;

    /**
     * One-shot listener: on the first layout pass it removes itself, using the older removal
     * method below API 16, and then resets the span count on the RecyclerView's current layout
     * manager.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(
                computeSpanCount(spanCount)
            );
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.spanCount = spanCount;
    }

    /**
     * Tries counts from spanCount to spanCount+8 and keeps the one whose column width is closest
     * to baseWidth/spanCount, stopping once the difference grows; e.g. base 360, spanCount 2 and a
     * 1080 container give widths 540, 360, 270, 216, 180, so 6 is chosen and 7 (width 154) ends
     * the loop.
     */
    protected final int computeSpanCount(int spanCount) {
        final RecyclerView recyclerView = recyclerViewRef.get();

        if (recyclerView == null) {
            return spanCount;
        }

        int newSpanCount = spanCount;

        // Until the listener runs, the unchanged count is returned.
        if (recyclerView.getWidth() == 0) {
            // not laid out yet: recompute once the width is known
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new SpanCountUpdater(recyclerView)
            );
        } else {
            Context context = recyclerView.getContext();
            if (ScreenUtils.shouldAdjustColumns(context)) {
                int desiredColumnWidth = ScreenUtils.getBaseWidth(context) / spanCount;
                int containerWidth = recyclerView.getWidth();
                int bestDifference = Integer.MAX_VALUE;
                int prevDifference = Integer.MAX_VALUE;

                // pick the span count whose column width comes closest to the desired width
                for (int i = 0; i < 9; ++i) {
                    // Candidates start at spanCount, so the result is never below the count given
                    // at construction.
                    int candidateSpanCount = spanCount + i;
                    int difference = Math.abs(
                        containerWidth / candidateSpanCount - desiredColumnWidth
                    );
                    if (difference < bestDifference) {
                        newSpanCount = candidateSpanCount;
                        bestDifference = difference;
                    } else if (difference > prevDifference) {
                        break;
                    }
                    prevDifference = difference;
                }
            } else {
                recyclerView.getWidth();
            }
        }

        return newSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // The weak reference does not keep a RecyclerView from being garbage collected after it
        // goes away.
        recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }
}
