package com.qiyukf.basesdk.utils.system;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;

/**
 * The SDK's network helper as its woven build left it: the bodies that its around-advice
 * closures (NetworkUtil$AjcClosureN) run, each the plain system call.
 */
public class NetworkUtil {
    static final Cursor query_aroundBody0(ContentResolver resolver, Uri uri, String[] projection, String selection,
                                          String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    static final Object getSystemService_aroundBody2(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody4(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody6(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody8(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody14(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody16(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody18(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody22(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody24(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody26(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody28(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody32(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemService_aroundBody36(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final int getDataState_aroundBody10(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getDataState();
    }

    static final int getDataState_aroundBody12(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getDataState();
    }

    static final String getNetworkOperatorName_aroundBody20(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getNetworkOperatorName();
    }

    static final String getSimOperator_aroundBody30(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getSimOperator();
    }

    static final String getNetworkOperator_aroundBody34(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getNetworkOperator();
    }
}
