/*
 * Robolectric tests of sharing. A photo shared from the gallery goes out as a content URI served
 * by the asset provider, and an unknown asset fails with the app's message. Exported wallpapers
 * map to FileProvider URIs, and an AudioItem round trip through a Parcel is checked. read copies a
 * stream fully so bytes can be compared.
 */
package com.pk.xd.wallpapers.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads until end of stream in 4096-byte chunks and closes the stream, so callers need not.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void sharedPhotoStreamOpensThroughTheAssetProvider() throws Exception {
        Photogallery_1616862971_2ef1c2ded2 gallery = GalleryTest.startGallery();
        // Takes the share action on photo 1, green.jpg; WallpaperTest defines choose and SHARE.
        WallpaperTest.choose(gallery, 1, WallpaperTest.SHARE);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's authority is the provider and its path is the asset path inside the APK.
        assertEquals("content://com.pk.xd.wallpapers.hd.provider.FileAssetProvider/Photogallery_1616862971_2ef1c2ded2/gallery_0/green.jpg",
                stream.toString());

        byte[] photo = read(app.getAssets().open("Photogallery_1616862971_2ef1c2ded2/gallery_0/green.jpg"));
        // The bytes read through the content resolver must equal the asset's own bytes.
        assertArrayEquals(photo, read(app.getContentResolver().openInputStream(stream)));
        // A null projection still returns the OpenableColumns the checks below read: display name
        // and size.
        Cursor cursor = app.getContentResolver().query(stream, null, null, null, null);
        cursor.moveToFirst();
        assertEquals("green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }

    @Test
    public void unknownAssetIsReportedWithTheAppsMessage() throws Exception {
        Uri missing = Uri.parse("content://com.pk.xd.wallpapers.hd.provider.FileAssetProvider/missing.jpg");
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message is unable_to_open_file formatted with the requested URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    @Test
    public void fileProviderGivesUrisForExportedWallpapers() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // As on a device, Pictures lies in the external storage root (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        File file = new File(pictures, "PK XD Wallpapers HD/wallpaper.jpg");
        // A file in the app's folder under Pictures maps to the "wallpapers" root of the
        // FileProvider's path configuration.
        assertEquals("content://com.pk.xd.wallpapers.hd.fileprovider/wallpapers/wallpaper.jpg",
                FileProvider.getUriForFile(app, "com.pk.xd.wallpapers.hd.fileprovider", file).toString());
    }

    @Test
    public void audioItemRoundTripGivesNewEmptyItem() {
        Parcel parcel = Parcel.obtain();
        // Reading from an empty parcel still yields an item.
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertNotSame(item, AudioItem.CREATOR.createFromParcel(parcel));
        // Writing the item adds no bytes, so the item carries no state.
        assertEquals(0, parcel.dataSize());
        parcel.recycle();
    }
}
