package com.oblatia.framework.ui.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.permission.PermissionManager;

/** Checks of runtime permissions, the overlay permission and the location services. */
public class PermissionUtils {

    private static Context context() {
        return AppContextHolder.getContext();
    }

    public static boolean hasPermission(String permission) {
        return PermissionManager.getInstance().hasPermission(context(), permission);
    }

    public static boolean hasCalendarPermission() {
        return hasPermission(Manifest.permission.READ_CALENDAR) && hasPermission(Manifest.permission.WRITE_CALENDAR);
    }

    public static boolean hasCameraPermission() {
        return hasPermission(Manifest.permission.CAMERA);
    }

    public static boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasLocationPermission() {
        return hasLocationPermission(context());
    }

    public static boolean hasLocationPermission(Context context) {
        return PermissionManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionManager.getInstance().hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean isGpsEnabled() {
        return isGpsEnabled(context());
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** GPS or network location is on. */
    public static boolean isLocationServiceOn() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isLocationServiceAvailable() {
        return isLocationServiceOn();
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    /** Opens the system page where the user grants the overlay permission. */
    public static void openOverlaySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
