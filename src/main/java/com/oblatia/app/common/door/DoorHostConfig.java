/*
 * Holds the API host settings for door requests; the shared instance pairs the base host with the
 * /door path and port 0.
 */
package com.oblatia.app.common.door;

import com.oblatia.framework.http.host.ApiBase;

public class DoorHostConfig extends ApiBase {
    public static DoorHostConfig instance = new DoorHostConfig("https://data.example", "/door", 0);

    public DoorHostConfig(String HOST, int port) {
        super(HOST, port);
    }

    public DoorHostConfig(String HOST, String added_host, int port) {
        super(HOST, added_host, port);
    }
}
