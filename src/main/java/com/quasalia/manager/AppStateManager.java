package com.quasalia.manager;

import android.content.Context;

import com.quasalia.service.ServiceLauncher;
import com.quasalia.utils.EventBusHelper2;

/**
 * Turns the app's state changes (login, logout, network back, a pop ad ready, push news) into
 * their follow-ups: the push device id goes to the server again with the current user, and the
 * main screen is told over the event bus.
 */
public class AppStateManager {

    private static final AppStateManager INSTANCE = new AppStateManager();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** Registers the push device id with the current user's token (SubmitDeviceIdService, command 1). */
    public void submitDeviceId(Context context) {
        ServiceLauncher.startServiceWithExtra(context, ServiceLauncher.typeSubmitDeviceId, ServiceLauncher.extraCommand, 1);
    }

    public void submitDevice(Context context) {
        submitDeviceId(context);
    }

    public void reportDevice(Context context) {
        submitDeviceId(context);
    }

    public void recordLogin(Context context) {
        submitDeviceId(context);
    }

    public void onLogout(Context context) {
        submitDeviceId(context);
        refresh();
    }

    /** The main screen redraws its tabs' red circles. */
    public void refresh() {
        EventBusHelper2.getInstance().postFlag("fh_event_bus_key_refresh_main_red_circle");
    }

    public void notifyNewsChanged(Context context) {
        refresh();
    }

    /** A pop ad is ready: the main screen shows it when the home tab is on top. */
    public void onAdShown(Context context) {
        EventBusHelper2.getInstance().postFlag("fh_event_bus_key_refresh_main_ad_success");
    }

    public void onNetworkAvailable(Context context) {
        EventBusHelper2.getInstance().postFlag("fh_event_bus_key_notify_network_change");
    }
}
