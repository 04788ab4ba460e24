/*
 * Decides from the apptech config whether the current device is forbidden. It matches when its SDK
 * level is listed under disable_version, or when its manufacturer appears in disable_manufacturer.
 * It also matches when both its model and manufacturer appear in the model and manufacturer lists
 * (built-in defaults merged with config) and, if a version list is configured, its SDK level is in
 * that list too.
 */
package com.velmefen.seeyou.ui.activity.community.util;

import android.os.Build;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.core.StringUtils;

/**
 * 禁用腾讯sdk设备检测工具类
 */
public class ForbiddenDeviceChecker {

    private static final String CONFIG_GROUP = "apptech";

    private static final String CONFIG_KEY = "forbiddentecentsdk";

    /**
     * Returns listNew when it is non-empty and already contains list, "list,listNew" when it lacks
     * it, and list when listNew is empty. Either way the built-in default stays in the result.
     */
    private static String mergeList(String list, String listNew) {
        if (!StringUtils.isEmpty(listNew)) {
            if (StringUtils.isNotEmpty(listNew) && !listNew.contains(list)) {
                return list + "," + listNew;
            } else {
                return listNew;
            }
        }
        return list;
    }

    /**
     * sdk版本
     * @param sdkVersionStr 逗号分隔的sdk版本列表
     * @return boolean
     */
    private static boolean containsSdkVersion(String sdkVersionStr) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (StringUtils.isNotEmpty(sdkVersionStr)) {
            // Entries are compared as exact strings, so " 29" with a space does not match SDK
            // level 29.
            String[] versions = sdkVersionStr.split(",");
            if (versions != null && versions.length > 0) {
                for (String version : versions) {
                    if (version.equals(String.valueOf(sdkVersion))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 当前设备是否属于禁用腾讯sdk的设备
     * @return boolean
     */
    public static boolean isForbiddenDevice() {
        String model = Build.MODEL;
        String manufacturerName = Build.MANUFACTURER;
        String modelConfig = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_KEY, "model");
        String manufacturerNameConfig = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_KEY, "manufacturer");
        String versionConfig = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_KEY, "version");
        String disableForbiddenVersion = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_KEY, "disable_version");
        String disableForbiddenManufacturer = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), CONFIG_GROUP, CONFIG_KEY, "disable_manufacturer");
        // 默认禁用设备
        String defaultModelConfig = "ALI-AN00";
        String defaultManufacturerNameConfig = "HONOR";
        String modelConfig2 = mergeList(defaultModelConfig, modelConfig);
        String manufacturerNameConfig2 = mergeList(defaultManufacturerNameConfig, manufacturerNameConfig);

        boolean forbiddenA = StringUtils.isNotEmpty(disableForbiddenVersion) && containsSdkVersion(disableForbiddenVersion);
        // This is a substring test on the raw config string, so any configured text containing the
        // manufacturer name matches.
        boolean forbiddenB = StringUtils.isNotEmpty(disableForbiddenManufacturer) && disableForbiddenManufacturer.contains(manufacturerName);
        boolean forbiddenC;
        if (StringUtils.isNotEmpty(versionConfig)) {// 配置了sdk版本
            // Model and manufacturer are also matched by substring of the comma-joined list, not
            // by whole entries.
            forbiddenC = modelConfig2.contains(model) && manufacturerNameConfig2.contains(manufacturerName) && containsSdkVersion(versionConfig);
        } else {
            forbiddenC = modelConfig2.contains(model) && manufacturerNameConfig2.contains(manufacturerName);
        }
        boolean forbiddenThis = forbiddenA || forbiddenB || forbiddenC;
        return forbiddenThis;
    }
}
