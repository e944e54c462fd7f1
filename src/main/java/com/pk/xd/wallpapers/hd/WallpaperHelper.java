/*
 * Offers the system wallpaper picker as a second route for setting a wallpaper. hasFallback tells
 * whether any activity answers ACTION_SET_WALLPAPER, and runFallback starts it.
 */
package com.pk.xd.wallpapers.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The way to a wallpaper when no app takes the "set as" chooser: the system's wallpaper picker.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * The chooser is always preferred to setting the wallpaper directly.
     */
    public static boolean isChooserPreferred() {
        return true;
    }

    /**
     * Whether an activity that startActivity can reach takes the system's wallpaper picker intent.
     */
    public static boolean hasFallback() {
        // MATCH_DEFAULT_ONLY keeps only activities in the default category, the ones an implicit
        // startActivity can reach. This needs the application's onCreate to have run.
        return AndromoApplication.getInstance().getPackageManager()
                .resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public static void runFallback(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing answers, so check
        // hasFallback first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
