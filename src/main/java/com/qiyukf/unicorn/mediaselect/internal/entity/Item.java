package com.qiyukf.unicorn.mediaselect.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One media store row: its id, mime type, size and duration, and the content uri made from the id.
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    private Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id);
    }

    /** The item at the cursor's current row; a column that the query left out reads as empty. */
    public static Item valueOf(Cursor cursor) {
        return new Item(getLong(cursor, MediaStore.Files.FileColumns._ID),
                getString(cursor, MediaStore.Files.FileColumns.MIME_TYPE),
                getLong(cursor, MediaStore.Files.FileColumns.SIZE),
                getLong(cursor, "duration"));
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public Uri getContentUri() {
        return uri;
    }
}
