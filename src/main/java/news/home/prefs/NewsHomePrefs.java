/*
 * Keeps home feed settings and per-user markers in one preference file named data_saver, reached
 * through a single shared instance. Plain getters and setters pair on fixed keys, each with its
 * own default. Time stamps and the read-recommendation list add the current user id to their keys,
 * and some also add the app version code. Values are therefore kept apart per user, and
 * version-keyed ones fall back to defaults after an update. The read list is cached in a field
 * that each load refreshes and that saveReadedRecommend writes back.
 */
package news.home.prefs;

import android.annotation.SuppressLint;
import android.content.Context;

import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.StringUtils;

/**
 * 频道偏好设置
 *
 */
public class NewsHomePrefs extends PreferenceStore {

    /**
     * Preference file name given to the shared instance when getInstance first creates it.
     */
    public static final String DATA_SAVER_PREF = "data_saver";

    private static NewsHomePrefs instance = null;
    Context context4;

    /**
     * Creates the shared instance from the application context, so no Activity is held, and sets
     * its file name once. Later calls return the same instance and ignore their context argument.
     */
    public static NewsHomePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new NewsHomePrefs(context.getApplicationContext());
            instance.setPrefName(DATA_SAVER_PREF);
        }
        return instance;
    }

    public NewsHomePrefs(Context context) {
        super(context);
    }

    //获取新闻样式
    public int getHomeShowStyle() {
        // The default of 3 applies only until saveHomeConfig stores a type.
        return getInt("home_show_style", 3);
    }

    //设置新闻样式
    public void setHomeShowStyle(int showStyle) {
        putInt("home_show_style", showStyle);
    }

    public int getHomeTimeView() {
        return getInt("home_time_view", 0);
    }

    public void setHomeTimeView(int timeView) {
        putInt("home_time_view", timeView);
    }

    public int getHomeBottomContent() {
        return getInt("home_bottom_content", 1);
    }

    public void setHomeBottomContent(int bottomContent) {
        putInt("home_bottom_content", bottomContent);
    }

    public int getHomeSplitBar() {
        return getInt("home_split_bar", 0);
    }

    public void setHomeSplitBar(int splitBar) {
        putInt("home_split_bar", splitBar);
    }

    public int getHomeFeedbackButton() {
        return getInt("home_feedback_button", 0);
    }

    public void setHomeFeedbackButton(int feedbackButton) {
        putInt("home_feedback_button", feedbackButton);
    }

    public long getHomeNewsRefreshInterval() {
        return getLong("home_news_refresh_interval", 0L);
    }

    /**
     * The controller passes an int from optInt here, which widens to long without loss.
     */
    public void setHomeNewsRefreshInterval(long homeNewsRefreshInterval) {
        putLong("home_news_refresh_interval", homeNewsRefreshInterval);
    }

    public int getHomePagerPositionType() {
        return getInt("home_pager_position_type", 0);
    }

    public void setHomePagerPositionType(int setting) {
        putInt("home_pager_position_type", setting);
    }

    // 第一次使用流量提示
    public boolean isFirstUseNet() {
        return getBoolean("is_first_use_net", false);
    }

    public void setFirstUseNet(boolean isFirst) {
        putBoolean2("is_first_use_net", isFirst);
    }

    // 第一次使用流量提示
    public boolean isCommunityFirstUseNet() {
        return getBoolean("community_first_use_net", false);
    }

    public void setCommunityFirstUseNet(boolean isFirst) {
        putBoolean2("community_first_use_net", isFirst);
    }

    // 首次请求标记
    public int getHomeFirstRequest(String position) {
        // position is appended to the key as is, so each position string keeps its own flag. A
        // value of 0 means unset.
        return getInt("home_first_request" + position, 0);
    }

    public void setHomeFirstRequest(String position, int isFirst) {
        putInt("home_first_request" + position, isFirst);
    }

    //tata tab 首次请求
    public int getHomeTataTabFirstRequest() {
        return getInt("home_tata_tab_first_request", 0);
    }

    public void setHomeTataTabFirstRequest(int isFirst) {
        putInt("home_tata_tab_first_request", isFirst);
    }

    // 是否已经展示顶部显示连播
    public boolean isShowedNextVideo() {
        return getBoolean("is_showed_next_video", false);
    }

    public void setShowedNextVideo(boolean isShowed) {
        putBoolean2("is_showed_next_video", isShowed);
    }

    // 是否已经展示自动连播弹窗
    public boolean isShowedAutoPlayNextVideo() {
        return getBoolean("is_showed_auto_play_next_video", false);
    }

    public void setShowedAutoPlayNextVideo(boolean isShowed) {
        putBoolean2("is_showed_auto_play_next_video", isShowed);
    }

    // 小视频点击位置
    public int getSmallVideoClickPosition() {
        return getInt("small_video_click_position", 0);
    }

    public void setSmallVideoClickPosition(int setting) {
        putInt("small_video_click_position", setting);
    }

    /**
     * 最后一次分类时间
     */
    public long getLastCategoryTime() {
        StringBuilder key = new StringBuilder();
        // The user id is appended to the key, so user 42 reads "NEWS_HOME_LAST_CATEGORY_TIME42".
        // Each account keeps its own time, and a new user starts at 0.
        key.append("NEWS_HOME_LAST_CATEGORY_TIME").append(currentUserId());
        return getLong(key.toString(), 0L);
    }

    public void setLastCategoryTime(final long lastTime) {
        StringBuilder key = new StringBuilder();
        key.append("NEWS_HOME_LAST_CATEGORY_TIME").append(currentUserId());
        putLong(key.toString(), lastTime);
    }

    /**
     * 最后一次分类点击时间
     */
    public long getLastCategoryClickTime() {
        StringBuilder key = new StringBuilder();
        key.append("NEWS_HOME_LAST_CATEGORY_CLICK_TIME").append(currentUserId());
        return getLong(key.toString(), 0L);
    }

    public void setLastCategoryClickTime(final long lastTime) {
        StringBuilder key = new StringBuilder();
        key.append("NEWS_HOME_LAST_CATEGORY_CLICK_TIME").append(currentUserId());
        putLong(key.toString(), lastTime);
    }

    /**
     * 最后一次首页请求时间
     */
    public long getLastRequestTime() {
        StringBuilder key = new StringBuilder();
        // The version code and then the user id are appended, so version 120 and user 5 give
        // "NEWS_HOME_LAST_REQUEST_TIME1205". After an update the old key is no longer read and 0
        // is returned.
        key.append("NEWS_HOME_LAST_REQUEST_TIME").append(PackageUtil.getVersionCode(context)).append(currentUserId());
        return getLong(key.toString(), 0L);
    }

    public void setLastRequestTime(final long lastTime) {
        StringBuilder key = new StringBuilder();
        key.append("NEWS_HOME_LAST_REQUEST_TIME").append(PackageUtil.getVersionCode(context)).append(currentUserId());
        putLong(key.toString(), lastTime);
    }

    /**
     * 推荐请求时间戳
     */
    public String getRecommendRequestTime(int index) {
        // The key is the prefix, then the index, then the user id. The value is text and reads as
        // "0" when unset.
        return getString("recommend_request_time" + index + currentUserId(), "0");
    }

    public void setRecommendRequestTime(String requestTime, int index) {
        putString("recommend_request_time" + index + currentUserId(), requestTime);
    }

    /**
     * 话题标签请求时间戳
     */
    public String getRecommendNewsTopicRequestTime(int index) {
        return getString("recommend_news_topic_request_time" + index + currentUserId(), "0");
    }

    public void setRecommendNewsTopicRequestTime(String requestTime, int index) {
        putString("recommend_news_topic_request_time" + index + currentUserId(), requestTime);
    }

    //重置推荐页请求时间戳
    public void resetRecommendRequestTimes(int index) {
        // Writes the same value to both timestamps of one index and leaves other indexes
        // untouched.
        setRecommendRequestTime(StringUtils.getString(0), index);
        setRecommendNewsTopicRequestTime(StringUtils.getString(0), index);
    }

    /**
     * In-memory copy of the read list. loadReadedRecommend overwrites it and saveReadedRecommend
     * writes whatever it holds, so change it only after a load.
     */
    private String readedRecommend = "";

    /**
     * 读取阅读过的推荐条目；
     * 格式已逗号分割，如“[1],[2],[3]”
     */
    public String loadReadedRecommend() {
        // The key adds the user id and then the version code, the reverse order of
        // getLastRequestTime. saveReadedRecommend builds it the same way.
        readedRecommend = getString("home_readed_recommend_" + currentUserId() + PackageUtil.getVersionCode(context), "");
        return readedRecommend;
    }

    private int currentUserId() {
        return UserIdentifyHelper.getInstance().getUserId(context);
    }

    /**
     * 标记推荐为已读状态
     */
    @SuppressLint("DefaultLocale")
    public void markRecommendReaded(int yid) {
        // Reloads first so the current user's stored list is the one checked and extended. The
        // brackets stop partial matches: stored "[12]" does not contain "[1]", so marking 1 gives
        // "[12],[1]". An id already present returns without writing.
        loadReadedRecommend();

        String yidRecored = String.format("[%d]", yid);//推荐编号排列以逗号分割
        if (readedRecommend.indexOf(yidRecored) >= 0) {//已经阅读过
            return;
        }
        // An empty or blank list is replaced rather than given a leading comma.
        if (readedRecommend.trim().length() == 0) {//首条记录
            readedRecommend = yidRecored;
        } else {
            readedRecommend += "," + yidRecored;//追加方式记录，逗号分割
        }
        saveReadedRecommend();
    }

    @SuppressLint("DefaultLocale")
    public boolean isRecommendReaded(int yid) {
        loadReadedRecommend();
        if (StringUtils.isNull(readedRecommend)) {
            return false;
        }
        return containsReadedId(readedRecommend, yid);
    }

    /**
     * Takes the list as a parameter, so callers can test a copy they already hold without
     * reloading.
     */
    public boolean containsReadedId(String readed, int yid) {
        String yidRecored = String.format("[%d]", yid);//推荐编号排列以逗号分割
        return readed.indexOf(yidRecored) >= 0;
    }

    public void saveReadedRecommend() {
        // Writes the cached field under the current user and version key. A null field skips the
        // write.
        if (readedRecommend != null) {
            putString("home_readed_recommend_" + currentUserId() + PackageUtil.getVersionCode(context), readedRecommend);
        }
    }

    /**
     * 设置WEB浏览 开启硬件加速
     */
    public void setNewsWebOpenHardware(boolean isOpen) {
        // Read back by isNewsWebOpenHardware. NewsHomeDoorController.setNewsWebOpenHardware
        // forwards to this method.
        putBoolean2("NEWS_WEB_OPEN_HARDWARE", isOpen);
    }

    /**
     * 获取WEB浏览 开启硬件加速
     */
    public boolean isNewsWebOpenHardware() {
        return getBoolean("NEWS_WEB_OPEN_HARDWARE", false);
    }
}
