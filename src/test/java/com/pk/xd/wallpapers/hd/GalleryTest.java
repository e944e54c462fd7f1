/*
 * Robolectric tests of the photo gallery. They check the thumbnails produced by ImageLoadTask and
 * BitmapCache, a tap's trip through the content screen and back to the saved index, and how
 * AspectRatioImageView measures its height against an ancestor. startGallery is shared with
 * ShareTest.
 */
package com.pk.xd.wallpapers.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Must follow the order of the gallery's photo file array, since thumbnail i is checked
     * against NAMES[i].
     */
    private static final String[] NAMES = {"red.jpg", "green.jpg", "blue.jpg"};

    /**
     * Static and package-visible so other test classes can build a ready gallery the same way.
     */
    static Photogallery_1616862971_2ef1c2ded2 startGallery() {
        Photogallery_1616862971_2ef1c2ded2 gallery =
                Robolectric.buildActivity(Photogallery_1616862971_2ef1c2ded2.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    @Test
    public void gridShowsEveryPhotoAsItsOwnThumbnail() throws Exception {
        Photogallery_1616862971_2ef1c2ded2 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(NAMES.length, recycler.getAdapter().getItemCount());
        for (int i = 0; i < NAMES.length; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Thumbnails decode on ImageLoadTask's thread pool, off the looper. Each idle delivers
            // any finished onPostExecute, and the loop gives up after 500 tries of 10 ms, about 5
            // s.
            for (int tries = 0; thumbnail.getDrawable() == null && tries < 500; tries++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Square cells; the shorter side of the photo is scaled to the cell.
            int size = thumbnail.getLayoutParams().width;
            assertEquals(size, thumbnail.getLayoutParams().height);
            // ImageLoadTask scales the shorter side to the layout width; this is checked here
            // against the cell size.
            assertEquals(size, Math.min(bitmap.getWidth(), bitmap.getHeight()));
            // A null task only reads the cache, and the call would throw if the entry were
            // missing. The assertion checks that the drawable shown is the one cached under the
            // asset path.
            assertEquals(bitmap, BitmapCache.getInstance(gallery).getBitmap(
                    "Photogallery_1616862971_2ef1c2ded2/gallery_0/" + NAMES[i], null).getBitmap());
        }
    }

    @Test
    public void tapOnSecondThumbnailShowsSecondPhotoAndGalleryReadsItsIndexBack() throws Exception {
        Photogallery_1616862971_2ef1c2ded2 gallery = startGallery();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Child 1 is the second photo, so the started intent must carry index 1.
        recycler.getChildAt(1).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // Building the content screen with that intent makes it read index_position 1 and show
        // green.jpg.
        Photogallery_1616862971_2ef1c2ded2_Content content = Robolectric
                .buildActivity(Photogallery_1616862971_2ef1c2ded2_Content.class, intent).setup().visible().get();
        ImageView photo = content.findViewById(R.id.photo);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // green.jpg is 480x320 of one green.
        assertEquals(480, shown.getWidth());
        assertEquals(320, shown.getHeight());

        // A fresh gallery starts at the index the content screen saved through GalleryPrefs.
        assertEquals(1, startGallery().currentIndex);
    }

    @Test
    public void photoViewTakesItsHeightFromThePhotoRatioWithinTheAncestorCap() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A 400x200 photo has a 2:1 ratio, which every case below relies on.
        BitmapDrawable photo = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));

        AspectRatioImageView byWidth = new AspectRatioImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.autoHeightMode, "width").build());
        byWidth.setImageDrawable(photo);
        // The width is fixed at 300, and with "width" mode the height follows the ratio: 300/2 =
        // 150, well under the 1000 allowed.
        byWidth.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, byWidth.getMeasuredWidth());
        assertEquals(150, byWidth.getMeasuredHeight());

        FrameLayout ancestor = new FrameLayout(context);
        ancestor.setId(R.id.recycler);
        // The ancestor carries the id that relativeToViewId names, with a fixed 1000 size for
        // widthRatio to take half of.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(1000, 1000));
        AspectRatioImageView capped = new AspectRatioImageView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.autoHeightMode, "both")
                .addAttribute(R.attr.relativeToViewId, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        capped.setPadding(10, 0, 10, 0);
        ancestor.addView(capped);
        capped.setImageDrawable(photo);
        // The AT_MOST 900 limits are looser than the cap, so the ancestor-based size decides.
        capped.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        // Half the ancestor's 1000 less 20 padding leaves 480 for the photo: 480x240.
        assertEquals(500, capped.getMeasuredWidth());
        assertEquals(240, capped.getMeasuredHeight());

        // On a screen where no ancestor has the id, no cap applies.
        Photogallery_1616862971_2ef1c2ded2_Content screen = Robolectric
                .buildActivity(Photogallery_1616862971_2ef1c2ded2_Content.class).setup().visible().get();
        AspectRatioImageView uncapped = new AspectRatioImageView(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.autoHeightMode, "both")
                .addAttribute(R.attr.relativeToViewId, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        ((FrameLayout) screen.findViewById(android.R.id.content)).addView(uncapped);
        uncapped.setImageDrawable(photo);
        uncapped.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
        // Without a cap the view takes the full 900 allowed, and the 2:1 ratio gives 450.
        assertEquals(900, uncapped.getMeasuredWidth());
        assertEquals(450, uncapped.getMeasuredHeight());
    }
}
