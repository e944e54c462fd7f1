/*
 * Test-only placeholder for an Android 16 class that SDK 35 lacks: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures, so without it WallpaperManager cannot
 * load on SDK 35. The app never uses it.
 */
package android.app.wallpaper;

/**
 * No members are needed; the class only has to resolve for the shadow's signatures.
 */
public final class WallpaperDescription {
}
