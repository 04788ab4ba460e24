/*
 * Applies door configuration entries to app subsystems and persists them for later reads.
 * handleDoor dispatches each key to a handler that reads the entry's data object. The handlers
 * push it into host config, HTTP DNS, swipe-back, webview, React and login-binding settings,
 * saving values in PreferenceHelper, SerializableStore or an MMKV store. The public getters read
 * those saved values back with fixed defaults. The controller is a lazily built singleton whose
 * one field is the MMKV store for the webview UA flag.
 */
package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.app.common.R;
import com.oblatia.app.common.protocol.ICommonSummerProtocol;
import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.httpdns.HttpDnsController;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.SwipeBackController;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoorSettingsController extends DoorBaseController {
    public static final String BEHAVIOR = "bechavior";
    private static final String TAG3 = "DoorCommonController";
    private MmkvStore webviewUaSp;

    private static DoorSettingsController instance;

    private DoorSettingsController() {
        webviewUaSp = new MmkvStore(AppContextHolder.getContext(), "webview_ua_sp", false);
    }

    /**
     * Created on first use without locking; the constructor opens the webview_ua_sp MMKV store
     * from the app context holder.
     */
    public static DoorSettingsController getInstance() {
        if (instance == null) {
            instance = new DoorSettingsController();
        }
        return instance;
    }

    /**
     * 根据key分发door配置
     *
     * @param key
     * @param value
     * @param status 开关状态
     */
    @Override
    public void handleDoor(Context context, String key, JSONObject value, boolean status) {
        // Keys that match no branch fall through and change nothing.
        if ("host_switch".equals(key)) {
            handleHostSwitch(context, value, status);
        } else if ("https_use".equals(key)) {
            handleHttpsUse(context, value, status);
        } else if ("enable_gzip".equals(key)) {
            handleEnableGzip(context, value, status);
        } else if (key.equals("swipe_enable")) {
            handleSwipeEnable(context, value, status);
        } else if ("swipe_edge_names".equals(key)) {
            handleSwipeEdgeNames(context, value, status);
        } else if (key.equals("DisableHttpDNS")) {
            // 全局屏蔽HttpDNS
            HttpDnsController.getInstance().setEnabled(context, !status);
        } else if (key.equals("jspatch")) {
            // 不处理
        } else if (key.equals("is_use_webview_ua")) {
            // Inverted like DisableHttpDNS above: status true stores false for the new webview UA
            // and false stores true, just as status true disables HTTP DNS.
            setUseWebviewUaNew(context, !status);
        } else if ("is_open_webview_schema_intercept".equals(key)) {
            handleWebviewSchemaIntercept(context, value);
        } else if ("is_open_webview_cache".equals(key)) {// 是否开启webview缓存
            // Webview cache and h5 resources go to the ICommonSummerProtocol implementation
            // resolved by ProtocolInterpreter, and its exceptions are not caught here.
            ProtocolInterpreter.getDefault().create(ICommonSummerProtocol.class).handleWebViewCache(context, value, status);
        } else if (key.equals("h5_resources")) {// h5资源配置
            ProtocolInterpreter.getDefault().create(ICommonSummerProtocol.class).handleH5ResourcesDoor(context, key, value, status);
        } else if (key.equals("jzy_news_btitle")) {// 保存标题
            handleJzyNewsTitle(context, value, status);
        } else if (key.equals("rn_links")) {// 动态下发RN对应的链接
            handleRnLinks(context, value, status);
        } else if (key.equals("login_phone_bind")) {// 登录绑定手机号开关
            handleLoginPhoneBind(context, value, status);
        } else if (key.equals("third_web_isshow_share")) {// 第三方页面是否展示分享按钮
            // Stores status as it is; isThirdWebShowShare returns true until this has run.
            setThirdWebShowShare(context, status);
        }
    }

    public void saveTimestampVersion(Context context, String timestamp) {
        try {
            // The key embeds the version code, e.g. timestamp_new_version120 for code 120, so
            // after an app update the old timestamp is no longer found.
            PreferenceHelper.putString("timestamp_new_version" + PackageUtil.getVersionCode(context), timestamp, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTimestampVersion(Context context) {
        try {
            String timestamp = PreferenceHelper.getString("timestamp_new_version" + PackageUtil.getVersionCode(context), context);
            // Any value StringUtils.isNull rejects, and any read failure, yields "0".
            if (!StringUtils.isNull(timestamp)) {
                return timestamp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * 保存gzip的host及list
     *
     * @param gzip_hosts
     */
    public void saveGzipHosts(Context context, List<String> gzip_hosts) {
        try {
            // A null list throws here before saving and is swallowed, leaving the previous list
            // stored. The cast needs a Serializable list, which the ArrayList built by
            // handleEnableGzip is.
            LogUtils.i(TAG3, "dor接口返回gzip域名list大小为:" + gzip_hosts.size());
            SerializableStore.putObject(context, (Serializable) gzip_hosts, "gzip_host");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询gzip的host及list
     *
     * @return
     */
    public List<String> getGzipHosts(Context context) {
        try {
            List<String> gzip_hosts = SerializableStore.getList(context, "gzip_host", String.class);
            return gzip_hosts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getWebviewSchemes, a read failure returns null rather than an empty list, so
        // callers must check for null.
        return null;
    }

    /**
     * 保存第三方登录绑定手机号设置
     */
    public void setOthLoginBindingPhone(Context context, int new_version) {
        // Each of these four setters writes one int flag that handleLoginPhoneBind fills from the
        // door data and the matching getter reads.
        PreferenceHelper.putInt("is_oth_login_binding_phone", new_version, context);
    }

    public void setOthLoginIsForce(Context context, int new_version) {
        PreferenceHelper.putInt("is_othLogin_is_force", new_version, context);
    }

    public void setEmailBindingPhone(Context context, int new_version) {
        PreferenceHelper.putInt("is_email_binding_phone", new_version, context);
    }

    public void setEmailIsForce(Context context, int new_version) {
        PreferenceHelper.putInt("is_email_is_force", new_version, context);
    }

    /**
     * 第三方登录绑定手机号设置
     *
     * @return
     */
    public int getOthLoginBindingPhone(Context context) {
        // Defaults differ: the third-party login binding flag defaults to 1, while the force and
        // email flags default to 0.
        return PreferenceHelper.getInt("is_oth_login_binding_phone", context, 1);
    }

    public int getOthLoginIsForce(Context context) {
        return PreferenceHelper.getInt("is_othLogin_is_force", context, 0);
    }

    public int getEmailBindingPhone(Context context) {
        return PreferenceHelper.getInt("is_email_binding_phone", context, 0);
    }

    public int getEmailIsForce(Context context) {
        return PreferenceHelper.getInt("is_email_is_force", context, 0);
    }

    private void handleHostSwitch(Context context, JSONObject value, boolean status) {
        try {
            // The switch is stored before parsing, so it changes even when data is missing or
            // malformed.
            HostConfig.getInstance(context).setHostSwitch(status);
            // Without a data object only the switch changes; the stored host map and registered
            // domains stay as they were.
            if (value.has("data")) {
                JSONObject jsonObject = value.getJSONObject("data");
                Iterator<String> iterator = jsonObject.keys();
                HashMap<String, String> hostMap = new HashMap<String, String>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each non-empty key maps to a real host, and that host is also registered
                    // with DomainManager as an extra domain.
                    if (!StringUtils.isNull(key)) {
                        String realHost = jsonObject.optString(key);
                        hostMap.put(key, realHost);
                        DomainManager.getInstance().addExtraDomain(realHost);
                    }
                }
                // The new map replaces the whole saved FILE_host_switch map, so keys dropped from
                // the config vanish from it.
                SerializableStore.putObject(context, hostMap, "FILE_host_switch");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private void handleHttpsUse(Context context, JSONObject value, boolean status) {
        try {
            PreferenceHelper.putBoolean(context, "https_use_status", status);
            if (value.has("data")) {
                JSONObject jsonObject = value.getJSONObject("data");
                JSONArray list = jsonObject.optJSONArray("list");
                ArrayList<String> https_use_list = new ArrayList<String>();
                // A data object without a list makes list null, so length() throws and the catch
                // skips both the save and applyHttpsUse, though the status is already stored.
                for (int i = 0; i < list.length(); i++) {
                    Object jsonArray = list.get(i);
                    https_use_list.add(jsonArray.toString());
                }
                SerializableStore.putObject(context, https_use_list, "FILE_https_use");
                // HostConfig applies HTTPS use to its host map only after the new list has been
                // saved.
                HostConfig.getInstance(context).applyHttpsUse(HostConfig.hostMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleJzyNewsTitle(Context context, JSONObject value, boolean status) {
        try {
            // Turning the switch off stores an empty title, which getYouzijieDes maps back to the
            // default resource string.
            if (!status) {
                saveYouzijieDes(context, "");
            } else {
                // getJSONObject throws when data is missing, and an empty title is skipped, so in
                // both cases the old title stays.
                JSONObject data = value.getJSONObject("data");
                if (data != null) {
                    String title = data.optString("title");
                    if (!StringUtils.isNull(title)) {
                        saveYouzijieDes(context, title);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rn跳转链接动态下发
     *
     * @param context
     * @param value
     * @param status
     */
    private void handleRnLinks(Context context, JSONObject value, boolean status) {
        IReactProtocol reactProtocol = ProtocolInterpreter.getDefault().create(IReactProtocol.class);
        // Passes the whole entry, not only its data, as a string. There is no catch, so a failure
        // propagates out of handleDoor.
        reactProtocol.handleReactLinks(value.toString(), status);
    }

    /**
     * gzip请求
     */
    private void handleEnableGzip(Context context, JSONObject value, boolean status) {
        try {
            // Every path ends in a save, so an off switch or a missing data or list clears the
            // stored hosts to an empty list. An error while reading list items skips the save and
            // keeps the old list.
            if (status) {
                JSONObject jsonObject = value.optJSONObject("data");
                if (jsonObject != null) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    if (list != null) {
                        List<String> gzip_hosts = new ArrayList<String>();
                        for (int i = 0; i < list.length(); i++) {
                            gzip_hosts.add(list.getString(i));
                        }
                        saveGzipHosts(context, gzip_hosts);
                    } else {
                        saveGzipHosts(context, new ArrayList<String>());
                    }
                } else {
                    saveGzipHosts(context, new ArrayList<String>());
                }
            } else {
                saveGzipHosts(context, new ArrayList<String>());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 控制是否使用新的webview ua
     *
     * @param isUseNew
     */
    public void setUseWebviewUaNew(Context context, boolean isUseNew) {
        // Kept in the MMKV store rather than PreferenceHelper; isUseWebviewUaNew reads it back
        // with false as the default.
        webviewUaSp.putBoolean3("is_use_webview_ua_new", isUseNew);
    }

    /**
     * 是否使用新的ua 的webview
     *
     * @return
     */
    public boolean isUseWebviewUaNew(Context context) {
        return webviewUaSp.getBoolean2("is_use_webview_ua_new", false);
    }

    /**
     * 是否开启页面滑动效果
     *
     * @param value
     * @param status
     */
    private void handleSwipeEnable(Context context, JSONObject value, boolean status) {
        try {
            // The enabled flag is saved first. Ignored pages are replaced only when the switch is
            // on and a data.list exists; otherwise the previous ignored list stays.
            SwipeBackController.getInstance().setSwipeEnabled(context, status);
            if (status) {
                JSONObject jsonObject = value.optJSONObject("data");
                if (jsonObject != null) {
                    JSONArray list = jsonObject.optJSONArray("list");
                    List<String> gzip_hosts = new ArrayList<String>();
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            gzip_hosts.add(list.getString(i));
                        }
                        SwipeBackController.getInstance().saveIgnoredPages(context, gzip_hosts);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleSwipeEdgeNames(Context context, JSONObject value, boolean status) {

        SwipeBackController.getInstance().setEdgeEnabled(status);
        // Without data both lists are cleared, and optString also turns a missing whitelist or
        // blacklist field into an empty string, which clears that list.
        JSONObject jsonObject = value.optJSONObject("data");
        if (jsonObject == null) {
            SwipeBackController.getInstance().setWhitelist("");
            SwipeBackController.getInstance().setBlacklist("");
            return;
        }
        String white_names = jsonObject.optString("whitelist");
        SwipeBackController.getInstance().setWhitelist(white_names);
        String black_names = jsonObject.optString("blacklist");
        SwipeBackController.getInstance().setBlacklist(black_names);

    }

    public void setWebviewSchemes(Context context, ArrayList<String> schemes) {
        try {
            // A null list is ignored, keeping the schemes saved before it.
            if (schemes != null)
                SerializableStore.putObject(context, schemes, "webview_scheam");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getWebviewSchemes(Context context) {
        try {
            List<String> webviewSchemes = SerializableStore.getList(context, "webview_scheam", String.class);
            return webviewSchemes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to an empty list only on a read failure; whatever getList returns otherwise
        // is passed through.
        return new ArrayList<String>();
    }

    private void handleWebviewSchemaIntercept(Context context, JSONObject value) {
        try {
            // The status flag is not used. Without data nothing changes, and data with a missing
            // or empty list saves an empty scheme list, replacing the old one.
            if (value.has("data")) {
                JSONObject jsonObject = value.getJSONObject("data");
                JSONArray list = jsonObject.optJSONArray("list");
                ArrayList<String> schemes = new ArrayList<String>();
                if (list != null && list.length() > 0) {
                    for (int i = 0; i < list.length(); i++) {
                        schemes.add(list.getString(i));
                    }
                }
                setWebviewSchemes(context, schemes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getYouzijieDes(Context context) {
        String des = FrameworkApplication.getApplication().getString(R.string.app_common_DoorCommonController_string_2);
        try {
            des = PreferenceHelper.getString("youzijie_des", context);
            // The resource string is the default, and a stored empty value, such as the one
            // written when jzy_news_btitle is off, also falls back to it.
            if (StringUtils.isNull(des)) {
                des = FrameworkApplication.getApplication().getString(R.string.app_common_DoorCommonController_string_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return des;
    }

    /**
     * 保存标题数据
     */
    public void saveYouzijieDes(Context context, String des) {
        try {
            PreferenceHelper.putString("youzijie_des", des, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setThirdWebShowShare(Context context, boolean enable) {
        PreferenceHelper.putBoolean(context, "third_web_isshow_share", enable);
    }

    public boolean isThirdWebShowShare(Context context) {
        return PreferenceHelper.getBoolean(context, "third_web_isshow_share", true);
    }

    private void handleLoginPhoneBind(Context context, JSONObject value, boolean status) {
        try {
            JSONObject jsonObject = value.optJSONObject("data");
            if (jsonObject != null) {
                // optInt returns 0 for a missing field, so an absent othLogin writes 0 and
                // overrides its default of 1. status is ignored, and without data nothing is
                // written.
                int other_binding = jsonObject.optInt("othLogin");
                int mail_binding = jsonObject.optInt("email");
                int other_binding_force = jsonObject.optInt("othLogin_is_force");
                int mail_binding_force = jsonObject.optInt("email_is_force");
                setOthLoginBindingPhone(context, other_binding);
                setOthLoginIsForce(context, other_binding_force);
                setEmailBindingPhone(context, mail_binding);
                setEmailIsForce(context, mail_binding_force);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
