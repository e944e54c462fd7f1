/*
 * RecyclerView that swaps in a null adapter whenever it leaves the window, removing and recycling
 * its current item views, so a detached list keeps no reference to its adapter.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        swapAdapter(null, true);
    }
}
