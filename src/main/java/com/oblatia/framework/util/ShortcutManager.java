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
    private static JoinPoint.StaticPart queryFavoritesPoint;
    private static ShortcutManager instance;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point describing the ContentResolver.query call, which is handed to
     * the aspect with every favorites lookup.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ShortcutManager.java", ShortcutManager.class);
        queryFavoritesPoint = factory.makeSJP("method-call", factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 73);
    }

    private void addShortcut(Context context, Class<?> cls, int i, String str) throws Throwable {
        addShortcutWithExtras(context, cls, null, null, i, str);
    }

    /**
     * Sends the install broadcast only if no favorite already has this title; any exception is
     * printed and dropped.
     */
    private void addShortcutWithExtras(Context context, Class<?> cls, Bundle bundle, Uri uri, int i, String str) throws Throwable {
        try {
            if (!hasShortcut(context, str)) {
                Intent intent = new Intent();
                intent.setClass(context, cls);
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                if (uri != null) {
                    intent.setData(uri);
                }
                // Legacy launcher install broadcast; "duplicate" set to false asks the launcher
                // not to add a second copy.
                Intent intent2 = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // i is an icon resource id from this context's package.
                Intent.ShortcutIconResource fromContext = Intent.ShortcutIconResource.fromContext(context, i);
                intent2.putExtra("duplicate", false);
                intent2.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", fromContext);
                intent2.putExtra("android.intent.extra.shortcut.NAME", str);
                intent2.putExtra("android.intent.extra.shortcut.INTENT", intent);
                context.sendBroadcast(intent2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name and target intent are built as in addShortcut, without extras or data.
     */
    public static void removeShortcut(Context context, Class<?> cls, String str) {
        try {
            Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            intent.putExtra("android.intent.extra.shortcut.NAME", str);
            Intent intent2 = new Intent();
            intent2.setClass(context, cls);
            intent2.setAction("android.intent.action.MAIN");
            intent2.addCategory("android.intent.category.LAUNCHER");
            intent.putExtra("android.intent.extra.shortcut.INTENT", intent2);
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
     * Returns "" when no home activity resolves; a null resolveActivity result surfaces as an
     * exception and ends up there too.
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

    private boolean hasShortcut(Context context, String str) throws Throwable {
        try {
            String defaultLauncherPackage = getDefaultLauncherPackage(context);
            String str2 = TextUtils.isEmpty(defaultLauncherPackage) ? getSdkVersion() < 8 ? "content://com.android.launcher.settings/favorites?notify=true" : "content://com.android.launcher2.settings/favorites?notify=true" : "content://" + defaultLauncherPackage + ".settings/favorites?notify=true";
            ContentResolver contentResolver = context.getContentResolver();
            Uri parse = Uri.parse(str2);
            String[] strArr = new String[]{str};
            // The query is routed through the AspectjUtil content-resolver advice rather than
            // called directly; the array layout must match LauncherQueryClosure.
            JoinPoint makeJP = Factory.makeJP(queryFavoritesPoint, this, (Object) contentResolver, (Object[]) new Object[]{parse, null, " title=? ", strArr, null});
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] objArr = new Object[]{this, contentResolver, parse, null, " title=? ", strArr, null, makeJP};
            Cursor cursor = (Cursor) aspectjUtil.handleGlobalContentResolver(new LauncherQueryClosure(objArr).linkClosureAndJoinPoint(4112));
            // Any count above zero means a shortcut with exactly this title exists; the cursor is
            // closed before returning.
            if (cursor != null) {
                boolean found = cursor.getCount() > 0;
                cursor.close();
                return found;
            }
        } catch (Exception e) {
        }
        // A null cursor or any failure reports no shortcut, so callers go on to add one.
        return false;
    }

    /**
     * Target of LauncherQueryClosure; performs the real query that the aspect wraps.
     */
    final static Cursor queryFavorites(ShortcutManager manager, ContentResolver contentResolver, Uri uri, String[] strArr, String str, String[] strArr2, String str2, JoinPoint thisJoinPoint) {
        return contentResolver.query(uri, strArr, str, strArr2, str2);
    }

    /**
     * Exceptions are dropped; addShortcut repeats the hasShortcut check itself.
     */
    public void installShortcut(Context context, Class<?> cls, int i, String str) throws Throwable {
        try {
            if (!hasShortcut(context, str)) {
                addShortcut(context, cls, i, str);
            }
        } catch (Exception e) {
        }
    }

    public void installShortcutWithExtras(Context context, Class<?> cls, Bundle bundle, Uri uri, int i, String str) throws Throwable {
        try {
            if (!hasShortcut(context, str)) {
                addShortcutWithExtras(context, cls, bundle, uri, i, str);
            }
        } catch (Exception e) {
        }
    }
}
