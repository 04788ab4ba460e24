/*
 * Holds statistics filtering switches and path lists. The ignored-activity and ignored-path lists
 * are static, seeded once at class load and shared by every instance, while the switches and batch
 * paths belong to each instance. isPathAllowed combines this instance's upload switch with the
 * shared ignored paths.
 */
package com.oblatia.framework.statistics;

import com.oblatia.framework.util.ChannelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsFilterConfig {
    public boolean enabled = true;
    public static ArrayList<String> ignoredActivities = new ArrayList<String>();
    public static List<String> ignoredPaths = Collections.synchronizedList(new ArrayList<String>());
    public long intervalMillis = 20000;
    public boolean uploadEnabled = true;
    public int retryCount = 0;
    public boolean debugMode = false;
    public boolean testMode = false;
    /** Set when the server's door switch turns collection off. */
    public boolean doorClosed = false;
    /** When set, GA requests also carry the Android id header. */
    public boolean headerOptDisabled = false;

    static {
        ignoredActivities.add("GaMainActivity");
        ignoredActivities.add("SeeyouActivity");
        ignoredActivities.add("WelcomeActivity");
        ignoredActivities.add("MainActivity");
        ignoredActivities.add("LiveActivity");
        ignoredActivities.add("QuavolixFlutterActivity");
        // Added without any check on the returned name.
        String channelActivity = ChannelUtil.getChannelActivityName();
        ignoredActivities.add(channelActivity);
        ignoredPaths.add("/bi_information");
        ignoredPaths.add("/bi_active");
        ignoredPaths.add("/hello_chick");
    }

    /**
     * Null is ignored and a missing leading slash is added, so "bi_x" and "/bi_x" become one
     * entry; class-level locking keeps the contains-then-add pair atomic between callers of this
     * method.
     */
    public static synchronized void addIgnoredPath(String path) {
        if(path == null){
            return;
        }
        if(!path.startsWith("/")){
            path = "/"+path;
        }
        if (!ignoredPaths.contains(path)) {
            ignoredPaths.add(path);
        }
    }

    /** Paths whose events are kept for the batch upload instead of being sent at once. */
    public List<String> batchPaths = Collections.synchronizedList(new ArrayList<String>());

    public boolean isBatchPath(String path) {
        // Exact match with no slash added, unlike addIgnoredPath.
        return batchPaths.contains(path);
    }

    /**
     * For example, "/bi_active" is refused even when uploads are on, while "bi_active" passes
     * because the path is not normalised; every path is refused when uploadEnabled is false.
     */
    public synchronized boolean isPathAllowed(String path) {
        return uploadEnabled
                && !ignoredPaths.contains(path);
    }
}
