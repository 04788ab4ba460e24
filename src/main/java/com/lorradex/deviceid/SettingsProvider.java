package com.lorradex.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reads the advertising id that the system keeps in Settings.Global ("pps_oaid"), unless the
 * user limited ad tracking there ("pps_track_limit"). Both reads go through AspectJFix's Settings
 * advice, each by its closure.
 */
final class SettingsProvider implements IdSupplier {
    private static final JoinPoint.StaticPart ajc$tjp_0;
    private static final JoinPoint.StaticPart ajc$tjp_1;

    static {
        Factory factory = new Factory("<Unknown>", SettingsProvider.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$Global",
                "android.content.ContentResolver:java.lang.String", "arg0:arg1", "", "java.lang.String"), 0);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$Global",
                "android.content.ContentResolver:java.lang.String", "arg0:arg1", "", "java.lang.String"), 0);
    }

    static boolean isAvailable(Context context) {
        return new SettingsProvider().isSupported(context);
    }

    static final String getString_aroundBody0(SettingsProvider ajc$this, ContentResolver resolver, String key, JoinPoint joinPoint) {
        return Settings.Global.getString(resolver, key);
    }

    static final String getString_aroundBody2(SettingsProvider ajc$this, ContentResolver resolver, String key, JoinPoint joinPoint) {
        return Settings.Global.getString(resolver, key);
    }

    private String read(Context context, int site, String key) {
        ContentResolver resolver = context.getContentResolver();
        try {
            Object[] state = {this, resolver, key, Factory.makeJP(site == 0 ? ajc$tjp_0 : ajc$tjp_1, this, null, resolver, key)};
            return (String) AspectJFix.aspectOf().filterSettingsGetString((site == 0
                    ? new SettingsProvider$AjcClosure1(state) : new SettingsProvider$AjcClosure3(state)).linkClosureAndJoinPoint(4096));
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public IdResult fetchId(Context context) {
        if ("true".equals(read(context, 1, "pps_track_limit"))) {
            return null;
        }
        String id = read(context, 0, "pps_oaid");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        IdResult result = new IdResult();
        result.id = id;
        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        return context != null && !TextUtils.isEmpty(read(context, 0, "pps_oaid"));
    }
}
