/*
 * Answers a native bridge request with the configuration locale's language and country, joined by
 * the string pgla.a returns and passed through StringSanitizer.sanitize; if reading the locale
 * throws, null is passed to sanitize instead.
 */
package app.device.info;

import android.content.Context;

import java.util.Locale;

final class LocaleTask extends NativeBridge.Handler {
    @Override
    public final Object handle(long context, String req, Object nativePtr) throws Throwable {
        String str = null;
        Context appContext = AppContextHolder.get().getContext();
        try {
            Locale locale = appContext.getResources().getConfiguration().locale;
            String lang = locale.getLanguage();
            String country = locale.getCountry();
            str = lang + (String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0, "", new byte[]{29}) + country;
        } catch (Throwable e) {
        }
        return StringSanitizer.sanitize(str);
    }
}
