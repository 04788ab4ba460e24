/*
 * Starts and stops the app's three services by numeric type, with at most one typed extra.
 * buildIntent maps typeAd, typeConfigs and typeSubmitDeviceId to their service classes. It
 * attaches the extra only when the key passes isValidText and the value is a String, Boolean or
 * Integer; values of other types are dropped silently. The services read these same extra keys and
 * command values in onStartCommand.
 */
package com.quasalia.service;

import android.content.Context;
import android.content.Intent;

import com.quasalia.utils.TextFormatUtils;

public class ServiceLauncher {

    /**
     * The type codes are compared only for equality. An unknown type yields a null intent, so
     * start and stop then do nothing.
     */
    public static int typeAd = 1;
    public static int typeConfigs = 2;
    public static int typeSubmitDeviceId = 4;

    public static String extraAddress = "address";
    public static String extraBackgroundToForeground = "Background_To_Foreground";
    public static String extraCommand = "Command";
    public static String extraAchieve = "achieve";
    public static String extraSplash = "splash";


    /**
     * Values for extraCommand that ConfigsService reads.
     */
    public static int commandStop = 1;
    public static int commandLoad = 2;
    /** SubmitDeviceIdService's register command. */
    public static int typeExtra1 = 1;

    private static Intent createIntent(Context context, int type) {
        return buildIntent(context, type, "", "");
    }

    private static Intent buildIntent(Context context, int type, String extraType, Object extraValue) {
        Intent intent = null;
        if (type == typeAd) {
            intent = new Intent(context, AdIntentService.class);
        } else if (type == typeConfigs) {
            intent = new Intent(context, ConfigsService.class);
        } else if (type == typeSubmitDeviceId) {
            intent = new Intent(context, SubmitDeviceIdService.class);
        }
        if (intent != null) {
            // For example, key extraCommand with Integer 2 adds an int extra that ConfigsService
            // reads as commandLoad, while a Long value would be skipped.
            if (TextFormatUtils.isValidText(extraType) && extraValue != null) {
                if (extraValue instanceof String) {
                    intent.putExtra(extraType, (String) extraValue);
                } else if (extraValue instanceof Boolean) {
                    intent.putExtra(extraType, (Boolean) extraValue);
                } else if (extraValue instanceof Integer) {
                    intent.putExtra(extraType, (Integer) extraValue);
                }
            }
        }
        return intent;
    }

    public static void startService(Context context, int type){
        startServiceWithExtra(context, type, "", "");
    }

    public static void startServiceWithExtra(Context context, int type, String extraType, Object extraValue) {
        try {
            Intent intent = buildIntent(context, type, extraType, extraValue);
            if (intent != null) {
                context.startService(intent);
            }
        } catch (Exception e) {
            // Failures from startService are only logged, so callers get no sign that the service
            // did not start.
            e.printStackTrace();
        }
    }


    /**
     * Stopping matches on the component alone, so this intent is built without an extra.
     */
    public static void stopService(Context context, int type) {
        try {
            Intent intent = createIntent(context, type);
            if (intent != null) {
                context.stopService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
