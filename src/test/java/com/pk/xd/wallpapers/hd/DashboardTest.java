/*
 * Robolectric tests of the launcher screen. They cover opening an entry, sharing the app from the
 * menu, and how the column setting changes the grid's span count. start builds a fully visible
 * Dashboard and runs pending main-thread work, so the RecyclerView has laid out its children
 * before anything is checked.
 */
package com.pk.xd.wallpapers.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private Dashboard start() {
        // setup runs create, start and resume. visible attaches the window, so the RecyclerView
        // measures and lays out.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().visible().get();
        // Runs work posted to the main looper, such as layout passes, before the test reads child
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dashboard;
    }

    @Test
    public void tapOnEntryOpensTheGallery() {
        Dashboard dashboard = start();
        RecyclerView recycler = dashboard.findViewById(R.id.recycler);
        // Child 0 is the first class in activity_000_classes, which the assertion expects to be
        // the gallery screen.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Photogallery_1616862971_2ef1c2ded2.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareItemStartsChooserTellingOfTheApp() {
        Dashboard dashboard = start();
        // clickMenuItem returns true only when the activity handled the share item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text must carry the app's name and package, from share_app_text's two arguments. The
        // text is passed as the assertion message so that a failure shows it.
        assertTrue(text, text.contains("PK XD Wallpapers HD") && text.contains("com.pk.xd.wallpapers.hd"));
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void settingsCheckboxDecidesWhetherColumnsFitTheWidth() {
        Dashboard dashboard = start();
        GridLayoutManager grid = (GridLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.recycler)).getLayoutManager();
        // 720 wide, base 360 and 2 columns: columns of 180 fit 4 times.
        assertEquals(4, grid.getSpanCount());

        // Share is not the settings item, so handleOptionsItem must leave it to the caller.
        assertFalse(GalleryPrefs.handleOptionsItem(dashboard, new RoboMenuItem(R.id.share)));
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.settings));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The settings fragment went on the back stack, so Back would close it.
        assertEquals(1, dashboard.getSupportFragmentManager().getBackStackEntryCount());
        AndromoPreferencesFragment fragment = (AndromoPreferencesFragment)
                dashboard.getSupportFragmentManager().findFragmentById(android.R.id.content);
        CustomCheckboxPreference checkbox = (CustomCheckboxPreference) fragment.findPreference(ScreenUtils.KEY_ADJUST_COLUMNS);
        // Checked by default, matching shouldAdjustColumns' default of true.
        assertTrue(checkbox.isChecked());
        // Clicking the checkbox unchecks it and persists false to the default preferences, which
        // the next line reads back.
        checkbox.performClick();
        assertFalse(ScreenUtils.shouldAdjustColumns(dashboard));

        // A new activity reads the setting when it builds its grid, so it picks up the change.
        // With fitting off, the grid keeps its two columns.
        dashboard = start();
        grid = (GridLayoutManager) ((RecyclerView) dashboard.findViewById(R.id.recycler)).getLayoutManager();
        assertEquals(2, grid.getSpanCount());
    }
}
