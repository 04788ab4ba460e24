/*
 * Keeps the process-wide table from host key to absolute host address that ApiBase reads, plus the
 * stored host-switch flag. initHost clears the table and refills it through the IHostImpl set by
 * setHostImpl, choosing the fill method by the configured environment. addHosts merges further
 * entries, after optional http-to-https upgrading. setHostImpl must run before initHost, otherwise
 * the table stays empty.
 */
package com.oblatia.framework.http.host;

import android.content.Context;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.storage.SerializableStore;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostConfig {
    private static final String TAG = "HostConfig";
    private final Context context;
    private MmkvStore statusStore;
    public static final String HTTPS_USE_FILE = "FILE_https_use";
    public static final String HOST_SWITCH_FILE = "FILE_host_switch";

    public static Map<String, String> hostMap = new HashMap<>(); // key: hostKey ； value ： 绝对地址(包含协议和域名)

    private static HostConfig instance;
    private static IHostImpl hostImpl;


    public HostConfig(Context context) {
        this.context = context;
        statusStore = new MmkvStore(context, "host_status_sp", false);
    }

    /**
     * Created lazily: the context from the first call is kept, and arguments of later calls are
     * ignored.
     */
    public static HostConfig getInstance(Context context) {
        if (instance == null) {
            instance = new HostConfig(context);
        }
        return instance;
    }


    public static Map<String, String> initHost(Context context) {
        // The order is initAllBefore, then one environment method, then initAllAfter, so a later
        // put for the same key replaces an earlier one.
        hostMap.clear();
        ConfigManager.Environment env = ConfigManager.getInstance(context).getEnvironment();
        if (hostImpl != null) {
            hostImpl.initAllBefore(hostMap);
        }
        if (env == ConfigManager.Environment.PRE_PRODUCT) {
            if (hostImpl != null) {
                hostImpl.initPreProductHost(hostMap);
            }
        } else if (env == ConfigManager.Environment.TEST) {
            if (hostImpl != null) {
                hostImpl.initTestHost(hostMap);
            }
        } else if (env == ConfigManager.Environment.DEV) {
            if (hostImpl != null) {
                hostImpl.initDevHost(hostMap);
            }
        } else if (env == ConfigManager.Environment.TEST_QA) {
            if (hostImpl != null) {
                hostImpl.initTestQaHost(hostMap);
            }
        } else {
            if (hostImpl != null) {
                hostImpl.initProductHost(hostMap);
            }
        }
        if (hostImpl != null) {
            hostImpl.initAllAfter(hostMap);
        }
        LogUtils.i(TAG, "initHost Finish; size: " + hostMap.size());

        return hostMap;

    }

    public static void setHostImpl(IHostImpl hostImpl) {
        HostConfig.hostImpl = hostImpl;
    }

    /**
     * 添加主机
     *
     * @param hosts 主机名
     */
    public void addHosts(Map<String, String> hosts) {
        // applyHttpsUse changes the caller's map in place, and putAll replaces existing entries
        // that have equal keys.
        Map<String, String> hostMapHttps = applyHttpsUse(hosts);
        hostMap.putAll(hostMapHttps);
    }

    /**
     * 主机切换开关是否打开
     *
     * @return
     */
    public boolean isHostSwitchOn() {
        if (statusStore != null) {
            // Reads the same key that setHostSwitch writes; an absent value counts as off.
            return statusStore.getBoolean2("host_switch_status", false);
        }
        return false;
    }

    public Map<String, String> applyHttpsUse(Map<String, String> hosts) {
        if (PreferenceHelper.getBoolean(context, "https_use_status", false)) {
            List<String> httpsUseList = SerializableStore.getList(context, HTTPS_USE_FILE, String.class);
            if (httpsUseList == null) {
                return hosts;
            }
            for (Map.Entry<String, String> entry : hosts.entrySet()) {
                String domain = entry.getValue();
                boolean isUseHttps = false;
                for (String item : httpsUseList) {
                    if (domain.contains(item)) {
                        isUseHttps = true;
                        break;
                    }
                }
                if (isUseHttps) {
                    domain = domain.replace("http://", "https://");
                    entry.setValue(domain);
                }
            }
        }
        return hosts;
    }

    /**
     * 设置主机是否打开
     *
     * @param isOpen
     */
    public void setHostSwitch(boolean isOpen) {
        if (statusStore != null) {
            statusStore.putBoolean3("host_switch_status", isOpen);
        }
    }
}
