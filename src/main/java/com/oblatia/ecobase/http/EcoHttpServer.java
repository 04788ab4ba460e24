package com.oblatia.ecobase.http;

import com.oblatia.framework.http.host.HostUrls;

/**
 * The mall's servers.
 */
public class EcoHttpServer {
    /** The coin (task and sign-in) server, with a closing slash. */
    public static final String COIN_SERVER = HostUrls.COIN_URL + "/";
}
