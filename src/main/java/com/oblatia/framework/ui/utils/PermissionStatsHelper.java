/*
 * Stores the grant results of one permission request and reports at most one statistics event for
 * storage or location. onPermissionsResult replaces the stored results and either reports at once
 * or marks them pending. collectPermissionStates then re-reads the current state of each pending
 * permission and reports it. The single instance and its map have no synchronization.
 */
package com.oblatia.framework.ui.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 文件读写及定位弹窗总体允不允许的上报
 *
 */
public class PermissionStatsHelper {

    private static class InstanceHolder {
        /**
         * Created when getInstance first loads the holder class, which the JVM does once.
         */
        static PermissionStatsHelper instance = new PermissionStatsHelper();
    }

    public static PermissionStatsHelper getInstance() {
        return InstanceHolder.instance;
    }

    private HashMap<String, Integer> permissionResults = new HashMap<>();
    /**
     * Set by onPermissionsResult; cleared by collectPermissionStates whether or not it reported.
     */
    private boolean pendingReport;

    private PermissionStatsHelper() {}

    private Map<String, String> buildResultParams(String key) {
        Map<String, String> params = new HashMap<>();
        // Unboxing; callers only pass keys they have just found in the map.
        int res = permissionResults.get(key);
        String value = (res == PackageManager.PERMISSION_GRANTED) ? "允许" : "不允许";
        params.put("来源", value);
        LogUtils.s("PermissionsGaHelper", "key=" + key + " value=" + value);
        return params;
    }

    private void reportPermissionResults() {
        // Checks in a fixed order and reports only the first match: read storage, write storage,
        // coarse location, fine location; a request for both storage permissions yields one xctcdj
        // event with the read result.
        if (permissionResults.containsKey(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            StatisticsAgent.onEvent(AppContextHolder.getContext(), "xctcdj", buildResultParams(Manifest.permission.READ_EXTERNAL_STORAGE));
        } else if (permissionResults.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            StatisticsAgent.onEvent(AppContextHolder.getContext(), "xctcdj", buildResultParams(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else if (permissionResults.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            StatisticsAgent.onEvent(AppContextHolder.getContext(), "dlwztc", buildResultParams(Manifest.permission.ACCESS_COARSE_LOCATION));
        } else if (permissionResults.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)) {
            StatisticsAgent.onEvent(AppContextHolder.getContext(), "dlwztc", buildResultParams(Manifest.permission.ACCESS_FINE_LOCATION));
        }

        // Clears even when nothing matched, so a later collectPermissionStates finds nothing to
        // report.
        permissionResults.clear();
    }

    /**
     * 重新读取待上报权限的当前状态并上报
     */
    @Cost
    public void collectPermissionStates() {
        if (pendingReport) {
            for (Iterator<Map.Entry<String, Integer>> it = permissionResults.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Integer> entry = it.next();
                int permState = ContextCompat.checkSelfPermission(AppContextHolder.getContext(), entry.getKey());
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so the iterator stays valid.
                permissionResults.put(entry.getKey(), permState);
            }
            reportPermissionResults();
        }
        pendingReport = false;
    }

    /**
     * 权限申请结果
     *
     * @param permissions 权限列表
     * @param grantResults 结果
     * @param supported 为true时延后到collectPermissionStates再上报，否则立即上报
     */
    public void onPermissionsResult(String[] permissions, int[] grantResults, boolean supported) {
        pendingReport = supported;
        permissionResults.clear();
        // grantResults must be at least as long as permissions; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String name = permissions[i];
            int result = grantResults[i];
            permissionResults.put(name, result);
        }
        if (!supported) {
            reportPermissionResults();
        }
    }
}
