/*
 * Adds and removes launcher shortcuts by broadcasting INSTALL_SHORTCUT and UNINSTALL_SHORTCUT
 * intents, and checks for an existing shortcut by querying the home launcher's favorites provider
 * by title. hasShortcut packs the query into a LauncherQueryClosure plus a JoinPoint built from
 * the static part set up in the static block, and AspectjUtil decides what runs, with
 * queryFavorites doing the real ContentResolver.query. Install paths add only when no match is
 * found, and an exception while checking counts as no shortcut.
 */
package com.oblatia.framework.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShortcutManager {
    /**
     * Static description of the ContentResolver.query call, set once in the static block and
     * reused for each JoinPoint made in hasShortcut.
     */
    private static JoinPoint.StaticPart queryFavoritesPoint;
    private static ShortcutManager instance;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShortcutManager.java", ShortcutManager.class);
        queryFavoritesPoint = factory.makeSJP("method-call", factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 73);
    }

    private void addShortcut(Context context, Class<?> cls, int iconResId, String title) throws Throwable {
        addShortcutWithExtras(context, cls, null, null, iconResId, title);
    }

    /**
     * Builds a MAIN/LAUNCHER intent for cls, with optional extras and data Uri, and broadcasts it
     * inside an install request carrying icon, title and that intent; exceptions are printed, not
     * rethrown.
     */
    private void addShortcutWithExtras(Context context, Class<?> cls, Bundle bundle, Uri uri, int iconResId, String title) throws Throwable {
        try {
            if (!hasShortcut(context, title)) {
                Intent launchIntent = new Intent();
                launchIntent.setClass(context, cls);
                launchIntent.setAction("android.intent.action.MAIN");
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                if (bundle != null) {
                    launchIntent.putExtras(bundle);
                }
                if (uri != null) {
                    launchIntent.setData(uri);
                }
                Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // iconResId is an icon resource id from this context's package.
                Intent.ShortcutIconResource fromContext = Intent.ShortcutIconResource.fromContext(context, iconResId);
                // The duplicate flag is set to false as a further guard beside the hasShortcut
                // check.
                installIntent.putExtra("duplicate", false);
                installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", fromContext);
                installIntent.putExtra("android.intent.extra.shortcut.NAME", title);
                installIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                context.sendBroadcast(installIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The uninstall request names the shortcut by title and carries a MAIN/LAUNCHER intent for cls
     * like the one addShortcut builds without extras; exceptions are printed.
     */
    public static void removeShortcut(Context context, Class<?> cls, String title) {
        try {
            Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            intent.putExtra("android.intent.extra.shortcut.NAME", title);
            Intent launchIntent = new Intent();
            launchIntent.setClass(context, cls);
            launchIntent.setAction("android.intent.action.MAIN");
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ShortcutManager getInstance() {
        if (instance == null) {
            instance = new ShortcutManager();
        }
        return instance;
    }

    /**
     * Returns the package of the activity resolving MAIN/HOME/DEFAULT, or "" when nothing
     * resolves, since a null ResolveInfo throws inside the try and is caught.
     */
    public static String getDefaultLauncherPackage(Context context) {
        ActivityInfo activityInfo;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.addCategory("android.intent.category.DEFAULT");
            activityInfo = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        } catch (Exception e) {
            e.printStackTrace();
            activityInfo = null;
        }
        if (activityInfo == null) {
            return "";
        }
        return activityInfo.packageName;
    }

    private static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private boolean hasShortcut(Context context, String title) throws Throwable {
        try {
            String defaultLauncherPackage = getDefaultLauncherPackage(context);
            String favoritesUrl = TextUtils.isEmpty(defaultLauncherPackage) ? getSdkVersion() < 8 ? "content://com.android.launcher.settings/favorites?notify=true" : "content://com.android.launcher2.settings/favorites?notify=true" : "content://" + defaultLauncherPackage + ".settings/favorites?notify=true";
            ContentResolver contentResolver = context.getContentResolver();
            Uri favoritesUri = Uri.parse(favoritesUrl);
            String[] selectionArgs = new String[]{title};
            // The JoinPoint records this object as caller, the resolver as target and the five
            // query arguments, matching the closure state built next.
            JoinPoint makeJP = Factory.makeJP(queryFavoritesPoint, this, (Object) contentResolver, new Object[]{favoritesUri, null, " title=? ", selectionArgs, null});
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] objArr = new Object[]{this, contentResolver, favoritesUri, null, " title=? ", selectionArgs, null, makeJP};
            // AspectjUtil returns the closure's result as a Cursor; a null Cursor or any exception
            // gives false, and a non-null one is closed after its row count is read.
            Cursor cursor = (Cursor) aspectjUtil.handleGlobalContentResolver(new LauncherQueryClosure(objArr).linkClosureAndJoinPoint(4112));
            if (cursor != null) {
                boolean found = cursor.getCount() > 0;
                cursor.close();
                return found;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs the real query that LauncherQueryClosure.run calls with its state slots.
     */
    final static Cursor queryFavorites(ShortcutManager manager, ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, JoinPoint thisJoinPoint) {
        return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Checks before adding; addShortcutWithExtras checks again, so a missing shortcut is queried
     * for twice.
     */
    public void installShortcut(Context context, Class<?> cls, int iconResId, String title) throws Throwable {
        try {
            if (!hasShortcut(context, title)) {
                addShortcut(context, cls, iconResId, title);
            }
        } catch (Exception e) {
        }
    }

    /**
     * As installShortcut, but passes the extras Bundle and data Uri through to the launch intent.
     */
    public void installShortcutWithExtras(Context context, Class<?> cls, Bundle bundle, Uri uri, int iconResId, String title) throws Throwable {
        try {
            if (!hasShortcut(context, title)) {
                addShortcutWithExtras(context, cls, bundle, uri, iconResId, title);
            }
        } catch (Exception e) {
        }
    }
}
