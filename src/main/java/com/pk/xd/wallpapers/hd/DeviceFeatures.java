/*
 * Answers two device questions for other screens: whether wallpapers can be set at all, and which
 * intent shares the app. Both are static, and the class cannot be instantiated.
 */
package com.pk.xd.wallpapers.hd;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What the device offers, and the intent that shares the app.
 */
public final class DeviceFeatures {

    private DeviceFeatures() {
    }

    /**
     * True when the platform says wallpapers cannot be set (API 24 and up).
     */
    public static boolean lacksWallpaperSupport() {
        Context context = AndromoApplication.getInstance();
        // The SDK check comes first because isWallpaperSupported exists only from API 24. A null
        // context, before the application's onCreate, gives false.
        return Build.VERSION.SDK_INT >= 24 && context != null
                && !WallpaperManager.getInstance(context).isWallpaperSupported();
    }

    /**
     * A chooser for sending a text that tells of the app: its name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_app_text is formatted with the app's name and then its package name. DashboardTest
        // checks that both end up in the text.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
                context.getString(R.string.app_name), context.getPackageName()));
        // Wrapping the intent in createChooser makes the system always ask which app should send
        // it, titled with share_using.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
