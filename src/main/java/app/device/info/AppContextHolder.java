package app.device.info;

import android.content.Context;

/** The SDK's hold on the application context, which it takes from the app's own holder. */
final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    static AppContextHolder get() {
        return INSTANCE;
    }

    Context getContext() {
        return com.oblatia.framework.app.AppContextHolder.getContext();
    }
}
