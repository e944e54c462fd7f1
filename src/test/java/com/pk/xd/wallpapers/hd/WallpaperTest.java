/*
 * Drives the gallery's long-press menu through the set-as-wallpaper action. The chosen asset must
 * be copied into an app-named Pictures folder, registered with MediaStoreProvider, and offered
 * through a chooser that wraps ACTION_ATTACH_DATA. Further tests cover the storage-permission
 * request and its resume, and the fallbacks when nothing answers the chooser. Each test opens the
 * gallery with GalleryTest.startGallery and picks menu items through choose.
 */
package com.pk.xd.wallpapers.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * These are indexes into the long-press dialog's item list as passed to clickOnItem, so they
     * must follow the order in which the gallery builds that menu.
     */
    static final int SET_AS_WALLPAPER = 0;
    static final int SHARE = 1;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The assertions read exports from here, so the gallery must write into this exact subfolder
     * of the public Pictures directory.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PK XD Wallpapers HD");

    @Before
    public void registerMediaStore() {
        // MediaStoreProvider is registered before each test under the "media" authority. Its ids
        // count inserts from 1, which is why the first export is expected at media/1 and the
        // second at media/2.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Long-presses the thumbnail at the position and picks the context menu's item. */
    static void choose(Photogallery_1616862971_2ef1c2ded2 gallery, int position, int item) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // performLongClick returns false when no listener consumes the press, so the test fails
        // here before the dialog lookup.
        assertTrue(recycler.getChildAt(position).performLongClick());
        // This assumes the long press opened an AlertDialog. Idling afterwards lets work posted by
        // the chosen action finish.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] asset(String name) throws Exception {
        // Holds the expected bytes, read from the gallery's first asset folder through ShareTest's
        // stream helper.
        return ShareTest.read(app.getAssets().open("Photogallery_1616862971_2ef1c2ded2/gallery_0/" + name));
    }

    @Test
    public void setAsWallpaperExportsThePhotoAndOffersItThroughTheMediaStore() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Photogallery_1616862971_2ef1c2ded2 gallery = GalleryTest.startGallery();
        // Position 1 must be green.jpg, and the export must be a byte-for-byte copy with no
        // re-encoding.
        choose(gallery, 1, SET_AS_WALLPAPER);

        File exported = new File(folder, "wallpaper.jpg");
        assertArrayEquals(asset("green.jpg"), Files.readAllBytes(exported.toPath()));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The id is 1 because this is the first insert into a freshly registered provider.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());

        // A second export keeps the first file and takes the next free name.
        choose(gallery, 2, SET_AS_WALLPAPER);
        // Position 2 holds blue.jpg, and wallpaper.jpg already exists.
        assertArrayEquals(asset("blue.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
        attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/2"), attach.getData());
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheGrantResumesTheExport() {
        Photogallery_1616862971_2ef1c2ded2 gallery = GalleryTest.startGallery();
        choose(gallery, 0, SET_AS_WALLPAPER);
        // The gallery must use request code 2; the callback below replays that same code.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity, so it is drained here
        // before the later chooser check.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());
        assertFalse(new File(folder, "wallpaper.jpg").exists());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test calls the callback directly in place of the system dialog. The grant on the
        // shadow comes first so the gallery's own permission check passes when the export resumes.
        gallery.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(folder, "wallpaper.jpg").exists());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void withNoAppForTheChooserThePickerOrTheWallpaperManagerSetsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, startActivity throws when nothing resolves the intent, which
        // forces the gallery onto its fallback.
        shadowOf(app).checkActivities(true);
        Photogallery_1616862971_2ef1c2ded2 gallery = GalleryTest.startGallery();

        choose(gallery, 0, SET_AS_WALLPAPER);
        // No activity was started, so the bitmap must have been set directly through
        // WallpaperManager.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
        // The success toast appears only when the system's change broadcast arrives, so the test
        // sends that broadcast itself and idles to deliver it.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // With the system's picker installed, it takes over.
        ComponentName picker = new ComponentName("android", "Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Implicit resolution of startActivity needs the DEFAULT category, so the filter includes
        // it.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(picker, filter);
        choose(gallery, 0, SET_AS_WALLPAPER);
        // Now that the picker resolves, the gallery launches it instead of setting the bitmap
        // itself.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
