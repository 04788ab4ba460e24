/*
 * Reads an identifier from a system content provider when a system property reports support.
 * isSupported delegates to supportedCache, which compares that property to "1", with "0" as the
 * default; fetchId queries type 0 and wraps the string, which may be null. The static initializer
 * must build queryStaticPart before any query, because query hands it to the AspectJ
 * content-resolver hook, whose closure calls back into resolverQuery.
 */
package com.lorradex.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.oaid.util.ExceptionLogger;
import com.oaid.util.StreamCloser;
import com.bytedance.embed_dr.OaidVivoImpl;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;

public final class VivoIdProvider implements IdSupplier {

    private static JoinPoint.StaticPart queryStaticPart = null;

    public static final Factory<Boolean> supportedCache;

    static {
        initStaticParts();
        supportedCache = new Factory<Boolean>() {
            @Override
            public Boolean create(Object... params) {
                // Any value other than "1", including the "0" used when the read fails, counts as
                // unsupported.
                return "1".equals(getSystemProperty("persist.sys.identifierid.supported", "0"));
            }
        };
    }

    public VivoIdProvider(Context context) {}

    private static void initStaticParts() {
        org.aspectj.runtime.reflect.Factory factory =
                new org.aspectj.runtime.reflect.Factory("<Unknown>", VivoIdProvider.class);
        // Describes the ContentResolver.query call with its five parameters and Cursor result, so
        // the hook's join point carries that signature.
        queryStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("11", "query", "android.content.ContentResolver",
                        "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String",
                        "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 100);
    }

    @Nullable
    @WorkerThread
    private static String query(@NonNull Context context, @OaidVivoImpl.Type int type, String pkg) {
        try {
            String vaid = null;
            Cursor cursor = null;
            Uri uri = null;
            // Type 0 needs no package, while types 1 and 2 append pkg to the path. Any other type
            // leaves uri null, so query returns null without touching the resolver.
            switch (type) {
                case 0:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
                    break;
                case 1:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + pkg);
                    break;
                case 2:
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + pkg);
                    break;
                default:
            }
            if (uri != null) {
                try {
                    // The ContentResolver query goes through the app's AspectJ content-resolver hook
                    ContentResolver contentResolver = context.getContentResolver();
                    JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(queryStaticPart, null,
                            contentResolver, new Object[]{uri, null, null, null, null});
                    AspectjUtil util = AspectjUtil.aspectOf();
                    // The slot order must match the casts in VivoIdProvider$AjcClosure1.run:
                    // resolver, uri, four query arguments, then the join point.
                    Object[] state = {contentResolver, uri, null, null, null, null, joinPoint};
                    cursor = (Cursor) util.handleGlobalContentResolver(new VivoIdProvider$AjcClosure1(state)
                            .linkClosureAndJoinPoint(16));
                    // Only the first row's "value" column is read; a null or empty cursor leaves
                    // the result null.
                    if (cursor != null && cursor.moveToNext()) {
                        vaid = cursor.getString(cursor.getColumnIndex("value"));
                    }
                } catch (Exception e) {
                    // Query failures are logged and swallowed, so the method returns null instead
                    // of throwing, and the cursor is closed in every case.
                    ExceptionLogger.log(e);
                } finally {
                    StreamCloser.closeQuietly(cursor);
                }
            }
            return vaid;
        } catch (Throwable e) {
            // Anything escaping the inner handler goes through rethrow unchanged, so checked
            // throwables are not wrapped.
            throw rethrow(e);
        }
    }

    static final Cursor resolverQuery(ContentResolver resolver, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public IdResult fetchId(Context context) {
        IdResult result = new IdResult();
        // An IdResult is always returned, with a null id when the query fails, whereas
        // AbstractIdProvider returns null in that case.
        result.id = query(context, 0, null);
        return result;
    }

    public static String getSystemProperty(String key, String def) {
        String property;
        try {
            property = SystemProperties.get(key, def);
        } catch (Throwable e) {
            property = def;
        }
        return property;
    }

    @Override
    public boolean isSupported(Context context) {
        return isSupportedCached();
    }

    public static boolean isSupportedCached() {
        return supportedCache.get();
    }

    // Rethrows any throwable unchanged, since the aspect's advice may declare Throwable
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
