/*
 * Full-screen view of one gallery photo. The index comes from the "index_position" extra and
 * selects a file name in the gallery's photo array. That asset is drawn into R.id.photo, and the
 * index is saved through GalleryPrefs so the gallery can return to it.
 */
package com.pk.xd.wallpapers.hd;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the gallery's photo at extra "index_position" and saves that index for the gallery.
 */
public class Photogallery_1616862971_2ef1c2ded2_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs initLayout, so R.id.photo exists when it is looked up below.
        super.onCreate(savedInstanceState);
        // Without the extra the first photo is shown. The index must lie within the photo array.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1616862971_2ef1c2ded2_photo_files);
        try {
            InputStream stream = getAssets().open("Photogallery_1616862971_2ef1c2ded2/gallery_0/" + photoFiles[position]);
            try {
                ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(stream, photoFiles[position]));
            } finally {
                // The stream is closed even when decoding fails.
                stream.close();
            }
        } catch (IOException e) {
            // On an IOException the view stays empty, but the index is still saved below.
            e.printStackTrace();
        }
        // The gallery reads this back; GalleryTest expects a fresh gallery to start at index 1
        // after photo 1 was opened.
        GalleryPrefs.saveIndex(this, position);
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Photogallery_1616862971_2ef1c2ded2_activity_title);
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_content_main);
    }
}
