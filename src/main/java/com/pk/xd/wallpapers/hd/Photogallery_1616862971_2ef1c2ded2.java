package com.pk.xd.wallpapers.hd;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Index activity showing the thumbnails of the photo gallery.
 */
public class Photogallery_1616862971_2ef1c2ded2 extends AndromoActivity implements PhotoClickListener {
    /**
     * Used to determine whether to setup the context menu for each photo item.
     */
    private static boolean wallpaperSupported = !DeviceFeatures.lacksWallpaperSupport();

    /**
     * Used to determine whether to setup the context menu for each photo item.
     */
    private static boolean shareEnabled = true;

    /**
     * Decides whether ads are shown on this screen.
     */
    private static AndromoActivity.AdRules adRules = new AndromoActivity.AdRules();

    /**
     * The currently opened photo position.
     */
    int currentIndex = -1;

    /**
     * Last viewed photo index.
     */
    private int lastIndex = -1;

    /**
     * The adapter used for getting rows of thumbnails.
     */
    ThumbnailAdapter adapter;

    /**
     * The layout manager used in the recycler view.
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * The recyclerView to hold the thumbnail list.
     */
    protected RecyclerView recyclerView;

    /**
     * Will be set to true when we call setStream on the WallpaperManager to identify
     * who caused the ACTION_WALLPAPER_CHANGED.
     */
    private boolean awaitingWallpaperSet = false;

    /**
     * A receiver to catch WALLPAPER_CHANGE intents. This will either be received from this
     * app, or some other source. We see if this app triggered the change by the availability
     * of the boolean awaitingWallpaperSet. If it was triggered by this app, show a toast.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();

    /**
     * The size of each thumbnail.
     */
    private int thumbnailSize = 0;

    /**
     * The number of thumbnails in each row (for grid layouts).
     */
    private int spanCount = 0;

    /**
     * 0 for a list, 1 for a grid.
     * The default mode is grid.
     */
    private int layoutMode = 1;

    /**
     * Photo index position chosen from the context menu.
     * Used temporarily until we get the permission from the user.
     */
    private int pendingPosition;

    /**
     * The request code to be used for permission requests.
     */
    int permissionRequestCode;

    /**
     * Makes a copy of the specified photo and adds the copy to the media store,
     * making all the image apps pick it up.
     *
     * @param photoIndex the index of the photo to export
     */
    private Uri exportPhoto(int photoIndex, boolean asWallpaper) {
        String photoPath;
        File destinationFile = null;
        String prefix = "image";
        String extension = ".jpg";
        photoPath = getPhotoPath(photoIndex);
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                String path = uri.getLastPathSegment();
                // The asset file name must contain a dot. The extension keeps the dot, so
                // "sea.png" gives ".png".
                extension = path.substring(path.lastIndexOf("."));
                String name = path;
                // Wallpaper copies all share the "wallpaper" prefix and differ only by the counter
                // from makeUniqueFileUri, e.g. "wallpaper.png", then "wallpaper1.png".
                if (asWallpaper) {
                    prefix = "wallpaper";
                    if (name != null && (!"".equals(name))) {
                        extension = name.substring(name.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    // For a plain export, the whole last path segment is used as the prefix.
                    if (name != null && (!"".equals(name))) {
                        prefix = name;
                    } else {
                        extension = ".jpg";
                    }
                }

                File destinationFolder = null;
                // From Froyo on, the public Pictures directory comes from the platform. Older
                // devices build the same "Pictures" path under the external storage root by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "PK XD Wallpapers HD");
                } else {
                    destinationFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "PK XD Wallpapers HD");
                }
                // Without this folder, FileOutputStream in copyAsset cannot create the destination
                // file.
                if (!destinationFolder.exists()) {
                    destinationFolder.mkdirs();
                }

                String uniqueName = destinationFolder.getAbsolutePath();
                if (uniqueName != null) {
                    uniqueName = makeUniqueFileUri(uniqueName, prefix, extension);
                }
                Uri contentUri = null;
                if (uniqueName != null) {
                    contentUri = Uri.parse(uniqueName);
                    if (contentUri != null) {
                        destinationFile = new File(contentUri.getPath());
                    }
                }
                if (destinationFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), destinationFile);
                        // The media scanner is asked to index the new file so gallery apps and the
                        // media store can see it. getMediaStoreUri depends on that store.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", contentUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so no media entry is found for it.
                        destinationFile.delete();
                    }
                }
                // This is reached even when the copy threw. Callers receive the planned file URI
                // in either case; after a failure no file stands there.
                return contentUri;
            }
        }
        return null;
    }

    /**
     * Returns the content URI used in the media store for the specified file URI.
     * Useful for opening images in apps other than Gallery through intents.
     *
     * @param context an instance of Context
     * @param file    file with which to find the corresponding URI in the media store
     * @return URI used in the media store or null on failure
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        // Finds an existing media store row whose DATA column equals the absolute file path.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return uri;
    }

    /**
     * Appends a count to the specified prefix until it becomes a unique file path.
     *
     * @param destinationDir the destination dir
     * @param prefix         the desired prefix
     * @param extension      file extension
     * @return file path for the prefix with an appended count which makes the combination unique
     */
    private static String makeUniqueFileUri(String destinationDir, String prefix, String extension) {
        // Tries "prefix+extension" first, then appends 1, 2, and so on until no file with that
        // name exists. For example, with "image.jpg" and "image1.jpg" present, the result ends in
        // "image2.jpg".
        String name = prefix + extension;
        File file = new File(destinationDir, name);
        int count = 0;
        while (file.exists()) {
            name = prefix + (++count) + extension;
            file = new File(destinationDir, name);
        }
        return "file://" + destinationDir + File.separator + name;
    }

    /**
     * Copies the contents of an asset file handle to a file on SD card.
     * This method closes the file handle on completion or error.
     *
     * @param fileDescriptor file handle to read from
     * @param destinationFile the path to destination directory where the file should go
     * @throws IOException if a file operation fails
     */
    private static void copyAsset(AssetFileDescriptor fileDescriptor, File destinationFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            // Copies in 8 KiB chunks. read returns -1 at end of stream, and only the numBytes
            // actually read are written each time.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(fileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            int numBytes = -1;
            while ((numBytes = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, numBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is logged and then rethrown, so exportPhoto's catch sees it and skips
            // the scan broadcast.
            throw e;
        } finally {
            // The input stream is closed before the output stream. Closing the buffered output
            // stream flushes the last partial buffer to the file.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the path to photo asset.
     *
     * @param position the photo index position
     * @return the path to the photo asset or "" if there isn't any
     */
    private String getPhotoPath(int position) {
        // Positions come from the thumbnail adapter, which reads the photo_index_files array, but
        // this method indexes photo_files. Both arrays must list the photos in the same order and
        // the position must be within this array's bounds.
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1616862971_2ef1c2ded2_photo_files);
        if (photoFiles[position] != "") {
            // The result is an asset path relative to the assets root, usable with
            // AssetManager.open and openFd.
            return "Photogallery_1616862971_2ef1c2ded2/gallery_0/" + photoFiles[position];
        }
        return "";
    }

    /**
     * Sets the specified photo index position as wallpaper directly on pre-Gingerbread devices,
     * otherwise launches the "set as" chooser.
     *
     * @param position the photo index position
     */
    private void setWallpaper(int position) {
        if (wallpaperSupported) {
            // Sets the wallpaper directly only before Gingerbread and only when the helper does
            // not prefer the chooser. Every other case goes through setAsWallpaper.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserPreferred()) {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // The flag is raised before setStream so the resulting
                        // ACTION_WALLPAPER_CHANGED broadcast is recognized as this app's and shows
                        // the success toast.
                        awaitingWallpaperSet = true;
                        InputStream stream = getResources().getAssets().open(path);
                        WallpaperManager.getInstance(this).setStream(stream);
                        stream.close();
                        getString(R.string.Photogallery_1616862971_2ef1c2ded2_activity_title);
                    } catch (IOException e) {
                        // The flag is cleared on failure so a later wallpaper change from another
                        // source does not produce a success toast.
                        awaitingWallpaperSet = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setAsWallpaper(position);
            }
        }
    }

    /**
     * Launches the "set as" chooser for the specified photo index position.
     *
     * @param position the photo index position
     */
    private void setAsWallpaper(int position) {
        if (wallpaperSupported) {
            String path = getPhotoPath(position);
            if (path != "") {
                // wallpaperSupported is always true at this point, so the copy is always made with
                // the "wallpaper" prefix.
                Uri destinationUri = exportPhoto(position, wallpaperSupported);
                File destinationFile = new File(destinationUri.getPath());
                // Apps handling ACTION_ATTACH_DATA get a media store content URI rather than the
                // file URI.
                Uri contentUri = getMediaStoreUri(this, destinationFile);
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                if (contentUri != null) {
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The receiving app needs these grants to open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getString(R.string.Photogallery_1616862971_2ef1c2ded2_activity_title);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ane) {
                        // If no activity handles ACTION_ATTACH_DATA, either hand over to the WallpaperHelper
                        // or set the wallpaper directly through the WallpaperManager.

                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.runFallback(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        awaitingWallpaperSet = true;
                                        InputStream stream = getResources().getAssets().open(path);
                                        WallpaperManager.getInstance(this).setStream(stream);
                                        stream.close();
                                        getString(R.string.Photogallery_1616862971_2ef1c2ded2_activity_title);
                                    } catch (IOException e) {
                                        awaitingWallpaperSet = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                // Ignored.
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens the photo at the specified index in the content activity.
     *
     * @param position the desired photo position
     */
    @Override
    public final void openPhoto(int position) {
        try {
            // The content activity is looked up by name. If the class is absent, the tap does
            // nothing.
            Class<?> targetClass = Class.forName("com.pk.xd.wallpapers.hd.Photogallery_1616862971_2ef1c2ded2_Content");
            Intent intent = new Intent(this, targetClass);
            // If the content activity is already in the back stack, CLEAR_TOP reuses it and drops
            // everything above it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Does nothing.
        }
    }

    @Override
    protected final boolean showsAds() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Photogallery_1616862971_2ef1c2ded2_activity_title);
    }

    @Override
    protected final boolean shouldShowAd() {
        return adRules.shouldShow(this, "none");
    }

    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The item id carries the adapter position set in onCreateContextMenu. -1 means the holder
        // had no position, so no photo is acted on. Group 1 is wallpaper, group 3 is share, and
        // group 2 is ignored.
        if (itemId != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        permissionRequestCode = 2;
                        // The position is kept so onRequestPermissionsResult can resume the
                        // wallpaper action after the permission dialog returns.
                        pendingPosition = itemId;

                        // Writing the exported copy to external storage needs
                        // WRITE_EXTERNAL_STORAGE. Without it, setWallpaper runs only once the
                        // grant arrives.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only OK triggers the permission request. Cancel leaves
                                        // the wallpaper unset.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1616862971_2ef1c2ded2.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // Request code 2 must match the case handled in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setWallpaper(pendingPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always "image/jpeg", whatever the asset's
                            // extension.
                            shareIntent.setType("image/jpeg");

                            String photoPath = getPhotoPath(itemId);
                            if (photoPath != "") {
                                // The asset is shared through a content URI built from the
                                // provider authority and the asset path, without copying it to
                                // storage.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.pk.xd.wallpapers.hd.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy. The two calls must stay
        // paired, or the receiver leaks or unregistering throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Register a receiver to handle ACTION_WALLPAPER_CHANGED.
        registerReceiver(wallpaperChangeReceiver, filter);
        // A saved index is loaded only if none is set yet.
        if (currentIndex == -1) {
            currentIndex = GalleryPrefs.getSavedIndex(this);
        }
        initLayout();
        recyclerView = findViewById(R.id.recycler);
        if (null != recyclerView) {
            // Initializes the thumbnail size, based on the screen size.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // Start with a third of the shorter screen side, then round the column count up so the
            // row is filled exactly. For example, 1000x1500 gives 333, then 1000/333 = 3 but 3.003
            // > 3, so 4 columns, and the thumbnail becomes 1000/4 = 250. For 1080x1920: 360, then
            // exactly 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Calculates the number of thumbnails to fit in a row and adjust the thumbnail size accordingly.
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < display.getWidth() / (double) thumbnailSize) {
                spanCount++;
            }
            // Rounding the column count up means the final size never exceeds the first estimate.
            thumbnailSize = display.getWidth() / spanCount;
            // Sets the adapter and the layout manager.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);
            // Spacing is only added in grid mode. List mode shows one thumbnail per row.
            if (layoutMode == 1) {
                // Adds 4 pixels of space between each thumbnail.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
            }
            recyclerView.setAdapter(adapter);
        }

        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An interrupted permission request returns empty arrays, hence the length check
                // before reading the first result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Adapter for providing views for the photo gallery.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        /**
         * The cache for bitmaps used in the thumbnail grid.
         */
        private BitmapCache bitmapCache = null;

        /**
         * Listener for the thumbnail view click events.
         */
        private PhotoClickListener listener;

        /**
         * The id of the photoFiles array.
         */
        int photoFilesArrayId = R.array.Photogallery_1616862971_2ef1c2ded2_photo_index_files;

        /**
         * Path to photo files.
         */
        private final String pathPrefix = "Photogallery_1616862971_2ef1c2ded2/gallery_0";

        /**
         * Inflater used when loading views for thumbnail grid positions.
         */
        private final LayoutInflater inflater;

        /**
         * Asset path used to load the thumbnails.
         */
        private String[] photoFiles = null;

        /**
         * Resources from context.
         */
        Resources resources;

        /**
         * Thumbnail size.
         */
        private int thumbnailSize;

        /**
         * Constructs a thumbnail adapter with the specified context.
         *
         * @param context the context for this adapter
         */
        public ThumbnailAdapter(Context context, int size, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            bitmapCache = BitmapCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = size;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            if (null != thumbnailViewHolder && null != thumbnailViewHolder.thumbnail) {
                // The tag records which asset path this view is waiting for. A recycled view gets
                // a new tag on each bind.
                String path = pathPrefix + "/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(thumbnailViewHolder.thumbnail, path);
                thumbnailViewHolder.thumbnail.setTag(path);
                BitmapDrawable image = bitmapCache.getBitmap(path, task);
                // On a cache hit the image is shown at once and the tag is cleared, since no load
                // is pending for this view.
                if (null != image) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(image);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, thumbnailSize, listener);
        }

        /**
         * ViewHolder for thumbnails to help with recycling.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            /**
             * The thumbnail view.
             */
            ImageView thumbnail = null;

            /**
             * Listener for view click events.
             */
            private PhotoClickListener listener;

            /**
             * Creates a holder for the specified view.
             *
             * @param view     instance of View
             * @param size     the thumbnail size
             */
            public ThumbnailViewHolder(View view, int size, PhotoClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // A context menu is attached only if at least one of its items would be added.
                if (wallpaperSupported || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is a square of the size computed in onCreate, so all columns
                    // together span the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id tells
                // onContextItemSelected which action was chosen.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Receiver for listening to wallpaper change broadcasts.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change that follows this app's own setStream call shows the toast. Any other
            // wallpaper change is ignored.
            if (awaitingWallpaperSet) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Reset the boolean so that subsequent WALLPAPER_CHANGED intents are ignored.
                awaitingWallpaperSet = false;
            }
        }
    }
}
