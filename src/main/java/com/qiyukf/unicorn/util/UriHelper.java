/*
 * Turns Uris into file system paths and display names. uriToRealPath returns file Uri paths
 * directly; otherwise it uses getPathFromNewSdk above KitKat and getPathFromOldSdk on KitKat and
 * below. The new-SDK path decodes document Uris from the external storage, downloads and media
 * providers by their document id, and queries the data column directly for other content Uris.
 * Every ContentResolver.query goes through AspectjUtil.handleGlobalContentResolver. ajc$tjp_0,
 * ajc$tjp_1 and ajc$tjp_2 describe the queries in uriOfName, getPathFromOldSdk and getDataColumn,
 * in that order.
 */
package com.qiyukf.unicorn.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UriHelper {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("UriHelper.java", UriHelper.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 21);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 61);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 148);
    }

    /**
     * Reads the MediaStore data column from the first row matching selection. It returns null when
     * the cursor is null or empty. getColumnIndexOrThrow throws IllegalArgumentException if the
     * column is missing.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = context.getContentResolver();
                // query is routed through the AspectJ around advice
                cursor = (Cursor) AspectjUtil.aspectOf().handleGlobalContentResolver(new UriHelper$AjcClosure5(new Object[]{contentResolver, uri, projection, selection, selectionArgs, null, Factory.makeJP(ajc$tjp_2, (Object) null, contentResolver, new Object[]{uri, projection, selection, selectionArgs, null})}).linkClosureAndJoinPoint(16));
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static String getPathFromNewSdk(Context context, Uri uri) {
        String filePath = null;
        // Document Uris can only be recognized from KitKat on; on older versions a Uri falls
        // through to the scheme checks.
        boolean sdkGTk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (sdkGTk && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // An id like "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving
                // the external storage directory plus "/DCIM/a.jpg". Volumes other than primary
                // leave filePath null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A numeric document id becomes the row id. For example, "1234"
                // queries public_downloads/1234. A "raw:" id carries the path itself; any
                // other non-numeric id leaves filePath null.
                if (id.startsWith("raw:")) {
                    // For example, "raw:/storage/emulated/0/Download/a.pdf" yields
                    // "/storage/emulated/0/Download/a.pdf".
                    filePath = id.substring(4);
                } else if (id.matches("\\d+")) {
                    filePath = getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
                }
            } else if (isMediaDocument(uri)) {
                // A media id like "image:42" gives type "image" and row "42", which becomes the
                // _id=? selection on the images table.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Types other than image, video or audio leave filePath null and skip the query.
                if (contentUri != null) {
                    filePath = getDataColumn(context, contentUri, "_id=?", new String[]{String.valueOf(split[1])});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri is queried directly for its data column.
            filePath = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Null when no branch matched, for example a document Uri from some other provider.
        return filePath;
    }

    /**
     * Queries the _data column straight from the Uri with no selection. Both branches with a
     * non-null cursor close it before returning.
     */
    private static String getPathFromOldSdk(Context context, Uri uri) {
        try {
            String[] projection = {"_data"};
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = (Cursor) AspectjUtil.aspectOf().handleGlobalContentResolver(new UriHelper$AjcClosure3(new Object[]{contentResolver, uri, projection, null, null, null, Factory.makeJP(ajc$tjp_1, (Object) null, contentResolver, new Object[]{uri, projection, null, null, null})}).linkClosureAndJoinPoint(16));
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                cursor.close();
                return path;
            } else if (cursor != null) {
                cursor.close();
                return null;
            } else {
                return null;
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static boolean isDownloadsDocument(Uri uri) {
        // Matches on authority only; a Uri with a null authority returns false and does not throw.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * query_aroundBody0, query_aroundBody2 and query_aroundBody4 each make the plain
     * ContentResolver.query call for ajc$tjp_0, ajc$tjp_1 and ajc$tjp_2 respectively.
     */
    static final Cursor query_aroundBody0(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    static final Cursor query_aroundBody2(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    static final Cursor query_aroundBody4(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Queries all columns (null projection) and reads _display_name from the first row. It returns
     * "" when the cursor is null, has no rows, or lacks that column, since getColumnIndex then
     * gives -1.
     */
    public static String uriOfName(Context context, Uri uri) {
        try {
            String displayName = "";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor returnCursor = (Cursor) AspectjUtil.aspectOf().handleGlobalContentResolver(new UriHelper$AjcClosure1(new Object[]{contentResolver, uri, null, null, null, null, Factory.makeJP(ajc$tjp_0, (Object) null, contentResolver, new Object[]{uri, null, null, null, null})}).linkClosureAndJoinPoint(16));
            if (returnCursor == null) {
                return displayName;
            }
            if (returnCursor.moveToFirst()) {
                int nameIndex = returnCursor.getColumnIndex("_display_name");
                if (nameIndex > -1) {
                    displayName = returnCursor.getString(nameIndex);
                }
            }
            // Closed on both the empty and found paths. The null-cursor case returned earlier, so
            // close is never called on null.
            returnCursor.close();
            return displayName;
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    public static String uriToRealPath(Context context, Uri uri) {
        String path = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Strictly greater than KitKat, so API 19 itself takes getPathFromOldSdk.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            path = getPathFromNewSdk(context, uri);
        } else {
            path = getPathFromOldSdk(context, uri);
        }
        return path;
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
