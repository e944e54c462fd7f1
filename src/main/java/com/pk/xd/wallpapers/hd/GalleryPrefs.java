/*
 * Stores the index of the last photo opened in the "gallery" preferences file. The photo screen
 * writes it and the gallery reads it back. It also opens the settings fragment over whatever
 * screen handles the menu.
 */
package com.pk.xd.wallpapers.hd;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * The gallery's saved state and the settings screen.
 */
public final class GalleryPrefs {

    private static final String PREFS_NAME = "gallery";
    private static final String KEY_INDEX = "saved_index";

    private GalleryPrefs() {
    }

    /**
     * The index of the photo last opened, or -1 when none is saved.
     */
    public static int getSavedIndex(Context context) {
        // -1 is returned when no index has been saved, so callers must treat negative values as
        // "nothing opened yet".
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_INDEX, -1);
    }

    public static void saveIndex(Context context, int index) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after this call already sees the new index.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_INDEX, index).apply();
    }

    /**
     * Shows the settings over the screen for the Settings item; returns false for other items.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        // Any other item returns false, so the caller can go on handling it. For Settings the
        // activity must be a FragmentActivity. The fragment replaces what fills
        // android.R.id.content and goes on the back stack, so Back restores the screen underneath.
        if (item.getItemId() != R.id.settings) {
            return false;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new AndromoPreferencesFragment())
                .addToBackStack(null)
                .commit();
        // commit is asynchronous; the fragment exists only after the main looper has run, which is
        // why DashboardTest idles it before looking.
        return true;
    }
}
