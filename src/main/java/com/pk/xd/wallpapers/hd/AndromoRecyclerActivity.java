/*
 * Base activity that builds its RecyclerView in onCreate from values supplied by subclass hooks.
 * getLayoutType picks a fixed-column grid, an adaptive grid or a linear list, getDecorationType
 * picks spacing or divider decorations, and createAdapter supplies the adapter, which is attached
 * after the layout manager and decorations. When returning from a child activity with transitions
 * enabled, it holds the re-enter transition until the list is about to draw. At creation it starts
 * a postponed entry transition when there are no shared elements or the transition has already
 * started.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class AndromoRecyclerActivity extends AndromoActivity {

    protected RecyclerView recyclerView;
    private RecyclerView.Adapter<?> adapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Values returned by getLayoutType; any other value leaves the RecyclerView without a layout
     * manager.
     */
    protected static final int LAYOUT_LINEAR       = 0;
    protected static final int LAYOUT_FIXED_GRID   = 1;
    protected static final int LAYOUT_ADAPTIVE_GRID = 2;

    /**
     * Values returned by getDecorationType; spacing is applied only in the two grid layouts, while
     * the divider is applied in every layout.
     */
    protected static final int DECORATION_SPACING = 1;
    private static final int DECORATION_DIVIDER = 2;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (transitionsEnabled) {
            // Holding the transition until the next pre-draw lets shared elements map onto list
            // items that have already been laid out again.
            supportPostponeEnterTransition();
            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself, so the postponed transition is released
                        // only once per re-entry.
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        supportStartPostponedEnterTransition();
                        return true;
                    }
                }
            );
        }
    }

    @Override
    public void onBackPressed() {
        // stop any in-progress scroll
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);

        if (getLayoutType() == LAYOUT_FIXED_GRID) {
            layoutManager = new ColumnGridLayoutManager(this, getColumnCount());
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == LAYOUT_ADAPTIVE_GRID) {
            layoutManager = new AdaptiveGridLayoutManager(this,
                getMinColumns(), getMaxColumns(), getColumnWidth(),
                getMinScale(), getMaxScale(), isAdaptiveLayout()
            );
            recyclerView.setLayoutManager(layoutManager);
            applyItemDecoration(recyclerView, getDecorationType(), getDecorationSpacing());
        } else if (getLayoutType() == LAYOUT_LINEAR) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The linear branch adds the support library's DividerItemDecoration directly rather
            // than calling applyItemDecoration, so DECORATION_SPACING has no effect on a linear
            // list.
            final LinearLayoutManager llm = (LinearLayoutManager)layoutManager;
            if (getDecorationType() == DECORATION_DIVIDER) {
                recyclerView.addItemDecoration(
                    new DividerItemDecoration(recyclerView.getContext(), llm.getOrientation())
                );
            }
        }

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // With no shared elements there is nothing to wait for; when there are shared elements,
        // the transition is started here only if it has already begun.
        if (!hasSharedElements(this) || transitionStarted) {
            startPostponedTransition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    abstract protected int     getLayoutType();
    abstract protected int     getColumnCount();
    abstract protected int     getMinColumns();
    abstract protected int     getMaxColumns();
    abstract protected int     getColumnWidth();
    abstract protected float   getMinScale();
    abstract protected float   getMaxScale();
    abstract protected boolean isAdaptiveLayout();
    abstract protected int     getDecorationType();
    abstract protected float   getDecorationSpacing();
    abstract protected RecyclerView.Adapter<?> createAdapter();

    /**
     * Adds at most one decoration per call, and a type matching neither constant adds nothing;
     * decorationSpacing is used only for the spacing decoration.
     */
    private static void applyItemDecoration(RecyclerView recyclerView, int decorationType,
            float decorationSpacing) {
        if (decorationType == DECORATION_SPACING) {
            recyclerView.addItemDecoration(
                new GridSpacingDecoration(recyclerView.getContext(), decorationSpacing)
            );
        } else if (decorationType == DECORATION_DIVIDER) {
            recyclerView.addItemDecoration(
                new ListDividerDecoration(recyclerView.getContext())
            );
        }
    }
}
