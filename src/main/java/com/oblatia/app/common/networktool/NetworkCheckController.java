/*
 * Hands out a single shared controller, created lazily on the first getInstance call and returned
 * on every later call; start and stop have empty bodies.
 */
package com.oblatia.app.common.networktool;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NetworkCheckController {
    private final static String TAG = "NetwokCheckController";
    private int count = 0;
    private static NetworkCheckController instance;

    private List<String> urls = new ArrayList<>();

    public static NetworkCheckController getInstance() {
        if (instance == null) {
            instance = new NetworkCheckController();
        }
        return instance;
    }


    public void start() {

    }

    public void stop() {

    }



}
