/*
 * Holds a static list of scheme-less "//host" prefixes for a fixed set of 22 hosts. The list stays
 * empty until initHostWhitelist is called, and each call appends all 22 prefixes again, so a
 * second call leaves every entry duplicated.
 */
package com.oblatia.framework.ui.http;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HostWhitelist {
    /**
     * Shared by every caller for the process lifetime; nothing here removes entries.
     */
    private static final List<String> hostWhitelist = new ArrayList<String>();
    /**
     * Each prefix starts with "//" and has no scheme, so it occurs as a substring of both http and
     * https URLs for that host.
     */
    private static final String DIARIES_PREFIX = "//diaries.svc-alpha.example";
    private static final String USERS_PREFIX = "//users.svc-alpha.example";
    private static final String NEWS_PREFIX = "//news.svc-alpha.example";
    private static final String DATA_PREFIX = "//data.svc-alpha.example";
    private static final String CIRCLE_PREFIX = "//circle.svc-alpha.example";
    private static final String S_PREFIX = "//s.svc-alpha.example";
    private static final String COIN_PREFIX = "//coin.svc-alpha.example";
    private static final String FRIENDS_PREFIX = "//friends.svc-alpha.example";
    private static final String VIEW_PREFIX = "//view.svc-alpha.example";
    private static final String WWW_PREFIX = "//www.portal-beta.example";
    private static final String H5_PREFIX = "//h5.m.portal-beta.example";
    private static final String GA_PREFIX = "//ga.svc-alpha.example";
    private static final String HAWKEYE_PREFIX = "//hawkeye.svc-alpha.example";
    private static final String NEWS_NODE_PREFIX = "//news-node.svc-alpha.example";
    private static final String AD_PREFIX = "//ad.svc-alpha.example";
    private static final String TOOLS_PREFIX = "//tools.svc-alpha.example";
    private static final String TOOLS_NODE_PREFIX = "//tools-node.svc-alpha.example";
    private static final String MP_PREFIX = "//mp.portal-beta.example";
    private static final String GRAVIDITY_PREFIX = "//gravidity.svc-alpha.example";
    private static final String TRY_PREFIX = "//try.svc-alpha.example";
    private static final String BABY_PREFIX = "//baby.svc-alpha.example";
    private static final String PAY_PREFIX = "//pay.svc-alpha.example";

    public static List<String> getHostWhitelist() {
        // Returns the live list itself, so additions or removals made by a caller are seen by all
        // others.
        return hostWhitelist;
    }

    public static void initHostWhitelist() {
        hostWhitelist.add(DIARIES_PREFIX);
        hostWhitelist.add(USERS_PREFIX);
        hostWhitelist.add(NEWS_PREFIX);
        hostWhitelist.add(DATA_PREFIX);
        hostWhitelist.add(CIRCLE_PREFIX);
        hostWhitelist.add(S_PREFIX);
        hostWhitelist.add(COIN_PREFIX);
        hostWhitelist.add(FRIENDS_PREFIX);
        hostWhitelist.add(VIEW_PREFIX);
        hostWhitelist.add(WWW_PREFIX);
        hostWhitelist.add(H5_PREFIX);
        hostWhitelist.add(GA_PREFIX);
        hostWhitelist.add(HAWKEYE_PREFIX);
        hostWhitelist.add(NEWS_NODE_PREFIX);
        hostWhitelist.add(AD_PREFIX);
        hostWhitelist.add(TOOLS_PREFIX);
        hostWhitelist.add(TOOLS_NODE_PREFIX);
        hostWhitelist.add(MP_PREFIX);
        hostWhitelist.add(GRAVIDITY_PREFIX);
        hostWhitelist.add(TRY_PREFIX);
        hostWhitelist.add(BABY_PREFIX);
        hostWhitelist.add(PAY_PREFIX);
    }
}
