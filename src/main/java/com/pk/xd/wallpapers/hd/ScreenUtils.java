/*
 * Static helpers that grids consult when laying out: the user's column setting and the reference
 * width in pixels.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.support.v7.preference.PreferenceManager;

/**
 * Screen measures and the column setting that grids read.
 */
public final class ScreenUtils {

    /**
     * Key of the "Fit columns to screen width" setting in res/xml/preferences.xml.
     */
    static final String KEY_ADJUST_COLUMNS = "adjust_columns";

    private ScreenUtils() {
    }

    public static boolean shouldAdjustColumns(Context context) {
        // Defaults to true, so columns fit the width until the user unchecks the setting.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_ADJUST_COLUMNS, true);
    }

    /**
     * The width a grid's column count is designed for: 360dp in pixels.
     */
    public static int getBaseWidth(Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel. Density 2 gives 720, and
        // density 1.5 gives 540.
        return (int) (360 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
