/*
 * Stores server-sent home feed switches and layout values in local preferences and reads them back
 * for the UI. Each save method takes a JSON response and pulls fields from its data object or its
 * top-level status. It writes them through PreferenceHelper, NewsHomePrefs or PeriodBaseConfig,
 * and the matching getters read the same keys with their own defaults. All shared state lives in
 * those stores, so a getter returns its default until the matching save has run. One process-wide
 * instance is reached through getInstance.
 */
package news.home.door;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavolix.news.ui.news_home.model.NewsHomeTabWebViewModel;
import com.oblatia.app.common.util.ParseUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.sdk.core.LogUtils;
import e.f.i.b.a.news.PeriodBaseConfig;
import news.home.prefs.NewsHomePrefs;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人群门控制统一类
 *
 */
public class NewsHomeDoorController {
    private static final String TAG = "NewsHomeDoorController";

    /**
     * Holder idiom: INSTANCE is built when this holder class is first initialized, which happens
     * on the first getInstance call, and the JVM runs that initialization once.
     */
    private static class InstanceHolder {
        private static final NewsHomeDoorController INSTANCE = new NewsHomeDoorController();
    }

    public static NewsHomeDoorController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Keys for the feed-cache and video-feed accessors below. The video keys go to
     * PeriodBaseConfig and the cache key goes to PreferenceHelper.
     */
    private final String feedsCacheStatusKey = "KEY_FEEDS_CACHE_STATUS";
    private final String videoFeedsStatusKey = "KEY_VIDEO_FEEDS_STATUS";
    private final String videoFeedsValueKey = "KEY_VIDEO_FEEDS_VALUE";

    public void saveEmptyConfig(Context context, JSONObject jsonObject, boolean clear) {
    }

    /**
     * Copies layout fields from the data object into NewsHomePrefs and into this class's own keys.
     * A null jsonObject, or any failure partway through, is caught and printed. Fields written
     * before the failure stay saved and later ones keep their old values. If the data object is
     * missing, nothing is written. The clear flag is not read here.
     */
    public void saveHomeConfig(final Context context, JSONObject jsonObject, boolean clear) {
        try {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                NewsHomePrefs prefs = NewsHomePrefs.getInstance(context);
                //保留
                ParseUtils.getInt(data, "circle_home_ydata");
                //新闻样式
                prefs.setHomeShowStyle(ParseUtils.getInt(data, "type"));
                //时间显示类型
                prefs.setHomeTimeView(data.optInt("time_view"));
                //显示栏底部内容选择
                prefs.setHomeBottomContent(ParseUtils.getInt(data, "bottom_content"));
                //分割条
                prefs.setHomeSplitBar(ParseUtils.getInt(data, "split_bar"));
                //反馈按钮
                prefs.setHomeFeedbackButton(ParseUtils.getInt(data, "feedback_button"));
                setCommunityBottomContentType(context, ParseUtils.getInt(data, "yq_bottom_content"));
                // optInt stores 0 for a missing field. After a save, the default of 1 used by
                // getImageType and getIconViewType no longer applies.
                setImageType(context, data.optInt("img_type"));
                setIconViewType(context, data.optInt("icon_view"));
                //栏目刷新间隔
                prefs.setHomeNewsRefreshInterval(data.optInt("refresh_interval"));
                //新闻pager的位置控制
                prefs.setHomePagerPositionType(ParseUtils.getInt(data, "news_viewpager_none"));

                // Each field has a fixed slot: jq goes to 0, hy to 1, by to 2 and lm to 3.
                // getTitleBarAbTest reads them back by the same number, so changing a mapping
                // changes which slot a reader sees. Without this object the four slots keep their
                // previous values.
                JSONObject testObject = ParseUtils.getJSONObject(data, "new_type_710");
                if (testObject != null) {
                    setTitleBarAbTest(context, 0, ParseUtils.getInt(testObject, "jq"));
                    setTitleBarAbTest(context, 2, ParseUtils.getInt(testObject, "by"));
                    setTitleBarAbTest(context, 1, ParseUtils.getInt(testObject, "hy"));
                    setTitleBarAbTest(context, 3, ParseUtils.getInt(testObject, "lm"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否关闭首页分享入口feeds_share
     */
    public void saveHomeShareDisable(Context context, JSONObject jsonObject, boolean clear) {
        if (null == jsonObject) {
            return;
        }
        // optBoolean gives false when status is missing or not a boolean, and false turns sharing
        // back on.
        setHomeShareDisable(context, jsonObject.optBoolean("status"));
    }

    private void setHomeShareDisable(Context context, boolean status) {
        PreferenceHelper.putBoolean(context, "home_share_disable", status);
    }

    /**
     * @return true 彻底关闭分享<br> false 开启分享
     */
    public boolean isHomeShareDisabled(Context mContext) {
        return PreferenceHelper.getBoolean(mContext, "home_share_disable", false);
    }

    /**
     * Written only from saveHomeConfig. The getter below falls back to 1 until something is
     * stored.
     */
    private void setCommunityBottomContentType(Context context, int yq_bottom_content) {
        PreferenceHelper.putInt("community_feeds_bottom_content_type", yq_bottom_content, context);
    }

    public int getCommunityBottomContentType(Context context) {
        return PreferenceHelper.getInt("community_feeds_bottom_content_type", context, 1);
    }

    private void setIconViewType(Context context, int icon_view) {
        PreferenceHelper.putInt("home_feeds_icon_view_type", icon_view, context);
    }

    public int getIconViewType(Context context) {
        return PreferenceHelper.getInt("home_feeds_icon_view_type", context, 1);
    }

    private void setImageType(Context context, int img_type) {
        PreferenceHelper.putInt("home_feeds_image_type", img_type, context);
    }

    public int getImageType(Context context) {
        return PreferenceHelper.getInt("home_feeds_image_type", context, 1);
    }

    //0 关闭1开启
    public void setFeedsCacheStatus(Context context, boolean status) {
        PreferenceHelper.putBoolean(context, feedsCacheStatusKey, status);
    }

    /**
     * Reads through the application context, so a caller needs no Context. Returns false until
     * setFeedsCacheStatus stores true.
     */
    public boolean isFeedsCacheStatus() {
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), feedsCacheStatusKey, false);
    }

    /**
     * 保存视频 feeds 开关与数值
     */
    public void saveVideoFeeds(Context context, JSONObject jsonObject) {
        // Nothing here catches a null jsonObject. Status is written on every call that passes this
        // point, as false when absent. The value is updated only when data exists, so an older
        // value can outlive a new status.
        JSONObject data = jsonObject.optJSONObject("data");
        setVideoFeedsStatus(context, jsonObject.optBoolean("status"));
        if (null != data) {
            setVideoFeedsValue(context, data.optInt("value"));
        }

    }

    private void setVideoFeedsStatus(Context context, boolean status) {
        // Video values go to PeriodBaseConfig rather than PreferenceHelper. Its writers take no
        // context, while the readers below pass one.
        PeriodBaseConfig.getInstance().putBoolean(videoFeedsStatusKey, status);
    }

    public boolean isVideoFeedsStatus(Context context) {
        return PeriodBaseConfig.getInstance().getBoolean(context, videoFeedsStatusKey);
    }

    public void setVideoFeedsValue(Context context, int value) {
        PeriodBaseConfig.getInstance().putInt(videoFeedsValueKey, value);
    }

    public int getVideoFeedsValue(Context context) {
        return PeriodBaseConfig.getInstance().getInt(context, videoFeedsValueKey);
    }

    // 推荐
    public void setFeedsCacheRecommFeeds(int value) {
        // Kept under the application context. The getter returns 0 until a value is set.
        PreferenceHelper.putInt("feeds_cache_recomm_feeds", value, AppContextHolder.getContext());
    }

    public int getFeedsCacheRecommFeeds() {
        return PreferenceHelper.getInt("feeds_cache_recomm_feeds", AppContextHolder.getContext(), 0);
    }

    // 视频
    public void setFeedsCacheVideoFeeds(int value) {
        PreferenceHelper.putInt("feeds_cache_video_feeds", value, AppContextHolder.getContext());
    }

    public int getFeedsCacheVideoFeeds() {
        return PreferenceHelper.getInt("feeds_cache_video_feeds", AppContextHolder.getContext(), 0);
    }

    //首页顶部搜索框开关
    private void setNewHomeTopSearchBox(Context context, boolean status) {
        PreferenceHelper.putBoolean(AppContextHolder.getContext(), "new_home_index_top_search_box", status);
    }

    public boolean isNewHomeTopSearchBox() {
        // Defaults to true, so the search box counts as on until saveTopSearchBoxConfig stores
        // otherwise.
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), "new_home_index_top_search_box", true);
    }

    //统计开关默认开启
    public boolean isGaSwitch() {
        // Reads the literal "news_ga_switch", the same string as SwitchKeys.gaSwitchKey that
        // saveGaSwitch writes, so the two must stay equal.
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), "news_ga_switch", true);
    }

    public void saveGaSwitch(JSONObject jsonObject) {
        // A missing status keeps statistics on, because the fallback passed to optBoolean is true.
        PreferenceHelper.putBoolean(AppContextHolder.getContext(), SwitchKeys.gaSwitchKey, jsonObject.optBoolean("status", true));
    }

    public void setNewsWebOpenHardware(Context context, boolean status) {
        NewsHomePrefs.getInstance(context).setNewsWebOpenHardware(status);
    }

    public void saveTabWebview(Context context, JSONObject jsonObject, boolean clear) {
        try {
            // The clear argument itself is stored as the tab webview visibility flag, before any
            // parsing. The data array is saved as raw JSON text that getTabWebViewModels parses
            // later. Without an array, the previous text stays.
            setTabWebviewStatus(context, clear);
            JSONArray data = jsonObject.optJSONArray("data");
            if (data != null) {
		setTabWebviewInfo(context, data.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTabWebviewInfo(Context context, String tab_webview_info) {
        PreferenceHelper.putString("news_home_tab_webview_info", tab_webview_info, context);
    }

    //tab webview 显隐状态
    private void setTabWebviewStatus(Context context, boolean status) {
        PreferenceHelper.putBoolean(context, "news_home_tab_webview_status", status);
    }

    public void saveFollowLike(JSONObject jsonObject) {
        // Calls toString before any check, so a null jsonObject throws here.
        LogUtils.i(TAG, "saveFollowLikeBindingPhone jsonObject=" + jsonObject.toString());
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }
        // The same key names are used inside data and in storage. A missing entry stores false.
        PreferenceHelper.putBoolean(AppContextHolder.getContext(), SwitchKeys.followKey, data.optBoolean(SwitchKeys.followKey, false));
        PreferenceHelper.putBoolean(AppContextHolder.getContext(), SwitchKeys.likeKey, data.optBoolean(SwitchKeys.likeKey, false));
    }

    public boolean isNewsFollow() {
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), SwitchKeys.followKey, false);
    }

    public boolean isNewsLike() {
        return PreferenceHelper.getBoolean(AppContextHolder.getContext(), SwitchKeys.likeKey, false);
    }

    public String getTabWebviewInfo(Context context) {
        return PreferenceHelper.getString("news_home_tab_webview_info", context);
    }

    public boolean isTabWebviewStatus(Context context) {
        return PreferenceHelper.getBoolean(context, "news_home_tab_webview_status", false);
    }


    /**
     * Parses the stored tab webview JSON with fastjson into a map keyed by each model's pos. Unset
     * or empty text gives an empty map and null entries are skipped. When two models share a pos,
     * the later one in the array wins. A new map is built on every call.
     */
    public HashMap<Integer, NewsHomeTabWebViewModel> getTabWebViewModels() {
        HashMap<Integer, NewsHomeTabWebViewModel> result = new HashMap<>();
        String tabWebViewModelsJson = getTabWebviewInfo(AppContextHolder.getContext());
        if (ParseUtils.isEmpty(tabWebViewModelsJson)) {
            return result;
        }
        List<NewsHomeTabWebViewModel> tabWebViewModels = JSON.parseArray(tabWebViewModelsJson, NewsHomeTabWebViewModel.class);
        if (tabWebViewModels != null && tabWebViewModels.size() > 0) {
            tabWebViewModels.size();
            for (NewsHomeTabWebViewModel webViewModel : tabWebViewModels) {
                if (webViewModel != null) {
                    result.put(webViewModel.getPos(), webViewModel);
                }
            }
        }
        return result;
    }


    public void saveTopSearchBoxConfig(Context context, JSONObject jsonObject, boolean clear) {
        try{
            // Only the clear flag is used, and it becomes the search box switch. The JSON argument
            // is not read.
            setNewHomeTopSearchBox(context, clear);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void saveTataquanPointConfig(Context context, JSONObject jsonObject, boolean clear) {
        try {
            // clear becomes the dot's on/off flag. The interval is in seconds, since
            // shouldShowTataquanPoint multiplies it by 1000, and it is updated only when data
            // exists.
            setTataquanPoint(context, clear);
            JSONObject data = jsonObject.optJSONObject("data");
            if (null != data) {
                setTataquanPointInterval(context, ParseUtils.getInt(data, "interval"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTataquanCardInfo(Context context, String tataquan_card_info) {
        PreferenceHelper.putString("index_tataquan_card_info", tataquan_card_info, context);
    }

    public String getTataquanCardInfo(Context context) {
        return PreferenceHelper.getString("index_tataquan_card_info", context);
    }

    public void setTataquanPoint(Context context, boolean status) {
        PreferenceHelper.putBoolean(context, "index_tataquan_point", status);
    }

    public boolean isTataquanPoint(Context context) {
        return PreferenceHelper.getBoolean(context, "index_tataquan_point", false);
    }

    public void setTataquanPublish(Context context, boolean status) {
        PreferenceHelper.putBoolean(context, "index_tataquan_publish", status);
    }

    public boolean isTataquanPublish(Context context) {
        return PreferenceHelper.getBoolean(context, "index_tataquan_publish", false);
    }

    private void setTataquanPointInterval(Context context, int interval) {
        PreferenceHelper.putInt("index_tataquan_point_interval", interval, context);
    }

    public int getTataquanPointInterval(Context context) {
        return PreferenceHelper.getInt("index_tataquan_point_interval", context, 0);
    }

    /**
     * Callers record the display time here. shouldShowTataquanPoint measures against it but never
     * updates it.
     */
    public void setTataquanPointSaveTime(long time) {
        PreferenceHelper.putLong("index_tataquan_point_save_time", AppContextHolder.getContext(), time);
    }

    public long getTataquanPointSaveTime() {
        return PreferenceHelper.getLong("index_tataquan_point_save_time", AppContextHolder.getContext(), 0L);
    }

    //检查是否满足显示间隔
    public boolean shouldShowTataquanPoint() {

        // When the switch is off, the time check is skipped entirely.
        if (!isTataquanPoint(AppContextHolder.getContext())) {
            return false;
        }
        long lastTime = getTataquanPointSaveTime();
        // The check is true only when more than interval seconds have passed. Example: interval 60
        // gives 60000 ms, and a save at 1000 with now at 70000 gives distance 69000, which exceeds
        // 60000, so true. With no saved time, lastTime is 0 and the check passes. A saved time in
        // the future gives a negative distance and false. An interval of 0 passes any positive
        // distance.
        long interval = getTataquanPointInterval(AppContextHolder.getContext()) * 1000L;
        long curTime = System.currentTimeMillis();
        long distance = curTime - lastTime;
        return 0 < distance && distance > interval;
    }

    //title bar ab test
    private void setTitleBarAbTest(Context context, int position, int value) {
        // The slot number is appended directly to the key, so position 2 gives
        // "home_title_bar_ab_test2". Readers default to 0.
        PreferenceHelper.putInt("home_title_bar_ab_test" + position, value, context);
    }

    public int getTitleBarAbTest(Context context, int position) {
        return PreferenceHelper.getInt("home_title_bar_ab_test" + position, context, 0);
    }

    /**
     * Key names shared by the follow/like and statistics writers and readers above.
     */
    private static class SwitchKeys {
        private static final String followKey = "news_follow";
        private static final String likeKey = "news_like";
        private static final String gaSwitchKey = "news_ga_switch";
    }

}
