package app.aop;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;

/**
 * The woven caller of ContentResolver.query whose call QueryAroundClosure replays: queryAroundBody
 * is the query itself, with the arguments in ContentResolver.query order.
 */
public class ContentQuery {

    static Cursor queryAroundBody(ContentQuery ajc$this, ContentResolver resolver, Uri uri, String[] projection,
                                  String selection, String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
