/*
 * Stand-in for the ad network, which is not rebuilt here: it loads and shows no ads and leaves
 * the ad layouts empty.
 */
package com.pk.xd.wallpapers.hd;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdHelper {

    private AdHelper() {
    }

    public static void showContentAd(Activity activity, LinearLayout layout) {
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
    }

    public static void refresh() {
    }
}
