package com.oblatia.framework.ui.http;

/** Service hosts by business name, as the HTTP clients of the app modules ask for them. */
public class AppHost {
    public static String getServerWomenHealth() {
        return HostConfig.getWomenHealthHost();
    }

    /** The baby service, which keeps the baby records. */
    public static String getServerBabyRecord() {
        return HostConfig.getBabyHost();
    }
}
