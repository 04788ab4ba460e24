/*
 * Maps an Android package name, or any text containing one, to a numeric business mode by matching
 * against per-mode lists of package prefixes. The defaults are installed in the constructor, and
 * setPackages can replace the list for any mode. getModeByPackage walks the map and returns the
 * mode of the first list containing a matching fragment, or the framework's current mode when
 * nothing matches.
 */
package com.oblatia.common.new_apm.worker;

import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.sdk.core.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ApmSceneConfig {
    public static final int MODE_TOOLS = 0;
    public static final int MODE_PREGNANCY = 1;
    public static final int MODE_PERIOD = 2;
    public static final int MODE_MOTHER = 3;
    public static final int MODE_COMMUNITY = 4;
    public static final int MODE_ECO = 5;
    public static final int MODE_NEWS = 6;
    public static final int MODE_CRSDK = 7;
    /**
     * Wrapped in a synchronized map so that concurrent setPackages and lookups don't corrupt it.
     * The value is a ";"-separated list of package fragments.
     */
    private Map<Integer, String> packageModes =  Collections.synchronizedMap(new HashMap<Integer, String>());

    public ApmSceneConfig(){
       initDefaults();
    }

    /**
     * 初始化默认的模式与包名对应关系
     */
    private void initDefaults() {
        // MODE_TOOLS and MODE_PERIOD hold identical lists, so which of the two a match yields
        // depends on map iteration order.
        packageModes.put(MODE_TOOLS, "com.quavolix.calendar;com.oblatia.message;com.quavolix.tool;cn.quavolix.sleep;com.quavolix.makeupmirror;com.oblatia.home.tips;com.velmefen.seeyou.ui.activity.period;com.velmefen.seeyou.skin");
        packageModes.put(MODE_PERIOD, "com.quavolix.calendar;com.oblatia.message;com.quavolix.tool;cn.quavolix.sleep;com.quavolix.makeupmirror;com.oblatia.home.tips;com.velmefen.seeyou.ui.activity.period;com.velmefen.seeyou.skin");
        packageModes.put(MODE_PREGNANCY, "com.oblatia.yunqi;com.oblatia.pregnancy");
        packageModes.put(MODE_MOTHER, "com.velmefen.seeyou.ui.activity.mother;com.velmefen.seeyou.ui.activity.new_home.mother_home;com.oblatia.pregnancy.plugin.ui.home.mother; com.oblatia.pregnancy.ybb;com.oblatia.svideowrapper.album;com.oblatia.svpicker;com.oblatia.seeyoubaby");
        packageModes.put(MODE_COMMUNITY, "com.velmefen.seeyou.ui.activity.community");
        packageModes.put(MODE_ECO, "com.oblatia.eco");
        packageModes.put(MODE_CRSDK, "com.quavolix.crsdk");
        packageModes.put(MODE_NEWS, "com.quavolix.news");

    }

    /**
     * Matching uses contains, not equality. For example,
     * "com.oblatia.pregnancy.plugin.ui.home.mother.X" matches the MODE_PREGNANCY entry
     * "com.oblatia.pregnancy" as well as MODE_MOTHER. The first entry reached wins. A null or empty
     * package, or no match, falls back to the current framework mode. Any exception returns -1.
     * hash gives the same for a stack text: the mode an event's "type" carries.
     */
    public int hash(String stack) { return getModeByPackage(stack); }

    public int getModeByPackage(String pack) {
        try {
            if (StringUtils.isNull(pack)) {
                return FrameworkDocker.getInstance().getMode();
            }
            Iterator<Map.Entry<Integer, String>> iterator = packageModes.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                int mode = entry.getKey();
                String packages = entry.getValue();
                if (!StringUtils.isNull(packages)) {
                    // Fragments are not trimmed, so a fragment with a leading space only matches
                    // text containing that space.
                    if (packages.contains(";")) { // 多个包名使用 ; 区分
                        String[] packageArray = packages.split(";");
                        if (packageArray != null && packageArray.length > 0) {
                            for (String whitePkg : packageArray) {
                                if (pack.contains(whitePkg)) {
                                    return mode;
                                }
                            }
                        }
                    } else {
                        // A single-fragment list is tested directly without splitting.
                        if (pack.contains(packages)) {
                            return mode;
                        }
                    }
                }
            }
            // No list matched, so the framework's current mode is returned, the same result as for
            // null or empty input.
            return FrameworkDocker.getInstance().getMode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Replaces the whole list for the mode rather than appending to it. A null or empty value is
     * ignored, so a mode's list can't be cleared this way.
     */
    public void setPackages(int mode, String packages) {
        try {
            if (StringUtils.isNull(packages)) return;
            packageModes.put(mode, packages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
