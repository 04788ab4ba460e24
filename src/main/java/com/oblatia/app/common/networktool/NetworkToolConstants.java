/*
 * Holds the key NetworkToolAPI uses to store and look up its host.
 */
package com.oblatia.app.common.networktool;

public class NetworkToolConstants {
    public static final String NETWORK_TOOL_KEY = "network_tool";
}
