package com.oblatia.ecobase.http;

import com.oblatia.framework.http.host.HostUrls;

/**
 * The mall's servers.
 */
public class EcoHttpServer {
    /** The coin (task and sign-in) server, with a closing slash. */
    public static final String COIN_SERVER = HostUrls.COIN_URL + "/";
    /** The mall server, with a closing slash: the "eco.host" setting (a system property). */
    public static final String ECO_SERVER = System.getProperty("eco.host", "https://mall.service.example") + "/";
}
