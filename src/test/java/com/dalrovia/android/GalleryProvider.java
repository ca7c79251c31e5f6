/*
 * Answers gallery Uris from the static dir, which a test must set before any query or open. The
 * class is registered under both the gallery and media authorities; only gallery queries return a
 * row, built from the file named by the Uri's last segment, so media queries get an empty cursor.
 * openFile and getType use the same last segment, and the write calls change nothing.
 */
package com.dalrovia.android;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's gallery for the tests: content://gallery/<file> serves a file of the test's, and
 * under the "media" authority MediaStore holds no rows.
 */
public class GalleryProvider extends ContentProvider {
    /**
     * Static so a test can point it at its cache directory before the provider is set up; both
     * authorities share it.
     */
    public static File dir;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A null projection falls back to display name and size.
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        if ("gallery".equals(uri.getAuthority())) {
            // The file need not exist: a missing one still gives its name and a size of 0 from
            // File.length.
            File file = new File(dir, uri.getLastPathSegment());
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Columns other than these three stay null; projection {_display_name, mime_type}
                // for pic.png gives {"pic.png", "image/png"}.
                if (columns[i].equals(OpenableColumns.DISPLAY_NAME)) row[i] = file.getName();
                if (columns[i].equals(OpenableColumns.SIZE)) row[i] = file.length();
                if (columns[i].equals("mime_type")) row[i] = getType(uri);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always read-only whatever mode is asked; a missing file throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Only the .png suffix is checked, so notes.txt and every other name get text/plain.
        return uri.getLastPathSegment().endsWith(".png") ? "image/png" : "text/plain";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
