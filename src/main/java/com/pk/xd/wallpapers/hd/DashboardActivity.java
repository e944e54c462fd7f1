/*
 * Abstract dashboard screen built on the recycler activity base. After the list is built, it
 * either hides the action bar or records this activity's position among the names from
 * getActivityClasses. It then optionally shows a content ad and refreshes ads. The options menu
 * adds a share action, and item handling tries share, then GalleryPrefs, then the default handler.
 * Subclasses decide whether ads are shown and whether the action bar is hidden.
 */
package com.pk.xd.wallpapers.hd;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {

    private ImageView bannerImage;
    /**
     * Position of this activity in getActivityClasses(), or -1 when no name matches.
     */
    int selectedIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (selectedIndex == -1) {
            // find this activity's position among the configured activity names
            final String[] activityClasses = getActivityClasses();
            // Entries are names relative to the package: with package p, the entry Main matches
            // the class p.Main.
            final String activityClassName = getClass().getName();
            final String packagePrefix = getPackageName() + ".";
            int index;
            for (index = 0; index < activityClasses.length; ++index) {
                if (activityClassName.equals(packagePrefix + activityClasses[index])) {
                    break;
                }
            }
            // When no entry matches, the loop ends with index equal to the array length and
            // selectedIndex stays -1.
            if (index < activityClasses.length) {
                selectedIndex = index;
            }
        }

        if (shouldShowAds()) {
            final LinearLayout layout = findViewById(R.id.contentAdLayout);
            AdHelper.showContentAd(this, layout);
        }

        AdHelper.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // The share item is added in code after the XML menu is inflated, and it is always shown
        // on the action bar with the share icon.
        MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's drawables so that the destroyed activity no longer holds the
        // images.
        if (bannerImage != null) {
            bannerImage.setImageDrawable(null);
            bannerImage.setBackgroundDrawable(null);
            bannerImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            startActivity(DeviceFeatures.createShareIntent(this));
            return true;
        }
        // Returns true as soon as GalleryPrefs handles the item; super is consulted only when
        // GalleryPrefs returns false.
        return GalleryPrefs.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected abstract boolean shouldShowAds();
    protected abstract boolean shouldHideActionBar();

}
