package com.valvanex.android.bookings;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's picture store (authority "media") for the tests: numbers each inserted picture;
 * the test gives each number the stream its bytes are written to.
 */
public class GalleryProvider extends ContentProvider {

    /** The values of the pictures inserted, in order (picture n has the id n + 1). */
    static final List<ContentValues> INSERTED = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        GalleryProvider.INSERTED.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, GalleryProvider.INSERTED.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }
}
