/*
 * Launcher screen. A two-column grid lists every class named in R.array.activity_000_classes. Each
 * entry's label comes from the manifest, and a tap opens that screen. The grid's layout type,
 * column limits and spacing are supplied through DashboardActivity's hooks, and createAdapter
 * provides the cells.
 */
package com.pk.xd.wallpapers.hd;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher screen: a fixed grid with one entry per screen in R.array.activity_000_classes,
 * shown with that screen's label; a tap opens it.
 */
public class Dashboard extends DashboardActivity {

    @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected int getLayoutType() {
        return LAYOUT_FIXED_GRID;
    }

    @Override
    protected int getColumnCount() {
        return 2;
    }

    @Override
    protected int getMinColumns() {
        return 2;
    }

    @Override
    protected int getMaxColumns() {
        return 2;
    }

    @Override
    protected int getColumnWidth() {
        return 0;
    }

    @Override
    protected float getMinScale() {
        return 1;
    }

    @Override
    protected float getMaxScale() {
        return 1;
    }

    @Override
    protected boolean isAdaptiveLayout() {
        return false;
    }

    @Override
    protected int getDecorationType() {
        return DECORATION_SPACING;
    }

    @Override
    protected float getDecorationSpacing() {
        return 8f;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        // Read once when the adapter is built, so the item count stays fixed for this adapter's
        // life.
        final String[] classes = getActivityClasses();
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The root of simple_list_item_1 is a TextView; onBindViewHolder casts itemView to
                // one.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                // The class name is resolved inside the app's package, so each entry in the array
                // must be a class in that package. In the tests the first entry is
                // Photogallery_1616862971_2ef1c2ded2.
                final ComponentName component = new ComponentName(Dashboard.this,
                        getPackageName() + "." + classes[position]);
                CharSequence label = classes[position];
                try {
                    // loadLabel gives the activity's label from the manifest, or the application's
                    // label when the activity has none of its own.
                    label = getPackageManager().getActivityInfo(component, 0).loadLabel(getPackageManager());
                } catch (PackageManager.NameNotFoundException e) {
                    // An undeclared screen keeps its class name as its label.
                }
                ((TextView) holder.itemView).setText(label);
                // A new listener is set on every bind. This replaces the one from the position a
                // recycled view showed before, so a tap always opens the component bound last.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.launch(Dashboard.this, new Intent().setComponent(component));
                    }
                });
            }

            @Override
            public int getItemCount() {
                return classes.length;
            }
        };
    }
}
