/*
 * Decides swipe-back behavior per page and per device model. Persisted switches and the edge
 * whitelist and blacklist strings live in an MmkvStore. init loads the stored page list on an io
 * task, merges in the keys of the noswipebacklist.conf asset, and then applies the whitelist and
 * blacklist to noSwipePages and edgeWhitelist. Until that finishes, canSwipe answers true for
 * every page. The device model lists and the global switch are kept only in memory.
 */
package com.oblatia.framework.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class SwipeBackController {

    private static final String TAG = "SwipeBackController";
    public static final String KEY_EDGE_ENABLED = "swipe_edge_enabled";
    public static final String KEY_EDGE_WHITELIST = "swipe_edge_whitelist";
    public static final String KEY_EDGE_BLACKLIST = "swipe_edge_blacklist";
    /**
     * Set by init. While it is null, canSwipe returns true and isGlobalDisableSwipe returns false.
     */
    private Context context;
    public static SwipeBackController instance;
    /**
     * Set in onFinish whether or not loading succeeded, which switches canSwipe from its fallback
     * answer to the list check.
     */
    private boolean mInit = false;
    /**
     * Pages that canSwipe matches by exact class-name equality. Rebuilt from scratch when init
     * finishes.
     */
    private List<String> noSwipePages = new ArrayList<>();
    /**
     * Device model names, compared case-insensitively with the current model. null and duplicate
     * names are skipped on add.
     */
    private List<String> allowedPages = new ArrayList<>();
    private List<String> blockedPages = new ArrayList<>();
    /**
     * 边缘滑动支持的白名单
     */
    private List<String> edgeWhitelist = new ArrayList<>();
    /**
     * null until the first setGlobalSwitch(true), after which it holds "True".
     */
    private String globalSwitch = null;
    private List<String> extraPages = new ArrayList<>();
    /**
     * Opened once when the singleton is created. Every persisted switch and list string below is
     * read from and written to this store.
     */
    private MmkvStore prefs = new MmkvStore(AppContextHolder.getContext(), "swipe_sp_file", false);

    private SwipeBackController() {
    }

    private List<String> loadIgnoredPages(Context context) {
        try {
            // Reads the list written by saveIgnoredPages. A missing list or any read error yields
            // a new empty list, so the caller never gets null.
            List<String> objects = SerializableStore.getList(context, "ignore_page_list", String.class);
            if (objects == null) {
                objects = new ArrayList<String>();
            }
            return objects;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<String>();
    }

    public static synchronized SwipeBackController getInstance() {
        if (instance == null) {
            instance = new SwipeBackController();
        }
        return instance;
    }

    public void addAllowedPage(String model) {
        if (model != null && !allowedPages.contains(model)) {
            allowedPages.add(model);
        }
    }

    public void addEdgeWhitelist(List<String> models) {
        // Appends without dropping duplicates. Entries added before init finishes are moved into
        // noSwipePages there if edge swiping is off. Later entries stay in edgeWhitelist.
        if (models != null) {
            edgeWhitelist.addAll(models);
        }
    }

    public void addBlockedPage(String model) {
        if (model != null && !blockedPages.contains(model)) {
            blockedPages.add(model);
        }
    }

    public boolean isSwipeEnabled(Context context) {
        // The master switch, false when never stored. canSwipe reads it on every call, so a change
        // applies at once.
        boolean enable = prefs.getBoolean2("swipe_enable", false);
        return enable;
    }

    public List<String> getNoSwipePages() {
        return noSwipePages;
    }

    public String getBlacklist() {
        return prefs.getString3(KEY_EDGE_BLACKLIST, "");
    }

    public String getWhitelist() {
        return prefs.getString3(KEY_EDGE_WHITELIST, "");
    }

    public void init(final Context context) {
        try {
            this.context = context;

            // Returns at once. The list is built later on the io task, and its result is applied
            // in onFinish.
            ThreadUtil.addIoTask(context, "", new ThreadUtil.ITasker() {

                @Override
                public Object onExcute() {
                    try {
                        final List<String> ignorePageList = new ArrayList<>();
                        // Starts from the stored list and adds each key of the asset properties
                        // file that is not already present, ignoring the values. Stored [A] plus
                        // asset keys B and A gives [A, B].
                        List<String> temp_ingore_list = loadIgnoredPages(context);
                        InputStream ins = context.getAssets().open("noswipebacklist.conf");
                        Properties properties = new Properties();
                        properties.load(ins);
                        Enumeration<?> keys = properties.keys();
                        String key;
                        while (keys.hasMoreElements()) {
                            key = (String) keys.nextElement();
                            if (!temp_ingore_list.contains(key))
                                temp_ingore_list.add(key);
                        }
                        return temp_ingore_list;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void onFinish(Object result) {
                    if (result == null) {
                        mInit = true;
                        return;
                    }
                    List<String> list = (List<String>) result;
                    // The merged list replaces noSwipePages entirely before the edge lists are
                    // applied, so repeated inits do not pile up entries.
                    noSwipePages.clear();
                    noSwipePages.addAll(list);
                    mInit = true;
                    // With edge swiping off, pages added through addEdgeWhitelist become no-swipe
                    // pages and the edge whitelist is emptied.
                    if (!isEdgeEnabled()) {
                        for (String page : edgeWhitelist) {
                            if (!noSwipePages.contains(page)) {
                                noSwipePages.add(page);
                            }
                        }
                        edgeWhitelist.clear();
                    } else {
                        // 白名单黑名单初始化
                        // 忽略白名单（存储的是字符串数组，分隔符为","）
                        String whitelists = getWhitelist();
                        if (!TextUtils.isEmpty(whitelists)) {
                            // Entries are split on commas without trimming, so "A, B" yields "A"
                            // and " B". Each whitelisted page leaves noSwipePages and joins
                            // edgeWhitelist.
                            String[] pages = whitelists.split(",");
                            for (String page : pages) {
                                noSwipePages.remove(page);
                                edgeWhitelist.add(page);
                            }
                        }
                        // 忽略黑名单（存储的是字符串数组，分隔符为","）
                        String blacklists = getBlacklist();
                        if (!TextUtils.isEmpty(blacklists)) {
                            // The blacklist is applied after the whitelist, so it wins. With
                            // whitelist "A,B" and blacklist "B", A ends up edge-only, while B ends
                            // up in noSwipePages and out of edgeWhitelist.
                            String[] limits = blacklists.split(",");
                            for (String limit : limits) {
                                if (!noSwipePages.contains(limit)) {
                                    noSwipePages.add(limit);
                                }
                                edgeWhitelist.remove(limit);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes swipe-back pages translucent at creation (not only while swiping); stored switch, default off. */
    public boolean isTransSwipeToTranslucent() {
        return prefs.getBoolean("swipe_trans_translucent", false);
    }

    /** Swipe back is switched off for the whole app. */
    public boolean isGlobalDisableSwipe() {
        // False before init has set the context, whatever the stored switch says.
        return context != null && !isSwipeEnabled(context);
    }

    /** This device model is on the block list. */
    public boolean isHitNoSwipeModel() {
        return isBlockedPage();
    }

    /** The page is on the no-swipe list (see canSwipe, which answers this question). */
    public boolean isDisableSwipe(String page) {
        return canSwipe(page);
    }

    /** The page may only be swiped back from the screen edge. */
    public boolean isOnlySwipeOnEdge(String page) {
        return isEdgeWhitelisted(page);
    }

    public boolean isGlobalSwitchOn() {
        // Reads only the in-memory value from setGlobalSwitch, so it is false until that has been
        // called in this process.
        if (globalSwitch == null) {
            return false;
        }
        return "True".equals(globalSwitch);
    }

    public boolean isAllowedPage() {
        // Compares the current device model case-insensitively with allowedPages. A model that
        // StringUtils.isNull rejects gives false.
        String device = DeviceUtils.getDeviceModel();
        if (StringUtils.isNull(device)) {
            return false;
        }
        for (String model : allowedPages) {
            if (model.equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }

    public boolean isBlockedPage() {
        // Same matching as isAllowedPage, against blockedPages.
        String device = DeviceUtils.getDeviceModel();
        if (StringUtils.isNull(device)) {
            return false;
        }
        for (String model : blockedPages) {
            if (model.equalsIgnoreCase(device)) {
                return true;
            }
        }
        return false;
    }

    public boolean canSwipe(String className) {
        // Returns true when there is no context yet, init has not finished, the master switch is
        // off, or the API level is 19 or lower. Otherwise it returns true only when className
        // equals an entry of noSwipePages. With the switch on, an empty list or a null className
        // returns false.
        if (context == null || !mInit) {
            return true;
        }
        if (!isSwipeEnabled(context) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            if (noSwipePages == null || noSwipePages.size() == 0 || className == null) {
                return false;
            }
            if (noSwipePages != null && noSwipePages.size() != 0 && className != null) {
                for (String s : noSwipePages) {
                    if (s.equals(className)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public boolean isEdgeEnabled() {
        // Defaults to true when never stored. init reads it once, so a later setEdgeEnabled
        // changes isEdgeWhitelisted at once but not the lists init already built.
        return prefs.getBoolean2(KEY_EDGE_ENABLED, true);
    }

    public boolean isEdgeWhitelisted(String page) {
        return isEdgeEnabled() && edgeWhitelist.contains(page);
    }

    public void saveIgnoredPages(Context context, List<String> pages) {
        // null is ignored. The list must be Serializable, such as an ArrayList, for the cast below
        // to succeed.
        if (pages == null || pages.size() < 0) {
            return;
        }
        // Stored under the key that loadIgnoredPages reads, so it is merged into noSwipePages at
        // the next init.
        SerializableStore.putObject(context, (Serializable) pages, "ignore_page_list");
    }

    public void setBlacklist(String pages) {
        // Kept as one comma-separated string. Only init reads it, so a new value takes effect at
        // the next init.
        prefs.putString3(KEY_EDGE_BLACKLIST, pages);
    }

    public void setWhitelist(String pages) {
        prefs.putString3(KEY_EDGE_WHITELIST, pages);
    }

    public void setGlobalSwitch(boolean on) {
        // Only a call with true has any effect. The first such call stores "True", later ones only
        // log a warning, and passing false changes nothing, so the switch cannot be turned off
        // once on.
        if (on) {
            if (globalSwitch == null) {
                globalSwitch = on ? "True" : "False";
            } else {
                LogUtils.warn("设置全局开关, 此方法应该只调用一次，如若需要反复开关 @see com.oblatia.framework.base.FrameworkActivity#isHandleSwipe");
            }
        }
    }

    /**
     * 设置生效总电源开关
     */
    public void setSwipeEnabled(Context context, boolean enable) {
        // Persisted at once and read by canSwipe on each call, so it takes effect without
        // re-running init.
        prefs.putBoolean3("swipe_enable", enable);
    }

    public void setEdgeEnabled(boolean enabled) {
        prefs.putBoolean3(KEY_EDGE_ENABLED, enabled);
    }

}
