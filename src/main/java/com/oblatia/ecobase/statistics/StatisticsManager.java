package com.oblatia.ecobase.statistics;

import com.oblatia.app.common.otherstatistics.AppStatisticsController;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mall's statistics: it keeps where the user is (the current page and module, the page the
 * user came from, the path of page codes, the pages entered, the actions recorded) with their
 * params, and sends each event through the app's statistics controller as an action of the
 * current page: the page code with the event code, the position as level (as a param for a named event), and the params.
 */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    private String currentPage = "", fromPage = "", module = "", currentKey = "", viewId = "", pageName = "", entrance = "", pageSource = "";
    private boolean ahead, jumping;
    private final List<String> pathCodes = new ArrayList<>();
    private final Set<String> pages = new HashSet<>(), entered = new HashSet<>(), actions = new HashSet<>();
    private final Map<String, Object> pageParams = new HashMap<>(), parentParams = new HashMap<>();
    private final Map<String, Map<String, Object>> pageParamsByCode = new HashMap<>();

    public static StatisticsManager getInstance() {
        return instance;
    }

    /** The app's statistics controller, with its page models. */
    public static AppStatisticsController getOtherStatistics() {
        return AppStatisticsController.getInstance();
    }

    /** Tells whether a source (e.g. an ad) came before the current page. */
    public static AppStatisticsController getSourceTracker() {
        return AppStatisticsController.getInstance();
    }

    public static AppStatisticsController getSourceManager() {
        return AppStatisticsController.getInstance();
    }

    // Where the user is.
    public void setCurrentPage(String page) { currentPage = page == null ? "" : page; pages.add(currentPage); }
    public void setPageCode(String page) { setCurrentPage(page); }
    public void setCurrentKey(String key) { currentKey = key; setCurrentPage(key); }
    public void setCurrentCode(String code) { setCurrentPage(code); }
    public void setCurrentPageId(String id) { setCurrentPage(id); }
    public void setViewId(String id) { viewId = id; }
    public void setFromPage(String page) { fromPage = page; }
    public void setModule(String module) { this.module = module; }
    public void leaveModule(String module) { if (module != null && module.equals(this.module)) this.module = ""; }
    public void setPageName(String name) { pageName = name; }
    public void setEntrance(String entrance) { this.entrance = entrance; }
    public void setPageSource(String source) { pageSource = source; }
    public void setAhead(boolean ahead) { this.ahead = ahead; }
    public boolean isCurrentPage(String page) { return currentPage.equals(page); }

    public void enterPage(String page) { setCurrentPage(page); entered.add(page); }
    public void onPageEnter(String page) { enterPage(page); }
    public void exitPage(String page) { entered.remove(page); pages.remove(page); if (isCurrentPage(page)) currentPage = fromPage; }
    public void exitPage() { exitPage(currentPage); }
    public void endPage() { exitPage(); }
    public void onPageExit(boolean finish, String page) { if (finish) exitPage(page); else entered.remove(page); }
    public void exitAheadPage() { ahead = false; exitPage(); }
    public void endAheadPage() { exitAheadPage(); }
    public void resetPage(boolean fromAheadSource) { if (fromAheadSource) ahead = false; currentPage = fromPage; }
    public boolean hasPage(String page) { return pages.contains(page); }
    public boolean containsKey(String page) { return hasPage(page); }
    public void removeKey(String page) { pages.remove(page); }
    public void removePage(String page) { exitPage(page); }
    public void clearPage(String page) { exitPage(page); pageParamsByCode.remove(page); }
    public void setEntered(boolean in, String page) { if (in) entered.add(page); else entered.remove(page); }
    public boolean isEntered(String page) { return entered.contains(page); }

    // The path of page codes, e.g. "001000" then "002000".
    public void addPathCode(String code, int position) { pathCodes.add(code + (position > 0 ? "_" + position : "")); }
    public void setPathCode(String code) { pathCodes.clear(); pathCodes.add(code); }
    public void removePathCode(String code) { pathCodes.remove(code); }
    public void removeLastPathCode() { if (!pathCodes.isEmpty()) pathCodes.remove(pathCodes.size() - 1); }
    public void clearPageCode(String page) { pathCodes.remove(page); exitPage(page); }

    // Actions recorded since the last reset.
    public void recordAction(String action) { actions.add(action); }
    public boolean hasAction(String action) { return actions.contains(action); }
    public void resetRecord() { actions.clear(); }
    public void prepareJump() { jumping = true; }
    public void markJump() { jumping = true; }

    // Params.
    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", currentPage);
        params.put("from_page", fromPage);
        if (!module.isEmpty()) params.put("module", module);
        if (!pathCodes.isEmpty()) params.put("path", String.join("|", pathCodes));
        if (!viewId.isEmpty()) params.put("view_id", viewId);
        if (!entrance.isEmpty()) params.put("entrance", entrance);
        if (!pageSource.isEmpty()) params.put("page_source", pageSource);
        if (!pageName.isEmpty()) params.put("page_name", pageName);
        if (ahead) params.put("ahead", "1");
        return params;
    }
    public Map<String, Object> getBaseParams() { return getCommonParams(); }
    public Map<String, Object> buildParams(String id) { Map<String, Object> p = getCommonParams(); p.put("id", id); return p; }
    public Map<String, Object> createParams(String id) { return buildParams(id); }
    public Map<String, Object> getClickParams(String id) { Map<String, Object> p = buildParams(id); p.put("click_id", id); return p; }
    public Map<String, Object> getPageParams() { return new HashMap<>(pageParams); }
    public void setPageParams(Map<String, ?> params) { pageParams.clear(); if (params != null) pageParams.putAll(params); }
    public void putPageParams(String code, int position, Map<String, ?> params) { pageParamsByCode.put(code, new HashMap<>(params)); }
    public Map<String, Object> getParentParams() { return new HashMap<>(parentParams); }
    public void setParentParams(Map<String, ?> params) { parentParams.clear(); if (params != null) parentParams.putAll(params); }
    public void resetParams() { pageParams.clear(); parentParams.clear(); pageParamsByCode.clear(); }

    // Events: each goes to the app's statistics controller.
    private void send(String page, String code, int position, Map<String, ?> params) {
        AppStatisticsController controller = AppStatisticsController.getInstance();
        String action = (page == null || page.isEmpty() ? currentPage : page) + (code == null ? "" : code);
        // A numeric page code takes the position into the code; a named event (a page's "page_enter") keeps it as a param.
        if (action.matches("\\d+")) controller.setAction(action, position); else controller.setAction(action, "position", position);
        Map<String, Object> all = getCommonParams();
        if (params != null) all.putAll(params);
        for (Map.Entry<String, Object> e : all.entrySet()) controller.putParams(e.getKey(), String.valueOf(e.getValue()));
        jumping = false;
        if (AppContextHolder.getContext() != null) controller.doStatistic(AppContextHolder.getContext());
    }

    public void onEvent(String code, int position) { send(null, code, position, null); }
    public void onEvent(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void onEvent(String page, String code, int position, Map<String, ?> params) { send(page, code, position, params); }
    public void onPageEvent(String page, String code, int position, Map<String, ?> params) { send(page, code, position, params); }
    public void onPageAction(String page, String code, int position, Map<String, ?> params) { send(page, code, position, params); }
    public void trackEvent(String page, String code, int position, Map<String, ?> params) { send(page, code, position, params); }
    public void recordPageClick(String page, String code, int position, Map<String, ?> params) { send(page, code, position, params); }
    public void onAction(String code, int position, Map<String, ?> params) { recordAction(code); send(null, code, position, params); }
    public void sendEvent(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void recordEvent(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void logEvent(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void trackPageEvent(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void recordClick(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void reportClick(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void postClick(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void logClick(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void trackClick(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void onClickEvent(String code, int position, Map<String, ?> params) { send(null, code, position, params); }
    public void recordEvent(String code) { send(null, code, 0, null); }
    public void logEvent(String code) { send(null, code, 0, null); }
    public void recordClick(String page) { send(page, "", 0, null); }
    public void recordHome(String code) { send(null, code, 0, null); }
    public void recordExit(String page) { send(page, "exit", 0, null); exitPage(page); }
    public void reportPage(String page) { send(page, "", 0, null); }
    public void refreshPage(String page) { send(page, "refresh", 0, null); }
    public void trackRefresh(String page) { refreshPage(page); }
    public void onPageLoadMore(String page) { send(page, "loadmore", 0, null); }
    public void onRefresh() { refreshPage(currentPage); }
    public void resetExposure(String page) { pageParamsByCode.remove(page); }

    /** An event with its link type and value in "extras" (e.g. "type;value"). */
    public void recordEvent(String code, String linkType, String linkValue, int position, String[] extras) {
        Map<String, Object> p = new HashMap<>();
        p.put("link_type", linkType);
        p.put("link_value", linkValue);
        if (extras != null) p.put("extras", String.join(",", extras));
        send(null, code, position, p);
    }

    public void recordEvent(String code, String linkType, String linkValue, int position, Map<String, ?> params, boolean jump) {
        Map<String, Object> p = new HashMap<>();
        if (params != null) p.putAll(params);
        p.put("link_type", linkType);
        p.put("link_value", linkValue);
        if (jump) prepareJump();
        send(null, code, position, p);
    }

    public void statisticsGoods(String eventType, String sourceId, String itemId, int jumpType) {
        Map<String, Object> p = new HashMap<>();
        p.put("source_id", sourceId);
        p.put("item_id", itemId);
        p.put("jump_type", jumpType);
        send(null, eventType, 0, p);
    }

    public void setMobPath(int catalogType, int type, int position, HashMap<String, Object> params, boolean isHome) {
        Map<String, Object> p = new HashMap<>();
        if (params != null) p.putAll(params);
        p.put("catalog_type", catalogType);
        p.put("type", type);
        p.put("is_home", isHome ? 1 : 0);
        addPathCode(String.valueOf(type), position);
        send(null, "mob", position, p);
    }

    public void reportChannel(String page, String code, String channelId, int position, Map<String, ?> params, boolean jump) {
        Map<String, Object> p = new HashMap<>();
        if (params != null) p.putAll(params);
        p.put("channel_id", channelId);
        if (jump) prepareJump();
        send(page, code, position, p);
    }
}
