/*
 * The single place through which screens open others; it passes the intent to startActivity as it
 * is.
 */
package com.pk.xd.wallpapers.hd;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's screens.
 */
public final class Navigator {

    private Navigator() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
