/*
 * Gives the app a persistent device UUID. getUuid reads the string saved under "uuid" through
 * PlatformLoginHelper. Only when that is empty does it build one from the Android ID and the build
 * fingerprint info, then save it, so later calls return the same value.
 */
package com.oblatia.common.apm.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.oblatia.sdk.core.IntUtil;

import java.util.UUID;

public class DeviceUuid {
    private static String generateUuid(Context context) throws Throwable {
        String androidId = DeviceUtils.getAndroidId(context);
        // 该 ANDROID_ID 在多台设备上相同，不可用于区分设备
        if ("9774d56d682e549c".equals(androidId)) {
            // Three hex strings from IntUtil.nextInt replace the ID. Because the result is saved,
            // this path runs only until a UUID is stored.
            androidId = Integer.toHexString(IntUtil.nextInt()) + Integer.toHexString(IntUtil.nextInt()) + Integer.toHexString(IntUtil.nextInt());
        }

        String buildInfo = DeviceUtils.getBuildFingerprintInfo();
        // Each int hashCode widens to a long, giving the most and least significant halves of the
        // UUID.
        return (new UUID(androidId.hashCode(), buildInfo.hashCode())).toString();
    }

    public static String getUuid(Context context) throws Throwable {
        String uuid = loadSavedUuid(context);
        if (TextUtils.isEmpty(uuid)) {
            String generated = generateUuid(context);
            uuid = generated;
            saveUuid(context, generated);
        }

        return uuid;
    }

    @Nullable
    private static String loadSavedUuid(Context context) {
        return (String) PlatformLoginHelper.getValue(context, "uuid", "");
    }

    private static void saveUuid(Context context, String uuid) {
        PlatformLoginHelper.putValue(context, "uuid", uuid);
    }
}
