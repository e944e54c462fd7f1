/*
 * Content provider that serves files from the app's assets, using the URI path without its leading
 * slash as the asset name. openAssetFile and openTypedAssetFile return asset descriptors. query
 * returns a one-row cursor with name, an optional size, MIME type and data columns. getType
 * reports JPEG for every URI, and insert, update, delete and openFile change or open nothing.
 */
package com.pk.xd.wallpapers.hd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    private static String buildErrorMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The asset manager is fetched once at creation and reused by every open and query call.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // A path of "/photos/a.jpg" becomes the asset name "photos/a.jpg"; any IOException from
        // opening it is rethrown as FileNotFoundException with a localized message.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
            Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(fileName);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String fileName = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened.
        long fileLength = 0;
        if (fileName != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(fileName);
                if (descriptor != null) {
                    fileLength = descriptor.getLength();
                    try {
                        // The descriptor is opened only to read its length, so it is closed
                        // straight away.
                        descriptor.close();
                    } catch (IOException ignore) {
                    }
                }
            } catch (IOException ignore) {
            }
        }
        // the size column is only reported when the asset length is known
        String[] cols = (fileLength == 0)
                ? new String[]{OpenableColumns.DISPLAY_NAME, "mime_type", MediaStore.MediaColumns.DATA}
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(cols);
        // Row values line up with cols; the last path segment fills both the display name and the
        // data column, and the projection, selection and sort order are not used.
        Object[] rowData = (fileLength == 0)
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), Long.valueOf(fileLength), "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(rowData);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
