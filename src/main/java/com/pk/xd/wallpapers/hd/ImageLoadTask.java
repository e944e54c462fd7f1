/*
 * AsyncTask that produces one thumbnail. First a bounds-only decode reads the asset's size. Then a
 * power-of-two sample size is chosen, the asset is decoded again, and the result is scaled
 * exactly. The drawable is cached in BitmapCache from the background thread, and on the main
 * thread it is set on the view only if the view still belongs to the same path.
 */
package com.pk.xd.wallpapers.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, scaled so its shorter side is the thumbnail size, puts it
 * in the BitmapCache and shows it in the view if the view's tag still names that path.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final WeakReference<ImageView> viewRef;
    private final Context context;
    private final String path;
    private final int size;

    public ImageLoadTask(ImageView view, String path) {
        this.viewRef = new WeakReference<>(view);
        // The application context is kept so that a running task does not hold the activity.
        this.context = view.getContext().getApplicationContext();
        this.path = path;
        // The thumbnail size is the view's layout width. A wrap or match value is negative and no
        // params gives 0; the size > 0 checks then skip sampling and scaling, and the full-size
        // image is used.
        this.size = view.getLayoutParams() != null ? view.getLayoutParams().width : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds the first decode only fills outWidth and outHeight and
            // returns no bitmap.
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            int shorter = Math.min(options.outWidth, options.outHeight);
            // Example: photo 480x320 and size 100. The shorter side is 320. Since 320/2 = 160 ≥
            // 100 the sample becomes 2, and since 320/4 = 80 < 100 it stops, giving a 240x160
            // decode.
            while (size > 0 && shorter / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
            if (size > 0 && shorter != size) {
                // Continuing the example: the shorter side is 160, not 100, so the bitmap is
                // scaled to 240*100/160 = 150 by 100. Both sides use integer division, so the
                // shorter side lands on size exactly.
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / shorter,
                        bitmap.getHeight() * size / shorter, true);
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            BitmapCache.getInstance(context).putBitmap(path, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset yields null, and onPostExecute then leaves the view
            // unchanged.
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        // Each decode opens a fresh stream, because the bounds pass has already consumed the first
        // one.
        InputStream stream = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // The view may have been collected, or recycled for another path while the task ran. The
        // tag check keeps a late result from overwriting the newer image.
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
