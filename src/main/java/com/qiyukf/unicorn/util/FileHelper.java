/*
 * Helpers for files on disk, app assets and the MediaStore files table. getFileList builds on
 * getFileListByDirPath and getFileLength to list a directory and filter its regular files by a
 * size bound. The MediaStore queries return either an open cursor or a content URI, and swapCursor
 * turns a cursor's rows into Item objects. No method keeps state between calls.
 */
package com.qiyukf.unicorn.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.qiyukf.unicorn.mediaselect.internal.entity.Item;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FileHelper {


    /**
     * -1 marks a null, missing or non-regular file, so callers can tell it apart from an empty
     * file of length 0.
     */
    public static long getFileLength(File file) {
        if (!isFile(file)) {
            return -1;
        }

        return file.length();
    }

    /**
     * When maxSize is true, size is a lower bound and shorter files are dropped; when false, it is
     * an upper bound and longer files are dropped. Example: with size 1024, a 500-byte file is
     * kept when maxSize is false and removed when it is true. Directories are never filtered out,
     * and the sorted order is kept.
     */
    public static List<File> getFileList(String path, FileFilter filter, boolean maxSize, long size) {

        List<File> files = getFileListByDirPath(path, filter);
        Iterator<File> it = files.iterator();
        while (it.hasNext()) {
            File file = it.next();
            if (file.isFile()) {
                long length = getFileLength(file);
                if (maxSize) {
                    if (length < size) {
                        it.remove();
                    }
                } else {
                    if (length > size) {
                        it.remove();
                    }
                }
            }
        }

        return files;
    }

    public static List<File> getFileListByDirPath(String path, FileFilter filter) {
        File directory = new File(path);
        File[] files = directory.listFiles(filter);

        List<File> result = new ArrayList<>();

        // listFiles gives null when the path is not a readable directory; that becomes an empty
        // list, so callers need no null check.
        if (files == null) {
            return new ArrayList<>();
        }

        for (int i = 0; i < files.length; i++) {
            result.add(files[i]);
        }

        // The order comes from FileComparator, and getFileList keeps it.
        Collections.sort(result, new FileComparator());

        return result;
    }

    public static String getReadableFileSize(long size) {
        // Zero or a negative size returns "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) {
            return "0";
        }

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the largest power of 1024 not above size. Example: for 1536,
        // log10(1536)/log10(1024) ≈ 1.06 gives 1, then 1536/1024 = 1.5, which the "#" pattern
        // rounds half-even to "2 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat("#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Joins lines with no separators, so multi-line content comes back as one line. An IOException
     * ends reading and returns the text read so far, and closing the reader in finally also closes
     * the given stream.
     */
    private static String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // do nothing
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return sb.toString();
    }

    public static boolean isFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    public static Cursor queryAllFiles(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // A null uri defaults to the external MediaStore files table.
        if (uri == null) {
            uri = MediaStore.Files.getContentUri("external");
        }
        Cursor cursor;
        String[] columns = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE
        };
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" + " AND " + MediaStore.Files.FileColumns.SIZE + ">0";
        // these values are computed but not passed to the query
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_PLAYLIST);
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
        String sortOrder = null;
        cursor = contentResolver.query(uri, columns, selection, null, sortOrder);
        swapCursor(cursor);

        // The returned cursor holds rows whose media type is 0, MediaStore's value for files that
        // are not images, audio, video or playlists; the caller must close it.
        selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=0";
        cursor = contentResolver.query(uri, columns, selection, null, null);
        return cursor;
    }


    public static String readAssertResource(Context context, String strFileName) {
        AssetManager assetManager = context.getAssets();
        String strResponse;
        try {
            InputStream ims = assetManager.open(strFileName);
            strResponse = getStringFromInputStream(ims);
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty string, the same result as an empty
            // file.
            strResponse = "";
            e.printStackTrace();
        }
        return strResponse;
    }

    /**
     * Reads from the cursor's current position to its end, so a cursor that has already been read
     * through gives an empty list, and a null cursor gives null. The cursor is left open for the
     * caller.
     */
    public static List<Item> swapCursor(Cursor newCursor) {
        List<Item> items = null;
        if (newCursor != null) {
            items = new ArrayList<Item>();
            while (newCursor.moveToNext()) {
                Item item = Item.valueOf(newCursor);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Finds a file by its exact stored path in the DATA column and appends the first match's id to
     * the files URI. No match or a null cursor gives null, and the cursor is closed here.
     */
    public static Uri queryAllFiles(Context context, String path) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] columns = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE};
        ContentResolver contentResolver = context.getContentResolver();
        String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(path)};
        Cursor cursor = contentResolver.query(uri, columns, selection, selectionArgs, null);
        Uri imgUri = null;
        if (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            imgUri = ContentUris.withAppendedId(uri, id);
        }
        if (cursor != null) {
            cursor.close();
        }
        return imgUri;
    }
}
