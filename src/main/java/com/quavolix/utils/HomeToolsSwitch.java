/*
 * A lazily created singleton that keeps boolean switches in an MmkvStore named
 * home_tools_switch_sp. Each switch is addressed either by a topic and two integers or by its raw
 * stored key.
 */
package com.quavolix.utils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;

/**
 * 控制首页工具栏不同组件逻辑导致的不同逻辑
 */
public class HomeToolsSwitch {

    private static class SingletonHolder {
        private static HomeToolsSwitch INSTANCE = new HomeToolsSwitch();
    }

    private HomeToolsSwitch() {
    }

    public static HomeToolsSwitch getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Built together with the singleton, so AppContextHolder must already hold a context when
     * getInstance is first called.
     */
    private MmkvStore prefs = new MmkvStore(AppContextHolder.getContext(),"home_tools_switch_sp", false);

    public String[] getSwitchKeys(){
        return prefs.allKeys();
    }

    public boolean getSwitch(String topic, int major, int minor, boolean defValue) {
        // The key is "home_tools_switch_" + topic + "_" + major + "_" + minor. For example, topic
        // "a" with 1 and 2 gives home_tools_switch_a_1_2. hasSwitch and setSwitch build the same
        // pattern, and all three must stay identical.
        return prefs.getBoolean2("home_tools_switch_" + topic + "_" + major + "_" + minor, defValue);
    }

    public boolean getSwitchByKey(String spKey, boolean defValue) {
        // Takes a full key, such as one returned by getSwitchKeys, without adding the prefix.
        return prefs.getBoolean2(spKey, defValue);
    }

    public boolean hasSwitch(String topic, int major, int minor) {
        return prefs.contains2(AppContextHolder.getContext(), "home_tools_switch_" + topic + "_" + major + "_" + minor);
    }

    public void setSwitch(String topic, int major, int minor, boolean value) {
        prefs.putBoolean3("home_tools_switch_" + topic + "_" + major + "_" + minor, value);
    }

}
